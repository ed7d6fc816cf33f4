package club.dalvevan.happy_grill.model.network.dtos

/** The push-notification setting of the user: 1 on, 0 off. */
data class ChangePushNotication(val sendNotifications: Int)
