/*
 * Shows a delivery establishment's catalog in a RecyclerView, with a toolbar that swaps to a
 * search field, swipe-to-refresh, empty and error blocks, and the basket from FragmentWithBasket.
 * onCreate gets the activity-scoped MainActivityViewModel and starts loading through
 * updateCatalogList, which may ask for the location and then loads the establishment named in the
 * arguments. onCreateView binds the views and observes the CatalogViewModel events that drive the
 * list. Each catalogLoadedEvent that carries content builds a new CatalogAdapter. A scroll
 * listener keeps the adapter's selected category in step with the top fully visible row, and
 * isSmoothScrollToCategory pauses it during snaps to a category header. Search text goes through
 * textWatcher into catalogViewModel.onTextChanged, results return through catalogFilteredEvent,
 * and cancelSearchMode restores catalogViewModel.catalogList.
 */
package club.dalvevan.happy_grill.view.delivery.catalog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.delivery.managers.CategoryManager
import club.dalvevan.happy_grill.delivery.view.catalog.CatalogAdapter
import club.dalvevan.happy_grill.delivery.view.catalog.CatalogItemClickListener
import club.dalvevan.happy_grill.delivery.view.getDivider
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.happy_grill.usecases.library.customviews.SearchLayout
import club.dalvevan.happy_grill.usecases.library.customviews.other.FieldType
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.delivery.BasketType
import club.dalvevan.happy_grill.view.delivery.FragmentWithBasket
import club.dalvevan.happy_grill.view.delivery.card.ProductBottomDialog
import club.dalvevan.happy_grill.view.delivery.managers.BasketManager
import club.dalvevan.happy_grill.view.fragments.Toolbar
import club.dalvevan.happy_grill.view.news.CustomLinearLayoutManager
import club.dalvevan.happy_grill.view.news.CustomStickyLinearLayoutManager
import club.dalvevan.happy_grill.viewmodel.CatalogViewModel
import club.dalvevan.happy_grill.viewmodel.DataItem
import club.dalvevan.happy_grill.viewmodel.DeliveryMapViewModel
import club.dalvevan.happy_grill.viewmodel.activities.MainActivityViewModel
import club.dalvevan.happy_grill.viewmodel.restaurants.LOCATION_PERMISSION

import com.bumptech.glide.RequestManager
import com.eatery.lib.view.AnimationIcon
import com.google.android.gms.maps.model.LatLng

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Open so subclasses can override fakeBottomNavVisibility, loadEstablishment, setupToolbar,
 * isLocationCheckNeed and onCatalogProgressChanged without copying the view setup.
 */
open class CatalogFragment : FragmentWithBasket(), Toolbar {

    companion object {
        /**
         * Argument key for the parcelable EstablishmentDeliveryObject read by loadEstablishment;
         * if it is missing the fragment navigates up.
         */
        const val ESTABLISHMENT_DELIVERY_KEY = "establishmentDeliveryObject"
        /**
         * Argument key for a category to select after the catalog loads; 0 or a missing key means
         * no selection.
         */
        const val CATEGORY_ID_KEY = "categoryId"
        /**
         * Argument key for a Boolean read by isLocationCheckNeed; a missing key, or no arguments
         * at all, counts as true.
         */
        const val CHECK_USER_LOCATION_KEY = "checkUserLocation"
    }

    /**
     * Both view models are scoped to this fragment and built by the inherited viewModelFactory.
     */
    internal val catalogViewModel: CatalogViewModel by viewModels { viewModelFactory }
    protected val mapViewModel: DeliveryMapViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance; it is
     * assigned in onCreate and throws if read before that.
     */
    lateinit var mainActivityViewModel: MainActivityViewModel

