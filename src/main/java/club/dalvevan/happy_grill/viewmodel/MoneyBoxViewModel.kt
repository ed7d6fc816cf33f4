/*
 * Loads two lists from MoneyBoxRemoteInteractor and publishes each result or error through its own
 * LiveData for observers. create starts both loads in separate launchSafe blocks, so neither waits
 * for the other and they may finish in either order. In each load, the first lambda given to
 * getResultSafe sets the list LiveData and the second sets the matching error LiveData.
 */
package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.models.MoneyboxInfoObject
import club.dalvevan.happy_grill.models.MoneyboxSavingsResponse
import club.dalvevan.happy_grill.network.interactors.MoneyBoxRemoteInteractor
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import javax.inject.Inject

class MoneyBoxViewModel @Inject constructor(
    val moneyBoxRemoteInteractor: MoneyBoxRemoteInteractor
) : BaseViewModel() {

    val moneyBoxLoadedEvent = MutableLiveData<ArrayList<MoneyboxSavingsResponse>>()
    val moneyBoxInfoEvent = MutableLiveData<ArrayList<MoneyboxInfoObject>>()
    val moneyBoxInfoFailed = ResponseErrorLiveData()
    val moneyBoxLoadFailEvent = ResponseErrorLiveData()
    private val feedbackPostFailed = ResponseErrorLiveData()

    /**
     * Each call starts two new requests, and a later result overwrites the earlier value held in
     * the same LiveData.
     */
    fun create() {
        loadMoneyBoxList()
        loadMoneyBoxInfoList()
    }

    private fun loadMoneyBoxList() {
        launchSafe {
            moneyBoxRemoteInteractor.getMoneyBoxList().getResultSafe(
                { moneyBoxLoadedEvent.value = it },
                { moneyBoxLoadFailEvent.value = it }
            )
        }
    }

    private fun loadMoneyBoxInfoList() {
        launchSafe {
            moneyBoxRemoteInteractor.getMoneyBoxInfoList().getResultSafe(
                { moneyBoxInfoEvent.value = it },
                { moneyBoxInfoFailed.value = it }
            )
        }
    }

}
