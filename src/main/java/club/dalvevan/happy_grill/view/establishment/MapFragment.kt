/*
 * Shows the establishments passed in the arguments as markers on a Google map, and opens an
 * establishment's details when its marker is tapped. getBundle builds the arguments that onCreate
 * reads back under the same keys. onCreate then hands the list to the view model. Once the map is
 * ready, the fragment observes restaurantsLoaded to place markers and centre the camera. Each
 * added marker is stored in mapMarkerRest with its establishment, so onMarkerClick can find which
 * one was tapped.
 */
package club.dalvevan.happy_grill.view.establishment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.usecases.bitmapDescriptorFromVector
import club.dalvevan.happy_grill.usecases.library.base.util.safeNavigate
import club.dalvevan.happy_grill.usecases.library.basicextensions.followLifecycle
import club.dalvevan.happy_grill.view.fragments.BaseNavigableFragment
import club.dalvevan.happy_grill.viewmodel.MapViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import javax.inject.Inject

import timber.log.Timber

class MapFragment : BaseNavigableFragment(), OnMarkerClickListener {

    companion object {

        /**
         * These keys must match the ones read in onCreate, which fails if the establishments list
         * is missing.
         */
        fun getBundle(establishments: ArrayList<EstablishmentDeliveryObject>,
                      locationGranted: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putParcelableArrayList("establishments", establishments)
            bundle.putBoolean("is_location_granted", locationGranted)
            return bundle
        }
    }

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var appContext: Context

    lateinit var mapViewModel: MapViewModel
    lateinit var list: ArrayList<EstablishmentDeliveryObject>
    lateinit var googleMap: GoogleMap
    lateinit var mapView: MapView
    /**
     * Filled by setMarkers and read by onMarkerClick to map a tapped marker back to its
     * establishment.
     */
    lateinit var mapMarkerRest: HashMap<Marker, EstablishmentDeliveryObject>
    var locationGranted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the arguments were not built with the establishments key, for example
        // through getBundle.
        this.list = requireArguments().getParcelableArrayList("establishments")!!
        this.locationGranted = requireArguments().getBoolean("is_location_granted")
        mapMarkerRest = HashMap()
        // The view model is scoped to this fragment's own viewModelStore, so it lives as long as
        // the fragment.
        mapViewModel = ViewModelProvider(viewModelStore, viewModelFactory)
          .get(MapViewModel::class.java)
        mapViewModel.onCreate(list)
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_map, null)

        mapView = view.findViewById(R.id.map_fragment_mapview)
        val toolbarBtn = view.findViewById<AppCompatImageView>(R.id.fragment_map_toolbar_btn)
        toolbarBtn.setOnClickListener { findNavController().navigateUp() }
        // MapView needs its lifecycle calls forwarded. onCreate and onResume are called here, and
        // the remaining calls are left to followLifecycle with the view lifecycle owner.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        mapView.followLifecycle(viewLifecycleOwner)

        // An initialisation failure is only printed, and the map is still requested below.
        try {
            MapsInitializer.initialize(appContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mapView.getMapAsync(OnMapReadyCallback { mMap: GoogleMap ->
            googleMap = mMap
            // Observation starts only inside the ready callback, so googleMap is assigned before
            // setMarkers uses it. Observing with viewLifecycleOwner stops updates once the view is
            // destroyed.
            mapViewModel.restaurantsLoaded.observe(viewLifecycleOwner, { restaurantsList ->
                setMarkers(restaurantsList)
                // The camera centres on the first establishment at zoom 12. With an empty list,
                // index 0 throws, the error is logged, and the camera stays where it was.
                try {
                    val cp: CameraPosition = CameraPosition.Builder()
                      .target(LatLng(restaurantsList[0].latitude.toDouble(), restaurantsList[0].longitude.toDouble()))
                      .zoom(12f).build()
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp))
                } catch (e: IndexOutOfBoundsException) {
                    Timber.e(e)
                }
            })
            // The my-location layer is on only when the arguments said location permission was
            // granted.
            googleMap.isMyLocationEnabled = locationGranted
            googleMap.setOnMarkerClickListener(this)
        })

        return view
    }

    /**
     * Each establishment becomes one marker, titled with its description title, with the
     * description as snippet and the vector map-marker icon.
     */
    private fun setMarkers(restaurantsList: List<EstablishmentDeliveryObject>) {
        for (r in restaurantsList) {
            val latLng = LatLng(r.latitude.toDouble(), r.longitude.toDouble())
            val markerOptions = MarkerOptions()

            markerOptions.position(latLng)
              .title(r.description.title)
              .snippet(r.description.description)
              .icon(
                bitmapDescriptorFromVector(
                  requireActivity(),
                  R.drawable.ic_map_marker
                )
              )

            // addMarker can return null. Only markers that were actually added are recorded, so
            // any recorded marker resolves to its establishment.
            googleMap.addMarker(markerOptions)?.also { marker ->
                mapMarkerRest[marker] = r
            }
        }

    }

    /**
     * Returning true consumes the click, so the map's default centring and info window are
     * skipped. A marker not found in the map does nothing.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        mapMarkerRest[marker]?.also { r ->
            val direction = MapFragmentDirections.actionMapFragmentToRestaurantDetailsFragment(true, r, locationGranted)
            findNavController().safeNavigate(direction)
        }
        return true
    }

    override fun animateAsBottomNavChild(): Boolean {
        return true
    }

}
