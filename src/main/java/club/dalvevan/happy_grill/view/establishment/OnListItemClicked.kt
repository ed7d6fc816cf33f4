/*
 * Callback for a tapped list item, given its position and view.
 */
package club.dalvevan.happy_grill.view.establishment

import android.view.View

interface OnListItemClicked {
    fun onListItemClicked(position: Int, view: View)
}
