package club.dalvevan.happy_grill.models

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import club.dalvevan.happy_grill.R

/** A quick action of the main screen (config: a section's options.actions): the screen it opens. */
enum class Action(@StringRes val title: Int, @IdRes val navigationId: Int) {
    DELIVERY(R.string.main_action_delivery, R.id.to_catalogLoaderFragment),
    RESTAURANTS(R.string.main_action_restaurants, R.id.to_restaurantsFragment),
    HISTORY(R.string.orders_history, R.id.to_ordersFragment),
    BONUS_CARD(R.string.main_action_bonus_card, R.id.to_bonusCard)
}
