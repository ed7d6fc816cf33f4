package club.dalvevan.happy_grill.viewmodel.restaurants

import club.dalvevan.happy_grill.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.viewmodel.EstablishmentLocationViewModel
import javax.inject.Inject

/** The establishments of the current city, by distance from the user (BaseEstablishmentsFragment). */
class RestaurantsViewModel @Inject constructor(
    restaurantRemoteInteractor: RestaurantRemoteInteractor,
    sharedPreferencesHelper: SharedPreferencesHelper
) : EstablishmentLocationViewModel(restaurantRemoteInteractor, sharedPreferencesHelper)
