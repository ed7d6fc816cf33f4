/*
 * Shows one product in a bottom sheet so it can be added to the basket or an existing basket item
 * updated. onCreate injects dependencies, takes DeliveryViewModel from the activity and
 * ProductViewModel from this fragment, and hands the arguments built by getBundle to the product
 * view model. onCreateView inflates the layout and waits for productViewModel.onCreated to fill
 * the image, the Compose title, price and details blocks, one modification list per non-empty
 * category, the recommended block and the quantity limits; onCreateError closes the sheet by
 * navigating up. The save button routes guests to an auth dialog and everyone else to
 * AddClickLambda, which receives the fragment with its public modificationsAdapters, position and
 * quantity view.
 */
package club.dalvevan.happy_grill.view.delivery.card

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.delivery.view.card.ModificationAdapter
import club.dalvevan.happy_grill.delivery.view.card.OnIngredientCheckListener
import club.dalvevan.happy_grill.delivery.view.card.SimpleInitiallyExpandedBottomSheetFragment
import club.dalvevan.happy_grill.delivery.view.displayWidthPixels
import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.ModificationCategory
import club.dalvevan.happy_grill.models.ModificationType
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.repository.repository.restaurant.ProductAllergenRepository
import club.dalvevan.happy_grill.repository.repository.restaurant.ProductLabelRepository
import club.dalvevan.happy_grill.usecases.library.base.usecases.guestDependentFun
import club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview.IncrDecrView
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.basket.ContainerAdapter
import club.dalvevan.happy_grill.view.delivery.basket.RecommendedAdapter
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import club.dalvevan.happy_grill.viewmodel.ProductViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import com.bumptech.glide.Glide
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.launch
import javax.inject.Inject

class ProductBottomDialog : SimpleInitiallyExpandedBottomSheetFragment() {

