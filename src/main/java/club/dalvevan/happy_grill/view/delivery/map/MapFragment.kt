/*
 * Provides a base fragment for picking a delivery point on a Google map, where the selected point
 * is always the camera center. On creation, location permission is checked through Dexter. The
 * result is written to DeliveryMapViewModel, which then either requests the device location
 * through LocationHelper or falls back to a default location. Camera move and idle callbacks tell
 * the view model that the position changed and then resolve the center into an address.
 * Establishments load when the view is created and their delivery zones are drawn as polygons. The
 * accept button checks the center against those establishments before calling the subclass hook.
 */
package club.dalvevan.happy_grill.view.delivery.map

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.fragment.app.viewModels

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.models.DeliveryZone
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper
import club.dalvevan.happy_grill.usecases.library.basicextensions.followLifecycle
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.utils.location.LocationUtils
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.dialog.LocationPermissionDialog
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.viewmodel.DeliveryMapViewModel
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import club.dalvevan.happy_grill.viewmodel.restaurants.LOCATION_PERMISSION

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import javax.inject.Inject

import timber.log.Timber

abstract class MapFragment : ContextFragment(), GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener, OnMapReadyCallback {

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var generalConfig: GeneralConfig

    /**
     * Subclasses must assign these views before this class's onViewCreated runs, because it uses
     * mapView and acceptButton right away.
     */
    protected lateinit var acceptButton: Button
    protected lateinit var mapView: MapView
    protected lateinit var mapProgressView: View

    /**
     * Assigned only in onMapReady. The camera callbacks and getDeliveryEstablishment read it
     * unguarded, while the progress callbacks check isInitialized first.
     */
    protected lateinit var googleMap: GoogleMap

    protected val mapViewModel: DeliveryMapViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the activity, so the saved user address and the establishments list are shared
     * with the activity's other fragments; mapViewModel lives only as long as this fragment.
     */
    protected val deliveryViewModel: DeliveryViewModel by viewModels(ownerProducer = { requireActivity() }) { viewModelFactory }

    /**
     * Set by centerLocation and cleared by setCurrentLocationUsed, so subclasses can tell a
     * user-requested recenter from other location updates.
     */
    private var currentLocationClicked = false

    protected val isCurrentLocationClicked: Boolean
        get() = currentLocationClicked

    override fun onCameraMove() {
        Timber.i("Camera moving... ${googleMap.cameraPosition.target}")
        mapViewModel.positionUpdated()
    }

    override fun onCameraIdle() {
        Timber.i("Camera idle... ${googleMap.cameraPosition.target}")

        // On idle, the center is passed to the view model, which resolves it into an address that
        // later comes back through addressLoaded.
        mapViewModel.setCurrentAddress(LatLng(googleMap.cameraPosition.target.latitude,
            googleMap.cameraPosition.target.longitude))
    }

