package club.dalvevan.happy_grill.model.repository

import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.api.AddressApi
import club.dalvevan.happy_grill.network.interactors.remoteCall
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.produce

class AddressesRepository @Inject constructor(
    private val api: AddressApi,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) {

    /** The user's saved addresses as the server sends them, once, in a channel of [scope]. */
    fun getAllAsync(scope: CoroutineScope) = scope.produce { send(remoteCall { api.getAddresses(loginSharedPrefHelper.token) }) }
}
