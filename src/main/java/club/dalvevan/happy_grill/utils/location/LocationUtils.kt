/*
 * Turns "longitude,latitude" strings into map LatLng points. mapToCoordinate splits each string at
 * its first comma and drops any string that lacks either part. It then hands the two doubles to a
 * transform. parseAsCoordinates swaps them into LatLng's latitude-first order.
 */
package club.dalvevan.happy_grill.utils.location

import com.google.android.gms.maps.model.LatLng

object LocationUtils {

    fun parseAsCoordinates(coordinatesList: List<String>): List<LatLng> {
        val coordinatesPairs = coordinatesList.mapToCoordinate { long, lat -> Pair(long, lat) }

        // The pair holds longitude first, so "30.5,50.4" becomes LatLng(50.4, 30.5).
        return coordinatesPairs.map { LatLng(it.second, it.first) }
    }

    fun <R> List<String>.mapToCoordinate(transform: (Double, Double) -> R): List<R> =
            this.mapNotNull { stringCoordinates ->
                val stringCoordinatesList = stringCoordinates.split(",", limit = 2)
                val long = stringCoordinatesList.getOrNull(0)?.toDouble()
                val lat = stringCoordinatesList.getOrNull(1)?.toDouble()

                if (long != null && lat != null) {
                    Pair(long, lat)
                } else {
                    null
                }
            }.map { transform(it.first, it.second) }
}
