/*
 * Fetches one device location for a fragment through the fused location provider. requestLocation
 * first checks the device location settings. If they allow location, getLocation checks
 * permissions and delivers the last known location. When no location is cached, it registers this
 * object as a LocationCallback, and the first onLocationResult delivers the location and
 * unregisters it. The calls share state: a weak fragment reference, a listener and callbacks that
 * each requestLocation replaces, and two flags. The flags let removeLocationListenerIfSet and
 * resumeLocationListenerIfSet pause a pending fetch and start it again.
 */
package club.dalvevan.happy_grill.usecases.library.base.usecases

import android.Manifest
import android.annotation.SuppressLint
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Extends LocationCallback so that the same instance is passed to both requestLocationUpdates and
 * removeLocationUpdates, which lets removal find the registration.
 */
class LocationHelper : LocationCallback() {
    /**
     * Held weakly, so the helper does not keep the fragment reachable; once it is cleared, the
     * settings callbacks stop early.
     */
    private var context: WeakReference<Fragment>? = null
    private var locationListener: LocationUpdateListener? = null
    private var isLocationLoadingCallback: (Boolean) -> Unit = {}
    private var onFailPermission: () -> Unit = {}
    /**
     * True from a usable settings check until a location is delivered; while it is false,
     * resumeLocationListenerIfSet does nothing.
     */
    private var isLocationRequested = false
    private var locationProvider: FusedLocationProviderClient? = null
    private var locationSettingsClient: SettingsClient? = null
    /**
     * Intervals are in milliseconds: updates roughly every 10 s, accepted as often as every 5 s.
     */
    private val locationRequest = LocationRequest.create().apply {
        interval = 10000
        fastestInterval = 5000
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }
    /**
     * Set when update callbacks are registered; the compareAndSet guards make repeated resume or
     * remove calls no-ops.
     */
    private var isLocationListenerSet = AtomicBoolean(false)

