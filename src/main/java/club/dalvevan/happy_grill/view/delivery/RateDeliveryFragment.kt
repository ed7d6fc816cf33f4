/*
 * Shows the feedback layout as a full screen whose title combines the restaurant_name and text
 * arguments. The close button goes back. The OK button sends the order id, the whole-star rating
 * and the comment through ordersRemoteInteractor. On success it shows a thanks toast and goes
 * back; on failure it passes the error content, if not yet handled, to errorHandler.
 */
package club.dalvevan.happy_grill.view.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.DialogFeedbackPushBinding
import club.dalvevan.happy_grill.model.repository.OrdersRemoteInteractor
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Rating of a delivered order, opened by the delivery_review push: arguments rate_order_id,
 * restaurant_name and text (when the order was made). The rating and comment go to the server.
 */
class RateDeliveryFragment : ContextFragment() {

    @Inject
    lateinit var ordersRemoteInteractor: OrdersRemoteInteractor

    @Inject
    lateinit var errorHandler: ErrorHandler

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogFeedbackPushBinding.inflate(inflater, container, false).apply {
            // requireArguments throws IllegalStateException when the screen is opened without a
            // bundle.
            val args = requireArguments()
            dialogFeedbackTitle2.text = getString(
                R.string.rate_delivery_order, args.getString("restaurant_name"), args.getString("text")
            )
            dialogFeedbackCloseBtn.setOnClickListener { findNavController().navigateUp() }
            dialogFeedbackOkbtn.setOnClickListener {
                // Each tap starts its own request in the fragment's scope, and the screen stays
                // open until one succeeds.
                launch {
                    // toInt truncates the bar's float rating, so 4.5 stars is sent as 4. A missing
                    // order id is sent as an empty string.
                    ordersRemoteInteractor.rateOrder(
                        args.getString("rate_order_id").orEmpty(),
                        dialogFeedbackRatingbar.rating.toInt(),
                        dialogFeedbackEt.text.toString()
                    ).getResultSafe({
                        Toast.makeText(appContext, R.string.rate_delivery_thanks, Toast.LENGTH_SHORT).show()
                        findNavController().navigateUp()
                    }) { it.contentIfNotHandled?.let(errorHandler::handleAllServerErrors) }
                }
            }
        }.root
}