    /**
     * Argument keys shared by getBundle, onCreate and ProductViewModel.onCreate, which reads the
     * same Bundle.
     */
    companion object {
        val productKey = "productKey"
        val basketItemKey = "basketItemKey"
        val positionItemKey = "positionItemKey"
        val recommendedKey = "recommendedKey"
        val establishmentKey = "establishmentKey"

        /**
         * Both parcelables may be null because putParcelable stores null as is; isRecommended and
         * establishment default to false and null, so a caller passing only product, basket item
         * and position still gets all five keys.
         */
        fun getBundle(
            productData: ProductData?,
            basketItem: BasketItem?,
            position: Int,
            isRecommended: Boolean = false,
            establishment: EstablishmentDeliveryObject? = null
        ): Bundle {
            return Bundle().also {
                it.putParcelable(productKey, productData)
                it.putParcelable(basketItemKey, basketItem)
                it.putInt(positionItemKey, position)
                it.putBoolean(recommendedKey, isRecommended)
                it.putParcelable(establishmentKey, establishment)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    @Inject
    lateinit var productAllergenRepository: ProductAllergenRepository

    @Inject
    lateinit var productLabelRepository: ProductLabelRepository

    @Inject
    lateinit var generalConfig: GeneralConfig

    /**
     * Scoped to the activity, so currentEstablishment, isViewOnly and productsDetails are shared
     * with the screen that opened this sheet.
     */
    lateinit var deliveryViewModel: DeliveryViewModel
    lateinit var productViewModel: ProductViewModel

    lateinit var ingredientLL: LinearLayoutCompat
    lateinit var saveBtn: View
    lateinit var incrDecrView: IncrDecrView

    /**
     * Holds one adapter per non-empty modification category, in category order, filled by
     * createModificationView.
     */
    val modificationsAdapters = arrayListOf<ModificationAdapter>()

    /**
     * Read from the arguments in onCreate; getInt yields 0 when the key is absent.
     */
    var position: Int = 0

    /**
     * Recomputed in onCreateView from whether productData is set; it picks the button label and
     * whether single-choice categories start with their first modification selected.
     */
    var isCreate = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory and the other @Inject fields
        // are set before the view models below are built.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        deliveryViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[DeliveryViewModel::class.java]
        // Uses this fragment's own viewModelStore, so product state lives only as long as this
        // sheet.
        productViewModel =
            ViewModelProvider(viewModelStore, viewModelFactory)[ProductViewModel::class.java]
        // Must run before onCreateView, which reads productData, basketItem and the LiveData that
        // this call feeds.
        productViewModel.onCreate(requireArguments(), deliveryViewModel.currentEstablishment)
        position = requireArguments().getInt(positionItemKey)
        // The style is set in onCreate because a DialogFragment applies it when its dialog is
        // created, which happens later.
        setStyle(STYLE_NORMAL, R.style.ProductBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_bottom_card, null)
        ingredientLL = view.findViewById(R.id.dialog_card_bottomsheet_modification_ll)
        saveBtn = view.findViewById(R.id.dialog_card_bottomsheet_container_btn)
        incrDecrView = view.findViewById(R.id.dialog_card_item_catalog_content_block_quantity)
        incrDecrView.isFocusableInTouchMode = true
        // For example, opening from the catalogue with a ProductData gives true and the label
        // order_add; opening an existing basket item with a null product gives false and the label
        // update.
        isCreate = productViewModel.productData != null
        view.findViewById<AppCompatTextView>(R.id.dialog_card_bottomsheet_container_btn_tv).text =
            if (isCreate) context?.getString(R.string.order_add) else context?.getString(R.string.update)
        // Observed with the fragment as owner, not the view lifecycle owner, so the callbacks
        // follow the fragment's lifecycle.
        productViewModel.onCreateError.observe(this) {
            findNavController().navigateUp()
        }
        productViewModel.onCreated.observe(this) { item ->
            createModificationView(view.findViewById(R.id.dialog_card_bottomsheet_modification_ll), item.product.modifications)
            if (!item.product.isShowImage) {
                view.findViewById<AppCompatImageView>(R.id.dialog_card_bottomsheet_iv)
                    .visibility = View.GONE
            }
            // Clipping makes the image follow the outline of its background shape.
            view.findViewById<AppCompatImageView>(R.id.dialog_card_bottomsheet_iv)
                .clipToOutline = true
            Glide.with(appContext)
                .load(item.product.image)
                .placeholder(App.generalIcons.placeholderId)
                .into(view.findViewById<AppCompatImageView>(R.id.dialog_card_bottomsheet_iv))

            // The title with the favourite mark, netto and labels; the price (and the old one);
            // the description and allergens.
            view.findViewById<ComposeView>(R.id.item_catalogContentBlock_title).setContent {
                BasketItemContent(item, this@ProductBottomDialog)
            }
            view.findViewById<ComposeView>(R.id.item_catalogContentBlock_price).setContent {
                BasketItemPriceRow(this@ProductBottomDialog, item)
            }

            view.findViewById<ComposeView>(R.id.item_catalogContentBlock_description).setContent {
                ProductDetailsColumn(item, this@ProductBottomDialog)
            }
            // Each emission rebuilds the recommended block, because createRecommendedItems clears
            // the container before adding views.
            deliveryViewModel.productsDetails.observe(this) {
                createRecommendedItems(view.findViewById(R.id.dialog_card_bottomsheet_recommended), it.orEmpty())
            }
            // Requests recommendations for this item; the result comes back through
            // productsDetails observed just above.
            deliveryViewModel.updateRecommendedProductsDetails(listOf(item))

            // The picker starts at the item's quantity and is limited to the range 1 to 100.
            incrDecrView.currentNumber = item.quantity
            incrDecrView.minNumber = 1
            incrDecrView.maxNumber = 100
        }
        // guestDependentFun chooses between the two lambdas by productViewModel.isGuest: the auth
        // dialog, or the add/update action through AddClickLambda.
        saveBtn.setOnClickListener {
            guestDependentFun(productViewModel.isGuest,
                {
                    showAuthDialog(templateBeautyDialogHelper)
                }, {
                    AddClickLambda(this).invoke()
                })
        }
        // In view-only mode the save container and quantity picker are hidden; otherwise both are
        // set visible explicitly.
        if (deliveryViewModel.isViewOnly) {
            view.findViewById<ConstraintLayout>(R.id.dialog_card_bottomsheet_container).visibility =
                View.GONE
            view.findViewById<IncrDecrView>(R.id.dialog_card_item_catalog_content_block_quantity).visibility =
                View.GONE
        } else {
            view.findViewById<ConstraintLayout>(R.id.dialog_card_bottomsheet_container).visibility =
                View.VISIBLE
            view.findViewById<IncrDecrView>(R.id.dialog_card_item_catalog_content_block_quantity).visibility =
                View.VISIBLE
        }
        return view
    }

    /**
     * Categories with no modifications get no block; each other category gets its own
     * block_modifications list appended to ll in order, and its adapter is recorded in
     * modificationsAdapters.
     */
    private fun createModificationView(ll: LinearLayoutCompat, modifCategories: List<ModificationCategory>) {
        if (modifCategories.isNotEmpty()) {
            modifCategories.forEach { category ->
                if (category.modifications.isNotEmpty()) {
                    // Inflated with ll as parent but not attached, so layout params come from ll
                    // and addView below attaches it once.
                    val view = LayoutInflater.from(requireContext()).inflate(R.layout.block_modifications, ll, false)
                    view.findViewById<RecyclerView>(R.id.block_modifications_list).let {
                        it.layoutManager = LinearLayoutManager(requireContext())
                        // Single-choice categories preselect their first modification for a new item
                        val adapter = ModificationAdapter(
                            appContext,
                            category.modifications,
                            if (isCreate && category.type == ModificationType.SINGLE) arrayListOf(category.modifications.first().id)
                            else productViewModel.basketItem.modificationIds,
                            category.type,
                            formatHelper,
                            object : OnIngredientCheckListener {}
                        )
                        modificationsAdapters.add(adapter)
                        it.adapter = adapter
                    }
                    view.findViewById<AppCompatTextView>(R.id.block_modifications_title).text = category.description.title
                    ll.addView(view)
                }
            }
        }
    }

    /**
     * Empty input leaves the container empty and its background untouched; otherwise one list
     * block is added and the background is set.
     */
    private fun createRecommendedItems(
        viewGroup: ViewGroup,
        items: List<ProductData>
    ) {
        viewGroup.removeAllViews()
        if (items.isEmpty()) return

        // Reuses the modification block layout as a frame for the recommended list.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.block_modifications, viewGroup, false)
        val recommendedRV = view.findViewById<RecyclerView>(R.id.block_modifications_list)
        val recommendedAdapter = createRecommendedAdapter(items)
        recommendedRV.layoutManager = LinearLayoutManager(requireContext())
        recommendedRV.adapter = recommendedAdapter
        viewGroup.setBackgroundResource(R.color.background)
        viewGroup.addView(view)
    }

    /**
     * RecommendedAdapter is wrapped in ContainerAdapter with a title and margin and padding
     * dimensions; item width comes from displayWidthPixels with factor 0.7.
     */
    private fun createRecommendedAdapter(
        items: List<ProductData>
    ): RecyclerView.Adapter<*> {
        val sizeValue = displayWidthPixels(0.7)
        return ContainerAdapter(
            requireContext(), RecommendedAdapter(
                appContext, items, sizeValue, formatHelper, null,
                productLabelRepository.productLabelsState
            ) {
                // The loader runs in lifecycleScope, so it is cancelled when the fragment is
                // destroyed.
                lifecycleScope.launch {
                    RecommendedLabelsLoader(this@ProductBottomDialog).load()
                }
            }, getString(R.string.confirm_recommended_title),
            R.dimen.default_margin_padding, R.dimen.default_padding, R.dimen.default_padding
        )
    }

    /**
     * Needs the sheet to be attached to MainActivity, since its context is cast to it both to
     * build the dialog and to get the fragment manager.
     */
    internal fun showAuthDialog(templateBeautyDialogHelper: TemplateBeautyDialogHelper) {
        templateBeautyDialogHelper.getAuthDialog(context as MainActivity).show(
            (context as
                    MainActivity).supportFragmentManager, "AuthDialog"
        )
    }

}
