package club.dalvevan.happy_grill.model.network.dtos

/** The discount of the user's loyalty level: its share of a sum and how it is shown. */
class UserDiscount(val percent: Double, val description: String)
