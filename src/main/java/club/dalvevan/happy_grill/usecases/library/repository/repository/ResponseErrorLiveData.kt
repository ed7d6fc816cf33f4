package club.dalvevan.happy_grill.usecases.library.repository.repository

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event

/**
 * Errors of one kind of request, each handled once: a 4xx answer of the server goes to
 * onClientError (its message), any other answer to onServerError, and failures without an answer
 * to onInternalError.
 */
class ResponseErrorLiveData : MutableLiveData<Event<DataSourceError>>() {

    fun observe(
        owner: LifecycleOwner,
        onClientError: (String) -> Unit,
        onServerError: (DataSourceError) -> Unit,
        onInternalError: (Throwable) -> Unit = { onServerError(DataSourceError(0, false, it)) }
    ) {
        observe(owner) { event ->
            val error = event.contentIfNotHandled ?: return@observe
            when {
                !error.serverError -> onInternalError(error.throwable ?: Exception(error.errorMessage))
                error.errorCode in 400..499 -> onClientError(error.errorMessage.orEmpty())
                else -> onServerError(error)
            }
        }
    }
}
