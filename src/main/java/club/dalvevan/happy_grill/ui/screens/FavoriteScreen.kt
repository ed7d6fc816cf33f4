/*
 * Shows the user's favourite products for one active establishment, with a restaurant picker, a
 * pull-to-refresh list, a basket button and a modal bottom sheet for product details. All state is
 * read from FavoriteProductsViewModel, and every user action is passed back to it as a call. The
 * sheet's position and the view model's productDetailsVisible flag are kept in step in both
 * directions by two LaunchedEffects. FavoriteItemView draws one row and loads its image with Coil.
 * On click it hands that painter back, so the details sheet can show the image already loaded.
 */
package club.dalvevan.happy_grill.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.ui.components.ClearBasketDialog
import club.dalvevan.happy_grill.ui.components.FadeInFadeOutAnimation
import club.dalvevan.happy_grill.ui.components.RestaurantPickerView
import club.dalvevan.happy_grill.ui.components.ScreenView
import club.dalvevan.happy_grill.ui.components.SwipeRefreshView
import club.dalvevan.happy_grill.ui.components.button.BottomPopupBasketButtonView
import club.dalvevan.happy_grill.ui.components.button.FavoriteButton
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import club.dalvevan.happy_grill.viewmodel.FavoriteProductsViewModel

import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import coil.size.OriginalSize

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * The screen holds no state of its own apart from the sheet state and remembered helpers.
 * Favourites, establishments, basket totals and dialog flags all come from the view model, so this
 * function recomposes whenever those observed values change.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun FavoriteScreen(
    formatHelper: ViewFormatHelper,
    favoriteProductsViewModel: FavoriteProductsViewModel,
    onUpButton: () -> Unit,
    onBasketClick: (EstablishmentDeliveryObject) -> Unit

) {
    val systemUiController = rememberSystemUiController()
    val systemUiColor = colorResource(id = R.color.primary)
    val productDetailsSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // SideEffect runs after every successful composition, so the system bar colour is applied
    // again each time rather than only once.
    SideEffect {
        systemUiController.setSystemBarsColor(
            color = systemUiColor,
        )
    }

    // Keyed on the view model flag, this effect restarts whenever the flag flips. A running
    // animateTo is cancelled and the sheet animates toward the new target instead.
    LaunchedEffect(favoriteProductsViewModel.productDetailsVisible){
        when(favoriteProductsViewModel.productDetailsVisible){
            true -> productDetailsSheetState.animateTo(ModalBottomSheetValue.Expanded)
            false -> productDetailsSheetState.animateTo(ModalBottomSheetValue.Hidden)
        }
    }
    // This syncs the other way. When the user swipes the sheet away or taps the scrim, isVisible
    // becomes false and the view model flag is cleared. Without this the flag would stay true, and
    // a later showProductDetails would not change the key above, so the sheet would not reopen.
    LaunchedEffect(productDetailsSheetState.isVisible){
        if (!productDetailsSheetState.isVisible){
            favoriteProductsViewModel.hideProductDetails()
        }
    }
    // The sheet content is rebuilt from the view model on each recomposition. The favourite flag
    // is found by matching the shown product's id against the keys of the favourites map. A
    // product that isn't in the map shows as not favourite. With no active establishment,
    // isMenuOnlyActive falls back to true, so the sheet behaves as view-only.
    ModalBottomSheetLayout(
        sheetContent = {
            val basketProductDetails = favoriteProductsViewModel.basketProductDetails
            val basketProductData = favoriteProductsViewModel.products.keys.firstOrNull {
                basketProductDetails?.product?.id == it.id
            }
            val favoriteStatus = if (basketProductData != null){
                // A key that is present but mapped to null also counts as not favourite.
                favoriteProductsViewModel.products[basketProductData]?: false
            }else{
                false
            }

            val productDetailsImagePainter = favoriteProductsViewModel.favoriteProductDetailsPainter

            val labels =  favoriteProductsViewModel.productLabels

            val productAllergens =  favoriteProductsViewModel.productAllergens
            val isMenuOnlyActive= favoriteProductsViewModel.activeEstablishment?.isMenuViewOnly ?: true
            ProductDetailsView(
                formatHelper = formatHelper,
                productDetailsPainter = productDetailsImagePainter,
                productDetails = basketProductDetails,
                isFavourite = favoriteStatus,
                isMenuOnlyActive = isMenuOnlyActive,
                labels = labels,
                productAllergens = productAllergens,
                getLabels = { favoriteProductsViewModel.getProductLabels() },
                onFavouriteIsChange = { newFavouriteValue ->
                    favoriteProductsViewModel.basketProductDetails?.let { basketItem ->
                        val favoriteProductData =
                            favoriteProductsViewModel.products.keys.firstOrNull { it.id == basketItem.product.id }
                        // The toggle is applied only if the product currently in the sheet is
                        // still among the favourites. If no key has a matching id, the change is
                        // dropped silently.
                        favoriteProductData?.let {
                            favoriteProductsViewModel.changeFavoriteStatus(
                                productData = it,
                                checked = newFavouriteValue
                            )
                        }
                    }

                },
                onCommentValueChange = { basketItem ->
                    favoriteProductsViewModel.updateFavoriteProductDetails(basketItem)
                },
                onPutToBasketClick = {
                    favoriteProductsViewModel.saveProduct()
                },
                onModificationChanged = { modificationCategory, modification ->
                    favoriteProductsViewModel.changeBasketItemModifications(modificationCategory, modification)
                }
            )
        },
        sheetState = productDetailsSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 14.dp,
            topEnd = 14.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        )
    ) {
        // ScreenView supplies the title bar and up button. contentVisible lets the view model hide
        // the whole body, for example while data loads.
        ScreenView(
            backgroundColor = R.color.primary,
            title = stringResource(R.string.favourites),
            contentVisible = favoriteProductsViewModel.contentVisible,
            onUpButton = onUpButton
        ) {
            // The empty-state view and the list column are stacked in one centred Box. The column
            // is still composed while the empty view fades in over it.
            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                // The empty state shows when there are no favourites at all, or when no
                // establishment offers any of them.
                FadeInFadeOutAnimation(
                    visible = favoriteProductsViewModel.products.isEmpty() || favoriteProductsViewModel.establishmentsForFavorites.isEmpty()
                ) {
                    EmptyFavouritesView()
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val activeEstablishment = favoriteProductsViewModel.activeEstablishment
                    // The picker appears only when there is an active establishment and at least
                    // one favourite. Choosing an entry calls setActiveEstablishment, which changes
                    // both the list filter below and the basket button's visibility.
                    activeEstablishment?.let { activeItem ->
                        FadeInFadeOutAnimation(
                            visible =  !favoriteProductsViewModel.products.isEmpty()) {
                            RestaurantPickerView(
                                establishmentList = favoriteProductsViewModel.establishmentsForFavorites,
                                activeEstablishment = activeItem,
                                backgroundColor = R.color.primary
                            ) {
                                favoriteProductsViewModel.setActiveEstablishment(it)
                            }
                        }

                    }

                    // weight(1f) gives the list all the height left between the picker and the
                    // basket button. The refresh indicator follows swipeRefreshVisible, and a pull
                    // calls refreshData.
                    SwipeRefreshView(
                        modifier = Modifier.weight(1f),
                        state = rememberSwipeRefreshState(favoriteProductsViewModel.swipeRefreshVisible),
                        onRefresh = {
                            favoriteProductsViewModel.refreshData()
                        }) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // only products available in the active establishment
                            val productList = favoriteProductsViewModel.products.keys
                                .filter {
                                    // Operator precedence makes this read as (any ?: false) ==
                                    // true. A product whose availableEstablishments is null is
                                    // therefore dropped. For example, with establishment 3 active,
                                    // a product available in [1, 3] is kept and one available in
                                    // [1, 2] is not.
                                    it.availableEstablishments?.any {
                               it.establishmentId == favoriteProductsViewModel.activeEstablishment?.id
                            } ?: false == true
                        }
                                // Rows are keyed by product id, so each row keeps its remembered
                                // painter and interaction source when the filtered list changes.
                                // The ids must be unique, or LazyColumn fails at layout. A product
                                // with no value in the map is shown as favourite (true), unlike
                                // the sheet, which defaults to false.
                                items(
                                count = productList.size,
                                key = { index: Int -> productList.get(index).id },
                                    itemContent = {

                                            index ->
                                        val favoriteProductData = productList.get(index)
                                        val favoriteState =
                                            favoriteProductsViewModel.products.get(
                                                productList.get(index)
                                            ) ?: true
                                        FavoriteItemView(
                                            product = favoriteProductData,
                                            checked = favoriteState,
                                            onFavoriteClick = {
                                                favoriteProductsViewModel.changeFavoriteStatus(
                                                    productData = favoriteProductData,
                                                    checked = it
                                                )
                                            },
                                            onItemClick = favoriteProductsViewModel.activeEstablishment?.let { establishment->
                                                if(!establishment.isMenuViewOnly) {
                                                    { imagePainter: ImagePainter? ->
                                                        favoriteProductsViewModel.onProductClick(
                                                            product = favoriteProductData,
                                                            painter = imagePainter
                                                        )
                                                    }
                                                }else{
                                                    // A null onItemClick makes the row non-clickable. It
                                                    // is null for menu-view-only establishments, and
                                                    // also when there is no active establishment,
                                                    // because the let then yields null.
                                                    null
                                                }
                                            }
                                        )
                                    }
                            )
                        }
                    }
                    // The basket may belong to a different establishment than the one currently
                    // picked in the list.
                    val basketEstablishment = favoriteProductsViewModel.basketEstablishment
                    // the basket button is shown only if the basket's establishment is among the favorites' establishments
                    val basketInList =  basketEstablishment.let {
                        // With no basket establishment there is nothing to show a button for.
                        return@let if(it == null){
                            false
                        }else{
                            // The basket's establishment is matched by id against the
                            // establishments that offer favourites.
                            val findItem = favoriteProductsViewModel.establishmentsForFavorites.firstOrNull { item ->
                                it.id == item.id
                            }
                            return@let if (findItem != null) true else false
                        }
                    }
                    // The button needs all four conditions: a basket sum exists, the active
                    // establishment allows ordering, the basket's establishment is in the picker
                    // list, and favourites are not empty. For example, a sum of 12.5 is shown as
                    // formatPrice(12.5). If the sum is null the button is hidden, though 0.0 is
                    // still formatted. The store name is empty when there is no basket
                    // establishment.
                    BottomPopupBasketButtonView(
                        visible =  favoriteProductsViewModel.sum != null && (favoriteProductsViewModel.activeEstablishment?.let{!it.isMenuViewOnly} ?: false) && basketInList && !favoriteProductsViewModel.products.isEmpty(),
                         storeName = basketEstablishment?.description?.title ?: "",
                        totalPrice = formatHelper.formatPrice(favoriteProductsViewModel.sum ?: 0.0),
                        onBasketClick = {
                            favoriteProductsViewModel.basketEstablishment?.let { establishment ->
                                onBasketClick.invoke(establishment)
                            }
                        }
                    )
                }

            }
        }
    }
    // The dialog sits outside the sheet layout, so it draws above both the sheet and the screen.
    // On confirm it closes itself, reopens the details sheet and then calls clearBasket, in that
    // order.
    ClearBasketDialog(
        visible = favoriteProductsViewModel.clearBasketDialogVisible,
        onConfirm = {
            favoriteProductsViewModel.hideClearBasketDialog()
            favoriteProductsViewModel.showProductDetails()
            favoriteProductsViewModel.clearBasket()
        },
        onDismiss = {
            favoriteProductsViewModel.hideClearBasketDialog()
        }
    )
    // Back is intercepted only while the details are visible, so it closes the sheet instead of
    // leaving the screen. Otherwise the normal back handling applies.
    BackHandler(favoriteProductsViewModel.productDetailsVisible) {
        favoriteProductsViewModel.hideProductDetails()
    }
}
/**
 * A single favourite row with a thumbnail, a title of up to two lines and a heart toggle. It
 * becomes clickable only when onItemClick is non-null.
 */
