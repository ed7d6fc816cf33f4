/*
 * Asks the dialog's product label repository to fetch product labels, suspending until that call
 * returns.
 */
package club.dalvevan.happy_grill.view.delivery.card

class RecommendedLabelsLoader(private val dialog: ProductBottomDialog) {

    suspend fun load() {
        with(dialog) {
            productLabelRepository.getProductLabels()
        }
    }

}
