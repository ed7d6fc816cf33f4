package club.dalvevan.happy_grill.model.network.dtos

/** A question of the feedback form, answered by one of [answers]. */
data class ReviewQuestion(val id: Int, val title: String, val answers: List<String>, val required: Boolean)

data class FeedbackAnswer(val questionId: Int, val answer: String)

/** The feedback form as sent: photos as Base64 JPEG. */
data class FeedbackRequest(
    val establishmentId: Int,
    val rating: Int,
    val comment: String,
    val answers: List<FeedbackAnswer>,
    val images: List<String>
)
