package club.dalvevan.happy_grill.models

/**
 * One saving of the user's money box: presents ready to take (bonusAmount) and the purchases made
 * toward the next one (progress of totalProgress).
 */
data class MoneyboxSavingsResponse(
    val description: Description,
    val bonusAmount: Int,
    val totalProgress: Int,
    val progress: Int,
    val image: String?
) {
    data class Description(val title: String)
}
