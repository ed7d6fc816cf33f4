/*
 * Shows the delivery basket. A RecyclerView lists basket items through BasketAdapter, and when
 * DeliveryViewModel publishes product details it also shows a titled recommended-products section
 * below them through a ConcatAdapter. Basket state lives only in the activity-scoped view model,
 * which the fragment both drives and observes: the full basket, single-item updates and deletions,
 * errors and recommended products. Tapping a basket item or a recommended product opens
 * ProductBottomDialog, while quantity changes and deletions go to the view model. When the basket
 * becomes empty the fragment navigates back, and the injected fields must be set before onCreate,
 * which reads viewModelFactory.
 */
package club.dalvevan.happy_grill.view.delivery.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.delivery.view.displayWidthPixels
import club.dalvevan.happy_grill.delivery.view.getDivider
import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.repository.repository.restaurant.ProductLabelRepository
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview.IIncrDecrView
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import club.dalvevan.happy_grill.view.delivery.card.ProductBottomDialog
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.view.fragments.Toolbar
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.launch

class BasketFragment : ContextFragment(), Toolbar {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var productLabelRepository: ProductLabelRepository

    lateinit var deliveryViewModel: DeliveryViewModel
    lateinit var adapter: BasketAdapter
    lateinit var basketRV: RecyclerView
    lateinit var checkoutButton: View

    /**
     * Null means basketRV shows only the basket adapter; non-null means the combined adapter built
     * by addRecommendedAdapter is installed and this instance receives later product updates.
     */
    var recommendedAdapter: RecommendedAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than the fragment, so the basket state is the same
        // instance other screens of that activity obtain with this factory.
        deliveryViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(DeliveryViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_basket, container, false)

        checkoutButton = rootView.findViewById<ConstraintLayout>(R.id.fragment_basket_btn)
        basketRV = rootView.findViewById(R.id.fragment_basket_rv)

        basketRV.layoutManager = LinearLayoutManager(appContext)
        basketRV.addItemDecoration(basketRV.context.getDivider(R.drawable.default_list_divider))

        // Starts with an empty list; the basketLoaded and basketChanged observers fill it.
        adapter = BasketAdapter(appContext, arrayListOf(), formatHelper, object : BasketItemListener {
            override fun onBasketItemClicked(position: Int, basketItem: BasketItem) {
                findNavController().navigate(
                    R.id.to_productBottomDialog,
                    ProductBottomDialog.getBundle(productData = null, basketItem = basketItem, position = position)
                )
            }

            override fun onQuantityChanged(quantity: Int, basketItem: BasketItem) {
                // The item is changed in place before it is handed to the view model, so the
                // adapter's copy already shows the new quantity.
                basketItem.quantity = quantity
                deliveryViewModel.onUpdateClicked(basketItem)
            }

            override fun onBasketItemDelete(basketItem: BasketItem, incrDecr: IIncrDecrView) {
                DialogBuilder(DialogBuilder.DialogType.SMALL).getDialog()
                    .title(getString(R.string.order_remove_product))
                    .onOkBtnText(getString(R.string.order_clear_button_title))
                    .isClosable(false)
                    .onOkBtnClickAction { deliveryViewModel.onDeleteClicked(basketItem) }
                    .onCloseBtnText(getString(R.string.cancel))
                    .onCloseBtnClickAction {
                        // Deletion cancelled: put the counter back to one item
                        incrDecr.setCurrentNumber(1)
                    }
                    .build()
                    .show(parentFragmentManager, "BasketItemDeleteDialog")
            }
        })

        // The fragment can outlive its view, so this is reset with each new view. The first
        // non-empty product list then builds a fresh combined adapter for the new RecyclerView
        // instead of updating one attached to the old view.
        recommendedAdapter = null
        basketRV.adapter = adapter

        deliveryViewModel.basketLoaded.observe(viewLifecycleOwner) {
            adapter.update(it)
        }

