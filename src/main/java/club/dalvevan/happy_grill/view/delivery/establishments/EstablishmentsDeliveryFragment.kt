/*
 * Shows the establishments available for the current delivery type and opens the catalog of the
 * one the user taps, first asking to clear the cart when that is needed. onCreate gets a
 * fragment-scoped EstablishmentsDeliveryViewModel and starts loading with the user address and
 * delivery type from the shared deliveryViewModel. onCreateView binds the views, prepares the
 * RecyclerView and observes the load, error and city events. The first load event builds the
 * adapter and later ones replace its items. For users who are not guests, each load also asks
 * deliveryViewModel for the basket and current establishment, and the basket overrides look that
 * establishment up in the adapter's list.
 */
package club.dalvevan.happy_grill.view.delivery.establishments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.delivery.view.getDivider
import club.dalvevan.happy_grill.models.DeliveryType
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.usecases.DialogContent
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.library.base.util.safeNavigate
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.BasketType
import club.dalvevan.happy_grill.view.delivery.FragmentWithBasket
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import club.dalvevan.happy_grill.view.dialog.ErrorDialog
import club.dalvevan.happy_grill.view.establishment.CityBottomSheetDialog
import club.dalvevan.happy_grill.view.establishment.DistanceClickListener
import club.dalvevan.happy_grill.view.establishment.EstablishmentClickListener
import club.dalvevan.happy_grill.view.establishment.EstablishmentsAdapterImpl
import club.dalvevan.happy_grill.view.establishment.openGoogleMaps
import club.dalvevan.happy_grill.view.news.CustomLinearLayoutManager
import club.dalvevan.happy_grill.viewmodel.EstablishmentsDeliveryViewModel

import com.bumptech.glide.RequestManager

import java.util.Locale

import javax.inject.Inject

/**
 * Through FragmentWithBasket this fragment hosts a basket view; the three overrides below supply
 * its container, its type and what happens when it is tapped.
 */
class EstablishmentsDeliveryFragment : FragmentWithBasket() {

    /**
     * Handles only basket load failures; establishment load failures go to the local error view
     * instead.
     */
    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var glide: RequestManager

