package club.dalvevan.happy_grill.usecases.library.repository.repository

import club.dalvevan.happy_grill.usecases.library.base.usecases.Event

/**
 * Result of a remote call: either a result or an error.
 */
class DataSourceResponse<T>(val result: T?, val error: DataSourceError? = null) {

    val isSuccessful: Boolean get() = error == null

    fun getResultSafe(success: (T) -> Unit, error: (Event<DataSourceError>) -> Unit = {}) {
        if (this.error == null && result != null) success(result)
        else error(Event(this.error ?: DataSourceError(0, false, null, "Empty result")))
    }
}
