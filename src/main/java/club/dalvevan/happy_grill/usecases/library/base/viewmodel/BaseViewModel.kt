package club.dalvevan.happy_grill.usecases.library.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import retrofit2.HttpException
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * A view model that is a coroutine scope on the main thread; its coroutines and Rx subscriptions
 * end with it.
 */
abstract class BaseViewModel : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    private val disposables = CompositeDisposable()

    /** HTTP codes of failed server calls, for ErrorHandler. */
    val errorEvent = MutableLiveData<Event<Int>>()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun handleError(throwable: Throwable) {
        Timber.e(throwable)
        if (throwable is HttpException) errorEvent.value = Event(throwable.code())
    }

    override fun onCleared() {
        disposables.clear()
        cancel()
        super.onCleared()
    }
}
