/*
 * Hosts the app's main navigation screen and decides at creation whether to stay or to hand off to
 * the init or login screen. onCreate injects dependencies, resolves the nav host, and runs
 * initialize and login; either may finish the activity before anything else is set up. Otherwise
 * it builds the Compose bottom bar and subscribes to MainActivityViewModel events for logout,
 * connectivity, user data and errors. Last, it routes launcher shortcut and push extras to a
 * destination. The lifecycle callbacks register the connectivity receiver and the balance-update
 * receiver in matching pairs, and onBackPressed lets child fragments consume back first.
 */
package club.dalvevan.happy_grill.view.activity

import android.annotation.TargetApi
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.NavTabsType
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.config.profile.ProfileConfigHelper
import club.dalvevan.happy_grill.delivery.view.navigateTo
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.InternetBroadcastReceiver
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.ui.components.BottomNavigationView
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.happy_grill.usecases.library.base.util.CameraManager
import club.dalvevan.happy_grill.usecases.library.base.util.getVisibleFragment
import club.dalvevan.happy_grill.usecases.library.customviews.other.FieldType
import club.dalvevan.happy_grill.utils.ShortcutHelper
import club.dalvevan.happy_grill.utils.loyalty.LoyaltyHelper
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.activity.interfaces.OnBackPressedFragment
import club.dalvevan.happy_grill.view.activity.interfaces.OnBackPressedSelector
import club.dalvevan.happy_grill.view.delivery.managers.BasketManager
import club.dalvevan.happy_grill.view.dialog.ProgressDialog
import club.dalvevan.happy_grill.view.titleKey
import club.dalvevan.happy_grill.viewmodel.SharedViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import club.dalvevan.happy_grill.viewmodel.activities.MainActivityViewModel
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Основная активити приложения.
 *
 * Содержит в себе BottomNavigationView, отображает контент с помощью [NavHostFragment].
 */
class MainActivity : BaseActivity(), OnBackPressedSelector, HasSupportFragmentInjector {

    companion object {
        /**
         * Lives on the companion, so it outlives this instance; it is false only for the first
         * MainActivity created in the process.
         */
        var isInitialized = false
    }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var sharedPrefHelper: SharedPreferencesHelper

    @Inject
    lateinit var loginSharedPrefHelper: LoginSharedPrefHelper

    @Inject
    lateinit var basketManager: BasketManager

    @Inject
    lateinit var loyaltyHelper: LoyaltyHelper

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var cameraManager: CameraManager

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var profileConfigHelper: ProfileConfigHelper

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    @Inject
    lateinit var generalConfig: GeneralConfig

    /**
     * These three are assigned only after initialize and login let onCreate continue; a finishing
     * activity never sets them.
     */
    lateinit var sharedViewModel: SharedViewModel
    lateinit var mainActivityViewModel: MainActivityViewModel
    lateinit var progressDialog: ProgressDialog

    /**
     * Stays false until onCreate passes the redirect checks, and is turned off while the
     * no-internet screen is shown; onBackPressed ignores back while it is false.
     */
    private var backPressedEnabled = false

    /**
     * Класс, отслеживающий интернет соединение
     */
    private val connectionReceiver = InternetBroadcastReceiver()

