/*
 * Downloads an establishment's PDF menu into the app's cache directory and reports either the file
 * or an error through LiveData.
 */
package club.dalvevan.happy_grill.viewmodel.restaurants

import android.content.Context
import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import java.io.File
import javax.inject.Inject

/** An establishment's menu as a PDF file (PdfMenuFragment): downloaded into the app's cache. */
class PdfMenuViewModel @Inject constructor(
    private val context: Context,
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor
) : BaseViewModel() {

    val menuLoaded = MutableLiveData<File>()
    val menuLoadError = ResponseErrorLiveData()

    fun onCreate(url: String, establishmentId: Int) {
        launchSafe({ menuLoadError.value = Event(DataSourceError(0, false, it)) }) {
            // The name depends only on the establishment id, so every download for one
            // establishment targets the same cache file. Exceptions become DataSourceError with
            // code 0; failed responses go to menuLoadError unchanged.
            restaurantRemoteInteractor.downloadFile(url, File(context.cacheDir, "menu_$establishmentId.pdf"))
                .getResultSafe({ menuLoaded.value = it }, { menuLoadError.value = it })
        }
    }
}