    protected lateinit var progressBar: View
    protected lateinit var emptyBlock: View
    private lateinit var errorView: View
    protected lateinit var catalogRV: RecyclerView
    private lateinit var catalogRefreshView: SwipeRefreshLayout
    /**
     * Assigned only in initAdapter, which is why the re-attach path checks isInitialized before
     * using it.
     */
    private lateinit var catalogSL: RecyclerView.OnScrollListener
    private lateinit var searchView: SearchLayout
    private lateinit var toolbarContainer: View
    private lateinit var inputManager: InputMethodManager
    /**
     * Set by initRV and read by the scroll listener to find the first fully visible row.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Null until the first non-empty catalog arrives; it is a fragment field, so it outlives a
     * destroyed view and can be re-attached to a new RecyclerView.
     */
    private var adapter: CatalogAdapter? = null
    /**
     * Kept so an adapter created after the delivery rules arrived still gets the info action (see
     * initAdapter).
     */
    private var headerInfoListener: (() -> Unit)? = null
    /**
     * Set to true after a programmatic snap to a category header and cleared when scrolling goes
     * idle; while true, onScrolled does not change the category, so headers passed during the snap
     * are not selected.
     */
    private var isSmoothScrollToCategory = false

    @Inject
    lateinit var categoryManager: CategoryManager

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var basketManager: BasketManager

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    internal lateinit var searchContainer: View

    /**
     * Applied to the fake bottom navigation view in onCreateView; subclasses override it to show
     * that placeholder.
     */
    protected open val fakeBottomNavVisibility = View.GONE
    /**
     * Does nothing until the establishment has loaded, then becomes searchMode; the toolbar calls
     * it through a lambda, so a reassignment takes effect at once.
     */
    protected var onToolbarRightBtnClick: () -> Unit = {}

    /**
     * True only when both fine and coarse location are granted; isLocationVerified uses it.
     */
    private val isLocationPermissionGranted: Boolean
        get() = ActivityCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&

