/*
 * Event bus contract: publish takes any object, and listen returns the events of one class.
 */
package club.dalvevan.happy_grill.usecases.library.base.usecases

import io.reactivex.Observable

interface RxBus {

    fun publish(event: Any)

    fun <T> listen(eventType: Class<T>): Observable<T>

}
