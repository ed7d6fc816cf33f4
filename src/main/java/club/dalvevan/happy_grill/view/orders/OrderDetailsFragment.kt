/*
 * Shows one order from the history in Compose, looked up by id in the activity's
 * OrderHistoryViewModel.
 */
package club.dalvevan.happy_grill.view.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import club.dalvevan.happy_grill.ui.screens.orders.OrderDetailsScreen
import club.dalvevan.happy_grill.ui.theme.EateryTheme
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.viewmodel.OrderHistoryViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import javax.inject.Inject

/** An order of the history, chosen by its id (argument [ORDER_ID]). */
class OrderDetailsFragment : ContextFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // getInt gives 0 when the argument is absent.
            val orderId = requireArguments().getInt(ORDER_ID)
            // The view model is scoped to the activity, so the booking list is the one shared with
            // the activity's other fragments. first throws NoSuchElementException when no order
            // has this id, e.g. when the list is empty.
            val order = ViewModelProvider(requireActivity(), viewModelFactory)[OrderHistoryViewModel::class.java]
                .bookingList.first { it.id == orderId }
            setContent {
                EateryTheme {
                    OrderDetailsScreen(order, formatHelper)
                }
            }
        }

    companion object {
        const val ORDER_ID = "order_id"
    }
}
