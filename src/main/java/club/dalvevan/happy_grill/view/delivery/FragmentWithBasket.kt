/*
 * Base class for screens that show a bottom basket bar with the item count, the total price and,
 * on catalog screens, an optional delivery cost line. The DeliveryViewModel is taken from the
 * activity scope in onCreate, so every such fragment in one activity shares the same basket state.
 * In onViewCreated the subclass supplies the bar view and its BasketType, and the bar starts
 * hidden. An observer on basketChanged then shows, hides or refills the bar on each change.
 * Subclasses may override the delivery block flags and the navigation done when the bar is tapped.
 */
package club.dalvevan.happy_grill.view.delivery

import android.os.Bundle
import android.text.Spanned
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.DeliveryType
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import javax.inject.Inject
import okhttp3.internal.toHexString

abstract class FragmentWithBasket : ContextFragment() {

    /**
     * Set in onViewCreated from getBasketType(), and reading it before that throws; it picks the
     * catalog layout or the establishment layout in updateBasketItems.
     */
    lateinit var type : BasketType
    lateinit var deliveryViewModel : DeliveryViewModel
    lateinit var basket : View

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var generalConfig: GeneralConfig
    @Inject lateinit var formatHelper: ViewFormatHelper

    /**
     * Called in onViewCreated, so the returned view must already exist and hold every
     * bottom_delivery_container id that is looked up below.
     */
    abstract fun getBasketView() : View
    abstract fun getBasketType() : BasketType
    open fun getShowDeliveryCostBlock() : Boolean = true
    /**
     * The default of false on its own keeps the catalog delivery block hidden unless a subclass
     * overrides it.
     */
    open fun isDeliveryTypePicked() : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deliveryViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[DeliveryViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        basket = getBasketView()
        type = getBasketType()
        basket.visibility = View.GONE
        basket.findViewById<ConstraintLayout>(R.id.bottom_delivery_container_btn)
            .setOnClickListener {
                basketViewNavigateAction()
            }
        // viewLifecycleOwner removes the observer when the view is destroyed. In view-only mode
        // the bar stays hidden whatever the items are.
        deliveryViewModel.basketChanged.observe(viewLifecycleOwner) { items ->
            if (deliveryViewModel.isViewOnly) {
                basket.visibility = View.GONE
            } else {
                basket.requestFocus()
                if (items.isNotEmpty()) {
                    basket.visibility = View.VISIBLE
                    updateBasketItems(items)
                } else {
                    basket.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Counts quantities, not entries: two items with quantities 2 and 3 give 5. The texts are
     * filled inside the getCurrentEstab callback, while the total price is set straight after the
     * call.
     */
    private fun updateBasketItems(items: List<BasketItem>) {
        var countItems = 0
        items.forEach {
            countItems += it.quantity
        }
        deliveryViewModel.getCurrentEstab({
            if (type == BasketType.CATALOG) fillViewForCatalog(countItems)
            else fillViewForEstablishments(it, countItems)
        })
        basket.findViewById<AppCompatTextView>(R.id.bottom_delivery_container_btn_cost_tv).text =
            getSumString()
    }


    private fun fillViewForCatalog(countItems: Int) {
        val visibility = if (getDeliveryInfoIsShown()) View.VISIBLE else View.GONE
        basket.findViewById<ConstraintLayout>(R.id.bottom_delivery_container_delivery_block).visibility =
            visibility
        basket.findViewById<AppCompatTextView>(R.id.bottom_delivery_container_delivery_block_cost).text =
            getDeliveryCostString()
        basket.findViewById<AppCompatTextView>(R.id.bottom_delivery_container_btn_tv).apply {
            text =
                "${getString(R.string.order_in_cart)}: $countItems"
        }
    }

    private fun fillViewForEstablishments(estab : EstablishmentDeliveryObject, countItems: Int) {
        basket.findViewById<AppCompatTextView>(R.id.bottom_delivery_container_btn_tv).apply {
            text =
                "${estab.description?.title}: $countItems"
        }
        basket.findViewById<ConstraintLayout>(R.id.bottom_delivery_container_delivery_block).visibility =
            View.GONE
    }

    /**
     * All five conditions must hold. A delivery type other than DELIVERY, or free delivery, hides
     * the block.
     */
    private fun getDeliveryInfoIsShown() : Boolean =
        deliveryViewModel.deliveryType == DeliveryType.DELIVERY &&
                getShowDeliveryCostBlock() &&
                generalConfig.isShowDeliveryPrice &&
                isDeliveryTypePicked() &&
                !deliveryViewModel.getDeliveryIsFree()


    private fun getSumString() : String =
        formatHelper.formatPrice(deliveryViewModel.getSum())


    /**
     * Returns null when the view model has no cost info, which leaves the cost text empty.
     */
    private fun getDeliveryCostString() : Spanned? {
        val deliveryCostInfo = deliveryViewModel.getDeliveryCostInfo() ?: return null
        val priceForDeliveryString = formatHelper.formatPrice(deliveryCostInfo.cost)
        // getColor returns an ARGB int. For an opaque colour such as 0xFFFF5722 the hex string is
        // ffff5722, and dropping two characters leaves ff5722 for the HTML tag.
        val colorString = ContextCompat.getColor(requireContext(), R.color.accent).toHexString().drop(2)
        // There are three cases: a cost of exactly 0.0 shows the coloured free text, a paid cost
        // with no threshold shows the price, and otherwise the coloured amount left to reach free
        // delivery is shown.
        val deliveryString = if (deliveryCostInfo.cost == 0.0) {
            val freeInfo = getString(R.string.order_delivery_free).colorText(colorString)
            getString(R.string.order_delivery) + ": " + freeInfo
        } else {
            if (deliveryCostInfo.leftToFree == null)
                getString(R.string.order_delivery) + " " + priceForDeliveryString
            else {
                val leftToFreeString = formatHelper.formatPrice(deliveryCostInfo.leftToFree)
                val freeInfo = (getString(R.string.order_delivery_to_free) + " " + leftToFreeString).colorText(colorString)
                getString(R.string.order_delivery) + " • " + freeInfo
            }
        }
        // Legacy HTML mode turns the font tag from colorText into a coloured span.
        return HtmlCompat.fromHtml(deliveryString, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Default navigation when the bar is tapped; subclasses may override it.
     */
    open fun basketViewNavigateAction() {
        findNavController().navigate(R.id.to_basketFragment)
    }

    companion object {
        /**
         * "Free".colorText("ff5722") gives <font color='#ff5722'>Free</font>.
         */
        private fun String.colorText(color: String) = "<font color='#$color'>$this</font>"
    }
}
