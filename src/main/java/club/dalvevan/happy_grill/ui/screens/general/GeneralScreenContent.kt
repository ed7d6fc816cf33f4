/*
 * Renders the home feed as one scrolling column whose order and contents come from the supplied
 * Main config. Each block reads a State holding a RequestResult, so it recomposes as results are
 * published and shows an error view, the content, or nothing. The guest flag read from
 * GeneralViewModel hides the actions, bonus card and menu-category blocks, while orders, news and
 * establishments appear for everyone. Most clicks go to the caller's lambdas, but news taps go
 * straight to the view model.
 */
package club.dalvevan.happy_grill.ui.screens.general

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import club.dalvevan.happy_grill.config.pojos.general.Main
import club.dalvevan.happy_grill.model.network.dtos.NewsContentObject
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import club.dalvevan.happy_grill.models.Action
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.OrderDelivery
import club.dalvevan.happy_grill.models.ProductsCategory
import club.dalvevan.happy_grill.models.SectionType
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import club.dalvevan.happy_grill.utils.loyalty.LoyaltyHelper
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.viewmodel.GeneralViewModel
import club.dalvevan.happy_grill.viewmodel.RequestResult

/**
 * Scrollable content of the general screen: the greeting block followed by
 * one block per configured section, chosen by the section's first item type.
 */
