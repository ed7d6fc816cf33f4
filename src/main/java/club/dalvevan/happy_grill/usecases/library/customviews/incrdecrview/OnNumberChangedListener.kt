/*
 * Called by IncrDecrView after a tap changes the number.
 */
package club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview

interface OnNumberChangedListener {
    fun onChanged(currentNumber: Int)
}
