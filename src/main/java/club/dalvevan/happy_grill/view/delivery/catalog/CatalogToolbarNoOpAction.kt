/*
 * Toolbar action callback whose empty body has no effect when invoked.
 */
package club.dalvevan.happy_grill.view.delivery.catalog

val CatalogToolbarNoOpAction: () -> Unit = {

}
