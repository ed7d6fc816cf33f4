/*
 * Runs card payment for a delivery order. When the view is created, it opens the order's payment
 * link in a Chrome Custom Tab and loads a backend status-redirect URL into an embedded WebView.
 * The WebView client matches each page that starts loading against success and failure markers,
 * both fixed ones and those carried on the order. The isActive flag, set in onResume and cleared
 * in onPause, decides whether a result dialog appears. A success seen while paused instead
 * restarts MainActivity. Back press and the toolbar close action both lead to a cancel dialog that
 * clears the order and pops the back stack.
 */
package club.dalvevan.happy_grill.view.delivery.payment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import club.dalvevan.happy_grill.Constants
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.FragmentPaymentBinding
import club.dalvevan.happy_grill.models.OrderResponseObject
import club.dalvevan.happy_grill.usecases.library.base.usecases.DomainSwitchHelper
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.activity.interfaces.OnBackPressedFragment
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import club.dalvevan.happy_grill.view.fragments.Toolbar
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class PaymentFragment : DaggerFragment(), Toolbar, OnBackPressedFragment {

    companion object {
        /**
         * Argument key holding the parcelable OrderResponseObject; it is read again in
         * openWebView.
         */
        const val linkKey = "linkKey"
        const val paymentSuccessKey = "paymentSuccessKey"
    }

    private val bind by viewBinding(FragmentPaymentBinding::bind)

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var domainSwitchHelper: DomainSwitchHelper

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val deliveryViewModel: DeliveryViewModel by activityViewModels { viewModelFactory }

    /**
     * Markers are matched with contains, so a URL with further parameters after this text still
     * counts.
     */
    val failureUrl = "https://order.restaurant.example/app?paid=false"
    val successUrl = "https://order.restaurant.example/app?paid=true"

    /**
     * Second pair of markers on the payment host, checked together with the pair above and the
     * order's own URLs.
     */
    var successUrl2 = "https://payments.restaurant.example/?paid=true"
    var failureUrl2 = "https://payments.restaurant.example/?paid=false"

    /**
     * Appended to Constants.baseUrl along with the order reference to build the status URL.
     */
    private val checkOrderPaymentRefUrl = "api/v1/delivery/orders/status/redirect?orderReference="

    /**
     * Set in onViewCreated; while it is non-null, retryPayment reopens the Custom Tab instead of
     * reloading the WebView.
     */
    private var customTabsBuilder: CustomTabsIntent.Builder? = null

    /**
     * Keeps the order's payment link for the Custom Tab, because paymentUrl is overwritten with
     * the status URL a few lines later.
     */
    private var currentUrl = ""
    private var paymentUrl = ""

    private var isActive = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val orderData: OrderResponseObject? = requireArguments().getParcelable(linkKey)

        // Falls back to failureUrl when the order, its payment or its reference is null.
        paymentUrl = orderData?.payment?.paymentRef ?: failureUrl

        currentUrl = paymentUrl
        customTabsBuilder = CustomTabsIntent.Builder()

        domainSwitchHelper.getMode()

        // The order status check goes through the app's backend
        paymentUrl = Constants.baseUrl + checkOrderPaymentRefUrl + orderData?.reference

        // The tab opens over the app and pauses this fragment, so the reload in onResume runs when
        // the user comes back.
        openCustomTabs()
        openWebView()
    }

    private fun openWebView() {
        val orderData: OrderResponseObject? = requireArguments().getParcelable(linkKey)

        bind.apply {
            initToolbar(
                appContext,
                fragmentPaymentToolbar,
                resources.getString(R.string.confirm_card),
                false,
                true
            ) {
                showCancelPaymentDialog()
            }

            webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // The loader stays visible only when url is null; for any other URL it is
                    // hidden straight away.
                    curvesLoader.visibility = VISIBLE

                    // Обработчик ссылок
                    if (url == null) return
                    curvesLoader.visibility = GONE
                    // Failure is checked first, so a URL matching both lists is handled as a
                    // failure. A failure seen while inactive is ignored.
                    when {
                        url.contains(failureUrl) or
                                url.contains(orderData?.payment?.failureUrl.toString()) or
                                url.contains(failureUrl2) -> if (isActive) orderFailed()

                        url.contains(successUrl) or
                                url.contains(orderData?.payment?.successUrl.toString()) or
                                url.contains(successUrl2) ->

                            if (isActive) orderSuccess() else closeGoogleChromeCustomTab()
                    }
                }
            }

            webView.loadUrl(paymentUrl)
        }

    }

    /**
     * Repeats whichever flow was used at first: the tab with the original payment link, or the
     * WebView with paymentUrl.
     */
    private fun retryPayment() {
        if (customTabsBuilder == null) bind.webView.loadUrl(paymentUrl)
        else openCustomTabs()
    }

    /**
     * The first dialog action retries payment. The second clears the order with
     * onClearClicked(false) and returns to catalogFragment.
     */
    private fun orderFailed() {
        templateBeautyDialogHelper.getOrderErrorDialog(requireActivity(),
            {
                retryPayment()
            },
            {
                deliveryViewModel.onClearClicked(false)
                findNavController().popBackStack(R.id.catalogFragment, false)
            }).show(
            childFragmentManager, "CheckoutErrorDialog"
        )
    }

    private fun orderSuccess() {
        templateBeautyDialogHelper.getOrderConfirmDialog(
            requireActivity(),
            {
                openOrderDetails()
            }).show(
            childFragmentManager, "CheckoutSuccessDialog"
        )
    }

    /**
     * Starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing
     * MainActivity in the task, so the app returns over the tab.
     */
    private fun closeGoogleChromeCustomTab() {
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * The second navigation runs from the destination the first one reaches, so their order
     * matters.
     */
    private fun openOrderDetails() {
        findNavController().navigate(R.id.to_fragmentProfile)
        findNavController().navigate(R.id.action_profileFragment_to_ordersFragment)
        deliveryViewModel.onClearClicked()
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    /**
     * Reloading on every resume makes each return from the tab request the status URL again, and
     * the WebView client then judges the result.
     */
    override fun onResume() {
        super.onResume()
        isActive = true

        bind.webView.loadUrl(paymentUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Puts the activity window's soft input mode back to pan.
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the loader's progress before the view goes away.
        bind.curvesLoader.setProgress(0)
    }

    /**
     * Returning true consumes the back press, so leaving only happens through the cancel dialog.
     */
    override fun onBackPressed(): Boolean {
        showCancelPaymentDialog()
        return true
    }

    private fun openCustomTabs() {
        customTabsBuilder?.apply {
            // Limits the intent to the Chrome package; the tab opens currentUrl rather than
            // paymentUrl.
            val tabsIntent = build().apply { intent.setPackage("com.android.chrome") }
            tabsIntent.launchUrl(requireContext(), Uri.parse(currentUrl))
        }
    }

    /**
     * OK clears the order and cancels payment; the close button only dismisses the dialog. The
     * dialog is shown on MainActivity's fragment manager.
     */
    private fun showCancelPaymentDialog() {
        DialogBuilder(DialogBuilder.DialogType.SMALL)
            .getDialog()
            .title(requireContext().getString(R.string.payment_cancel))
            .description(requireContext().getString(R.string.payment_cancel_message))
            .onOkBtnText(requireContext().getString(R.string.ok))
            .onCloseBtnText(requireContext().getString(R.string.cancel))
            .onOkBtnClickAction {
                deliveryViewModel.onClearClicked()
                cancelPayment()
            }
            .build()
            .show((context as MainActivity).supportFragmentManager, "CallDialog")
    }

    private fun cancelPayment() {
        deliveryViewModel.onClearClicked()

        val controller = findNavController()

        // Tries the three destinations in order and stops at the first one found on the back
        // stack. If none is present, nothing is popped.
        when {
            controller.popBackStack(R.id.catalogFragment, false) -> return
            controller.popBackStack(R.id.catalogLoaderFragment, false) -> return
            controller.popBackStack(R.id.orderDetailsFragment, false) -> return
        }
    }

}
