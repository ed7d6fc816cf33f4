/*
 * Shows the details screen for one establishment received through navigation arguments: header
 * image, gallery, address, hours, distance, a still map preview, and buttons for calls, social
 * links, menu, ride and feedback. onCreate hands the establishment to the fragment-scoped
 * RestaurantDetailsViewModel and fetches the activity-scoped shared and delivery view models.
 * onCreateView finds the views and registers observers, and each establishmentDetailsLoaded value
 * fills every widget and wires its clicks. Clicks lead into private helpers that build
 * DialogBuilder dialogs, start external intents, or navigate to the catalog or PDF menu. Several
 * actions are delegated to listener classes that receive this fragment and so can reach its
 * internal members.
 */
package club.dalvevan.happy_grill.view.establishment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Outline
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.ui.theme.EateryTheme
import club.dalvevan.happy_grill.usecases.bitmapDescriptorFromVector
import club.dalvevan.happy_grill.usecases.PhoneManager
import club.dalvevan.happy_grill.usecases.TransitionHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.guestDependentFun
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.happy_grill.usecases.library.base.util.safeNavigate
import club.dalvevan.happy_grill.usecases.library.basicextensions.followLifecycle
import club.dalvevan.happy_grill.usecases.library.base.util.formatAsUrl
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.checkout.timepicker.isInRange
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import club.dalvevan.happy_grill.view.dialog.LocationPermissionDialog
import club.dalvevan.happy_grill.view.dialog.TemplateBeautyDialog
import club.dalvevan.happy_grill.view.fragments.BaseNavigableFragment
import club.dalvevan.happy_grill.view.fragments.Toolbar
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import club.dalvevan.happy_grill.viewmodel.SharedViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import club.dalvevan.happy_grill.viewmodel.restaurants.RestaurantDetailsViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import javax.inject.Inject

/**
 * Also implements Toolbar; its initToolbar is called with the establishment title each time
 * details are delivered.
 */
class EstablishmentDetailsFragment : BaseNavigableFragment(), Toolbar {

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var phoneManager: PhoneManager

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    @Inject
    lateinit var transitionHelper: TransitionHelper

    @Inject
    lateinit var generalConfig: GeneralConfig

    /**
     * Read in onCreate for the establishment object and the two location flags.
     */
    private val args: EstablishmentDetailsFragmentArgs by navArgs()

    /**
     * Scoped to this fragment and created lazily with viewModelFactory on first access, which is
     * in onCreate, so the factory has to be injected by then.
     */
    internal val restaurantDetailsViewModel: RestaurantDetailsViewModel by viewModels { viewModelFactory }

    /**
     * Fetched from the activity's ViewModelProvider in onCreate, so it is the same instance other
     * fragments of that activity get; onCreateView reads it, which relies on onCreate having run
     * first.
     */
    private lateinit var sharedViewModel: SharedViewModel

    private lateinit var deliveryViewModel: DeliveryViewModel

    /**
     * Assigned only inside the getMapAsync callback; setMarkers reads it, so setMarkers may run
     * only after that assignment.
     */
    private lateinit var googleMap: GoogleMap

    /**
     * Copied from args in onCreate; when false, the distance row is made invisible at the end of
     * onCreateView.
     */
    private var showDistance = true

    private var locationPermission = true

    private lateinit var galleryAdapter: GalleryAdapter

    lateinit var galleryRV: RecyclerView

    private lateinit var mapView: MapView

    private lateinit var mainImageIV: ImageView

    private lateinit var addressTV: TextView

    private lateinit var timeTV: TextView

    private lateinit var progressBar: View

    private lateinit var errorView: View

