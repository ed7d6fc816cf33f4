package club.dalvevan.happy_grill.usecases.library.base.usecases

import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import timber.log.Timber

/**
 * RxBus implementation to use on objects that are `Singletons` and you want to use the last event instead of waiting for a new event.
 */
object RxBusBehaviour : RxBus {

    /**
     * Size 1 replays only the latest event of any type. A newer event of another class hides the
     * older one from new listeners.
     */
    private val publisher: ReplaySubject<Any> = ReplaySubject.createWithSize(1)

    override fun publish(event: Any) {
        Timber.i("RxBusBehaviour publish : ${event.javaClass.simpleName}")
        publisher.onNext(event)
    }

    override fun <T> listen(eventType: Class<T>): Observable<T> {
        Timber.i("RxBusBehaviour listen : ${eventType.simpleName}")

        // The replayed event is also filtered by type, and subclasses match.
        return publisher.ofType(eventType)
    }
}
