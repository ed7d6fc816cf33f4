/*
 * Callback that receives a tapped recommended product and its position.
 */
package club.dalvevan.happy_grill.view.delivery.basket

import club.dalvevan.happy_grill.models.ProductData

interface RecommendedItemClickListener {
    fun onItemClicked(position: Int, product: ProductData)
}