    /**
     * Maps each added marker back to its establishment; created empty in onCreate and filled by
     * setMarkers.
     */
    private lateinit var mapMarkerRest: HashMap<Marker, EstablishmentDeliveryObject>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_restaraunt_details, container, false)
        val feedbackDialogCV = view.findViewById<ComposeView>(R.id.cv_feedback_dialog)
        feedbackDialogCV.setContent {
            EateryTheme {
                feedbackDialogContent()
            }
        }
        // The MapView is driven by hand: it is created with the saved state and resumed at once,
        // then handed to followLifecycle with the view lifecycle owner.
        mapView = view.findViewById(R.id.restaurant_details_map)
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        mapView.followLifecycle(viewLifecycleOwner)
        // Initialization failures are only printed; the rest of the screen still builds.
        try {
            MapsInitializer.initialize(appContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // LiveData delivers to this observer only once the view lifecycle is at least started,
        // after this method has returned, so galleryRV, addressTV, timeTV and mainImageIV,
        // assigned further down, are set by then. Every new value runs the whole block again and
        // re-binds all views and listeners.
        restaurantDetailsViewModel.establishmentDetailsLoaded.observe(viewLifecycleOwner) { esd ->
            if (esd.gallery.isNullOrEmpty()) {
                galleryRV.visibility = View.GONE
            } else {
                initRV()
            }
            initToolbar(appContext, view, esd.description.title, false)

            // A fresh adapter is built per delivery; the click listener gets the same gallery
            // list, so its positions match the rows shown.
            galleryAdapter = GalleryAdapter(
                appContext,
                esd.gallery ?: listOf(),
                galleryItemClicked(esd.gallery ?: listOf())
            )
            galleryRV.adapter = galleryAdapter
            // The enter transition is held until the gallery's first pre-draw, so transition
            // targets inside the list exist before it starts. Returning true lets that draw go
            // ahead; the listener removes itself after that draw.
            postponeEnterTransition()
            galleryRV.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    galleryRV.viewTreeObserver.removeOnPreDrawListener(this)
                    startPostponedEnterTransition()
                    return true
                }
            })

            val uberBtn = view.findViewById<LinearLayoutCompat>(R.id.restaurant_details_call_uber)
            uberBtn.setOnOneClickListener(uberCallAction(esd))
            // The camera is centred on the establishment at zoom 13 with all gestures off, so the
            // map is a still preview; taps on the map view open showDistanceDialog instead.
            mapView.getMapAsync { mMap ->
                googleMap = mMap
                setMarkers(esd)
                val cameraPosition = CameraPosition.Builder()
                    .target(LatLng(esd.latitude.toDouble(), esd.longitude.toDouble()))
                    .zoom(13f).build()
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                googleMap.uiSettings.setAllGesturesEnabled(false)
                googleMap.isMyLocationEnabled = false
            }
            addressTV.text = esd.description.address
            timeTV.text = esd.workTimeString
            // Two decimals in the default locale, then the short kilometre string: a distance of
            // 3.456 shows as "3.46" followed by that unit.
            val distance =
                "${String.format("%.2f", esd.distance)} ${getString(R.string.kilometers_short)}"
            view.findViewById<AppCompatTextView>(R.id.restaurant_distance_tv).text = distance
            Glide.with(appContext)
                .load(esd.images.original)
                .centerInside()
                .placeholder(App.generalIcons.placeholderId)
                .into(mainImageIV)
            // Tinted as open only when isOpened is exactly true and isInRange accepts workTimes
            // for the current time; a null isOpened counts as closed.
            if (esd.isOpened == true && Date().isInRange(
                    esd.workTimes
                )
            ) {
                view.findViewById<AppCompatImageView>(R.id.workTimeIv).imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            view.context, R.color.colorOpenEstab
                        )
                    )
            } else {
                view.findViewById<AppCompatImageView>(R.id.workTimeIv).imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            view.context, R.color.colorCloseEstab
                        )
                    )
            }
            // The call button is shown and wired only when at least one number exists; otherwise
            // it keeps its layout visibility and gets no listener.
            if (!(esd.telephones.isNullOrEmpty())) {
                view.findViewById<AppCompatImageButton>(R.id.fragment_restaurant_details_call_button).visibility =
                    View.VISIBLE
                view.findViewById<AppCompatImageButton>(R.id.fragment_restaurant_details_call_button).setOnClickListener {
                    phonesClickAction(esd)
                }
            }

            val moreBtn =
                view.findViewById<AppCompatImageButton>(R.id.fragment_restaurant_details_more_button)
            moreBtn.setOnOneClickListener { openSocialDialog(esd) }
            val menuBtn =
                view.findViewById<AppCompatButton>(R.id.fragment_restaurant_details_menu_button)
            // View-only menus open directly; otherwise checkBasket may first ask to clear the
            // cart.
            menuBtn.setOnClickListener {
                if (esd.isMenuViewOnly) {
                    openMenu(esd)
                } else {
                    checkBasket(esd)
                }
            }
            view.findViewById<View>(R.id.restaurant_details_distance).setOnClickListener {
                showDistanceDialog(esd)
            }
            view.findViewById<MapView>(R.id.restaurant_details_map).setOnClickListener {
                showDistanceDialog(esd)
            }
            // With a title, the prefix gets a trailing space and the title goes into its own text
            // view; a blank title falls back to the generic call_uber string.
            if (esd.description.title.isNotBlank()) {
                view.findViewById<AppCompatTextView>(R.id.restaurant_details_uber_text).text =
                    getString(R.string.call_uber_to) + " "
                view.findViewById<AppCompatTextView>(R.id.restaurant_details_uber_text_restaurant).text =
                    esd.description.title
            } else {
                view.findViewById<AppCompatTextView>(R.id.restaurant_details_uber_text).text =
                    getString(R.string.call_uber)
            }
        }

        galleryRV = view.findViewById(R.id.restaurant_details_gallery_list)
        mainImageIV = view.findViewById(R.id.fragment_restaurant_details_image)
        addressTV = view.findViewById(R.id.fragment_restaurant_details_address)
        timeTV = view.findViewById(R.id.fragment_restaurant_details_time)
        view.findViewById<ConstraintLayout>(R.id.restaurant_details_content_bottom_block).visibility = View.INVISIBLE
        progressBar = view.findViewById(R.id.fragment_restaurant_details_progress)
        errorView = view.findViewById(R.id.fragment_restaurant_details_error)

        // Both feedback outcomes close the feedback dialog, but only success calls
        // clearFeedbackData; the failure handler leaves the feedback data alone. A dialog is shown
        // only when contentIfNotHandled is non-null.
        restaurantDetailsViewModel.feedbackPostedEvent.observe(
            viewLifecycleOwner
        ) { it.contentIfNotHandled?.let {
            restaurantDetailsViewModel.hideFeedbackDialog()
            restaurantDetailsViewModel.clearFeedbackData()
            val thanksDialog: TemplateBeautyDialog = DialogBuilder(DialogBuilder.DialogType.SMALL)
                .dialog
                .title(appContext.resources.getString(R.string.feedback_thanks_title))
                .onOkBtnText(appContext.resources.getString(R.string.next))
                .build()
            // The cast requires the host activity to be MainActivity; the same holds for every
            // dialog shown here through supportFragmentManager.
            thanksDialog.show(
                (context as MainActivity).supportFragmentManager,
                "FeedbackPostedThanksDialog"
            )
        } }

        restaurantDetailsViewModel.feedbackPostFailed.observe(
            viewLifecycleOwner
        ) { it.contentIfNotHandled?.let {
            restaurantDetailsViewModel.hideFeedbackDialog()
            val failDialog: TemplateBeautyDialog = DialogBuilder(DialogBuilder.DialogType.SMALL)
                .dialog
                .title(appContext.resources.getString(R.string.feedback_thanks_error))
                .onOkBtnText(appContext.resources.getString(R.string.next))
                .build()
            failDialog.show(
                (context as MainActivity).supportFragmentManager,
                "FeedbackPostedFailDialog"
            )
        } }

        // Gallery layout is suppressed for 400 ms after onDetailsClosed fires, then re-enabled by
        // a delayed post on the root view.
        sharedViewModel.onDetailsClosed.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                galleryRV.suppressLayout(true)
                view.postDelayed({ galleryRV.suppressLayout(false) }, 400)
            }
        }

        view.findViewById<AppCompatImageView>(R.id.toolbar_back_btn).setOnClickListener {
            this.findNavController().navigateUp()
        }

        // This runs inside onCreateView, before any details arrive, so the spinner is hidden and
        // the bottom block shown straight away; only the error observer below reveals errorView.
        progressBar.visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.restaurant_details_content_bottom_block).visibility =
            View.VISIBLE

        // Observed with viewLifecycleOwner, so each view has one observer, removed with it.
        restaurantDetailsViewModel.restaurantDetailsLoadError.observe(viewLifecycleOwner) {
            progressBar.visibility = View.GONE
            errorView.visibility = View.VISIBLE
        }

        // Rounded corners for the map preview
        val cornerRadius = 10f
        // The outline is recomputed from the view's current size on each request with a 10-pixel
        // radius, and clipToOutline makes the map drawing follow it.
        mapView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        mapView.clipToOutline = true

        if (!showDistance) view.findViewById<View>(R.id.restaurant_details_distance).visibility =
            View.INVISIBLE

        val feedbackBtn =
                view.findViewById<AppCompatButton>(R.id.fragment_restaurant_details_feedback_button)
        // guestDependentFun gets the guest flag from the view model together with both actions:
        // the auth dialog and the feedback click from feedbackUserAction.
        feedbackBtn.setOnOneClickListener {
                guestDependentFun(
                    restaurantDetailsViewModel.isGuest(),
                    { showAuthDialog() },
                    feedbackUserAction()
                )
        }
        return view
    }

    /**
     * Makes the gallery a horizontal list with fixed size and nested scrolling off, so it does not
     * drive a parent's nested scroll. The divider drawable is asserted non-null and throws if the
     * resource cannot be loaded.
     */
    private fun initRV() {
        galleryRV.layoutManager =
            LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false)
        galleryRV.setHasFixedSize(true)
        galleryRV.isNestedScrollingEnabled = false
        val divider = DividerItemDecoration(this.galleryRV.context, RecyclerView.HORIZONTAL)
        val drawable = ContextCompat.getDrawable(appContext, R.drawable.default_list_divider)!!
        divider.setDrawable(drawable)
        // Details can come more than once; the gallery keeps one divider.
        if (galleryRV.itemDecorationCount == 0) galleryRV.addItemDecoration(divider)
    }

    /**
     * All setup here runs before super.onCreate. Touching restaurantDetailsViewModel creates it;
     * it receives the establishment through onCreate, and listenEstablishmentChanges is called
     * only after that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        sharedViewModel = ViewModelProvider(
            requireActivity(), viewModelFactory
        ).get(SharedViewModel::class.java)

        deliveryViewModel = ViewModelProvider(
            requireActivity(), viewModelFactory
        ).get(DeliveryViewModel::class.java)
        showDistance = args.isPermissionDenied
        locationPermission = args.locationPermission
        restaurantDetailsViewModel.onCreate(args.establishmentResponseObject)
        restaurantDetailsViewModel.listenEstablishmentChanges()
        mapMarkerRest = hashMapOf()
        super.onCreate(savedInstanceState)
    }

    /**
     * The location listener is resumed on each onResume and removed on each onPause;
     * askForLocationPermission is the callback passed for the permission case.
     */
    override fun onResume() {
        super.onResume()
        locationHelper.resumeLocationListenerIfSet(this) { askForLocationPermission() }
    }

    override fun onPause() {
        super.onPause()
        locationHelper.removeLocationListenerIfSet()
    }

    internal fun showAuthDialog(){
        val authDialog = templateBeautyDialogHelper.getAuthDialog(requireActivity())
        authDialog.show(
            (context as MainActivity).supportFragmentManager,
            "AuthDialog"
        )
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    internal fun askForLocationPermission() {
        activity?.let {
            LocationPermissionDialog(appContext, it).show()
        }
    }

    /**
     * Exactly one number opens the dialer prefilled through ACTION_DIAL, which needs no call
     * permission; two or more go to phoneManager as a choice list. An empty list would also reach
     * the else branch, but the call button is wired only when numbers exist.
     */
    private fun phonesClickAction(esd: EstablishmentDeliveryObject) {
        if (esd.telephones.isNotEmpty() && esd.telephones.size < 2) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + esd.telephones[0])))
        } else {
            phoneManager.showPhonesToCall(
                requireActivity(), esd.telephones.toTypedArray<CharSequence>()
            )
        }
    }

    internal fun openFacebook(esd: EstablishmentDeliveryObject, fragment: EstablishmentDetailsFragment) {
        var intent = Intent(Intent.ACTION_VIEW)
        var uri = esd.facebook.formatAsUrl()
        try {
            val packageInfo = fragment.activity?.packageManager?.getPackageInfo(
                FACEBOOK_PACKAGE_NAME, 0
            )
            if (packageInfo != null) {
                if (uri.endsWith("/")) {
                    uri = uri.substring(0, uri.length - 1)
                }
                uri = FACEBOOK_USER_LINK + uri
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                intent.setPackage(FACEBOOK_PACKAGE_NAME)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        }
        fragment.startActivity(intent)
    }

    internal fun openInstagram(esd: EstablishmentDeliveryObject, fragment: EstablishmentDetailsFragment) {
        var intent = Intent(Intent.ACTION_VIEW)
        var uri = esd.instagram.formatAsUrl()

        try {
            val packageInfo = fragment.activity?.packageManager?.getPackageInfo(
                INSTAGRAM_PACKAGE_NAME, 0
            )
            if (packageInfo != null) {
                if (uri.endsWith("/")) {
                    uri = uri.substring(0, uri.length - 1)
                }
                val uid = uri.substring(uri.lastIndexOf("/") + 1)
                uri = INSTAGRAM_USER_LINK + uid
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                intent.setPackage(INSTAGRAM_PACKAGE_NAME)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        }
        fragment.startActivity(intent)
    }

    internal fun openTikTok(esd: EstablishmentDeliveryObject, fragment: EstablishmentDetailsFragment) {
        var intent = Intent(Intent.ACTION_VIEW)
        var uri = esd.tiktok.formatAsUrl()

        try {
            val packageInfo = fragment.activity?.packageManager?.getPackageInfo(
                TIKTOK_PACKAGE_NAME, 0
            )
            if (packageInfo != null) {
                if (uri.endsWith("/")) {
                    uri = uri.substring(0, uri.length - 1)
                }
                val uid = uri.substring(uri.lastIndexOf("@") + 1)
                uri = TIKTOK_USER_LINK + uid
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                intent.setPackage(TIKTOK_PACKAGE_NAME)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        }
        fragment.startActivity(intent)
    }

    /**
     * openSocialDialog lists the Site entry only when site is non-null.
     */
    internal fun openSite(esd: EstablishmentDeliveryObject, fragment: EstablishmentDetailsFragment) {
        val uri = esd.site?.formatAsUrl()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        fragment.startActivity(intent)
    }

    /**
     * Rows are added in a fixed order (site, TikTok, Facebook, Instagram), each only when its
     * field is non-null; for the three networks the *Server fields decide this. The icon, name and
     * arrow lists are mapped from the same list, so index i means the same row in all three, and
     * SocialItemClick gets a copy in that order. With only site and Instagram set, the dialog has
     * two rows, site first.
     */
    internal fun openSocialDialog(esd: EstablishmentDeliveryObject) {
        val fb = SocialItem(
            SocialType.Facebook, R.string.social_fb, R.drawable.ic_facebook_default
        )
        val instagram = SocialItem(
            SocialType.Instagram, R.string.social_instagram, R.drawable.ic_instagram_default
        )
        val tiktok = SocialItem(
            SocialType.TikTok, R.string.social_tiktok, R.drawable.ic_tiktok_default
        )
        val site = SocialItem(
            SocialType.Site, R.string.social_site, R.drawable.ic_rest_social_media_default
        )
        val tempList = mutableListOf<SocialItem>()
        with(tempList) {
            if (esd.site != null) add(site)
            if (esd.tiktokServer != null) add(tiktok)
            if (esd.facebookServer != null) add(fb)
            if (esd.instagramServer != null) add(instagram)
        }
        val iconList = ArrayList(tempList.map { it.icon }.toMutableList())
        val nameList = ArrayList(tempList.map { resources.getString(it.title) }.toMutableList())
        val arrowList = ArrayList(tempList.map { R.drawable.ic_arrow_right })
        val socialDialog = DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(appContext.resources.getString(R.string.social_title))
            .imageLeftIdList(iconList)
            .imageRightIdList(arrowList)
            .onItemList(nameList)
            .onCloseBtnText(getString(R.string.cancel))
            .onItemClickAction(SocialItemClick(ArrayList(tempList), esd, this))
            .build()
        socialDialog.show(
            (context as MainActivity).supportFragmentManager,
            "SocialDialog"
        )
    }

    /**
     * When compareEstablishment returns true for this id, a confirmation is shown: OK calls
     * onClearClicked and then openMenu, while cancel leaves the cart and stays here. Otherwise the
     * menu opens directly.
     */
    private fun checkBasket(esd: EstablishmentDeliveryObject) {
        if (deliveryViewModel.compareEstablishment(esd.id)) {
            val clearDialog = DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
                .title(getString(R.string.order_clear_cart))
                .description(getString(R.string.order_clear_for_filled_cart))
                .onOkBtnText(getString(R.string.ok))
                .onOkBtnClickAction {
                    deliveryViewModel.onClearClicked()
                    openMenu(esd)
                }
                .onCloseBtnText(getString(R.string.cancel))
                .build()
            clearDialog.show(
                (context as MainActivity).supportFragmentManager,
                "ClearDialog"
            )
        } else {
            openMenu(esd)
        }
    }

    /**
     * Delivery menus go to the catalog screen; all others go to the PDF menu.
     */
    private fun openMenu(esd: EstablishmentDeliveryObject) {
        if (esd.menuIsDelivery) {
            openCatalog(esd)
        } else {
            openPdfMenu(esd)
        }
    }

    /**
     * Navigates through safeNavigate with the generated directions, passing the establishment,
     * true and 0 as the action's arguments.
     */
    private fun openCatalog(esd: EstablishmentDeliveryObject) {
        val nc = findNavController()
        val directions = EstablishmentDetailsFragmentDirections.actionRestaurantDetailsFragmentToCatalogFragment(
            esd,
            true,
            0
        )
        nc.safeNavigate(directions)
    }

    /**
     * A null or empty menuPdfUrl makes the tap do nothing.
     */
    private fun openPdfMenu(esd: EstablishmentDeliveryObject) {
        val url = esd.menuPdfUrl
        if (!url.isNullOrEmpty()) {
            findNavController().navigate(
                R.id.action_restaurantDetailsFragment_to_pdfMenuFragment,
                PdfMenuFragment.getBundle(url, esd.id)
            )
        }
    }

    /**
     * Places one delivery-pin marker at the establishment's coordinates; addMarker can return
     * null, and then nothing is recorded in mapMarkerRest.
     */
    private fun setMarkers(esd: EstablishmentDeliveryObject) {
        val pos = LatLng(esd.latitude.toDouble(), esd.longitude.toDouble())
        val markerOptions =
            MarkerOptions().position(pos).title(esd.description.title)
                .snippet(esd.description.description).icon(
                    bitmapDescriptorFromVector(requireActivity(), R.drawable.ic_delivery_pin)
                )
        val marker = googleMap.addMarker(markerOptions)
        if (marker != null) {
            mapMarkerRest[marker] = esd
        }
    }

    /**
     * Shown on parentFragmentManager rather than the activity manager used by the other dialogs;
     * OK runs showDistanceDialogAction for this establishment.
     */
    private fun showDistanceDialog(esd: EstablishmentDeliveryObject) {
        val distanceDialog = DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(appContext.resources.getString(R.string.map))
            .description(appContext.resources.getString(R.string.open_maps))
            .onOkBtnText(appContext.resources.getString(R.string.accept))
            .onOkBtnClickAction{showDistanceDialogAction(esd)}
            .onCloseBtnText(getString(R.string.cancel))
            .build()
        distanceDialog.show(
            parentFragmentManager,
            "MapsDialog"
        )
    }

    /**
     * Each composition builds a new FeedbackDialogContent bound to this fragment and invokes it.
     */
    @Composable
    private fun feedbackDialogContent() = FeedbackDialogContent(this)()

    /**
     * These factories wrap listener classes that each take this fragment; the gallery listener
     * also gets the gallery list, and the ride action gets the establishment.
     */
    private fun galleryItemClicked(gallery: List<String>): OnListItemClicked = GalleryItemClickListener(this, gallery)

    private fun uberCallAction(esd: EstablishmentDeliveryObject): (View) -> Unit = DirectionsClickListener(this, esd)

    private fun feedbackUserAction(): () -> Unit = FeedbackDialogClick(this)

    /**
     * Builds DistanceMapClick and runs it at once, so its work happens when the dialog's OK is
     * tapped.
     */
    private fun showDistanceDialogAction(esd: EstablishmentDeliveryObject) = DistanceMapClick(esd, this)()

    /**
     * Package names checked with getPackageInfo before a social link is routed into the app, and
     * the prefixes that the extracted id or URL is appended to.
     */
    companion object {
        private const val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"
        private const val FACEBOOK_USER_LINK = "fb://facewebmodal/f?href="

        private const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"
        private const val INSTAGRAM_USER_LINK = "http://instagram.com/_u/"

        private const val TIKTOK_PACKAGE_NAME = "com.zhiliaoapp.musically"
        private const val TIKTOK_USER_LINK = "https://www.tiktok.com/@"
    }
}
