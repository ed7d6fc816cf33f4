package club.dalvevan.happy_grill.models

import com.google.gson.annotations.SerializedName

/** How an order reaches the customer (the server's names: an establishment's serviceTypes use "room_service"). */
enum class DeliveryType {
    @SerializedName("delivery") DELIVERY,
    @SerializedName("pickup") PICKUP,
    @SerializedName("room_service") ROOM
}