    private val localBroadcastManager by lazy { LocalBroadcastManager.getInstance(this) }
    /**
     * Any local "update_balance_event" broadcast makes the view model reload user data; it is
     * registered only between onStart and onStop.
     */
    private val balanceUpdateListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mainActivityViewModel.loadUserData()
        }
    }

    private var navController: NavController? = null

    /**
     * Stays null below API 27 (O_MR1), so every shortcut call through it becomes a no-op there.
     */
    private var shortcutHelper: ShortcutHelper? = null

    private var navHost: NavHostFragment? = null

    override fun isBackPressedEnabled() = backPressedEnabled

    override fun setBackPressedEnabled(isBackPressedEnabled: Boolean) {
        backPressedEnabled = isBackPressedEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields, including the fragment
        // injector, are set before super.onCreate can recreate fragments.
        App.appComponent.mainActivityComponentFactory().create(this, this).inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navHost = supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment
        navController = navHost!!.navController

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            val shortcutManager = appContext.getSystemService(ShortcutManager::class.java)
            shortcutHelper = ShortcutHelper(appContext, shortcutManager, generalConfig)
        }

        // When either check redirects, finish() has already been called inside onCreate, so
        // Android skips onStart, onResume and onPause; their uses of the view model and the
        // receivers never run on uninitialised properties.
        if (initialize()) return
        if (login()) return

        setBackPressedEnabled(true)

        progressDialog = ProgressDialog(this)
        initViewModels()
        initBottomNav()

        mainActivityViewModel.onCreate()

        // The battery-optimisation prompt appears only when setupFirstAppLaunch returns true, and
        // only on API 23+ where the exemption exists.
        if (mainActivityViewModel.setupFirstAppLaunch()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                addAppToWhiteList()
            }
        }
        mainActivityViewModel.loadUserData()
        // Инициализация шортиков для авторизованного пользователя
        if (!sharedPrefHelper.loginPrefs.isGuest) {
            shortcutHelper?.initShortcuts()
        }

        /** Подписка на ViewModel */
        mainActivityViewModel.privateNotificationsChanged.observe(this) {
            sharedViewModel.notificationAmount.value = it
            if (!mainActivityViewModel.isGuest()) {
                mainActivityViewModel.setPrivateNotificationsCount(it)
            }
        }

        // A true payload shows the progress dialog and a false one restarts through InitActivity;
        // dismissing first keeps two dialogs from stacking when events repeat.
        mainActivityViewModel.logoutEvent.observe(this) { event ->
            event.contentIfNotHandled?.let { showLoading ->
                progressDialog.dismiss()
                if (showLoading) {
                    progressDialog.show()
                } else {
                    startInitActivity()
                }
            }
        }

        mainActivityViewModel.logoutFailEvent.observe(this) {
            progressDialog.dismiss()
            startLoginActivity()
        }
        // Going offline disables back, closes dialogs and pushes the no-internet screen; on
        // reconnect, navigateUp pops that same screen and back is enabled again.
        mainActivityViewModel.internetEvent.observe(this) {
            it.contentIfNotHandled?.let { hasInternet ->
                if (hasInternet) {
                    mainActivityViewModel.onCreate()
                    mainActivityViewModel.loadUserData()
                    mainActivityViewModel.onCreate()
                    setBackPressedEnabled(true)
                    navController?.navigateUp()
                } else {
                    setBackPressedEnabled(false)
                    closeAllDialogs(this)
                    navController?.navigate(R.id.to_fragmentNoInternet)
                }
            }
        }

        mainActivityViewModel.openGooglePlayEvent.observe(this) {
            val playStoreIntent = Intent(Intent.ACTION_VIEW)
            val appPackageName = "club.dalvevan.happy_grill"
            val appLink = "https://play.google.com/store/apps/details?id=$appPackageName"

            playStoreIntent.data = Uri.parse(appLink)
            startActivity(playStoreIntent)
        }

        // Each user-data load sets up loyalty, publishes the data to fragments through the shared
        // view model, initialises the basket, and then rebinds the city observer to this data.
        mainActivityViewModel.userDataLoaded.observe(this) {
            loyaltyHelper.setup(it)
            sharedViewModel.userData.value = it
            basketManager.initialize()
            // The config is built from R.raw.application_config, combining user data with the
            // loaded city. The observer of the previous user data is replaced, not added to.
            mainActivityViewModel.cityLoaded.removeObservers(this)
            mainActivityViewModel.cityLoaded.observe(this) { cityData ->
                profileConfigHelper.createConfigFromFile(
                    this,
                    it,
                    cityData,
                    false,
                    R.raw.application_config
                )
                // The city is saved under the user's cityId together with the loaded city data.
                mainActivityViewModel.saveUserCity(it.cityId, cityData)
            }
        }

        mainActivityViewModel.errorEvent.observe(this) { event ->
            event.contentIfNotHandled?.let { code ->
                errorHandler.handleServerError(code)
            }
        }

        // Without extras there is nothing to route, so onCreate ends here.
        val bundle = intent.extras ?: return
        // The shortcut key is compared against string resources; when there is no history tab, the
        // orders screen is reached by opening the profile first and then its orders action.
        val shortcutKey = bundle.getString("shortcuts_key")
        if (shortcutKey == getString(R.string.show_guest_card)) {
            navController?.navigate(R.id.to_bonusCard)
        } else if (shortcutKey == getString(R.string.show_history)) {
            if (generalConfig.hasHistoryTab) {
                navController?.navigateTo(R.id.to_ordersFragment)
            } else {
                navController?.navigateTo(R.id.to_fragmentProfile)
                navController?.navigateTo(R.id.action_profileFragment_to_ordersFragment)
            }
        }


        // Push payloads are routed by their "type" extra; an unknown type, or one the config
        // cannot show, leaves the start destination as it is.
        if (!bundle.containsKey("type")) return
        when(val type = bundle.getString("type")) {
            "delivery_review" -> {
                val dateOutputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                val timeOutputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                val id = bundle.getString("order_id") ?: return
                val name = bundle.getString("restaurant_name") ?: return
                val createdAt = bundle.getString("text") ?: return
                // The "text" extra carries a timestamp in the form yyyy-MM-dd HH:mm:ss; it is
                // rewritten as "dd.MM.yyyy <orders_history_date_in> HH:mm" and handed to the main
                // fragment with the order id. A missing id, name or timestamp skips navigation.
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(createdAt) ?: return
                val text = "${dateOutputFormat.format(date)} ${appContext.resources.getString(R.string.orders_history_date_in)} ${timeOutputFormat.format(date)}"
                navController?.navigate(R.id.to_mainFragment, Bundle().apply {
                    putString("rate_order_id", id)
                    putString("restaurant_name", name)
                    putString("text", text)
                }) ?: return
            }
            "private_notification" -> {
                val bndl = bundleOf("event_id" to bundle.getString("event_id"), "type" to type)
                navController?.navigate(R.id.to_fragmentProfile, bndl)
            }
            "change_order_status", -> {
                val bndl = bundleOf("order_id" to bundle.getString("order_id"))
                navController?.navigate(R.id.to_fragmentProfile, bndl)
            }
            "event" -> {
                val bndl = bundleOf("event_id" to bundle.getString("event_id"), "type" to type)
                // The news tab is preferred; the profile is used only when it has a news field,
                // and with neither the event is not opened.
                when {
                    generalConfig.pages.hasTab(NavTabsType.NEWS) ->
                        navController?.navigate(R.id.to_mainFragment, bndl)
                    generalConfig.pages.profileHasField(FieldType.NEWS) ->
                        navController?.navigate(R.id.to_fragmentProfile, bndl)
                }
            }
        }
    }

    /**
     * Запускает экран инициализации, если он ещё не запускался.
     *
     * @return True - если был запущен экран инициализации.
     */
    private fun initialize(): Boolean {
        if (isInitialized) return false

        isInitialized = true
        // Extras are forwarded so that shortcut and push data survive the detour through
        // InitActivity.
        startInitActivity(intent.extras)
        return true
    }

    private fun startInitActivity(extras: Bundle? = null) {
        Intent(this, InitActivity::class.java).apply {
            if (extras != null) this.putExtras(extras)
            // Finishing right after the start keeps MainActivity from staying beneath InitActivity
            // in the back stack.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(this)
            finish()
        }
    }

    /**
     * Определяет, нужно ли запустить активность логина.
     *
     * @return True - если нужно запустить экран логина, false - если пользователь авторизован.
     */
    private fun login(): Boolean {
        // An empty token means nobody is signed in; a signed-in user who still has to fill in
        // their profile gets the login screen with FILL_DATA set to true.
        if (loginSharedPrefHelper.token.isEmpty()) {
            startLoginActivity()
            return true
        }
        if (loginSharedPrefHelper.needToFillUserData) {
            // -- Запуск логина для заполнения данных пользователя
            val bundle = Bundle().apply {
                putBoolean("FILL_DATA", true)
            }
            startLoginActivity(bundle)
            return true
        }
        return false
    }

    /**
     * Запускает экран логина.
     *
     * @param bundle Дополнительные данные, для передачи в новый экран.
     */
    private fun startLoginActivity(bundle: Bundle? = null) {
        // This replaces the activity's own intent property with the login intent before starting
        // it.
        intent = Intent(this, LoginActivity::class.java).apply {
            bundle?.let { putExtras(it) }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
        finish()
    }

    @ExperimentalAnimationApi
    private fun initBottomNav() {
        // The graph is inflated here rather than declared in the layout, so its start destination
        // can follow the configured tab list; the first bottom-nav item becomes the start screen.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.main_navigation)
        navGraph.startDestination = BaseActivity.bottomNavItemList.first().menuNavFragmentId
        navController.graph = navGraph

        // The callbacks are registered recursively (true), so fragments nested inside the nav
        // host's children are tracked as well.
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)
                // The selected tab is the first item whose fragment class matches and whose title
                // argument matches, or the first with a matching class if the fragment has no
                // arguments. This lets two tabs share one fragment class, told apart by title; a
                // fragment that matches no tab sets the selection to null.
                mainActivityViewModel.bottomNavigationCurrentItem.value = BaseActivity.bottomNavItemList.firstOrNull { navItem ->
                    navItem.fragmentType == f::class.java && (f.arguments == null || f.arguments?.getString(titleKey) == navItem.title)
                }
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentViewDestroyed(fm, f)
                // After a non-tab screen cleared the selection, it is recomputed from whichever
                // fragment is still visible once a view is destroyed.
                if (mainActivityViewModel.bottomNavigationCurrentItem.value == null) {
                    getVisibleFragment(fm)?.also { fragment ->
                        mainActivityViewModel.bottomNavigationCurrentItem.value = BaseActivity.bottomNavItemList.firstOrNull { navItem ->
                            navItem.fragmentType == fragment::class.java && (fragment.arguments == null || fragment.arguments?.getString(titleKey) == navItem.title)
                        }
                    }
                }
            }
        }, true)
        findViewById<ComposeView>(R.id.cv_bottom_nav).setContent {
            BottomNavigationView(
                visible = mainActivityViewModel.bottomNavigationVisible,
                bottomNavItems = BaseActivity.bottomNavItemList,
                selectedItem = mainActivityViewModel.bottomNavigationCurrentItem,
                isGuestMode = mainActivityViewModel.isGuest(),
                privateNotificationsCount = mainActivityViewModel.privateNotificationsCount
            ) {
                // Guests tapping a tab that needs authorisation get the auth dialog instead of
                // navigation.
                if (mainActivityViewModel.isGuest() && !it.noAuthAvailable) {
                    templateBeautyDialogHelper.getAuthDialog(this).show(supportFragmentManager, "AuthDialog")
                } else {
                    // Navigation happens only while some tab is selected; with a null selection
                    // the tap does nothing. Action and title are compared together because tabs
                    // may share an action id.
                    mainActivityViewModel.bottomNavigationCurrentItem.value?.apply {
                        if (menuActionId != it.menuActionId || title != it.title) {//защита от двойного нажатия на один таб
                            navController.navigate(it.menuActionId, Bundle().apply { putString(titleKey, it.title) })
                        }
                    }
                }
            }
        }

    }

    private fun initViewModels() {
        // Both view models are scoped to this activity through the injected factory, so they
        // survive configuration changes.
        mainActivityViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainActivityViewModel::class.java)
        sharedViewModel = ViewModelProviders.of(this, viewModelFactory).get(SharedViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()
        // Shortcuts are removed whenever the activity pauses without a login token.
        if (sharedPrefHelper.loginPrefs.token.isBlank()) shortcutHelper?.removeShortcuts()
        // This pairs with the registration in onResume; the receiver is active only while the
        // activity is resumed.
        unregisterReceiver(connectionReceiver)
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(connectionReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStart() {
        super.onStart()
        mainActivityViewModel.onStart()
        localBroadcastManager.registerReceiver(balanceUpdateListener, IntentFilter("update_balance_event"))
    }

    override fun onStop() {
        super.onStop()
        localBroadcastManager.unregisterReceiver(balanceUpdateListener)
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingAndroidInjector

    override fun onBackPressed() {
        // Every fragment implementing OnBackPressedFragment is asked, not only the first, because
        // map and filter visit all of them. The default back action runs only when none returned
        // true.
        if (!isBackPressedEnabled()) return
        getCurrentFragments()
            .map { it as? OnBackPressedFragment }
            .filter { it?.onBackPressed() ?: false }
            .let {
                if (it.isEmpty()) super.onBackPressed()
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state written by super is discarded, so a recreated activity gets an empty bundle
        // and the nav host starts fresh instead of restoring fragments.
        outState.clear()
    }

    /**
     * Возвращает список текущих фрагментов NavHostFragment.
     *
     * @return Список фрагментов.
     */
    private fun getCurrentFragments(): List<Fragment> = supportFragmentManager
            .findFragmentById(R.id.activity_main_ft_nav_host)?.childFragmentManager?.fragments ?: emptyList()

    /**
     * Закрывает все диалоги.
     *
     * @param activity Активность, для доступа к диалогам.
     * @return Всегда false.
     */
    private fun closeAllDialogs(activity: FragmentActivity): Boolean {
        // Only DialogFragments held directly by the activity's fragment manager are dismissed;
        // dialogs nested in child fragment managers are not reached.
        activity.supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is DialogFragment) fragment.dismiss()
        }
        return false
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode) {
            // The result of a location-settings resolution is published on RxBusGlobal as true for
            // RESULT_OK and false for any other result code, including cancel.
            LocationHelper.RESOLUTION_REQUEST -> {
                when(resultCode) {
                    Activity.RESULT_OK ->
                        RxBusGlobal.publish(RxEvent.EventLocationRequestResult(true))
                    else -> RxBusGlobal.publish(RxEvent.EventLocationRequestResult(false))
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun addAppToWhiteList() {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // The user is sent to the exemption screen only when the app is not already exempt. The
        // resolveActivity check skips the start on devices where no activity handles the request,
        // which avoids ActivityNotFoundException.
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent().apply {
                action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                data = Uri.parse("package:$packageName")
            }
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }
    }
}
