/*
 * Runs the checkout screen of a delivery order. It gathers the address details, delivery type,
 * delivery time, payment method, bonus amount, cutlery and callback choice, and hands them to
 * DeliveryViewModel as one UserOrderInput when confirm is pressed. Most updates come from
 * activity-scoped view-model LiveData observed in onViewCreated. Each currentEstablishmentEvent
 * runs fillEstablishmentData, then fillSum, then prepareCutleryView, and that first step picks the
 * delivery-type view and rebuilds the EstablishmentWorkTimeRange. Fields such as call, productIDs
 * and timeRangeHolder carry state between those observers and confirmOrder. After confirm, the
 * success observer either opens payment or shows a dialog, and the error observers unlock the
 * button again.
 */
package club.dalvevan.happy_grill.view.delivery.checkout

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.ConfigHelper
import club.dalvevan.happy_grill.config.pojos.general.DeliveryConfig
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.databinding.FragmentCheckoutBinding
import club.dalvevan.happy_grill.delivery.view.navigateTo
import club.dalvevan.happy_grill.models.DeliveryType
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.OrderCutlery
import club.dalvevan.happy_grill.models.PaymentMethodType
import club.dalvevan.happy_grill.models.PaymentType
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.InputFilterMinMax
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.happy_grill.usecases.library.base.util.applyInternalScroll
import club.dalvevan.happy_grill.usecases.library.base.util.toBoolean
import club.dalvevan.happy_grill.usecases.library.base.util.toInt
import club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview.OnNumberChangedListener
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.activity.interfaces.OnBackPressedSelector
import club.dalvevan.happy_grill.view.delivery.checkout.timepicker.DeliveryTimePickerBuilder
import club.dalvevan.happy_grill.view.delivery.checkout.timepicker.EstablishmentWorkTimeRange
import club.dalvevan.happy_grill.view.delivery.payment.PaymentFragment
import club.dalvevan.happy_grill.view.establishment.changeEstablishment.ChangeEstablishmentFragment
import club.dalvevan.happy_grill.view.fragments.Toolbar
import club.dalvevan.happy_grill.viewmodel.ChangeValidationStatus
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import club.dalvevan.happy_grill.viewmodel.SharedViewModel
import club.dalvevan.happy_grill.viewmodel.UserOrderInput
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.google.android.material.internal.ViewUtils
import dagger.android.support.DaggerFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Implements Toolbar so initToolbar can set up the screen's toolbar. The injected fields must be
 * set before onCreate, because onCreate reads viewModelFactory and configHelper at once.
 */
class CheckoutFragment : DaggerFragment(), Toolbar {

    /**
     * Used with requireActivity() as the owner, so both view models are shared with the activity's
     * other fragments and outlive this fragment.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Used for the toolbar setup and for the "today" prefix in formatDeliveryDate.
     */
    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    /**
     * Read for delivery options and payment toggles. confirmConfig, loaded from the raw default
     * config, is only a fallback for hasCallback.
     */
    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var configHelper: ConfigHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    /**
     * True means a callback is wanted. It is the inverse of switchCall, so checking the switch
     * sets it to false.
     */
    private var call = true
    /**
     * Replaced only when basketChanged delivers a non-empty list. An empty basket leaves the
     * previous IDs in place for confirmOrder.
     */
    private var productIDs: MutableList<Int> = mutableListOf()
    /**
     * Kept so deliveryDate changes can move its default date, and so disableTimeElements and
     * onDestroyView can close it.
     */
    private var timePickerDialog: SingleDateAndTimePickerDialog.Builder? = null
    /**
     * Rebuilt on every updateDeliveryTimeView. While it is null, timeRangeIsReady is false and
     * confirmOrder refuses with DELIVERY_NOT_WORKING.
     */
    private var timeRangeHolder: EstablishmentWorkTimeRange? = null
    /**
     * Day name plus time for dates other than today. todayFormat gives only the time and is paired
     * with the "today" string.
     */
    private val timeFormat = SimpleDateFormat("EEEE HH:mm", Locale.getDefault())
    private val todayFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    private lateinit var binding: FragmentCheckoutBinding
    private lateinit var deliveryViewModel: DeliveryViewModel
    private lateinit var sharedViewModel: SharedViewModel
    private lateinit var keyboardListener: OnGlobalLayoutListener
    /**
     * Delivery section of the raw default config. It is consulted only by hasCallback when
     * generalConfig has no value.
     */
    private var confirmConfig: DeliveryConfig? = null
    /**
     * Holds the routine that shows the currently applied delivery type. Each apply method assigns
     * it and invokes it straight away.
     */
    private var deliveryTypeStrategy: (() -> Unit)? = null
    /**
     * Cleared while rbOnTime and rbNow are being enabled in updateDeliveryTimeView. This keeps the
     * rgTime listener from opening the time picker during that step.
     */
    private var timePickerIsReady: Boolean = true
    /**
     * Set for 800 ms after an address tap so that repeated taps do not start a second navigation.
     */
    private var isTransitionInProgress: Boolean = false