@Composable
internal fun GeneralScreenContent(
    config: Main,
    userData: State<RequestResult<UserDataObjectResponse>?>,
    generalViewModel: GeneralViewModel,
    onGreetingsClick: () -> Unit,
    onActionClick: (Action) -> Unit,
    orders: State<RequestResult<List<OrderDelivery>>?>,
    viewFormatHelper: ViewFormatHelper,
    onOrderClick: (OrderDelivery) -> Unit,
    onOrderPhoneClick: (List<String>) -> Unit,
    loyaltyHelper: LoyaltyHelper,
    news: State<RequestResult<List<NewsContentObject>>?>,
    onAllNewsClick: () -> Unit,
    mainActivity: MainActivity,
    establishments: State<RequestResult<List<EstablishmentDeliveryObject>>?>,
    onAllRestaurantsClick: () -> Unit,
    onRestaurantClick: (EstablishmentDeliveryObject) -> Unit,
    firstEstablishment: State<RequestResult<EstablishmentDeliveryObject>?>,
    onAllCategoriesClick: () -> Unit,
    onCategoryClick: (ProductsCategory) -> Unit,
) {
    // The bottom padding comes after verticalScroll in the chain, so the 32dp gap sits inside the
    // scrolled content at its end rather than outside the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Only hasUserInfo decides whether the greeting slot is filled; the GUEST_CARD branch
        // below reads the same userData state on its own terms.
        if (config.hasUserInfo) {
            // Null, meaning nothing has been published yet, and any RequestResult case other than
            // Error or Success draw nothing, so the greeting appears only once loading succeeds.
            when (val data = userData.value) {
                is RequestResult.Error -> {
                    LoadingErrorView()
                }

                is RequestResult.Success -> {
                    // hasGuestCard scans every item of every section, not only the first, so a
                    // GUEST_CARD listed second in some section still counts even though that
                    // section would not draw a card.
                    GreetingsView(
                        isGuest = generalViewModel.isGuest,
                        name = data.data.name,
                        balance = data.data.balance,
                        hasGuestCard = config.sections.firstOrNull { it.items.contains(SectionType.GUEST_CARD) } != null,
                        image = data.data.image,
                        onGreetingsClick = onGreetingsClick,
                    )
                }

                else -> {}
            }
        } else {
            // This zero-size child still takes the first slot, so spacedBy puts a 24dp gap between
            // it and the first section, as the greeting would.
            Spacer(modifier = Modifier)
        }

        // Sections render in config order, and only the first item of each one picks its block.
        // first() throws on an empty items list, so each section must hold at least one item.
        // Later items matter only to the hasGuestCard lookup above.
        config.sections.forEach { section ->

            when (section.items.first()) {
                // Orders are shown to guests and non-guests alike.
                SectionType.ACTIVE_ORDERS -> {
                    when (val data = orders.value) {
                        is RequestResult.Error -> {
                            LoadingErrorView()
                        }

                        is RequestResult.Success -> {
                            // An empty successful list draws nothing, not even the section header,
                            // so the block disappears rather than showing an empty row.
                            if (data.data.isNotEmpty()) {
                                OrdersView(
                                    orders = data.data,
                                    viewFormatHelper = viewFormatHelper,
                                    onOrderClick = onOrderClick,
                                    onOrderPhoneClick = onOrderPhoneClick,
                                )
                            }
                        }

                        else -> {}
                    }
                }

                SectionType.ACTIONS -> {
                    // Guests get no actions block at all. When options is null, activeActions is
                    // passed on as null.
                    if (!generalViewModel.isGuest) {
                        ActionsView(
                            title = section.translations.title,
                            topLinkTitleText = section.topLink.translations.title,
                            topLinkTitleVisibility = section.showHeaders,
                            activeActions = section.options?.actions,
                            onItemClick = onActionClick,
                        )
                    }
                }

                SectionType.GUEST_CARD -> {
                    // This reads the same userData state as the greeting, so a failed load shows a
                    // second error view here when hasUserInfo is also set.
                    if (!generalViewModel.isGuest) {
                        when (val data = userData.value) {
                            is RequestResult.Error -> {
                                LoadingErrorView()
                            }

                            is RequestResult.Success -> {
                                // substringBefore keeps the text up to the first comma, so
                                // "120,50" becomes "120"; a string without a comma is passed
                                // whole. isGuest is a lambda, so the card reads the current flag
                                // each time it calls it.
                                BonusCardView(
                                    cardNumber = data.data.safeCardNumber,
                                    bonusValue = loyaltyHelper.value.loyaltyString.substringBefore(
                                        ","
                                    ),
                                    bonusTypeText = loyaltyHelper.value.loyaltyTypeText,
                                    backgroundUrl = section.options?.backgroundUrl,
                                    isGuest = { generalViewModel.isGuest },
                                )
                            }

                            else -> {}
                        }
                    }
                }

                // News follows the same three-state rule as orders and is shown to guests too.
                SectionType.NEWS -> {
                    when (val data = news.value) {
                        is RequestResult.Error -> {
                            LoadingErrorView()
                        }

                        is RequestResult.Success -> {
                            if (data.data.isNotEmpty()) {
                                // The second argument of onNewsClick is ignored.
                                NewsView(
                                    title = section.translations.title,
                                    linkTitle = section.topLink.translations.title,
                                    headerVisible = section.showHeaders,
                                    news = data.data,
                                    onAllNewsClick = onAllNewsClick,
                                    onNewsClick = { newsItem, _ ->
                                        with(mainActivity) {
                                            // The tapped item's id goes directly to the view model
                                            // to load its details, instead of through a
                                            // caller-supplied lambda as in the other sections.
                                            generalViewModel.getNewsDetails(newsItem.id)
                                        }
                                    },
                                )
                            }
                        }

                        else -> {}
                    }
                }

                // Establishments follow the same rule: an error view, a non-empty list, or
                // nothing.
                SectionType.ESTABLISHMENTS -> {
                    when (val data = establishments.value) {
                        is RequestResult.Error -> {
                            LoadingErrorView()
                        }

                        is RequestResult.Success -> {
                            if (data.data.isNotEmpty()) {
                                RestaurantsView(
                                    restaurants = data.data,
                                    title = section.translations.title,
                                    topLinkTitleText = section.topLink.translations.title,
                                    topLinkTitleVisibility = section.showHeaders,
                                    onAllRestaurantsClick = onAllRestaurantsClick,
                                    onRestaurantClick = onRestaurantClick,
                                )
                            }
                        }

                        else -> {}
                    }
                }

                SectionType.MENU_CATEGORIES -> {
                    // Categories come from the single firstEstablishment result, not from the
                    // establishments list, and are hidden for guests.
                    if (!generalViewModel.isGuest) {
                        when (val data = firstEstablishment.value) {
                            is RequestResult.Error -> {
                                LoadingErrorView()
                            }

                            is RequestResult.Success -> {
                                // This keeps only categories whose isTop equals exactly 1, so
                                // isTop values of 1, 0 and 1 leave two. Null categories, or none
                                // marked top, draw nothing.
                                data.data.categories
                                    ?.filter { it.isTop == 1 }
                                    ?.let { topCategories ->
                                        if (topCategories.isNotEmpty()) {
                                            // When options is null, isShowCategoriesTitle is
                                            // passed on as null, and the view's own handling
                                            // decides how that shows.
                                            CategoriesView(
                                                categories = topCategories,
                                                title = section.translations.title,
                                                topLinkTitleText = section.topLink.translations.title,
                                                topLinkTitleVisibility = section.showHeaders,
                                                isShowCategoriesTitle = section.options?.isShowCategoriesTitle,
                                                onAllCategoriesClick = onAllCategoriesClick,
                                                onCategoryClick = onCategoryClick,
                                            )
                                        }
                                    }
                            }

                            else -> {}
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