                ActivityCompat.checkSelfPermission(
                    appContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED

    /*
     *  SearchLayout textListener.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
        ) {
            // Text is forwarded when it is not empty or when search is already on. Clearing the
            // field during a search therefore still sends "", while an empty change before any
            // search is ignored.
            if (s?.isEmpty()?.not() == true || catalogViewModel.isSearch) {
                // A null sequence is sent as an empty query.
                if (s == null) catalogViewModel.onTextChanged("")
                else catalogViewModel.onTextChanged(s.toString())
                // The view model flag and the adapter mode are set together; cancelSearchMode
                // resets both.
                catalogViewModel.isSearch = true
                adapter?.setSearchMode(true)
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained from the activity's ViewModelProvider, so it must run after the fragment is
        // attached.
        mainActivityViewModel =
                ViewModelProvider(requireActivity(), viewModelFactory)[MainActivityViewModel::class.java]
        catalogViewModel.onCreate()
        catalogViewModel.setFavoriteProductsButtonTitle(getString(R.string.favourites))
        // Loading starts before any view exists; the results come back through the events that
        // onCreateView subscribes to.
        updateCatalogList()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Pan mode lasts while this view exists; onDestroyView sets resize mode back.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val view = inflater.inflate(R.layout.fragment_catalog, container, false)
        // Subclasses choose whether the placeholder for the bottom navigation takes space.
        view.findViewById<View>(R.id.fragment_catalog_fake_nav).visibility =
                fakeBottomNavVisibility
        progressBar = view.findViewById(R.id.fragment_catalog_progress)
        emptyBlock = view.findViewById(R.id.catalog_empty_block_layout)
        errorView = view.findViewById(R.id.fragment_catalog_error)
        catalogRV = view.findViewById(R.id.fragment_catalog_rv)
        catalogRefreshView = view.findViewById(R.id.fragment_catalog_refresh_view)
        searchContainer = view.findViewById(R.id.fragment_catalog_toolbar_search)
        toolbarContainer = view.findViewById(R.id.fragment_catalog_toolbar)

        // The shared empty block is set up with the search animation and the "not found" tip,
        // because here it marks an empty catalog or an empty search result.
        emptyBlock.findViewById<AnimationIcon>(R.id.animationView)
                .setAnimation(R.raw.empty_search_products_icon)

        emptyBlock.findViewById<AppCompatTextView>(R.id.empty_block_text_tip)
                .text = getString(R.string.order_not_found_tip)

        searchView = view.findViewById(R.id.fragment_catalog_toolbar_search_sl)
        // Every text change in the search field goes through textWatcher.
        searchView.attachTextWatcher(textWatcher)
        searchView.isFocusableInTouchMode = true

        inputManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Refresh stays disabled and the progress bar stays visible until the first catalog or
        // load-error event enables refresh.
        catalogRefreshView.isEnabled = false
        catalogRefreshView.isRefreshing = false
        progressBar.visibility = View.VISIBLE
        val context = requireContext()
        catalogRV.layoutManager = CustomLinearLayoutManager(context)

        view.findViewById<AppCompatTextView>(R.id.fragment_catalog_toolbar_search_cancel)
                .setOnClickListener {
                    cancelSearchMode()
                }

        // initRV replaces the layout manager set above with the sticky one and adds the divider.
        initRV()

        setupToolbar(view)

        catalogViewModel.apply {
            // A null or empty rule list keeps whatever info listener was set before.
            deliveryRulesEvent.observe(viewLifecycleOwner) {
                it ?: return@observe
                if (it.isEmpty()) return@observe

                val titles = ArrayList<String>()
                val descriptions = ArrayList<String>()

                // Builds two lists with one entry per rule; for example, rules A and B give titles
                // [A.title, B.title] and descriptions [A.description, B.description].
                for (item in it) {
                    // Each rule's title goes to the title list and its description to the
                    // description list, so both lists stay index-aligned.
                    titles.addAll(listOf(item.description.title))
                    descriptions.addAll(listOf(item.description.description))
                }
                // The dialog lambda captures the two lists built for this emission, so a later
                // emission replaces it with new lists.
                val deliveryInfoListener: () -> Unit = {
                    templateBeautyDialogHelper.getDeliveryInfoDialog(requireActivity(), titles, descriptions)
                        .show(childFragmentManager, "DeliveryInfoDialog")
                }
                // Stored as well as set on the adapter, because the adapter may not exist yet;
                // initAdapter applies the stored listener.
                headerInfoListener = deliveryInfoListener
                headerInfoListener?.let { infoListener ->
                    adapter?.setHeaderInfoListener(infoListener)
                }
            }

            // Only after an establishment has loaded does the toolbar's right button open search;
            // the title and the delivery view model's current establishment follow the same event.
            establishmentDeliveryLoadedEvent.observe(viewLifecycleOwner) {
                it.contentIfNotHandled?.let { est ->
                    onToolbarRightBtnClick = { searchMode() }
                    view.findViewById<TextView>(R.id.toolbar_title).text = est.description.title
                    deliveryViewModel.setCurrentEstab(est)
                }
            }

            // Inside apply, loadEstablishment(it.id) is the view model's method that takes an id,
            // not the fragment's method without parameters. A null establishment closes the screen
            // with navigateUp.
            establishmentChangedEvent.observe(viewLifecycleOwner) {
                if (it == null) {
                    findNavController().navigateUp()
                } else {
                    loadEstablishment(it.id)
                }
            }
        }

        // A changed item redraws every row, because the event does not say which position changed.
        deliveryViewModel.itemUpdated.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                adapter?.notifyDataSetChanged()
                catalogRV.update()
            }
        }

        // The three lambdas are passed by position: the first is empty, the second sends server
        // errors to errorHandler and the third sends internal errors to errorHandler.
        deliveryViewModel.basketItemError.observe(viewLifecycleOwner, {}, {
            errorHandler.handleAllServerErrors(it)
        }, {
            errorHandler.handleInternalError(it)
        })

        // Shows the raw error code in a short toast.
        catalogViewModel.errorEvent.observe(viewLifecycleOwner) {
            Toast.makeText(
                    this@CatalogFragment.context,
                    "errorCode : $it",
                    Toast.LENGTH_SHORT
            ).show()
        }

        // The address is set from the location only while the delivery view model still needs one.
        catalogViewModel.changeLocationEvent.observe(viewLifecycleOwner) {
            if (deliveryViewModel.isUserAddressNeedToSet)
                updateUserAddressFromCurrentLocation()
        }

        // Each content-carrying load stops the refresh spinner, hides progress, asks for a basket
        // recalculation and rebuilds the adapter. A non-empty list also re-applies any category
        // from the arguments; for example, CATEGORY_ID_KEY = 5 calls selectCategory(5) after the
        // adapter is built.
        catalogViewModel.catalogLoadedEvent.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { catalogList ->
                if (deliveryViewModel.isUserAddressNeedToSet)
                    updateUserAddressFromCurrentLocation()

                catalogRefreshView.isEnabled = true
                catalogRefreshView.isRefreshing = false
                progressBar.visibility = View.GONE
                // hideEmpty makes the block invisible; the branch below then sets it to GONE or
                // VISIBLE depending on the list.
                hideEmpty()
                deliveryViewModel.basketChanged()

                if (catalogList.isNotEmpty()) {
                    emptyBlock.visibility = View.GONE
                    initAdapter(catalogList)
                    arguments?.let { args ->
                        val categoryId = args.getInt(CATEGORY_ID_KEY, 0)
                        if (categoryId != 0) selectCategory(categoryId)
                    }
                } else {
                    emptyBlock.visibility = View.VISIBLE
                }
            } ?: run {
                // A new view over a catalog already shown: the old adapter, with refresh and the
                // category tracking of its list.
                progressBar.visibility = View.GONE
                catalogRefreshView.isEnabled = true
                catalogRV.adapter = adapter
                // The listener exists only if initAdapter ran during an earlier load.
                if (::catalogSL.isInitialized) catalogRV.addOnScrollListener(catalogSL)
            }
        }

        // A load failure enables refresh so the user can retry, and shows the error message (empty
        // if null) in the error view's title.
        catalogViewModel.restaurantsLoadErrorEvent.observe(viewLifecycleOwner, {
            catalogRefreshView.isEnabled = true
            catalogRefreshView.isRefreshing = false
            showError(
                it.peekContent().errorMessage.orEmpty(),
                errorView.findViewById(R.id.local_error_title)
            )
        })

        // An empty filter result shows the empty block but still passes the empty list to the
        // adapter, so old rows are cleared; with no adapter yet the update is skipped.
        catalogViewModel.catalogFilteredEvent.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { filteredCatalogList ->
                if (filteredCatalogList.isNotEmpty()) {
                    hideEmpty()
                } else {
                    showEmpty()
                }
                adapter?.update(filteredCatalogList)
                catalogRV.update()
            }
        }

        // Observed only when a location check is needed. With location off, the view model records
        // DENIED and continues without a position.
        if (isLocationCheckNeed()) {
            catalogViewModel.locationEnabledEvent.observe(viewLifecycleOwner) { locationEnabled ->
                if (locationEnabled) {
                    getLocation()
                } else {
                    catalogViewModel.permissionStatus = LOCATION_PERMISSION.DENIED
                    catalogViewModel.checkAndPostRestaurants()
                }
            }
        }

        // Refresh reloads favorites, leaves search mode and reloads the establishment and location
        // through updateCatalogList.
        catalogRefreshView.setOnRefreshListener {
            catalogViewModel.getFavoriteProducts()
            cancelSearchMode()
            updateCatalogList()
            // Stops the spinner after 10 000 ms even if no load or error event has come.
            catalogRefreshView.postDelayed({
                // Only the view that started the refresh stops it.
                if (this@CatalogFragment.view !== view) return@postDelayed
                catalogRefreshView.isRefreshing = false
            }, 10000)
        }

        return view
    }

    /**
     * Hides the keyboard and removes the location listener; onResume restores the listener, so
     * location updates stop while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        inputManager.hideSoftInputFromWindow(view?.windowToken, 0)
        locationHelper.removeLocationListenerIfSet()
    }

    override fun onResume() {
        super.onResume()
        locationHelper.resumeLocationListenerIfSet(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Sets the current establishment in the delivery view model, loads its catalog by id and
     * publishes an update event on RxBusBehaviour. With no arguments nothing happens; with
     * arguments but no establishment the screen closes and the method returns.
     */
    open fun loadEstablishment() {
        arguments?.let { bundle ->
            val establishmentDeliveryObject =
                    bundle.getParcelable<EstablishmentDeliveryObject>(ESTABLISHMENT_DELIVERY_KEY)
                            ?: run {
                                findNavController().navigateUp(); return
                            }
            deliveryViewModel.setCurrentEstab(establishmentDeliveryObject)
            catalogViewModel.loadEstablishment(establishmentDeliveryObject.id)
            RxBusBehaviour.publish(RxEvent.EventUpdateEstablishment(establishmentDeliveryObject))
        }
    }

    /**
     * The title comes from the last loaded establishment, or is empty if none has loaded yet.
     */
    open fun setupToolbar(view: View) {
        initToolbar(
            appContext = appContext,
            view = view,
            title = catalogViewModel.establishmentDeliveryLoadedEvent.value?.peekContent()?.description?.title
                .orEmpty(),
            rightIconId = R.drawable.ic_catalog_search_active,
            onRightBtnPressed = { onToolbarRightBtnClick() })
    }

    /**
     * Only the first result is checked; getLocation requests fine location first, so that result
     * decides. An empty result array, as when the request is cancelled, changes nothing.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            catalogViewModel.permissionGranted()
            // Once permission is granted, the location request is repeated.
            getLocation()
        } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            catalogViewModel.permissionDenied()
        }
    }

    override fun getBasketView(): View {
        // The basket container must be in fragment_catalog; requireView throws if the view is
        // gone.
        return requireView().findViewById(R.id.fragment_catalog_basket_container)
    }

    override fun getBasketType() = BasketType.CATALOG

    override fun getShowDeliveryCostBlock() = true

    /**
     * Records DENIED as soon as either fine or coarse location is missing, and GRANTED only when
     * both are present.
     */
    protected fun checkPermission() {
        if (ActivityCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            catalogViewModel.permissionStatus = LOCATION_PERMISSION.DENIED
            return
        }
        if (ActivityCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            catalogViewModel.permissionStatus = LOCATION_PERMISSION.DENIED
            return
        }
        catalogViewModel.permissionStatus = LOCATION_PERMISSION.GRANTED
    }

    override fun isDeliveryTypePicked() = true

    internal open fun isLocationCheckNeed(): Boolean {
        // Defaults to true when the key or the arguments are missing.
        return arguments?.getBoolean(CHECK_USER_LOCATION_KEY, true) ?: true
    }

    private fun initRV() {
        val context = requireContext()
        // Item animations are turned off below, and a divider from default_list_divider separates
        // rows.
        layoutManager = CustomStickyLinearLayoutManager<CatalogAdapter>(context)
        catalogRV.isNestedScrollingEnabled = true
        catalogRV.layoutManager = layoutManager
        val divider = catalogRV.context.getDivider(R.drawable.default_list_divider)
        catalogRV.addItemDecoration(divider)
        catalogRV.itemAnimator = null
    }

    /**
     * Called on each non-empty catalog load, so a new adapter and a new scroll listener replace
     * the old ones.
     */
    private fun initAdapter(products: ArrayList<DataItem>) {
        adapter = CatalogAdapter(
            appContext, glide, basketManager,
            object : CatalogItemClickListener {
                override fun onCatalogItemClicked(position: Int, catalogItem: ProductData) {
                    deliveryViewModel.getCurrentEstab(CatalogItemClickLambda(this@CatalogFragment, catalogItem, position))
                }

                // A tapped category snaps to its header. Outside search the adapter's
                // additionalItems rows come first, so with 2 extra rows position 3 snaps to 5; in
                // search it snaps to 3.
                override fun onCategoryItemClicked(position: Int) {
                    val prevCategoriesInList =
                            (catalogRV.adapter as CatalogAdapter).additionalItems
                    catalogRV.smoothSnapToPosition(
                            position + if (catalogViewModel.isSearch) 0
                            else prevCategoriesInList
                    )
                    isSmoothScrollToCategory = true
                }
            },
            products,
            catalogViewModel.favoriteProducts,
            catalogViewModel.productLabelsState,
            categoryManager,
            formatHelper,
            deliveryViewModel.isViewOnly,
            isFavoritesVisible = generalConfig.pages.profileHasField(FieldType.FAVORITE),
            onFavoriteCreated = {
                lifecycleScope.launch {
                    catalogViewModel.getFavoriteProducts()
                }
            },
            onFavoriteChangeListener = { product, isFavorite ->
                if (catalogViewModel.isGuest) {
                    activity?.let {
                        templateBeautyDialogHelper.getAuthDialog(it)
                            .show(childFragmentManager, "AuthDialog")
                    }
                } else {
                    catalogViewModel.updateFavoriteProducts(product, isFavorite)
                }
            }
        )

        // Applies delivery rules that arrived before this adapter existed.
        headerInfoListener?.let {
            adapter?.setHeaderInfoListener(it)
        }

        catalogRV.adapter = adapter

        catalogSL = object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (isSmoothScrollToCategory) return

                // Turns the adapter position into an index in products by removing the extra rows
                // outside search; for example, first fully visible 7 with 2 extra rows gives index
                // 5.
                val categoriesInList = adapter?.additionalItems ?: 0
                val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition() -
                        if (catalogViewModel.isSearch) 0
                        else categoriesInList

                // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible;
                // then the selected category is left unchanged.
                if (firstVisible < 0) return

                // Walks back from that index to the nearest header and selects its category; if no
                // header comes before it, the selection stays the same.
                for (i in firstVisible downTo 0) {
                    if (products[i] is DataItem.Header) {
                        adapter?.run {
                            categoryChanged((products[i] as DataItem.Header).productsCategory)
                        }
                        return
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The snap counts as finished only when scrolling goes idle; from then on manual
                // scrolling updates the category again.
                if (isSmoothScrollToCategory && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isSmoothScrollToCategory = false
                }
            }
        }

        // Removing all listeners first means only the newest catalogSL stays attached after
        // repeated loads.
        catalogRV.clearOnScrollListeners()
        catalogRV.addOnScrollListener(catalogSL)
    }

    /**
     * The location request, when needed, is started before the establishment load.
     */
    private fun updateCatalogList() {
        if (isLocationCheckNeed()) {
            getLocation()
        }
        loadEstablishment()
    }

    /**
     * Passes the product and its list position to the dialog through the navigation bundle; the
     * middle argument is null.
     */
    internal fun openProductBottomDialog(catalogItem: ProductData, position: Int) {
        findNavController().navigate(
                R.id.to_productBottomDialog,
                ProductBottomDialog.getBundle(catalogItem, null, position)
        )
    }

    /**
     * A toolbar state where no search is needed.
     */
    internal fun toolbarMode() {
        // Fades search out over 150 ms, then swaps visibility and fades the toolbar in over 150
        // ms; the toolbar's alpha must be restored here because searchMode left it at 0.
        searchContainer.animate().alpha(0f)
                .setDuration(150)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    searchContainer.visibility = View.GONE
                    toolbarContainer.visibility = View.VISIBLE
                    toolbarContainer.animate().alpha(1f)
                            .setDuration(150)
                            .setInterpolator(AccelerateInterpolator())
                            .start()
                }.start()
        // The empty block is hidden at once, without waiting for the animation.
        emptyBlock.visibility = View.INVISIBLE
    }

