/*
 * Hosts the Compose main screen. onCreate creates the GeneralViewModel, sends its errors to the
 * error handler, starts its loading, and acts once on push arguments. onCreateView renders either
 * the open news item, which back closes, or the main page's blocks, whose callbacks navigate.
 * Category clicks open the catalog of the view model's first establishment once it has loaded.
 */
package club.dalvevan.happy_grill.view.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.ui.screens.NewsDetailsScreen
import club.dalvevan.happy_grill.ui.screens.general.GeneralScreenContent
import club.dalvevan.happy_grill.ui.theme.EateryTheme
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.PhoneManager
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.catalog.CatalogFragmentArgs
import club.dalvevan.happy_grill.view.establishment.EstablishmentDetailsFragmentArgs
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.viewmodel.GeneralViewModel
import club.dalvevan.happy_grill.viewmodel.RequestResult
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import javax.inject.Inject

/**
 * The main screen: the blocks of the config's "main" page (GeneralScreenContent), and a news
 * item's details over them. Pushes bring it "event_id" (open that news item) or "rate_order_id"
 * (rate a delivered order).
 */
class MainFragment : ContextFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var phoneManager: PhoneManager

    /**
     * Created on first use, after injection has set generalConfig.
     */
    private val viewFormatHelper by lazy { ViewFormatHelper(generalConfig) }

    private lateinit var generalViewModel: GeneralViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment rather than the activity.
        generalViewModel = ViewModelProvider(this, viewModelFactory)[GeneralViewModel::class.java]
        // The fragment, not its view, is the owner, so errors are handled for the fragment's whole
        // life, even while no view exists.
        generalViewModel.errorEvent.observe(this) { event ->
            event.contentIfNotHandled?.let(errorHandler::handleServerError)
        }
        generalViewModel.onCreate()

        arguments?.let { args ->
            args.getString("event_id")?.toIntOrNull()?.let { generalViewModel.getNewsDetails(it) }
            if (args.getString("rate_order_id") != null) {
                // The rating screen gets a copy of all arguments, made before the keys are removed
                // below.
                findNavController().navigate(R.id.to_rateDeliveryFragment, Bundle(args))
            }
            // Removing the keys makes each push act once: if onCreate runs again with the same
            // arguments, e.g. after recreation, nothing reopens.
            args.remove("event_id")
            args.remove("rate_order_id")
        }
    }

    /**
     * A new ComposeView is built for each view creation; its state comes from LiveData through
     * observeAsState, so each update recomposes it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                EateryTheme {
                    val newsDetails = generalViewModel.newsDetails.observeAsState()
                    val firstEstablishment = generalViewModel.firstEstablishment.observeAsState()
                    // An open news item replaces the whole page; the early return skips the blocks
                    // until newsDetails is null again.
                    newsDetails.value?.let { news ->
                        BackHandler { generalViewModel.hideNewsDetails() }
                        NewsDetailsScreen(news, null, phoneManager) { generalViewModel.hideNewsDetails() }
                        return@EateryTheme
                    }
                    GeneralScreenContent(
                        config = generalConfig.pages.viewsConfig.main!!,
                        userData = generalViewModel.userData.observeAsState(),
                        generalViewModel = generalViewModel,
                        onGreetingsClick = {
                            if (generalViewModel.isGuest) showAuthDialog(templateBeautyDialogHelper)
                            else navigateTo(R.id.to_fragmentProfile)
                        },
                        onActionClick = { navigateTo(it.navigationId) },
                        orders = generalViewModel.orders.observeAsState(),
                        viewFormatHelper = viewFormatHelper,
                        onOrderClick = { navigateTo(R.id.to_ordersFragment, bundleOf("order_id" to it.id.toString())) },
                        onOrderPhoneClick = { phoneManager.showPhonesToCall(requireActivity(), it.toTypedArray()) },
                        loyaltyHelper = generalViewModel.loyaltyHelper,
                        news = generalViewModel.news.observeAsState(),
                        onAllNewsClick = { navigateTo(R.id.newsFragment) },
                        mainActivity = requireActivity() as MainActivity,
                        establishments = generalViewModel.establishments.observeAsState(),
                        onAllRestaurantsClick = { navigateTo(R.id.to_restaurantsFragment) },
                        onRestaurantClick = {
                            navigateTo(R.id.restaurantDetailsFragment, EstablishmentDetailsFragmentArgs.Builder(true, it, false).build().toBundle())
                        },
                        firstEstablishment = firstEstablishment,
                        onAllCategoriesClick = { openCatalog(firstEstablishment.value, 0) },
                        onCategoryClick = { openCatalog(firstEstablishment.value, it.id) }
                    )
                }
            }
        }

    private fun openCatalog(establishment: RequestResult<EstablishmentDeliveryObject>?, categoryId: Int) {
        // Both category callbacks read firstEstablishment at click time. Only a successful result
        // navigates; while it is null, loading or failed, a click does nothing.
        // onAllCategoriesClick passes category id 0.
        val data = (establishment as? RequestResult.Success)?.data ?: return
        navigateTo(R.id.catalogFragment, CatalogFragmentArgs.Builder(data, true, categoryId).build().toBundle())
    }
}