    private lateinit var establishmentsDeliveryViewModel: EstablishmentsDeliveryViewModel
    /**
     * Shown only when a load event delivers an empty list.
     */
    private lateinit var emptyEstabBlock: View
    /**
     * Visible from view creation until the first load or error event arrives.
     */
    private lateinit var progressBar: View
    private lateinit var errorView: View

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    /**
     * Each tap creates a new bottom sheet and shows it on the parent fragment manager.
     */
    private val onCityClickedListener = View.OnClickListener {
        CityBottomSheetDialog()
            .show(parentFragmentManager, "CityBottomSheetDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        establishmentsDeliveryViewModel = ViewModelProvider(this, viewModelFactory)
            .get(EstablishmentsDeliveryViewModel::class.java)

        // Without a saved user address the list is not ordered by distance.
        val address = deliveryViewModel.getUserAddress()
        // onCreate runs once per fragment instance, so returning to this screen with only its view
        // recreated reuses the loaded data instead of loading again.
        establishmentsDeliveryViewModel.onCreate(address, deliveryViewModel.deliveryType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_delivery_establishments, container, false)

        restaurantsRV = view.findViewById(R.id.fragment_delivery_establishments_rv)
        emptyEstabBlock = view.findViewById(R.id.fragment_delivery_establishments_empty_block_layout)
        progressBar = view.findViewById(R.id.fragment_delivery_establishments_progress)
        errorView = view.findViewById(R.id.fragment_delivery_establishments_error)

        progressBar.visibility = View.VISIBLE

        // The layout manager must be set before an adapter is attached, so this runs before any
        // observer can fire.
        initRV()

        establishmentsDeliveryViewModel.establishmentsLoadedEvent.observe(viewLifecycleOwner, { establishments ->
            progressBar.visibility = View.GONE
            errorView.visibility = View.GONE

            // The adapter field outlives the view while restaurantsRV is replaced on each
            // onCreateView, so a fresh RecyclerView has no adapter and takes the initAdapter
            // branch even when the field is set; the local copy allows the smart cast.
            val currentAdapter = adapter
            if (restaurantsRV.adapter != null && currentAdapter != null) {
                // A copy is passed so the adapter does not share the list instance held by the
                // event.
                currentAdapter.setItems(ArrayList(establishments))
            } else {
                initAdapter(establishments)
            }

            // Guests have no basket, so the basket and current establishment are requested only
            // for signed-in users, and again after every load.
            if (!establishmentsDeliveryViewModel.isGuest) {
                deliveryViewModel.loadBasket()
                deliveryViewModel.getCurrentEstab()
            }

            if (establishments.isEmpty()) {
                emptyEstabBlock.visibility = View.VISIBLE
            }
            else {
                emptyEstabBlock.visibility = View.GONE
            }
        })

        // This observe overload takes three handlers; the first ignores its value, the second
        // passes server errors and the third internal errors to errorHandler.
        deliveryViewModel.basketLoadError.observe(viewLifecycleOwner, {
        }, {
            errorHandler.handleAllServerErrors(it)
        }, {
            errorHandler.handleInternalError(it)
        })

        // The error text is written into the title inside the error view; the list and the empty
        // block are left as they are.
        establishmentsDeliveryViewModel.establishmentsLoadErrorEvent.observe(viewLifecycleOwner, {
            showError(it, errorView.findViewById(R.id.local_error_title))
        })

        cityTv = view.findViewById(R.id.fragment_delivery_establishments_toolbar_city)

        view.findViewById<LinearLayout>(R.id.fragment_delivery_establishments_city_ll).setOnClickListener(onCityClickedListener)

        // ROOM delivery gets an empty title.
        view.findViewById<AppCompatTextView>(R.id.fragment_delivery_establishments_toolbar_title).text =
            when(deliveryViewModel.deliveryType) {
                DeliveryType.PICKUP -> getString(R.string.order_pickup_from)
                DeliveryType.DELIVERY -> getString(R.string.order_delivery_from)
                DeliveryType.ROOM -> ""
            }

        view.findViewById<AppCompatImageView>(R.id.toolbar_back_btn).setOnClickListener {
            it.findNavController().navigateUp()
        }

        // The pair's first value says whether to show a city and its second value is the city
        // name; the name is written only when the flag is true, and the city row is hidden
        // otherwise.
        establishmentsDeliveryViewModel.cityLoadedEvent.observe(viewLifecycleOwner, {
            if (it.first) {
                cityTv.text = it.second
            }

            showPickedCity(view, it.first)
        })

        return view
    }
    /**
     * Assigned in onCreateView, so it must not be used before the view exists.
     */
    private lateinit var restaurantsRV: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Stays null until the first load event.
     */
    private var adapter: EstablishmentsAdapterImpl? = null
    private lateinit var cityTv: TextView

    /**
     * Does nothing when the adapter is not built yet or the basket's establishment is not in the
     * list.
     */
    override fun basketViewNavigateAction() {
        basketEstablishment()?.run {
            navigateToEstablishmentCatalog(this)
        }
    }

    override fun getBasketView(): View {
        // requireView throws if the fragment has no view at the time of the call.
        return requireView().findViewById(R.id.fragment_establishments_basket_container)
    }

    override fun getBasketType(): BasketType {
        return BasketType.ESTAB
    }

    /**
     * Menu-only establishments go straight to the catalog, skipping the payment and cart checks;
     * all others pass through establishmentDidSelect, and a tap on a distance opens the map
     * dialog.
     */
    private fun initAdapter(establishments: List<EstablishmentDeliveryObject>) {
        adapter = EstablishmentsAdapterImpl(
            (activity as MainActivity),
            object : EstablishmentClickListener {
                override fun onEstablishmentClicked(
                    establishmentDeliveryObject: EstablishmentDeliveryObject,
                    wasSelectedBefore: Boolean
                ) {
                    if (establishmentDeliveryObject.isMenuViewOnly()) {
                        navigateToEstablishmentCatalog(establishmentDeliveryObject)
                    } else {
                        establishmentDidSelect(establishmentDeliveryObject)
                    }
                }
            },
            true,
            establishmentsDeliveryViewModel.token,
            EstablishmentsAdapterImpl.EstablishmentAdapterState.DeliveryAvailabilityState(
                deliveryViewModel.getUserAddress()?.toLatLng(),
                deliveryType = deliveryViewModel.deliveryType
            ),
            object: DistanceClickListener {
                override fun onDistanceClicked(
                    lat: Float,
                    lng: Float
                ) {
                    showMapDialog(lat, lng)
                }
            }
        )
        // The non-null assertion holds because the field was assigned just above.
        adapter!!.setItems(ArrayList(establishments))
        restaurantsRV.adapter = adapter
    }

    /**
     * Stops with an error dialog when paymentTypes is null or empty. When compareEstablishment
     * returns true, the user must confirm clearing the cart: OK clears it and then navigates,
     * while cancel stays on this screen. Otherwise it navigates directly.
     */
    private fun establishmentDidSelect(
        establishmentDeliveryObject: EstablishmentDeliveryObject
    ) {
        val types = establishmentDeliveryObject.paymentTypes
        if (types.isNullOrEmpty()) {
            ErrorDialog(
                requireContext(), DialogContent(
                    getString(R.string.delivery_invalid_payments)
                )
            ).show()
            return
        }
        // If we select another establishment and cart is filled
        if (deliveryViewModel.compareEstablishment(establishmentDeliveryObject.id)) {
            // Show dialog of cart clearing
            val dialog = DialogBuilder(DialogBuilder.DialogType.SMALL)
                .dialog
                .title(getString(R.string.order_clear_cart))
                .description(getString(R.string.order_clear_for_filled_cart))
                .onOkBtnText(getString(R.string.ok))
                .onOkBtnClickAction {
                    // The cart is cleared before navigating, so the catalog opens with the cart
                    // already emptied.
                    deliveryViewModel.onClearClicked()
                    navigateToEstablishmentCatalog(establishmentDeliveryObject)
                }.onCloseBtnText(getString(R.string.cancel))
                .build()
            dialog.show(
                (context as MainActivity).supportFragmentManager,
                "ClearDialog"
            )
            return
        }
        else {
            navigateToEstablishmentCatalog(establishmentDeliveryObject)
        }
    }

    /**
     * Passes the establishment with false and 0 as the remaining action arguments.
     */
    private fun navigateToEstablishmentCatalog(establishmentDeliveryObject: EstablishmentDeliveryObject) {
        findNavController().safeNavigate(
            // Если мы выбираем заведение
            EstablishmentsDeliveryFragmentDirections.actionEstablishmentsDeliveryFragmentToCatalogFragment(
                establishmentDeliveryObject,
                false,
                0
            )
        )
    }

    /**
     * With a basket establishment id of 7 and listed ids 3 and 7, this returns the entry with id
     * 7; it returns null with no adapter or no match.
     */
    private fun basketEstablishment(): EstablishmentDeliveryObject? {
        val id = deliveryViewModel.establisgmentId
        val establishments = adapter?.list ?: return null
        return establishments.firstOrNull { it.id == id }
    }

    private fun initRV() {
        // This runs on each new view, and each view brings a new RecyclerView, so the divider
        // decoration is added only once per list.
        layoutManager = CustomLinearLayoutManager(appContext)
        restaurantsRV.isNestedScrollingEnabled = true
        restaurantsRV.layoutManager = layoutManager
        restaurantsRV.addItemDecoration(
            restaurantsRV.context.getDivider(R.drawable.default_list_divider)
        )
        restaurantsRV.itemAnimator = DefaultItemAnimator()
    }

    private fun showMapDialog(latitude: Float, longitude: Float) {
        DialogBuilder(DialogBuilder.DialogType.SMALL)
            .dialog
            .title(
                appContext.resources.getString(R.string.map)
            ).description(
                getString(R.string.open_maps)
            )
            .onOkBtnText(
                appContext.resources.getString(R.string.accept)
            )
            .onOkBtnClickAction {
                // Locale.ENGLISH keeps a dot as the decimal separator, so 55.75 becomes
                // "geo:55.750000,..." rather than "55,750000", which would break the
                // comma-separated coordinate pair; the point is given both as the center and as
                // the query.
                openGoogleMaps(this, String.format(Locale.ENGLISH,"geo:%f,%f?z=17&q=%f,%f", latitude, longitude, latitude, longitude))
            }.onCloseBtnText(getString(R.string.cancel))
            .build()
            .show(parentFragmentManager, "MapsDialog")
    }

    /**
     * Hides the progress bar, shows the error view with a placeholder image, and puts the text
     * into the given title view.
     */
    private fun showError(
        errorText: String,
        errorTitle: TextView,
    ) {
        progressBar.visibility = View.GONE
        errorView.visibility = View.VISIBLE

        errorView.findViewById<AppCompatImageView>(R.id.local_error_img).setImageResource(R.drawable.ic_search_placeholder)

        errorTitle.text = errorText
    }

    /**
     * The city row is looked up from the root view on each call, not cached in a field.
     */
    private fun showPickedCity(view: View, isShowCity: Boolean) {
        view.findViewById<LinearLayout>(R.id.fragment_delivery_establishments_city_ll).visibility =
            if (isShowCity) {
                View.VISIBLE
            } else View.GONE
    }
}
