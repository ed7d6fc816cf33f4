/*
 * Callback contract that hands a latitude and longitude, as floats, to its implementer.
 */
package club.dalvevan.happy_grill.view.establishment

interface DistanceClickListener {
    fun onDistanceClicked(latitude: Float, longitude: Float)
}
