/*
 * A city as the server lists it: its id and name.
 */
package club.dalvevan.happy_grill.model.network.dtos

data class CityObject(
    val id: String,
    val cityName: String
)
