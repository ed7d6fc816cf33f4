package club.dalvevan.happy_grill.usecases.library.base.usecases

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * RxBus implementation to use on objects that are `Singletons` and you want to use the last event instead of waiting for a new event.
 */
object RxBusBehaviour : RxBus {

    /**
     * The latest event of each class is replayed to new listeners, so an event of another class
     * (e.g. the cities and the establishment, both kept here) does not hide it.
     */
    private val latest = LinkedHashMap<Class<*>, Any>()
    private val publisher = PublishSubject.create<Any>()

    override fun publish(event: Any) {
        Timber.i("RxBusBehaviour publish : ${event.javaClass.simpleName}")
        latest[event.javaClass] = event
        publisher.onNext(event)
    }

    override fun <T> listen(eventType: Class<T>): Observable<T> {
        Timber.i("RxBusBehaviour listen : ${eventType.simpleName}")

        // The replayed event is also filtered by type, and subclasses match.
        return publisher.startWith(Observable.defer { Observable.fromIterable(latest.values.toList()) }).ofType(eventType)
    }
}
