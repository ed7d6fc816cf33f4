/*
 * Loads the current city's establishments through a RestaurantsViewModel scoped to this fragment
 * and shows them in views the subclass provides. onCreate checks both location permissions and
 * either requests the location at once or asks the user, whose answer arrives in
 * onRequestPermissionsResult. onViewCreated sets up the list and observes three view model events:
 * loaded lists, load errors, and the answer about enabling location. The location listener is
 * removed in onPause and restored in onResume.
 */
package club.dalvevan.happy_grill.view.establishment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import club.dalvevan.happy_grill.view.fragments.BaseNavigableFragment
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import club.dalvevan.happy_grill.viewmodel.restaurants.LOCATION_PERMISSION
import club.dalvevan.happy_grill.viewmodel.restaurants.RestaurantsViewModel
import java.util.Locale
import javax.inject.Inject

/**
 * A list of the current city's establishments, nearest first: asks for the location permission
 * and the device's position, shows progress, the list (through [filter] and
 * [initializeListAdapter]), the empty block or the error block, and reloads on pull-to-refresh.
 * Subclasses hand over their views through the get*View hooks.
 */
abstract class BaseEstablishmentsFragment(private val layoutId: Int) : BaseNavigableFragment() {

    companion object {
        /**
         * Both permissions are requested together and count as granted only when every one of them
         * is granted.
         */
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var locationHelper: LocationHelper

    /**
     * Assigned in onCreate; every observer and helper below reads it.
     */
    lateinit var restaurantsViewModel: RestaurantsViewModel

    abstract fun getProgressBarView(root: View): View
    abstract fun getErrorView(root: View): View
    abstract fun getEmptyEstablishmentView(root: View): View
    abstract fun getRecyclerView(root: View): RecyclerView
    abstract fun getRefreshLayout(root: View): SwipeRefreshLayout
    /**
     * Called first with an empty list and then once per loaded list; it must set an adapter on the
     * recycler view.
     */
    abstract fun initializeListAdapter(list: ArrayList<EstablishmentDeliveryObject>)

    /** The establishments this screen shows out of the city's. */
    open fun filter(list: ArrayList<EstablishmentDeliveryObject>): ArrayList<EstablishmentDeliveryObject> = list

    open fun onEstablishmentsListLoaded(list: ArrayList<EstablishmentDeliveryObject>) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so each screen built on this class has its own
        // view model.
        restaurantsViewModel = ViewModelProvider(this, viewModelFactory).get(RestaurantsViewModel::class.java)
        restaurantsViewModel.onCreate()
        // The check runs before any view exists, so a granted permission starts the location
        // request without a dialog.
        if (LOCATION_PERMISSIONS.all { ContextCompat.checkSelfPermission(appContext, it) == PackageManager.PERMISSION_GRANTED }) {
            onLocationPermissionGranted()
        } else {
            requestPermissions(LOCATION_PERMISSIONS, LocationHelper.LOCATION_PERM_REQUEST)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = getProgressBarView(view)
        val refreshLayout = getRefreshLayout(view)
        getRecyclerView(view).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The !! throws if the divider drawable cannot be loaded.
                setDrawable(ContextCompat.getDrawable(context, R.drawable.default_list_divider)!!)
            })
        }
        // Pulling reloads by city only; it does not request the location again.
        refreshLayout.setOnRefreshListener { restaurantsViewModel.loadEstablishmentByCity() }
        // A list without an adapter reports no pull to its refresh layout: start with an empty one.
        initializeListAdapter(arrayListOf())

        // Null events are ignored, so the current views stay as they are.
        restaurantsViewModel.restaurantsLoadedEvent.observe(viewLifecycleOwner) { restaurants ->
            restaurants ?: return@observe
            progress.visibility = View.GONE
            getErrorView(view).visibility = View.GONE
            refreshLayout.isRefreshing = false
            // The empty block depends on the filtered list. For example, a city with 5
            // establishments that the filter cuts to 0 shows the empty block over an empty list.
            val list = filter(restaurants)
            getEmptyEstablishmentView(view).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // Each load replaces the adapter with a new one.
            initializeListAdapter(list)
            onEstablishmentsListLoaded(list)
        }
        // The three callbacks get a plain message, a server error, or a throwable. The last shows
        // the default text because it passes null.
        restaurantsViewModel.restaurantsLoadErrorEvent.observe(viewLifecycleOwner, { message ->
            showError(view, message)
        }, { error ->
            errorHandler.handleAllServerErrors(error)
            showError(view, error.errorMessage)
        }, { throwable ->
            errorHandler.handleInternalError(throwable)
            showError(view, null)
        })
        // The answer of the location settings dialog (MainActivity): with location on, look again.
        restaurantsViewModel.locationEnabledEvent.observe(viewLifecycleOwner) { enabled ->
            if (enabled) {
                requestLocation()
            } else {
                // Location left off is treated like a denied permission, and
                // checkAndPostRestaurants is called so the list still gets posted.
                restaurantsViewModel.permissionStatus = LOCATION_PERMISSION.DENIED
                restaurantsViewModel.checkAndPostRestaurants()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is restored only if one was set before the pause.
        locationHelper.resumeLocationListenerIfSet(this)
    }

    override fun onPause() {
        super.onPause()
        locationHelper.removeLocationListenerIfSet()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results of other requests are ignored.
        if (requestCode != LocationHelper.LOCATION_PERM_REQUEST) return
        // An empty result, as from a cancelled request, counts as a denial.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onLocationPermissionGranted()
        } else {
            restaurantsViewModel.permissionDenied()
        }
    }

    /** Whether the distances to the establishments are known. */
    fun isLocationValid(): Boolean = restaurantsViewModel.isLocationValid

    /** Offers to show the place in a maps app. */
    fun openGoogleMapFragment(latitude: Float, longitude: Float) {
        DialogBuilder(DialogBuilder.DialogType.SMALL)
            .dialog
            .title(getString(R.string.map))
            .description(getString(R.string.open_maps))
            .onOkBtnText(getString(R.string.accept))
            .onOkBtnClickAction {
                // Locale.ENGLISH keeps the decimal point a dot in any locale. %f writes six
                // decimals, so 55.75, 37.62 becomes
                // "geo:55.750000,37.620000?z=17&q=55.750000,37.620000".
                openGoogleMaps(this, String.format(Locale.ENGLISH, "geo:%f,%f?z=17&q=%f,%f", latitude, longitude, latitude, longitude))
            }
            .onCloseBtnText(getString(R.string.cancel))
            .build()
            .show(parentFragmentManager, "MapsDialog")
    }

    private fun onLocationPermissionGranted() {
        // The view model learns of the grant before the location request starts.
        restaurantsViewModel.permissionGranted()
        requestLocation()
    }

    private fun requestLocation() {
        // The fix is delivered into the view model's locationResult; a permission failure is
        // reported as a denial.
        locationHelper.requestLocation(this, restaurantsViewModel.locationResult, onFailPermission = {
            restaurantsViewModel.permissionDenied()
        })
    }

    /**
     * The error block stays visible until the next loaded list hides it.
     */
    private fun showError(root: View, message: String?) {
        getProgressBarView(root).visibility = View.GONE
        getRefreshLayout(root).isRefreshing = false
        getErrorView(root).apply {
            visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.local_error_title).text = message ?: getString(R.string.error_default)
        }
    }
}