    /**
     * Built once from locationRequest, so the settings check demands what the request needs,
     * including high accuracy.
     */
    private val locationSettings = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)
        .build()

    companion object {
        // Request code under which the activity receives the outcome of the settings resolution
        // dialog.
        const val RESOLUTION_REQUEST = 1414
        const val LOCATION_PERM_REQUEST = 300
    }

    /**
     * Resumes the location request if one is pending and no listener is currently set.
     */
    fun resumeLocationListenerIfSet(
        fragment: Fragment,
        onFailPermission: () -> Unit = {}
    ) {
        if (!isLocationRequested) {
            return
        }

        // The flag is claimed before registering, so a second resume before any result does not
        // register twice.
        if (!isLocationListenerSet.compareAndSet(false, true)) {
            // already set
            return
        }

        // Only the fragment and the permission callback are replaced; the listener and the loading
        // callback stay from the last requestLocation.
        this.onFailPermission = onFailPermission
        context = WeakReference(fragment)
        
        context?.get()?.let {
            // Request location updates
            getLocation(it, this.onFailPermission)
        }
    }

    fun removeLocationListenerIfSet() {
        // isLocationRequested stays true here, so a later resume fetches again.
        if (!isLocationListenerSet.compareAndSet(true, false)) {
            return
        }

        locationProvider?.removeLocationUpdates(this)
    }

    fun requestLocation(
        fragment: Fragment,
        locationListener: LocationUpdateListener,
        onProgressChanged: (isLoading: Boolean) -> Unit = {},
        onSuccess: () -> Unit = {},
        onCancel: () -> Unit = {},
        onFailPermission: () -> Unit = {}
    ) {
        // Each call overwrites the fragment, listener and callbacks of any earlier call.
        context = WeakReference(fragment)
        this.locationListener = locationListener
        this.onFailPermission = onFailPermission
        this.isLocationLoadingCallback = onProgressChanged

        val activity = fragment.requireActivity()

        // Both clients are created from the first activity and reused afterwards.
        if (locationProvider == null) {
            locationProvider = LocationServices.getFusedLocationProviderClient(activity)
        }

        if (locationSettingsClient == null) {
            locationSettingsClient = LocationServices.getSettingsClient(activity)
        }

        // Check location settings
        isLocationLoadingCallback(true) //show loading

        locationSettingsClient!!
            .checkLocationSettings(locationSettings)
            .addOnSuccessListener(activity) { locationSettingsResponse ->
                val locationSettingsStates = locationSettingsResponse.locationSettingsStates

                // Settings with no states or unusable location hide loading without calling
                // onCancel or the listener.
                if (locationSettingsStates != null && locationSettingsStates.isLocationUsable) {
                    val fragmentRef = context?.get() // get only if it exists, don't create new
                    if (fragmentRef == null) {
                        isLocationLoadingCallback(false) // hide loading
                        return@addOnSuccessListener
                    }

                    // Request location updates
                    getLocation(fragmentRef, this.onFailPermission)
                    // Set after getLocation because the last-location task answers later and
                    // resets it. onSuccess runs even when permission is missing, since getLocation
                    // reports that only through onFailPermission.
                    isLocationRequested = true
                    onSuccess()
                } else {
                    isLocationLoadingCallback(false) // hide loading
                }
            }
            .addOnCanceledListener {
                isLocationLoadingCallback(false) // hide loading

                onCancel()
            }
            .addOnFailureListener(activity) { sendEx ->
                isLocationLoadingCallback(false) // hide loading

                // A resolvable failure, such as location being off, opens the system dialog; other
                // failures only hide loading.
                if (sendEx is ResolvableApiException) {
                    // requireActivity throws if the fragment is no longer attached to an activity.
                    val fragmentActivity = context?.get()?.requireActivity()
                        ?: return@addOnFailureListener
                    try {
                        // Show the dialog by calling startResolutionForResult()
                        sendEx.startResolutionForResult(fragmentActivity, RESOLUTION_REQUEST)
                    } catch (ex: IntentSender.SendIntentException) {
                        ex.printStackTrace()
                    }
                }
            }
    }

    override fun onLocationResult(locationResult: LocationResult) {
        isLocationLoadingCallback(false) // hide loading

        // Every location in the batch is delivered, then updates are removed and both flags
        // cleared, so registration serves a single fetch.
        for (location in locationResult.locations) {
            locationListener?.onLocationChanged(location)
        }
        locationProvider?.removeLocationUpdates(this)
        isLocationListenerSet.set(false)
        isLocationRequested = false
    }

    private fun checkPermission(context: Fragment): Boolean {
        // Both fine and coarse permission must be granted; holding only coarse counts as missing.
        return ActivityCompat.checkSelfPermission(
            context.requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
            context.requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The lint check is suppressed because checkPermission runs before any provider call.
     */
    @SuppressLint("MissingPermission")
    private fun getLocation(context: Fragment, onFailPermission: () -> Unit = {}) {
        if (!checkPermission(context)) {
            onFailPermission()
            return
        }

        locationProvider?.lastLocation?.addOnSuccessListener { location: Location? ->
            if (location != null) {
                locationProvider?.removeLocationUpdates(this) // remove location updates listener
                isLocationLoadingCallback(false) // hide loading
                locationListener?.onLocationChanged(location)
                isLocationRequested = false
            } else {// no last known location, request updates
                // Clears any earlier registration before registering again; loading stays shown
                // until onLocationResult, which runs on the main thread.
                locationProvider?.removeLocationUpdates(this) // remove location updates listener
                isLocationListenerSet.set(true)
                locationProvider?.requestLocationUpdates(
                    locationRequest, this, Looper.getMainLooper()
                )
            }
        }
    }


    /**
     * Both callers in this class pass non-null locations.
     */
    interface LocationUpdateListener {
        fun onLocationChanged(location: Location?)
    }
}
