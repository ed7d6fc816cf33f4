package club.dalvevan.happy_grill.ui.components.ratingbar

object RatingBarUtils {

    /**
     * Calculates stars count.
     *
     * @param draggedWidth the width by which is performed dragging.
     * @param width total allowed width
     * @param numStars number of stars to display.
     * @param starSize size of a single star view.
     * @return the count of stars.
     */
    fun calculateStars(
        draggedWidth: Float,
        width: Float,
        numStars: Int,
        starSize: Float,
    ): Int {
        var dWidth = draggedWidth
        // Gap between stars, e.g. width 100 with 5 stars of 12 gives (100 - 60) / 4 = 10; dragging
        // 25 then yields 2, since any positive remainder counts a star.
        val layoutSpace = (width - numStars * starSize) / (numStars - 1)

        var stars = 0

        while (dWidth > 0) {
            stars++
            dWidth = dWidth - starSize - layoutSpace
        }

        return stars
    }
}
