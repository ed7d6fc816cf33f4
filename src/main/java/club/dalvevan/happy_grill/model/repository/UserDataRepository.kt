package club.dalvevan.happy_grill.model.repository

import club.dalvevan.happy_grill.network.interactors.UserDataRemoteInteractor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.produce

class UserDataRepository @Inject constructor(private val userDataRemoteInteractor: UserDataRemoteInteractor) {

    /** The user's data as the server sends it, once, in a channel of [scope]. */
    fun getOneAsync(scope: CoroutineScope) = scope.produce { send(userDataRemoteInteractor.getUserData()) }
}
