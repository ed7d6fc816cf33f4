package club.dalvevan.happy_grill.models

/** Feedback about an establishment: a rating of 1 to 5 stars and a comment. */
class EstablishmentFeedbackRequest(val rating: Int, val comment: String)
