/*
 * Fills the base class's hooks from a view binding and draws the toolbar with Compose. The toolbar
 * reads two state holders: the city name, set from cityLoadedEvent, and the loaded establishments,
 * set from onEstablishmentsListLoaded. The map button is enabled only once a list is present. Row
 * clicks open the details screen with the location flags, and distance clicks open the maps dialog
 * of the base class.
 */
package club.dalvevan.happy_grill.view.establishment

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.databinding.FragmentRestarauntsBinding
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.ui.theme.EateryTheme
import club.dalvevan.happy_grill.usecases.PhoneManager
import club.dalvevan.happy_grill.usecases.library.base.util.safeNavigate
import club.dalvevan.happy_grill.viewmodel.restaurants.LOCATION_PERMISSION
import com.bumptech.glide.RequestManager
import javax.inject.Inject

/**
 * The establishments tab: the city's establishments nearest first, the city's name when there are
 * several cities, and a map of them. A row opens the establishment; its distance, a maps app.
 */
class EstablishmentsFragment : BaseEstablishmentsFragment(R.layout.fragment_restaraunts),
    EstablishmentClickListener, DistanceClickListener {

    // Filled by the committed EstablishmentsFragment_MembersInjector.
    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var phoneManager: PhoneManager

    @Inject
    lateinit var generalConfig: GeneralConfig

    private lateinit var binding: FragmentRestarauntsBinding
    /**
     * Compose state: changing either value recomposes the toolbar. Both stay null until their
     * first event.
     */
    private val cityName = mutableStateOf<String?>(null)
    private val establishments = mutableStateOf<ArrayList<EstablishmentDeliveryObject>?>(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding must be set before super.onViewCreated, which calls the get*View hooks and
        // initializeListAdapter; those read binding and would throw while it is unset.
        binding = FragmentRestarauntsBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        // A "titleKey" argument replaces the default title.
        val title = arguments?.getString("titleKey") ?: getString(R.string.establishments_title)
        binding.fragmentRestaurantsToolbar.setContent {
            EateryTheme {
                // A null list gives a null click handler, which disables the map button. Otherwise
                // the handler opens the map with the list held at that composition.
                EstablishmentsToolbar(title, cityName.value, establishments.value?.let { { openMap(it) } }) {
                    CityBottomSheetDialog().show(parentFragmentManager, "CityBottomSheetDialog")
                }
            }
        }
        // When showCity is false the name becomes null, and the toolbar hides the city line.
        restaurantsViewModel.cityLoadedEvent.observe(viewLifecycleOwner) { (showCity, name) ->
            cityName.value = name.takeIf { showCity }
        }
    }

    override fun animateAsBottomNavChild() = true

    override fun onEstablishmentsListLoaded(list: ArrayList<EstablishmentDeliveryObject>) {
        // Stores the filtered list, which enables the map button on recomposition.
        establishments.value = list
    }

    /**
     * The third flag is true only when the permission status is GRANTED.
     */
    override fun onEstablishmentClicked(establishmentDeliveryObject: EstablishmentDeliveryObject, wasSelectedBefore: Boolean) {
        // The details screen reads its first flag as "show the distance".
        findNavController().safeNavigate(
            EstablishmentsFragmentDirections.actionRestaurantFragmentToRestaurantDetailsFragment(
                isLocationValid(),
                establishmentDeliveryObject,
                restaurantsViewModel.permissionStatus == LOCATION_PERMISSION.GRANTED
            )
        )
    }

    override fun onDistanceClicked(latitude: Float, longitude: Float) {
        openGoogleMapFragment(latitude, longitude)
    }

    override fun getProgressBarView(root: View): View = binding.fragmentRestaurantsProgress.root

    override fun getErrorView(root: View): View = binding.fragmentRestaurantsError.root

    override fun getEmptyEstablishmentView(root: View): View = binding.fragmentRestaurantsEmptyBlockLayout.root

    override fun getRecyclerView(root: View) = binding.fragmentRestaurantsRv

    override fun getRefreshLayout(root: View) = binding.fragmentRestaurantsRefreshView

    override fun initializeListAdapter(list: ArrayList<EstablishmentDeliveryObject>) {
        // A new adapter is built on each load with the location validity at that moment. This
        // fragment serves as both click listeners.
        binding.fragmentRestaurantsRv.adapter = EstablishmentsAdapterImpl(
            requireActivity(),
            this,
            isLocationValid(),
            restaurantsViewModel.token,
            EstablishmentsAdapterImpl.EstablishmentAdapterState.SimpleAdapterState,
            this
        ).apply { setItems(list) }
    }

    /** The map needs its establishments in the bundle: the generated action carries none. */
    private fun openMap(list: ArrayList<EstablishmentDeliveryObject>) {
        // The bundle also carries whether the location permission is granted.
        findNavController().navigate(
            R.id.action_restaurantFragment_to_mapFragment,
            MapFragment.getBundle(list, restaurantsViewModel.permissionStatus == LOCATION_PERMISSION.GRANTED)
        )
    }
}

/**
 * Lays out a toolbar row: the title with an optional clickable city line beneath it, and a map
 * button on the right.
 */
@Composable
private fun EstablishmentsToolbar(title: String, city: String?, onMapClick: (() -> Unit)?, onCityClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(dimensionResource(R.dimen.toolbar_height)).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = colorResource(R.color.text), fontSize = 18.sp)
            // The city line is drawn only for a non-null name, and tapping it calls onCityClick.
            city?.let { Text(it, color = colorResource(R.color.accent), fontSize = 13.sp, modifier = Modifier.clickable(onClick = onCityClick)) }
        }
        // A disabled button ignores taps, and the safe call covers a null handler.
        IconButton(onClick = { onMapClick?.invoke() }, enabled = onMapClick != null) {
            Icon(painterResource(R.drawable.ic_map), contentDescription = stringResource(R.string.map))
        }
    }
}