    override fun onMapReady(gMap: GoogleMap) {

        // getMapAsync may deliver after the view is gone; reading viewLifecycleOwner then would
        // throw, so the map is ignored.
        if (view == null) {
            return
        }
        googleMap = gMap

        mapViewModel.addressLoaded.observe(viewLifecycleOwner) {
            // Only non-null content from contentIfNotHandled reaches onAddressLoaded.
            it.contentIfNotHandled?.let { address ->
                onAddressLoaded(address)
            }
        }

        mapViewModel.combinedLocation.observe(viewLifecycleOwner) {
            onLocationLoaded(it)
        }

        // Failures are split between errorHandler's server-error and internal-error handling.
        mapViewModel.addressLoadFail.observe(
            viewLifecycleOwner,
            {},
            { errorHandler.handleAllServerErrors(it) },
            { errorHandler.handleInternalError(it) }
        )

        googleMap.setOnCameraMoveListener(this)
        googleMap.setOnCameraIdleListener(this)

        // Called only after the map and camera listeners exist, so location results that move the
        // camera have a map to act on.
        mapViewModel.onCreate()

        // If the shared address has both coordinates, the map starts at that saved point.
        if (deliveryViewModel.userAddress?.lat != null && deliveryViewModel.userAddress?.lng != null) {
            mapViewModel.selectLocation(deliveryViewModel.userAddress!!.toLatLng()!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists; getLocation returns early if the activity is gone and
        // guards the progress view with isInitialized.
        checkPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // A failure is only printed, and map setup continues.
            MapsInitializer.initialize(appContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // onCreate and onResume are forwarded here by hand; later lifecycle events come from
        // followLifecycle.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        mapView.followLifecycle(viewLifecycleOwner)
        mapView.getMapAsync(this)


        mapViewModel.locationPermissionGranted.observe(viewLifecycleOwner) { isGranted ->

            if (isGranted == true) {

                mapViewModel.setPermissionStatus(LOCATION_PERMISSION.GRANTED)

                // A granted permission immediately starts a location request; while it runs, map
                // gestures are disabled and the progress view is shown.
                mapViewModel.positionUpdated()
                locationHelper.requestLocation(this,
                    mapViewModel.locationResult,
                    onProgressChanged = { isActive ->
                        if (::googleMap.isInitialized) googleMap.uiSettings.setAllGesturesEnabled(!isActive)
                        if (isActive) mapProgressView.visibility =
                            View.VISIBLE else mapProgressView.visibility = View.GONE
                    }
                )
            } else {
                mapViewModel.setPermissionStatus(LOCATION_PERMISSION.DENIED)

                // With a saved address, the default location is skipped so it does not replace the
                // point chosen in onMapReady.
                if (deliveryViewModel.userAddress?.lat != null && deliveryViewModel.userAddress?.lng != null) {
                    return@observe
                }

                mapViewModel.selectDefaultLocation()
            }

        }

        launchSafe {
            // The subclass flag decides whether to load only the current establishment or the full
            // list; both paths end in onEstablishmentsLoaded.
            if (loadOnlyCurrentEstablishment) {
                deliveryViewModel.getCurrentEstab(::onEstablishmentLoaded)
            } else {
                deliveryViewModel.loadEstablishments(::onEstablishmentsLoaded)
            }
        }

        acceptButton.setOnClickListener {
            // Without delivery, the camera center is not checked against any zone.
            if (!isDelivery) {
                onAcceptButtonClicked()
                return@setOnClickListener
            }

            // In the single-establishment case, the establishment is fetched again at click time;
            // otherwise the list cached by the earlier load is used.
            if (loadOnlyCurrentEstablishment) {
                launchSafe {
                    deliveryViewModel.getCurrentEstab { establishment ->
                        getDeliveryEstablishment(listOf(establishment))?.also {
                            // The matched establishment's city is stored before the subclass
                            // continues.
                            mapViewModel.setUserCity(it.cityId)
                            onAcceptButtonClicked()
                        } ?: run {
                            showDeliveryNotAvailableDialog()
                        }
                    }
                }
            } else {
                getDeliveryEstablishment(deliveryViewModel.establishmentsList)?.also {
                    mapViewModel.setUserCity(it.cityId)
                    onAcceptButtonClicked()
                } ?: run {
                    showDeliveryNotAvailableDialog()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mapViewModel.positionUpdated()
        // A location is only re-requested on start if an address was already resolved.
        if (mapViewModel.currentAddress != null) {
            getLocation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Location updates are removed on pause and resumed here, so they arrive only while the
        // fragment is resumed.
        locationHelper.resumeLocationListenerIfSet(this)
    }

    override fun onPause() {
        super.onPause()
        locationHelper.removeLocationListenerIfSet()
    }

    protected fun centerLocation() {
        currentLocationClicked = true
        mapViewModel.positionUpdated()

        if (mapViewModel.permissionStatus != LOCATION_PERMISSION.GRANTED) {
            // Passing true makes a permanent denial open LocationPermissionDialog, so the user can
            // be sent to grant access.
            checkPermission(true)
        } else {
            locationHelper.requestLocation(this, mapViewModel.locationResult, onProgressChanged = { isActive ->
                if (::googleMap.isInitialized) googleMap.uiSettings.setAllGesturesEnabled(!isActive)
                if (isActive) mapProgressView.visibility =
                    View.VISIBLE else mapProgressView.visibility = View.GONE
            })
        }
    }

    protected fun setCurrentLocationUsed() {
        currentLocationClicked = false
    }

    private fun checkPermission(userRequestLocation: Boolean = false) {
        Dexter.withContext(appContext).withPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).withListener(object : MultiplePermissionsListener {

            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                // Conditions are tried in order: full grant, then permanent denial, then any other
                // non-grant. With a null report, no branch matches and nothing happens.
                when {
                    // all permissions granted
                    report?.areAllPermissionsGranted() ?: false -> {
                        mapViewModel.setPermissionStatus(LOCATION_PERMISSION.GRANTED)
                        mapViewModel.positionUpdated()
                        getLocation()
                    }
                    // check for permanent denial of any permission
                    report?.isAnyPermissionPermanentlyDenied ?: false -> {
                        mapViewModel.setPermissionStatus(LOCATION_PERMISSION.DENIED)
                        mapViewModel.selectDefaultLocation()
                        if (userRequestLocation) {
                            askForPermission()
                        }
                    }
                    // check if ask again permission is due
                    report?.areAllPermissionsGranted() == false -> {
                        mapViewModel.setPermissionStatus(LOCATION_PERMISSION.IN_PROCESS)
                        mapViewModel.selectDefaultLocation()
                    }
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                requests: MutableList<PermissionRequest>?,
                token: PermissionToken?
            ) {
                // The status is marked DENIED and the default location is shown;
                // continuePermissionRequest then lets the system prompt appear.
                mapViewModel.setPermissionStatus(LOCATION_PERMISSION.DENIED)
                mapViewModel.selectDefaultLocation()
                token?.continuePermissionRequest()
            }

        }).withErrorListener { mapViewModel.selectDefaultLocation() }.check()
    }

    protected fun moveCamera(latitude: Double, longitude: Double) {
        try {
            val position = CameraPosition.Builder()
                .target(LatLng(latitude, longitude))
                .zoom(if (mapViewModel.locationReceived()) 17F else 15F)
                .build()
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
        } catch (e: IndexOutOfBoundsException) {
            Timber.i(e)
        }
    }

    private fun askForPermission() {
        activity?.also {
            LocationPermissionDialog(appContext, it).show()
        }
    }

    private fun getLocation() {
        if (activity == null) return

        if (mapViewModel.permissionStatus == LOCATION_PERMISSION.GRANTED) {
            // If LocationHelper reports a missing permission, it is requested through the fragment
            // with LocationHelper.LOCATION_PERM_REQUEST as the request code.
            locationHelper.requestLocation(this, mapViewModel.locationResult, { isActive ->

                if (!::mapProgressView.isInitialized) {
                    return@requestLocation
                }
                if (::googleMap.isInitialized) {
                    googleMap.uiSettings.setAllGesturesEnabled(!isActive)
                }
                if (isActive) {
                    mapProgressView.visibility = View.VISIBLE
                } else {
                    mapProgressView.visibility = View.GONE
                }
            }, onFailPermission = {
                val permissions = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                requestPermissions(permissions, LocationHelper.LOCATION_PERM_REQUEST)
            })
        } else {
            mapViewModel.selectDefaultLocation()
        }
    }

    internal fun showDeliveryNotAvailableDialog() {
        templateBeautyDialogHelper.getDeliveryIsNotAvailableDialog(requireActivity(), {}, false)
            .show(parentFragmentManager, "DeliveryNotAvailableDialog")
    }

    abstract val loadOnlyCurrentEstablishment: Boolean

    abstract val isDelivery: Boolean

    abstract fun onAcceptButtonClicked()

    fun onEstablishmentLoaded(establishment: EstablishmentDeliveryObject) {
        onEstablishmentsLoaded(listOf(establishment))
    }

    fun onEstablishmentsLoaded(establishments: List<EstablishmentDeliveryObject>) {
        onEstablishmentsLoaded()
        // Only establishments that are available, offer delivery and have zones are kept. For
        // example, with zones [A, B] and [C], a network config draws only [A, B] (from the first
        // establishment), and otherwise [A, B, C].
        val deliveryZones = establishments
            .filter { it.isDeliveryAvailable() && it.hasDelivery }
            .filter { !it.deliveryZones.isNullOrEmpty() }
            .let { establishments ->
                if (generalConfig.deliveryIsNetwork){
                    establishments.firstOrNull()?.deliveryZones ?: emptyList()
                } else {
                    establishments.flatMap { it.deliveryZones ?: emptyList() }
                }
            }
        displayDeliveryZones(deliveryZones)
    }

    private fun displayDeliveryZones(
        deliveryZones: List<DeliveryZone>,
    ) {
        // Keyed by the outer coordinate list, so zones with an identical outer ring are drawn
        // once, in the color of the first such zone.
        val drawed: HashMap<List<String>, Boolean> = HashMap()

        deliveryZones.forEach { zone ->
            zone.outer?.also { coordinatesList ->
                if (drawed[coordinatesList] == null) {
                    drawed[coordinatesList] = true
                    // mapToCoordinate yields longitude first, so the pair is swapped into
                    // LatLng(lat, lng).
                    val polygonOptions = PolygonOptions().addAll(with(LocationUtils) { coordinatesList.mapToCoordinate {
                        lng, lat -> LatLng(lat, lng)
                    } })
                        .fillColor(Color.parseColor("#40${zone.color}"))
                        .strokeWidth(6F)
                        .strokeColor(Color.parseColor("#60${zone.color}"))
                    // The zones can arrive before onMapReady, so they are drawn once the map is there.
                    mapView.getMapAsync { it.addPolygon(polygonOptions) }
                }
            }
        }
    }

    /**
     * Hook called before the zones are drawn, including when the list is empty.
     */
    open fun onEstablishmentsLoaded() {}

    open fun onAddressLoaded(address: String) {}

    open fun onLocationLoaded(location: DeliveryMapViewModel.LocationHolder) {}

    /**
     * Returns the first establishment whose delivery area contains the camera center, or null for
     * an empty list or no match. Requires googleMap to be initialized.
     */
    fun getDeliveryEstablishment(establishments: List<EstablishmentDeliveryObject>): EstablishmentDeliveryObject? {
        return establishments.firstOrNull {
            it.isDeliveryAvailable(
                LatLng(
                    googleMap.cameraPosition.target.latitude,
                    googleMap.cameraPosition.target.longitude
                )
            )
        }
    }
}
