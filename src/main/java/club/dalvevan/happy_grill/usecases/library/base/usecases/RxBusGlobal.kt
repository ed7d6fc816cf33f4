package club.dalvevan.happy_grill.usecases.library.base.usecases

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide bus without replay: only listeners subscribed when an event is published receive it.
 */
object RxBusGlobal : RxBus {

    private val publisher = PublishSubject.create<Any>()

    override fun publish(event: Any) {
        publisher.onNext(event)
    }

    override fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
