package club.dalvevan.happy_grill.delivery.view.catalog

import club.dalvevan.happy_grill.models.ProductData

interface CatalogItemClickListener {
    fun onCatalogItemClicked(position: Int, catalogItem: ProductData)

    /** [position]: the category's header among the catalog's items. */
    fun onCategoryItemClicked(position: Int)
}
