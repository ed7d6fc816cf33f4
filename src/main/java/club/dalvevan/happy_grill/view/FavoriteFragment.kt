/*
 * Screen for the user's favorite products, hosted as a fragment whose UI is a Compose
 * FavoriteScreen. On creation it asks the view model to load favorites. Depending on location
 * permission, it also stores the last known device location before loading restaurants for the
 * current city. The same view model serves that setup and the composable. The composable gets two
 * callbacks: one navigates up, and one opens the catalog for the item it reports.
 */
package club.dalvevan.happy_grill.view

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.navigation.findNavController

import club.dalvevan.happy_grill.ui.screens.FavoriteScreen
import club.dalvevan.happy_grill.ui.theme.EateryTheme
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import club.dalvevan.happy_grill.usecases.library.base.util.safeNavigate
import club.dalvevan.happy_grill.view.fragments.BaseNavigableFragment
import club.dalvevan.happy_grill.viewmodel.FavoriteProductsViewModel

import com.google.android.gms.location.LocationServices

import javax.inject.Inject

class FavoriteFragment : BaseNavigableFragment() {

        /**
         * Injected and lateinit, so it has to be set before onCreate first reads it. The same
         * instance feeds the location setup and the screen.
         */
        @Inject
        lateinit var favoriteProductsViewModel: FavoriteProductsViewModel

        /**
         * Passed unchanged to FavoriteScreen.
         */
        @Inject
        lateinit var formatHelper: ViewFormatHelper
        @Inject
        lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // The client is created from the activity before the context check, so
                // requireActivity throws if the fragment is not attached.
                val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
                // If neither fine nor coarse location is granted, restaurants load for the current
                // city with no location set. Otherwise the last known location is stored before
                // loading. That location may be null when the device has no cached fix; when it
                // cannot be had at all, restaurants load all the same. If the fragment has no
                // context yet, neither branch runs.
                context?.let { context ->
                        if (ActivityCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                ) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                ) != PackageManager.PERMISSION_GRANTED) {

                                favoriteProductsViewModel.loadRestaurantsForCurrentCity()
                        } else {
                                // The request is asynchronous: onCreate returns before either
                                // listener runs, and the restaurant loading happens in the
                                // completion listener.
                                fusedLocationClient.lastLocation
                                        .addOnSuccessListener { location: Location? ->
                                                favoriteProductsViewModel.setCurrentLocation(location)
                                        }
                                        .addOnCompleteListener {
                                                favoriteProductsViewModel.loadRestaurantsForCurrentCity()
                                        }
                        }
                }

                // Runs on every creation, whatever the permission state, and does not wait for the
                // location task.
                favoriteProductsViewModel.getFavoriteProducts()
        }

        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): ComposeView? {
                // Returns null when the fragment has no context, so no view is created; otherwise
                // the Compose tree is wrapped in EateryTheme.
                return context?.let { context ->
                        ComposeView(context).apply {
                                setContent {
                                        EateryTheme {
                                                FavoriteScreen(formatHelper, favoriteProductsViewModel,
                                                {
                                                               // First callback: back navigation pops this
                                                               // destination.
                                                               findNavController().navigateUp()

                                                       },{
                                                               // Second callback: it receives a value from the
                                                               // screen and passes it as the first argument of the
                                                               // catalog action, with true and 0 fixed for the
                                                               // other two.
                                                               val action = FavoriteFragmentDirections.actionFavoriteFragmentToCatalogFragment(
                                                                       it,
                                                                       true,
                                                                       0
                                                               )
                                                               findNavController().safeNavigate(action)

                                                       })
                                        }
                                }
                        }
                }
        }
}
