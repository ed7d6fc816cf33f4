/*
 * Reads the guest flag from LoginSharedPrefHelper and tells the server, through
 * UserDataRemoteInteractor, that the bonus card was shown.
 */
package club.dalvevan.happy_grill.viewmodel

import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.interactors.UserDataRemoteInteractor
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import javax.inject.Inject

class NoInternetViewModel @Inject constructor(
  val loginSharedPrefHelper: LoginSharedPrefHelper,
  private val userDataRemoteInteractor: UserDataRemoteInteractor
) : BaseViewModel() {

  fun isGuest() = loginSharedPrefHelper.getIsGuest()

  /**
   * The result of postBonusCardShowed is never read, so callers get no success or failure signal
   * back.
   */
  fun bonusCardShowed() {
    launchSafe {
      userDataRemoteInteractor.postBonusCardShowed()
    }
  }
}
