package club.dalvevan.happy_grill.network.interactors

import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.api.RestaurantApi
import javax.inject.Inject

class RestaurantRemoteInteractor @Inject constructor(
    private val api: RestaurantApi,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) {
    suspend fun getRestaurantsByCityId(token: String, cityId: String) =
        remoteCall { api.getRestaurantsByCityId(token, cityId) }

    suspend fun getRestaurantById(establishmentId: Int) =
        remoteCall { api.getRestaurantById(loginSharedPrefHelper.token, establishmentId) }
}