        // Clears stale details before observing, so the first value the observer gets is an empty
        // list. That runs removeRecommendedProducts and keeps the plain basket list until fresh
        // details arrive.
        deliveryViewModel.productsDetails.value = emptyList()
        deliveryViewModel.productsDetails.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                updateRecommendedProducts(it)
            } else {
                removeRecommendedProducts()
            }
        }
        deliveryViewModel.basketChanged()

        deliveryViewModel.basketChanged.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                // Observers are removed before leaving so that further emissions during the exit
                // do not call navigateUp again and pop an extra destination.
                deliveryViewModel.basketChanged.removeObservers(viewLifecycleOwner)
                findNavController().navigateUp()
            } else {
                adapter.update(it)
                // Recommendations are derived from the current basket contents; the result comes
                // back through the productsDetails observer.
                deliveryViewModel.updateRecommendedProductsDetails(it)
                rootView.findViewById<AppCompatTextView>(R.id.fragment_basket_delivery_block_cost).text =
                    formatHelper.formatPrice(deliveryViewModel.getSum())
            }

            // Runs for both empty and non-empty baskets, so the button state always follows the
            // latest warning flag.
            updateCheckoutButton()
        }

        deliveryViewModel.itemUpdated.observe(viewLifecycleOwner) {
            // A partial refresh: only the reported row is rebound, and nothing happens when
            // contentIfNotHandled gives null.
            it.contentIfNotHandled?.let { position ->
                adapter.notifyItemChanged(position)
            }
        }

        deliveryViewModel.itemDeleted.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { position ->
                adapter.notifyItemRemoved(position)
            }
        }

        // Checkout can be blocked by updateCheckoutButton, which disables this view while the
        // basket has a warning.
        checkoutButton.setOnOneClickListener {
            findNavController().navigate(R.id.action_basketFragment_to_checkoutFragment)
        }

        // The first handler does nothing; server and internal failures are passed to the matching
        // errorHandler method.
        deliveryViewModel.basketItemError.observe(viewLifecycleOwner,
            { },
            { errorHandler.handleAllServerErrors(it) },
            { errorHandler.handleInternalError(it) }
        )

        // The right toolbar icon opens a non-closable confirmation. Only the OK action clears the
        // basket through the view model, and cancel just closes the dialog.
        initToolbar(
            appContext,
            rootView,
            getString(R.string.order_cart),
            onRightBtnPressed = {
                DialogBuilder(DialogBuilder.DialogType.SMALL).getDialog()
                    .title(getString(R.string.order_clear_cart))
                    .onOkBtnText(getString(R.string.delivery_remove))
                    .isClosable(false)
                    .onOkBtnClickAction {
                        deliveryViewModel.onClearClicked(callback = {

                        })
                    }
                    .onCloseBtnText(getString(R.string.cancel))
                    .build()
                    .show(parentFragmentManager, "ClearBasketDialog")
            },
            rightIconId = R.drawable.ic_trash_delivery,
        )

        return rootView
    }

    private fun updateCheckoutButton() {
        // For example, basketHasWarning true gives enabled false, so the button is disabled and
        // drawn at alpha 0.5.
        val enabled = !deliveryViewModel.basketHasWarning

        checkoutButton.isEnabled = enabled
        checkoutButton.alpha = if (enabled) 1f else 0.5f
    }

    private fun updateRecommendedProducts(products: List<ProductData>) {
        // Reuses the installed recommended adapter when there is one; otherwise it builds and
        // installs the combined adapter.
        recommendedAdapter?.let { adapter ->
            adapter.updateProducts(products)
        } ?: addRecommendedAdapter(products)
    }

    private fun removeRecommendedProducts() {
        // Drops the combined adapter and its recommended section, putting the bare basket adapter
        // back.
        basketRV.adapter = this@BasketFragment.adapter
        recommendedAdapter = null
    }

    private fun addRecommendedAdapter(products: List<ProductData>) {
        val newRecommendedAdapter = createRecommendedAdapter(products)

        // Order matters: basket rows come first and the titled recommended container follows them.
        basketRV.adapter = createCombineAdapter(newRecommendedAdapter)
        recommendedAdapter = newRecommendedAdapter
    }

    private fun createCombineAdapter(newRecommendedAdapter: RecommendedAdapter): ConcatAdapter {
        return ConcatAdapter(
            this.adapter,
            ContainerAdapter(
                context = this.appContext,
                adapter = newRecommendedAdapter,
                title = getString(R.string.confirm_recommended_title)
            )
        )
    }

    private fun createRecommendedAdapter(products: List<ProductData>): RecommendedAdapter {
        // Each recommended card is 0.7 of the display width, so on a 1080-pixel-wide display it is
        // 756 pixels.
        val recommendedItemWidth = displayWidthPixels(screenRatio = 0.7)

        val itemClickListener = object : RecommendedItemClickListener {
            // Opens the same dialog as a basket row tap, but with product data, no basket item and
            // the recommended flag set.
            override fun onItemClicked(pos: Int, product: ProductData) {
                findNavController().navigate(
                    R.id.to_productBottomDialog,
                    ProductBottomDialog.getBundle(
                        productData = product,
                        basketItem = null,
                        position = pos,
                        isRecommended = true
                    )
                )
            }
        }

        return RecommendedAdapter(
            context = appContext,
            products = products,
            itemWidth = recommendedItemWidth,
            formatHelper = formatHelper,
            listener = itemClickListener,
            productLabelsState = productLabelRepository.productLabelsState,
            onProductLabelMissing = {
                lifecycleScope.launch {
                    productLabelRepository.getProductLabels()
                }
            },
        )
    }
}