@Composable
fun FavoriteItemView(
    product: ProductData,
    checked: Boolean,
    onFavoriteClick: (Boolean) -> Unit,
    onItemClick: ((ImagePainter?) -> Unit)?

) {
    // This is the same as an elvis fallback. Coil gets either the product's image data or the
    // placeholder drawable's resource id, so a row always has something to load.
    val painterResource = product.image.let { it ?: R.drawable.favorite_product_placeholder }

    val imageLoader = LocalImageLoader.current
    val context = LocalContext.current

    // OriginalSize loads the image at full resolution rather than the 40dp thumbnail size, so the
    // same painter can be reused at a larger size. The placeholder is shown while loading and
    // again on error.
    val painterRequest: ImageRequest = ImageRequest.Builder(context)
        .data(painterResource)
        .size(OriginalSize)
        .placeholder(R.drawable.favorite_product_placeholder)
        .error(R.drawable.favorite_product_placeholder)
        .build()

    // The painter is tied to this row's composition and reloads when the request changes.
    val imagePainter = rememberImagePainter(
        request = painterRequest,
        imageLoader = imageLoader,
    )
    // The interaction source is remembered so that ripple and press state survive recomposition of
    // the row.
    val mutableInteractionSource = remember {
        MutableInteractionSource()
    }

    // The modifier order matters. The clip comes before the background and the click so that both
    // the colour and the ripple follow the 12dp corners. The padding comes last, so it shrinks
    // only the content area.
    Row(
        Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(R.color.primary))
            .then(
                onItemClick?.let {
                    // The loaded painter is passed on only when the product has its own image. If
                    // only the placeholder is showing, the callback gets null.
                    Modifier.clickable(
                        indication = rememberRipple(
                            color = colorResource(id = R.color.accent)
                        ),
                        interactionSource = mutableInteractionSource,
                        onClick = {
                            onItemClick.invoke(
                                if (product.image != null) {
                                    imagePainter
                                } else {
                                    null
                                }
                            )
                        }
                    )
                } ?: Modifier
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically


    ) {
        // The thumbnail is square and fills the row's inner height. With a 72dp row and 16dp
        // padding on each side, that gives a 40dp square, centre-cropped with rounded corners.
        Image(
            painter = imagePainter,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp))
        )
        // The title takes all the width between the thumbnail and the button. Long titles are cut
        // to two lines with an ellipsis.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, end = 10.dp),
            text = product.description.title,
            color = colorResource(id = R.color.text),
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight(600),
            lineHeight = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The button shows the current favourite state and passes the new value straight to
        // onFavoriteClick, which the screen forwards to changeFavoriteStatus.
        FavoriteButton(isFavorite = checked, onClick = onFavoriteClick)

    }
}
