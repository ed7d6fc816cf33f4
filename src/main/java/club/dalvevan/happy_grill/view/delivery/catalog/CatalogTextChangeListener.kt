/*
 * Text-change callback whose empty body ignores the text it receives.
 */
package club.dalvevan.happy_grill.view.delivery.catalog

val CatalogTextChangeListener: (String) -> Unit = {

}
