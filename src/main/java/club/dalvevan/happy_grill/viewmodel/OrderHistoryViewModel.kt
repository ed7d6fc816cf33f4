/*
 * Fetches the orders when onCreate is called and exposes them both as LiveData and as the plain
 * bookingList field. Failures reach ordersLoadFailEvent by two paths: the error lambda of
 * getResultSafe, and handleOrdersLoadError, which is passed to launchSafe and takes a Throwable.
 */
package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.model.network.dtos.Order
import club.dalvevan.happy_grill.model.repository.OrdersRemoteInteractor
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import javax.inject.Inject

class OrderHistoryViewModel @Inject constructor(
  private val ordersRemoteInteractor: OrdersRemoteInteractor,
  private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {
  val ordersLoadedEvent = MutableLiveData<ArrayList<Order>>()
  val ordersLoadFailEvent = ResponseErrorLiveData()
  /**
   * Holds the last successful list for direct reads. It stays empty until a load succeeds and is
   * not cleared when a load fails.
   */
  var bookingList: List<Order> = emptyList()

  fun onCreate() {
    this.launchSafe(this::handleOrdersLoadError) {
      ordersRemoteInteractor.getOrders().getResultSafe(
          {
            ordersLoadedEvent.value = it
            bookingList = it
          },
          { ordersLoadFailEvent.value = it }
      )
    }
  }

  fun handleOrdersLoadError(throwable: Throwable) {
    // Wraps the throwable in a DataSourceError with -1 and false, inside an Event, so observers
    // get the same type either way.
    ordersLoadFailEvent.value = Event(DataSourceError(-1,false,throwable))
  }

}