    /**
     * A toolbar state where search is in action.
     */
    internal fun searchMode() {
        // Focus and the keyboard request happen before the 150 ms fade-out and fade-in, so typing
        // can start while the toolbar is still fading.
        searchView.requestFocus()
        inputManager.showSoftInput(requireView().findViewById(R.id.fragment_catalog_toolbar_search_et), InputMethodManager.SHOW_IMPLICIT)
        toolbarContainer.animate().alpha(0f)
                .setDuration(150)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    toolbarContainer.visibility = View.GONE
                    searchContainer.visibility = View.VISIBLE
                    searchContainer.animate().alpha(1f)
                            .setDuration(150)
                            .setInterpolator(AccelerateInterpolator())
                            .start()
                }.start()
    }

    /**
     * Turn off search.
     * Display initial catalog.
     */
    private fun cancelSearchMode() {
        // isSearch is cleared before the field is emptied, so the textWatcher sees empty text with
        // search off and does not start a new search.
        toolbarMode()
        catalogViewModel.isSearch = false
        adapter?.setSearchMode(false)
        // The full catalog from the view model replaces any filtered list.
        adapter?.update(catalogViewModel.catalogList)
        catalogRV.update()

        searchView.apply {
            (inputView as? EditText)?.setText("")
        }
    }

    /**
     * Verify location for the CatalogFragment.
     */
    internal fun isLocationVerified(): Boolean {
        // Without location permission the location always counts as verified; with it, only an
        // explicit false from the view model fails.
        return if (isLocationPermissionGranted) {
            catalogViewModel.isDeliveryAvailableByLocation == null ||
                    catalogViewModel.isDeliveryAvailableByLocation == true
        } else {
            true
        }
    }

    private fun getLocation() {
        // Progress changes go to the subclass hook, success records the permission status, and a
        // missing permission starts the system request handled in onRequestPermissionsResult.
        locationHelper.requestLocation(
            fragment = this,
            locationListener = catalogViewModel.locationResult,
            onProgressChanged = { isProgressShowing -> onCatalogProgressChanged(isProgressShowing) },
            onSuccess = { checkPermission() },
            onFailPermission = {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    LocationHelper.LOCATION_PERM_REQUEST
                )
            }
        )
    }

    /**
     * Hook that does nothing here; subclasses react to location progress.
     */
    protected open fun onCatalogProgressChanged(isProgressShowing: Boolean) {}

    /**
     * Hides progress and writes the given text into the supplied view inside the error block.
     */
    private fun showError(errorCode: String, view: TextView) {
        progressBar.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        view.text = errorCode
    }

    /**
     * Used by the filter observer when the search result is empty.
     */
    protected fun showEmpty() {
        emptyBlock.visibility = View.VISIBLE
    }

    private fun hideEmpty() {
        // INVISIBLE keeps the block's layout space, unlike GONE.
        emptyBlock.visibility = View.INVISIBLE
    }

    /**
     * Show DeliveryIsNotAvailable dialog.
     */
    internal fun showDeliveryNotAvailableDialog() {
        // The dialog is shown on the parent fragment manager, and the dontShowAgain choice is
        // passed to the view model.
        with(requireActivity()) {
            templateBeautyDialogHelper.getDeliveryIsNotAvailableDialog(
                this,
                okAction = { dontShowAgain ->
                    catalogViewModel.notifiedDeliveryNotAvailable(dontShowAgain)
                },
                isOptionsActionVisible = true
            ).show(
                parentFragmentManager,
                "DeliveryIsNotAvailable"
            )
        }
    }

    /**
     * Show now not working dialog.
     */
    internal fun showNotWorkingDialog() {
        // Shown on the parent fragment manager with its own tag.
        requireActivity().run {
            templateBeautyDialogHelper.getNowWorkingDialog(this)
                .show(parentFragmentManager, "NotWorkingDialog")
        }
    }

    /**
     * Set user's address from the current location.
     */
    private fun updateUserAddressFromCurrentLocation() {
        // Does nothing unless the view model reports a valid location, or when no address is found
        // for the coordinates.
        if (!catalogViewModel.isLocationValid) return
        val location = catalogViewModel.currentLocation
        val latLng = LatLng(location.latitude, location.longitude)
        mapViewModel.getAddressObject(latLng)?.let {
            deliveryViewModel.setUserAddress(it)
        }
    }

    private fun selectCategory(categoryId: Int) {
        // The category comes from categoryManager, while the header index comes from the adapter's
        // current items.
        val category = categoryManager.getCategoryList()
                .first { it.productsCategory.id == categoryId }.productsCategory

        // Both lookups take the first matching item; headerIndex is null only when there is no
        // adapter.
        val headerIndex = adapter?.items?.indexOf(
                adapter?.items?.first { it is DataItem.Header && it.productsCategory.id == categoryId })
        // The extra row count is read now, before the coroutine runs.
        val prevCategoriesInList = (catalogRV.adapter as CatalogAdapter).additionalItems

        lifecycleScope.launch {
            // Suspending for 1 ms moves the category change and the snap out of the current
            // observer call, so they run after initAdapter has returned.
            delay(1)
            adapter?.categoryChanged(category)
            if (headerIndex == null) return@launch
            catalogRV.smoothSnapToPosition(
                headerIndex + if (catalogViewModel.isSearch) 0 else prevCategoriesInList
            )
            // Set after the snap starts, so onScrolled does not change the category until the snap
            // goes idle.
            isSmoothScrollToCategory = true
        }
    }
}
