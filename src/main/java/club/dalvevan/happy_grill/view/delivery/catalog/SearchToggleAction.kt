/*
 * Switches the catalog to toolbar mode when the search container is visible and to search mode
 * otherwise, doing nothing until a non-empty product list has loaded.
 */
package club.dalvevan.happy_grill.view.delivery.catalog

import android.view.View

class SearchToggleAction(private val fragment: CatalogFragment) : () -> Unit {
    override fun invoke() {
        fragment.catalogViewModel.loadedCatalogProductList?.let {

            if (it.isNotEmpty()) {
                if (fragment.searchContainer.visibility == View.VISIBLE) {
                    fragment.toolbarMode()
                } else {
                    fragment.searchMode()
                }
            }
        }
    }
}
