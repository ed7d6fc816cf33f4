package club.dalvevan.happy_grill.view.delivery.catalog

/**
 * Requests the product labels from the catalog view model.
 */
fun CatalogFragment.loadProductLabels() {
    catalogViewModel.getProductLabels()
}
