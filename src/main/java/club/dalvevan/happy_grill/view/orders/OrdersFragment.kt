/*
 * Shows the order history in a Compose view, fed by an OrderHistoryViewModel that is shared across
 * the activity. onCreate sends load failures to the error handler and starts the load once the
 * observers are set. When the loaded list arrives, it opens the order named by the "order_id"
 * argument, but only the first time. Both a tap on a row and that argument go through openOrder,
 * which navigates to the details screen with the order id.
 */
package club.dalvevan.happy_grill.view.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.ui.screens.orders.OrderHistoryScreen
import club.dalvevan.happy_grill.ui.theme.EateryTheme
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.viewmodel.OrderHistoryViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import javax.inject.Inject

/**
 * The user's order history (history tab, profile row, shortcut). An "order_id" argument (order
 * status push) opens that order once the history has loaded.
 */
class OrdersFragment : ContextFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    /** Shared with the order details screen, which shows an order of [OrderHistoryViewModel.bookingList]. */
    private lateinit var orderHistoryViewModel: OrderHistoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so the details screen gets this same instance
        // and its loaded list. It has to be assigned before the observers below are attached and
        // before onCreate is called on it.
        orderHistoryViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[OrderHistoryViewModel::class.java]
        // contentIfNotHandled lets each failure reach the error handler only once, even after the
        // observer is attached again.
        orderHistoryViewModel.ordersLoadFailEvent.observe(this) { event ->
            event.contentIfNotHandled?.let(errorHandler::handleAllServerErrors)
        }
        // This observer also fires on every later delivery of the list, such as a reload or the
        // fragment being created again.
        orderHistoryViewModel.ordersLoadedEvent.observe(this) { orders ->
            val orderId = arguments?.getString("order_id")?.toIntOrNull() ?: return@observe
            // The argument is overwritten after its first use so that later deliveries stop at the
            // parse above and do not open the same order again.
            arguments?.putString("order_id", "")
            // An id that is not among the loaded orders is dropped without navigating.
            if (orders.any { it.id == orderId }) openOrder(orderId)
        }
        // This runs after both observers are attached, so the first result of the load is not
        // missed.
        orderHistoryViewModel.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                EateryTheme {
                    // The screen reads the same LiveData the observer above uses, and it gets null
                    // until the first load has finished.
                    val orders = orderHistoryViewModel.ordersLoadedEvent.observeAsState()
                    OrderHistoryScreen(orders.value, formatHelper) { openOrder(it.id) }
                }
            }
        }

    private fun openOrder(id: Int) {
        // The details screen reads the id under OrderDetailsFragment.ORDER_ID.
        findNavController().navigate(R.id.action_ordersFragment_to_orderDetailsFragment, bundleOf(OrderDetailsFragment.ORDER_ID to id))
    }
}
