package club.dalvevan.happy_grill.usecases.library.repository.repository

/**
 * A failed call: the HTTP code (0 when no answer came), whether the server answered, and the cause.
 */
class DataSourceError(
    val errorCode: Int,
    val serverError: Boolean,
    val throwable: Throwable?,
    val errorMessage: String? = throwable?.message
)
