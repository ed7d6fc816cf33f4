/*
 * Wraps the Accompanist SwipeRefresh with the given state and modifier, replacing only its
 * indicator so the spinner takes the accent colour. Whether it is refreshing comes from the
 * caller's SwipeRefreshState, and the spinner keeps turning while that state says so.
 */
package club.dalvevan.happy_grill.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import club.dalvevan.happy_grill.R
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

/** Pull to refresh over [content], with the app's indicator colour. */
@Composable
fun SwipeRefreshView(modifier: Modifier, state: SwipeRefreshState, onRefresh: () -> Unit, content: @Composable () -> Unit) {
    SwipeRefresh(
        state = state,
        onRefresh = onRefresh,
        modifier = modifier,
        indicator = { indicatorState, trigger ->
            SwipeRefreshIndicator(indicatorState, trigger, contentColor = colorResource(R.color.accent))
        },
        content = content
    )
}