    /**
     * Both view models are fetched here once per fragment instance, and the establishment
     * listening and user-data validation start before any view exists. The keyboard listener is
     * built here but attached only in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(SharedViewModel::class.java)
        deliveryViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(DeliveryViewModel::class.java)
        deliveryViewModel.listenEstablishmentChanges()
        deliveryViewModel.validateUserData()

        val activityRootView = requireActivity().findViewById<View>(R.id.main_container)
        // Hides the checkout panel while the soft keyboard is open
        keyboardListener = OnGlobalLayoutListener {
            // Measures how much of the screen the container has lost. For example, with a root
            // height of 2000 px and a container of 1200 px, the 800 px difference exceeds 200 dp
            // on common densities, so the panel is hidden.
            val heightDiff = activityRootView.rootView.height - activityRootView.height
            if (heightDiff > ViewUtils.dpToPx(requireContext(), 200)) {
                // requireView() holds because the listener is registered only between onResume and
                // onPause, while the view exists.
                requireView().findViewById<ConstraintLayout>(R.id.cl_checkout).visibility = GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_checkout).visibility = VISIBLE
            }
        }

        // Loaded from the bundled raw resource rather than the injected config, and used only as
        // the hasCallback fallback.
        confirmConfig = configHelper.getConfig(
            requireContext(),
            R.raw.default_config
        ).generalConfig.pages.viewsConfig.delivery
    }

    /**
     * The text watchers are registered before the saved address is written into the fields. As a
     * result, the setText calls below also push those saved values back through setUserEntrance,
     * setUserFloor and setUserApartment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCheckoutBinding.inflate(inflater)
        binding.etComment.applyInternalScroll()
        binding.etEntrance.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, and the same applies to each
                // watcher below.
                deliveryViewModel.setUserEntrance(s?.toString() ?: "")
            }
        })
        binding.etFloor.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                deliveryViewModel.setUserFloor(s?.toString() ?: "")
            }
        })
        binding.etApartment.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                deliveryViewModel.setUserApartment(s?.toString() ?: "")
            }
        })
        binding.etRoomAddress.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Written straight to the view-model property. onDestroy clears it, because the
                // activity-scoped view model would otherwise keep it for a later checkout.
                deliveryViewModel.room = s?.toString() ?: ""
            }
        })

        // A null address leaves all three fields empty.
        val userAddress = deliveryViewModel.getUserAddress()
        binding.etEntrance.setText(userAddress?.entrance ?: "")
        binding.etFloor.setText(userAddress?.floor ?: "")
        binding.etApartment.setText(userAddress?.apartment ?: "")

        initToolbar(appContext, binding.fragmentCheckoutToolbar, getString(R.string.confirm_nav_title), false, true)
        return binding.root
    }

    /**
     * Every observer uses viewLifecycleOwner, so it detaches with the view and is bound again when
     * the view is recreated. Most listeners read and write view-model state that
     * fillEstablishmentData later relies on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val delivery = generalConfig.pages.viewsConfig.delivery
        binding.apply {
            deliveryViewModel.userDataBonuses.observe(viewLifecycleOwner) { bonus ->
                tvBonusAmount.text = String.format(getString(R.string.confirm_bonuses_available), bonus.toString())
            }
            deliveryViewModel.userDiscount.observe(viewLifecycleOwner) { ud ->
                if (ud != null) {
                    llDiscountSum.visibility = VISIBLE
                    tvDiscountText.text = ud.description
                } else {
                    llDiscountSum.visibility = GONE
                }
            }
            // The filter is replaced each time the maximum changes. Whenever InputFilterMinMax
            // calls the lambda, the field is rewritten to the maximum with the cursor at its end;
            // with a maximum of 150, the field ends up as "150".
            deliveryViewModel.maxBonusAmountLD.observe(viewLifecycleOwner) { bonus ->
                etBonus.filters = arrayOf<InputFilter>(
                    InputFilterMinMax(0, bonus) {
                        val bonusText = "$bonus"
                        etBonus.setText(bonusText)
                        etBonus.setSelection(bonusText.length)
                    }
                )
            }
            // The offset falls back to 30 when none is set. The order matters:
            // fillEstablishmentData sets the delivery type and time range that fillSum and the
            // pickers then depend on.
            deliveryViewModel.currentEstablishmentEvent.observe(viewLifecycleOwner) { estab ->
                deliveryViewModel.timeOffSet = deliveryViewModel.deliveryTimeOffset ?: 30
                fillEstablishmentData(estab)
                fillSum()
                prepareCutleryView()
            }
            // Only hides the loader. The three-callback observer further down handles the button
            // and error reporting.
            deliveryViewModel.checkoutErrorEvent.observe(viewLifecycleOwner) {
                pbLoader.visibility = GONE
            }
            // contentIfNotHandled makes each success act only once. A non-empty payment reference
            // sends the created order to PaymentFragment as a parcelable; otherwise the dialog is
            // shown, the order is marked complete and the bonus field is reset.
            deliveryViewModel.checkoutSuccessEvent.observe(viewLifecycleOwner) {
                it.contentIfNotHandled?.let {
                    val paymentRef = deliveryViewModel.orderIsCreated.value?.payment?.paymentRef
                    if (!paymentRef.isNullOrEmpty()) {
                        // Пытаемся сразу перейти на платежный фрагмент
                        val bundle = Bundle()
                        bundle.putParcelable(PaymentFragment.linkKey, deliveryViewModel.orderIsCreated.value)
                        navigateTo(
                            findNavController(),
                            R.id.action_checkoutFragment_to_PaymentFragment,
                            bundle
                        )
                    } else {
                        pbLoader.visibility = GONE
                        btnConfirm.isEnabled = true

                        templateBeautyDialogHelper
                            .getOrderConfirmDialog(requireActivity()) {}.show(
                                parentFragmentManager, /* tag = */ "CheckoutSuccessDialog"
                            )

                        deliveryViewModel.createOrderComplete()
                        // Goes through the bonus TextWatcher, so onBonusAmountChanged receives
                        // "0".
                        etBonus.setText("0")
                    }
                }
                // Runs for every emission, including ones whose content was already handled, so
                // the button ends up enabled after any success event.
                btnConfirm.isEnabled = true
            }

            // Local extension used as the client-error callback of the three-callback observe below
            // (the message of a refused order): confirm can be tried again.
            fun String.checkoutLoaderObserver() {
                pbLoader.visibility = GONE
                btnConfirm.isEnabled = true
            }

            // The three callbacks receive, in order, a client message, a data-source error and an
            // internal error. Each one leaves confirm usable again, and only the data-source path
            // passes the error code to onCheckoutError.
            deliveryViewModel.checkoutErrorEvent.observe(
                viewLifecycleOwner,
                { it.checkoutLoaderObserver() },
                { dataSourceError ->
                    errorHandler.handleAllServerErrors(dataSourceError)
                    btnConfirm.isEnabled = true
                    deliveryViewModel.onCheckoutError(dataSourceError.errorCode)
                },
                { error ->
                    errorHandler.handleInternalError(error)
                    btnConfirm.isEnabled = true
                })
            deliveryViewModel.changeValidation.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.let {
                    // Any status other than OK clears the change amount, restores the button and
                    // loader, and explains the problem in a dialog.
                    if (it != ChangeValidationStatus.OK) {
                        invalidChangeValidation()
                        CheckoutDialogHelper(this@CheckoutFragment).showValidationStatusDialog(it)
                    }
                }
            }
            deliveryViewModel.basketChanged.observe(viewLifecycleOwner) { basketItems ->
                if (basketItems.isNotEmpty()) {
                    // Only a non-empty basket replaces the IDs, but the sums are refreshed in both
                    // cases.
                    this@CheckoutFragment.productIDs = deliveryViewModel.getProductIDs(basketItems)
                }
                fillSum()
            }
            // Attached before updatePaymentTypes checks a button, so that first check already sets
            // paymentType and the change-field visibility.
            rgPayment.setOnCheckedChangeListener { _, checkedId ->
                updatePayment(checkedId)
            }
            updatePaymentTypes()
            // Uses onTextChanged, so every keystroke and every programmatic setText on etBonus
            // reaches onBonusAmountChanged.
            etBonus.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    deliveryViewModel.onBonusAmountChanged(s.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            delivery?.let {
                // Only an explicit false in the config turns the callback off. This runs before
                // the switch listener is attached, so that listener is not triggered here.
                if (it.callback == false) {
                    call = false
                    switchCall.isChecked = true
                }
            }
            clCallback.visibility = if (hasCallback) VISIBLE else GONE
            switchCall.setOnCheckedChangeListener { _, isChecked ->
                call = !isChecked
            }
            // The counter starts at 1 on each view creation. pplAmount is written only by later
            // changes, because the listener is attached after this call.
            idvPersonsCounter.setCurrentNumber(1)
            idvPersonsCounter.setOnNumberChangedListener(object : OnNumberChangedListener {
                override fun onChanged(number: Int) {
                    deliveryViewModel.pplAmount = number
                }
            })
            tvAddress.setOnClickListener {
                // While a transition is in progress, back is disabled and further taps are
                // ignored. If getView() is null the re-enable is never posted.
                if (isTransitionInProgress) return@setOnClickListener
                (activity as OnBackPressedSelector).setBackPressedEnabled(false)
                isTransitionInProgress = true
                getView()?.postDelayed({
                    isTransitionInProgress = false
                    (activity as OnBackPressedSelector).setBackPressedEnabled(true)
                }, 800)
                navigateTo(
                    findNavController(),
                    R.id.action_checkoutFragment_to_deliveryDestinationFragment
                )
            }
            // setOnOneClickListener is used so that a double tap does not submit twice;
            // confirmOrder also disables the button until a result arrives.
            btnConfirm.setOnOneClickListener {
                confirmOrder()
            }

            // Lets the user reopen the picker by tapping rbOnTime even when it is already checked.
            rbOnTime.setAdditionalClickListener {
                showTimePicker()
            }
            // A null date means "now": the description is cleared. A real date updates the
            // description and the picker default, then rechecks the time range.
            deliveryViewModel.deliveryDate.observe(viewLifecycleOwner) { date ->
                if (date != null) {
                    rbOnTime.setDescription(
                        formatDeliveryDate(date)
                    )
                    timePickerDialog?.defaultDate(date)
                    updateTimeRange()
                } else {
                    rbOnTime.setDescription("")
                }
            }
            // Rechecked only while the range is ready; a range that is not ready has already
            // disabled the time controls.
            deliveryViewModel.deliveryMinDate.observe(viewLifecycleOwner) {
                if (timeRangeIsReady) {
                    updateTimeRange()
                }
            }
            // Choosing now clears the date. Choosing on-time starts from the minimum date and
            // opens the picker only when the button is enabled and not in the middle of
            // updateDeliveryTimeView.
            rgTime.setOnCheckedChangeListener { _, checkedId ->
                val idNow = rbNow.getID()
                when (checkedId) {
                    idNow -> {
                        deliveryViewModel.deliveryDate.value = null
                    }
                    rbOnTime.getID() -> {
                        deliveryViewModel.deliveryDate.value = deliveryViewModel.deliveryMinDate.value
                        if (rbOnTime.isButtonEnabled() && timePickerIsReady) {
                            showTimePicker()
                        }
                    }
                }
            }
        }
    }

    /**
     * Precedence is generalConfig's delivery hasCallback, then confirmConfig's, and true when both
     * are null.
     */
    private val hasCallback: Boolean
        get() = generalConfig.pages.viewsConfig.delivery?.hasCallback ?: confirmConfig?.hasCallback
            ?: true

    /**
     * False while no time range has been built yet.
     */
    private val timeRangeIsReady: Boolean
        get() = timeRangeHolder?.isTimeRangeReady() ?: false

    /**
     * Paired with onPause so that the keyboard listener only runs while the fragment is in the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        val mainCont = requireActivity().findViewById<View>(R.id.main_container)
        mainCont.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    override fun onPause() {
        super.onPause()
        val mainCont = requireActivity().findViewById<View>(R.id.main_container)
        mainCont.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    }

    /**
     * Closes any open picker so that it does not outlive the view whose bindings it updates.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timePickerDialog?.close()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The date job and the room text live in the activity-scoped view model, so they are reset
        // only when this fragment is finally destroyed.
        deliveryViewModel.stopDeliveryDateJob()
        deliveryViewModel.room = ""
    }

    /**
     * Refuses to submit when no working-time range is ready. Otherwise it locks the button and
     * shows the loader until a success or error observer restores them. A null time means delivery
     * as soon as possible.
     */
    private fun confirmOrder() {
        if (!timeRangeIsReady) {
            CheckoutDialogHelper(this)
                .showValidationStatusDialog(ChangeValidationStatus.DELIVERY_NOT_WORKING)
            return
        }
        binding.apply {
            btnConfirm.isEnabled = false
            pbLoader.visibility = VISIBLE
            // A null cutlery selection is sent as an empty list. For room delivery, the apartment
            // value comes from the room field instead of the apartment field.
            deliveryViewModel.onConfirmClicked(
                UserOrderInput(
                    call = call,
                    changeFor = etChange.text.toString(),
                    comment = etComment.text.toString(),
                    time = deliveryViewModel.deliveryDate.value,
                    productIDs = productIDs,
                    cutleries = deliveryViewModel.selectedCutleries ?: arrayListOf(),
                    entrance = etEntrance.text.toString(),
                    floor = etFloor.text.toString(),
                    apartment = if (deliveryViewModel.deliveryType == DeliveryType.ROOM) etRoomAddress.text.toString() else etApartment.text.toString()
                )
            )
        }
    }


    /**
     * Binds one establishment to the screen. A null or zero bonus percent hides the bonus block,
     * and the room-service title comes from the first service type marked "room_service". The
     * type-change listener is installed before any radio check, so the checks below already run
     * through it.
     */
    private fun fillEstablishmentData(establishment: EstablishmentDeliveryObject) {
        val percent = establishment.bonus?.percent
        val pickupAddress = establishment.description.address
        val roomServiceTxt = establishment.serviceTypes?.find { it.deliveryType == "room_service" }?.description?.title

        binding.apply {
            hideBonus(percent == null || percent == 0)
            // Triggers the bonus watcher, which sends the view model's current amount back through
            // onBonusAmountChanged.
            etBonus.setText(deliveryViewModel.bonusAmount.toString())
            tvBonusInfo.text = String.format(getString(R.string.confirm_limit_bonuses), percent.toString())
            initDeliveryTypeChangeListener(establishment)
            updateDeliveryTimeView(establishment)

            tvPickupAddress.setOnClickListener {
                // Only network deliveries let the user switch establishment from the pickup
                // address.
                if (!generalConfig.deliveryIsNetwork) return@setOnClickListener
                navigateTo(
                    findNavController(),
                    R.id.action_checkoutFragment_to_changeEstablishmentFragment,
                    ChangeEstablishmentFragment.getBundle(establishment.id)
                )
            }

            tvAddress.text = deliveryViewModel.getUserAddress()?.getStreetAndHome()
            // Joins the title and address with a comma only when the address is not empty, for
            // example "Grill, Main St 1"; an empty address leaves just "Grill".
            tvPickupAddress.text = establishment.description.title + (if (pickupAddress.isNotEmpty()) ", $pickupAddress" else "")

            if (generalConfig.deliveryIsNetwork) {
                tvPickupAddress.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.default_content_sec_bg)
            } else {
                tvPickupAddress.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.default_content_bg)
            }

            // Room service takes priority, and the type radios are then left untouched. When
            // neither delivery nor pickup is offered, both radios are disabled and the second
            // check leaves delivery selected.
            if (establishment.hasRoomService) {
                deliveryViewModel.deliveryType = DeliveryType.ROOM
            } else {
                if (!establishment.hasDelivery) {
                    rgDeliveryType.check(R.id.rb_type_pickup)
                    rbTypeDelivery.setClickable(false)
                    rbTypeDelivery.setEnabled(false)
                } else {
                    rbTypeDelivery.setClickable(true)
                    rbTypeDelivery.setEnabled(true)
                }
                if (!establishment.hasPickup) {
                    rgDeliveryType.check(R.id.rb_type_delivery)
                    rbTypePickup.setClickable(false)
                    rbTypePickup.setEnabled(false)
                } else {
                    rbTypePickup.setClickable(true)
                    rbTypePickup.setEnabled(true)
                }
            }
            // The stored type is kept when the establishment supports it. Otherwise it falls back:
            // for example, a stored DELIVERY with hasDelivery false gives the pickup view, and an
            // unsupported ROOM gives delivery.
            when (deliveryViewModel.deliveryType) {
                DeliveryType.DELIVERY -> if (establishment.hasDelivery) applyDeliveryView() else applyPickupView()
                DeliveryType.PICKUP -> if (establishment.hasPickup) applyPickupView() else applyDeliveryView()
                DeliveryType.ROOM -> if (establishment.hasRoomService) applyRoomView(roomServiceTxt) else applyDeliveryView()
                else -> {}
            }
        }
    }

    private fun hideBonus(hide: Boolean) {
        binding.apply {
            if (hide) {
                clBonus.setVisibility(View.GONE)
                tvBonusText.setVisibility(View.GONE)
                tvBonus.setVisibility(View.GONE)
            } else {
                clBonus.setVisibility(VISIBLE)
                tvBonusText.setVisibility(VISIBLE)
                tvBonus.setVisibility(VISIBLE)
            }
        }
    }

    /**
     * The listener captures this establishment. Each type change refreshes the sums and rebuilds
     * the time range, because delivery uses deliveryTimesList while pickup uses workingTimes.
     */
    private fun initDeliveryTypeChangeListener(estab: EstablishmentDeliveryObject) {
        binding.apply {
            rgDeliveryType.setOnCheckedChangeListener { _, id ->
                when (id) {
                    rbTypeDelivery.id -> applyDeliveryView()
                    rbTypePickup.id -> applyPickupView()
                }
                fillSum()
                updateDeliveryTimeView(estab)
            }
        }
    }

    /**
     * check() fires the group listener, which calls this method again. RadioGroup.check returns
     * early for an already-checked id, so the re-entry stops after one round.
     */
    private fun applyDeliveryView() {
        binding.rgDeliveryType.check(R.id.rb_type_delivery)
        deliveryViewModel.deliveryType = DeliveryType.DELIVERY
        deliveryTypeStrategy = ::showDeliveryTypeView
        deliveryTypeStrategy?.invoke()
    }

    private fun applyPickupView() {
        binding.rgDeliveryType.check(R.id.rb_type_pickup)
        deliveryViewModel.deliveryType = DeliveryType.PICKUP
        deliveryTypeStrategy = ::showPickupTypeView
        deliveryTypeStrategy?.invoke()
    }

    /**
     * Only pickup re-enables confirm; delivery leaves the button state as it is.
     */
    private fun showDeliveryTypeView() {
        binding.apply {
            clDelivery.setVisibility(VISIBLE)
            llPickup.setVisibility(View.GONE)
            llDeliverySum.setVisibility(VISIBLE)
        }
    }

    private fun showPickupTypeView() {
        binding.apply {
            clDelivery.setVisibility(View.GONE)
            llPickup.setVisibility(VISIBLE)
            llDeliverySum.setVisibility(View.GONE)
            btnConfirm.isEnabled = true
        }
    }

    /**
     * Leaves the radio group alone, because showRoomTypeView hides it completely.
     */
    private fun applyRoomView(roomServiceTxt: String?) {
        deliveryViewModel.deliveryType = DeliveryType.ROOM
        deliveryTypeStrategy = { showRoomTypeView(roomServiceTxt) }
        deliveryTypeStrategy?.invoke()
    }

    private fun showRoomTypeView(roomServiceTxt: String?) {
        binding.apply {
            roomServiceTxt?.let {
                tvMethodOfObtainTitle.text = it
            }
            rgDeliveryType.setVisibility(View.GONE)
            clDelivery.setVisibility(View.GONE)
            llPickup.setVisibility(View.GONE)
            tvDeliverySumText.setVisibility(View.GONE)
            tvDeliverySum.setVisibility(View.GONE)
            llRoom.setVisibility(VISIBLE)
        }
    }

    /**
     * Every figure comes from the view model and depends on the current delivery type and bonus
     * amount, so this runs after any change to either.
     */
    private fun fillSum() {
        binding.apply {
            tvDeliverySum.text = formatHelper.formatPrice(deliveryViewModel.getDeliveryCost())
            tvTotalSum.text = formatHelper.formatPrice(deliveryViewModel.getTotalSum())
            tvBonus.text = formatHelper.formatSpentMoney(deliveryViewModel.bonusAmount)
            tvSum.text = formatHelper.formatPrice(deliveryViewModel.getSum())
            tvDiscountSum.text = formatHelper.formatSpentMoney(deliveryViewModel.getDiscountSum())
        }
    }

    /**
     * Chooses delivery hours or working hours by type, with an offset of 30 when none is set. When
     * the range is ready, the time radios are enabled and an on-time date outside the range moves
     * to the minimum. The date job is started and the maximum date is set, falling back to the
     * establishment's end time.
     */
    private fun updateDeliveryTimeView(estab: EstablishmentDeliveryObject) {
        val timeOffset: Int = deliveryViewModel.deliveryTimeOffset ?: 30
        val selectedTimes = if (deliveryViewModel.isDelivery()) {
            estab.deliveryTimesList
        } else {
            estab.workingTimes
        }
        timeRangeHolder = EstablishmentWorkTimeRange(selectedTimes, timeOffset)
        binding.apply {
            if (timeRangeIsReady) {
                timePickerIsReady = false
                rbOnTime.enable()
                rbNow.enable()
                timePickerIsReady = true
                val timeIsAvailable = rgTime.checkedRadioButtonId == rbOnTime.getID()
                val currentDate = deliveryViewModel.deliveryDate.value
                if (timeIsAvailable && timeRangeHolder?.isDateInRange(currentDate) == false) {
                    timeRangeHolder?.minTime?.let(::selectDeliveryDate)
                }
                llDeliveryTimeContainer.visibility = VISIBLE
                deliveryViewModel.startDeliveryDateJob(timeRangeHolder)
                deliveryViewModel.deliveryMaxDate = timeRangeHolder?.maxTime ?: estab.deliveryTime.endTime
            } else {
                // With no usable range, no date is kept and both time options are disabled.
                deliveryViewModel.deliveryDate.value = null
                disableTimeElements()
            }
        }
    }

    /**
     * Recomputes the range from the current time. A range that has stopped being ready disables
     * the controls and stops the date job.
     */
    private fun updateTimeRange() {
        timeRangeHolder?.updateTimeRange()
        if (!timeRangeIsReady) {
            disableTimeElements()
            deliveryViewModel.stopDeliveryDateJob()
        }
    }

    /**
     * Also closes the picker, so a range that stops being ready cannot leave a stale dialog open.
     */
    private fun disableTimeElements() {
        binding.rbOnTime.disable()
        binding.rbOnTime.setDescription("")
        binding.rbNow.disable()
        timePickerDialog?.close()
    }

    /**
     * A null date is ignored, so a missing minTime or picker result keeps the current date.
     */
    private fun selectDeliveryDate(date: Date?) {
        date ?: return
        deliveryViewModel.deliveryDate.value = date
    }

    /**
     * The container is cleared first so that repeated establishment events do not stack views.
     * Each category inflates a group and each cutlery inflates a row. The initial check state
     * comes from the cutlery's own flag until the view model holds a selection list. Each tap
     * toggles the checkbox and the cutlery, and adds or removes an OrderCutlery with quantity 1.
     */
    private fun prepareCutleryView() {
        binding.apply {
            llCutleryCategory.removeAllViews()
            deliveryViewModel.getCurrentEstab { establishment ->
                establishment.cutleryCategories.let { categories ->
                    if (categories.isNullOrEmpty()) return@getCurrentEstab

                    categories.forEach { category ->
                        val categoryView: ViewGroup =
                            layoutInflater.inflate(R.layout.view_cutlery_category, llCutleryCategory, false)
                                .also {
                                    it.findViewById<AppCompatTextView>(R.id.view_cutleries_tv).text =
                                        category.description.title
                                } as ViewGroup

                        category.cutleries.forEach { cutlery ->
                            val cutleryView = layoutInflater.inflate(R.layout.view_cutlery, categoryView, false)
                            cutleryView.findViewById<AppCompatTextView>(R.id.view_cutlery_title).text =
                                cutlery.description.title

                            cutleryView.setOnClickListener {
                                val newChecked = !cutleryView.findViewById<AppCompatCheckBox>(R.id.view_cutlery_checkbox).isChecked
                                cutleryView.findViewById<AppCompatCheckBox>(R.id.view_cutlery_checkbox).isChecked = newChecked
                                cutlery.setSelected(newChecked.toInt())
                                if (newChecked) {
                                    deliveryViewModel.onCutleriesAdd(OrderCutlery(cutlery.id, 1))
                                } else {
                                    deliveryViewModel.onCutleriesRemoved(OrderCutlery(cutlery.id, 1))
                                }
                            }

                            val isSelected =
                                if (deliveryViewModel.selectedCutleries == null)
                                    cutlery.isSelected().toBoolean()
                                else
                                    deliveryViewModel.isCutlerySelected(cutlery.id)
                            cutleryView.findViewById<AppCompatCheckBox>(R.id.view_cutlery_checkbox).isChecked =
                                isSelected

                            categoryView.findViewById<LinearLayoutCompat>(R.id.view_cutlery_category_ll)
                                .addView(cutleryView)
                        }
                        llCutleryCategory.addView(categoryView)
                    }
                    llCutleryCategory.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Clears the rejected change amount and unlocks confirm so the user can enter a new value.
     */
    private fun invalidChangeValidation() {
        binding.apply {
            etChange.text?.clear()
            btnConfirm.isEnabled = true
            pbLoader.visibility = GONE
        }
    }

    /**
     * Cash is the only method that shows the change-for field. An id that matches no button leaves
     * paymentType unchanged.
     */
    private fun updatePayment(@IdRes checkedId: Int) {
        binding.apply {
            when (checkedId) {
                rbCard.getID() -> {
                    deliveryViewModel.paymentType = PaymentMethodType.ONLINE
                    changeState(false)
                }
                rbCardToCourier.getID() -> {
                    deliveryViewModel.paymentType = PaymentMethodType.CARD_TO_COURIER
                    changeState(false)
                }
                rbCash.getID() -> {
                    deliveryViewModel.paymentType = PaymentMethodType.CASH
                    changeState(true)
                }
            }
        }
    }

    private fun changeState(show: Boolean) {
        binding.clChange.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Hides each button whose method the establishment does not offer and titles the rest from the
     * establishment's description. It checks the view model's paymentType when that button is
     * visible, and otherwise the first visible button in the order ONLINE, CARD_TO_COURIER, CASH.
     * For example, with only cash and card-to-courier offered and no saved type, card-to-courier
     * is checked. With no establishment, every button is hidden and nothing is checked.
     */
    private fun updatePaymentTypes() {
        binding.apply {
            val radioButtons = arrayListOf(
                PaymentMethodType.ONLINE to rbCard,
                PaymentMethodType.CARD_TO_COURIER to rbCardToCourier,
                PaymentMethodType.CASH to rbCash
            ).onEach { pairPaymentToRadioButton ->
                val paymentType = findPaymentType(pairPaymentToRadioButton.first)
                if (paymentType == null) {
                    pairPaymentToRadioButton.second.visibility = View.GONE
                } else {
                    pairPaymentToRadioButton.second.setTitle(paymentType.description.title)
                }
            }
            val checkedButton = radioButtons
                .filterNot { radioBtnPayment -> radioBtnPayment.second.visibility == View.GONE }
                .takeIf { it.isNotEmpty() }
                ?.let { notHiddenRb ->
                    val paymentType = deliveryViewModel.paymentType
                    notHiddenRb.find { paymentType != null && it.first == paymentType } ?: notHiddenRb.first()
                }
            checkedButton?.let {
                rgPayment.check(it.second.getID())
            }
        }
    }

    /**
     * Returns null when there is no current establishment, or when it lists no entry for that
     * method.
     */
    private fun findPaymentType(pmt: PaymentMethodType): PaymentType? =
        deliveryViewModel.currentEstablishment
            ?.paymentTypes
            ?.firstOrNull { it.paymentType == pmt }

    /**
     * Refreshes the range right before opening, so a range that has expired since the last update
     * shows nothing. The builder is stored, starts at the current date, and sends the picked date
     * to selectDeliveryDate.
     */
    private fun showTimePicker() {
        deliveryViewModel.getCurrentEstab { _ ->
            val range = timeRangeHolder ?: return@getCurrentEstab
            range.updateTimeRange()
            if (!range.isTimeRangeReady()) return@getCurrentEstab
            val context = requireContext()
            timePickerDialog = DeliveryTimePickerBuilder(context, range).also { builder ->
                deliveryViewModel.deliveryDate.value?.let(builder::defaultDate)
                builder.listener(::selectDeliveryDate)
                builder.display()
            }
        }
    }

    /**
     * Today 14:30 becomes the localised "today" string plus "14:30". Any other day uses the day
     * name in the default locale, for example "Friday 14:30".
     */
    private fun formatDeliveryDate(date: Date): String {
        if (DateUtils.isToday(date.time)) {
            return appContext.getString(R.string.today) + " " + todayFormat.format(date)
        }
        return timeFormat.format(date)
    }

}
