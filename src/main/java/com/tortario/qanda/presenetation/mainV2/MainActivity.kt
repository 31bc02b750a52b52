/*
 * Hosts the main screen: a bottom navigation bar bound to a NavController, with the graph and menu
 * chosen by the MainHomeRenewal variant in local storage and by the view model's business flag.
 * onCreate inflates the layout, builds the camera launcher, selects and trims the menu, installs
 * the graph through setupNavigationGraph, then wires the view-model observers. onNewIntent takes
 * routing extras (camera mode, image key, page, lecture id) from the replacing intent, navigates,
 * and removes each extra once it is used. Destination changes and tab taps update
 * MainActivityViewModel state and the community badge preference, and log tab analytics events.
 * Camera permission runs through two activity-result launchers and a cached dialog.
 */
package com.tortario.qanda.presenetation.mainV2

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.TaskStackBuilder
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import com.airbnb.deeplinkdispatch.DeepLink
import com.android.billingclient.api.PurchasesUpdatedListener
import com.app.badge.analytics.BadgeFirebaseLogger
import com.app.base.extension.booleanExtra
import com.app.base.extension.setMenuBadge
import com.app.base.extension.stringExtra
import com.app.base.extension.toggleStatusBar
import com.app.base.extension.transparentStatusBarWithoutDraw
import com.app.base.setup.core.AppSetup
import com.app.base.util.payment.QandaPremiumStatusObserver
import com.app.community.databinding.FragmentFeedListBinding
import com.app.community.flow.observeInLifecycle
import com.app.domain.repository.LocaleRepository
import com.app.main.community.preference.CommunityPreferences
import com.app.main.databinding.MainActivityBinding
import com.app.main.home.HomeViewModel
import com.app.main.ui.QandaCameraLauncher
import com.app.main.ui.main.QuizPushObserver
import com.app.main.ui.main.analytics.AnalyticsTracker
import com.app.util.DateFormatter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.ads.premium.PremiumAdsDialog
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.checkCameraPermission
import com.tortario.baseapp.createTaskStackBuilder
import com.tortario.baseapp.getABTestMainHomeRenewal
import com.tortario.baseapp.logEvent
import com.tortario.baseapp.longToast
import com.tortario.baseapp.openDeepLink
import com.tortario.baseapp.setTimerText
import com.tortario.baseapp.tools.AppDeepLink
import com.tortario.baseapp.tools.WebDeepLink
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.baseapp.utils.fromHtml
import com.tortario.baseapp.utils.logEvent
import com.tortario.baseapp.utils.payment.InAppHelper
import com.tortario.baseapp.utils.payment.QandaPremiumManager
import com.tortario.baseapp.utils.payment.handleBillingResult
import com.tortario.community.view.FeedListFragment
import com.tortario.domain.entity.popup.PopupState
import com.tortario.punda.deeplink.QuizNotification
import com.tortario.punda.deeplink.QuizPushAlarmReceiver
import com.tortario.qanda.R
import com.tortario.qanda.data.timer.TimerGroupInvitation
import com.tortario.qanda.presenetation.mainV2.subscreen.home.a.MainHomeFragmentA
import com.tortario.qanda.presenetation.mainV2.subscreen.home.b.MainHomeFragmentB
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : BaseActivityV3(), NavController.OnDestinationChangedListener,
    BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener, PopupState.Host {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Resolved lazily through the injected factory, so it must not be read before super.onCreate
     * has run the Hilt injection.
     */
    private val viewModel: MainActivityViewModel by viewModels { viewModelFactory }
    /**
     * NONE mode skips locking because the binding is only touched on the main thread, first in
     * onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { MainActivityBinding.inflate(layoutInflater) }
    private val homeViewModel: HomeViewModel by viewModels { viewModelFactory }
    /**
     * Billing update callback handed to InAppHelper; it ignores both of its arguments.
     */
    private val purchasesUpdatedListener by lazy { PurchasesUpdatedListener { _, _ -> } }
    /**
     * Caches the camera-permission dialog built in observeCameraPopup so that it is created once
     * and can be dismissed later.
     */
    private var appCompatDelegate: AlertDialog? = null

    // Position of the community tab in the bottom navigation menu
    val communityMenuIndex by lazy {
        // The index has to match the menu that onCreate inflates: variant A gives 2, variant B
        // gives 3, and any other value falls back to 2.
        when (getLocalStore().getABTestMainHomeRenewal()) {
            MainHomeRenewal.A -> 2
            MainHomeRenewal.B -> 3
            else -> 2
        }
    }

    /**
     * Deep link entry points that build the intents used to open this activity.
     */
    object DeeplinkIntents {
        @AppDeepLink
        @WebDeepLink
        @JvmStatic
        fun intentForHomeDeepLink(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // SINGLE_TOP with CLEAR_TOP removes the activities above an existing MainActivity and
            // delivers the intent to onNewIntent instead of starting a second instance.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

        @DeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            // Wraps a plain MainActivity intent in a task stack built by the
            // createTaskStackBuilder extension.
            return context.createTaskStackBuilder(Intent(context, MainActivity::class.java))
        }
    }

    /**
     * Created in onCreate once the payment type is known, and used by checkGoogleInAppPurchase.
     */
    lateinit var inAppHelper: InAppHelper

    @Inject
    lateinit var qandaPremiumManager: QandaPremiumManager

    @Inject
    lateinit var localeRepository: LocaleRepository

    @Inject
    lateinit var homeFirebaseLogger: AnalyticsTracker

    @Inject
    lateinit var badgeFirebaseLogger: BadgeFirebaseLogger

    @Inject
    lateinit var communityPreferences: CommunityPreferences

    /**
     * Looks up the NavHostFragment in the inflated layout, so it is valid only after
     * setContentView in onCreate; the cast throws if the fragment is absent.
     */
    val navigationController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_main) as NavHostFragment).navController
    }

    // Values read from the extras of the current intent
    private val isTodayWay: Boolean by booleanExtra()
    /**
     * Routing extras consumed by onNewIntent; each one is removed from the intent after use so
     * that a later pass does not act on it twice.
     */
    private val page: String? by stringExtra()
    val qandaCameraMode: String? by stringExtra()
    val image_key: String? by stringExtra()
    private val lectureId: String? by stringExtra()

    /**
     * Registered during construction, which satisfies the AndroidX rule that result launchers are
     * registered before the activity starts. The result flag is ignored and permission is checked
     * again directly.
     */
    val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
        if (checkCameraPermission(this).not()) {
            // When permission is still denied, the user gets a toast and is sent to the app's
            // details settings screen.
            longToast(com.tortario.baseapp.R.string.reason_camera_permission)
            val cameraSettings =
                try {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:$packageName"))
                } catch (ex: ActivityNotFoundException) {
                    Timber.e(ex)
                    Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                }

            // settingsContract is declared below but is only read when this callback runs, after
            // construction has finished.
            settingsContract.launch(cameraSettings)
        } else {
            // Granted: the view model is told to continue its camera flow.
            viewModel.requestCameraPermission(true)
        }
    }
    /**
     * On return from system settings, a still-missing permission resets the view model's camera
     * permission state.
     */
    val settingsContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (checkCameraPermission(this).not()) {
            viewModel.resetCameraPermission()
        }
    }

    /**
     * The activity replaces the selection listener that setupWithNavController installs, so it
     * must navigate itself through onNavDestinationSelected as well as log the tap.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        trackTabClick(item.itemId)
        return item.onNavDestinationSelected(navigationController)
    }

    lateinit var cameraHelper: QandaCameraLauncher

    /**
     * The notification is placed in a Bundle under KEY_QUIZ_PUSH_KEY, and that bundle goes into
     * the extra KEY_QUIZ_PUSH_FCM. The action is set to the QuizNotification class name for
     * QuizPushAlarmReceiver.
     */
    fun createQuizPushIntent(notification: QuizNotification): Intent {
        val intent = Intent(this, QuizPushAlarmReceiver::class.java)
        val bundle = Bundle()
        bundle.putParcelable("KEY_QUIZ_PUSH_KEY", notification)
        intent.putExtra("KEY_QUIZ_PUSH_FCM", bundle)
        intent.action = QuizNotification::class.java.name
        return intent
    }

    /**
     * Signature takes a View, matching a click handler bound from the layout; it opens the timer
     * deep link through the view's context.
     */
    fun navigateTimer(view: View) {
        view.context.openDeepLink("qandadir://timer")
    }

    override fun onBackPressed() {
        // Enabled dispatcher callbacks, for example from fragments, get priority; the confirmation
        // dialog is used only when none is registered.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            // The message is alert_finish_with_timer while the timer is running and alert_finish
            // otherwise; in both dialogs the lambda paired with btn_exit calls finish().
            if (viewModel.isTimerRunning.value == true) {
                MaterialAlertDialogBuilder(this)
                    .q(R.string.alert_finish_with_timer)
                    .o(R.string.btn_exit) { _, _ -> finish() }
                    .n(R.string.btn_cancel, null)
                    .l()
            } else {
                MaterialAlertDialogBuilder(this).q(R.string.alert_finish)
                    .o(R.string.btn_exit) { _, _ -> finish() }
                    .n(R.string.btn_cancel, null).l()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is assigned to the binding before the view is attached so that layout
        // expressions see it from the first frame.
        binding.viewModel = viewModel
        setContentView(binding.root)

        // Lays content out behind the system bars; onDestinationChanged then adjusts the status
        // bar for each destination.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // onCaptureLimit fires captureLimitEvent only when the loaded user is non-premium; a user
        // that is not loaded yet (null) is treated as no event.
        QandaCameraLauncher(
            activity = this,
            viewLifecycleOwner = this,
            localStorage = getLocalStore(),
            onCaptureLimit = {
                if (viewModel.getMe().value?.isPremium() == false) viewModel.captureLimitEvent.l(Unit)
            }
        ).let { cameraHelper = it }


        viewModel.timerTime.observe(this, Observer {
            binding.tvTimer.setTimerText(it)
        })

        // Both flags false means an unknown variant, which uses the A menu but the B graph in
        // setupNavigationGraph.
        val isAbRenewalA = getLocalStore().getABTestMainHomeRenewal() == MainHomeRenewal.A
        val isAbRenewalB = getLocalStore().getABTestMainHomeRenewal() == MainHomeRenewal.B

        binding.bottomNavigationView.menu.clear()
        // The business flag is checked first. Example: business with variant B gives
        // menu_main_b_biz, and a non-business variant-A user falls through to menu_main_a.
        binding.bottomNavigationView.inflateMenu(
            when {
                viewModel.isBusiness && isAbRenewalB -> R.menu.menu_main_b_biz
                viewModel.isBusiness && isAbRenewalA -> R.menu.menu_main_a_biz
                isAbRenewalB -> R.menu.menu_main_b
                else -> R.menu.menu_main_a
            }
        )

        // Removes the community tab when the feature is off; this must happen before
        // setupWithNavController binds the menu.
        if (!communityPreferences.isOn) binding.bottomNavigationView.menu.removeItem(R.id.community)

        // The graph must be set before the listeners below, because they read
        // navigationController's current destination.
        setupNavigationGraph()

        binding.bottomNavigationView.setOnNavigationItemReselectedListener(this)
        // NavController calls a newly added listener at once with the current destination, so
        // onDestinationChanged also runs here for the start screen.
        navigationController.addOnDestinationChangedListener(this)
        binding.bottomNavigationView.setupWithNavController(navigationController)
        // This call must come after setupWithNavController or that call would replace this
        // listener.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(this)

        // In variant B a camera-mode launch opens the camera tab over home B, with home B kept
        // below it so that Back returns there.
        if (qandaCameraMode != null && isAbRenewalB) {
            navigationController.navigate(
                R.id.mainCameraFragment,
                bundleOf("qandaCameraMode" to qandaCameraMode),
                NavOptions.Builder().setPopUpTo(R.id.mainHomeFragmentB, false).build()
            )
            // Removed so that this camera mode is not applied again when the intent is reread.
            intent.removeExtra("qandaCameraMode")
        }

        homeViewModel.homeState.observe(this, Observer {
        })
        // Home is initialized with the device's date format.
        homeViewModel.initialize(DateFormatter.getDateFormat(this))
        qandaPremiumManager.register(this)
        qandaPremiumManager.premiumStatus
            .observe(
                this,
                QandaPremiumStatusObserver()
            )

        AppSetup.setUp(this, getLocalStore().getSetupKey())
        // InAppHelper needs a definite payment type; requireNotNull throws
        // IllegalArgumentException when the repository returns null.
        val isGooglePayment = localeRepository.isGooglePayment()
        requireNotNull(isGooglePayment) { "IsGooglePayment must be null" }
        inAppHelper = InAppHelper(
            this,
            lifecycle,
            purchasesUpdatedListener,
            isGooglePayment
        ) { }

        viewModel.emitQuizPushSetting()
        // QuizPushObserver receives this activity and handles each quiz push setting emitted after
        // emitQuizPushSetting.
        viewModel.quizPushSetting.observe(this, QuizPushObserver(this))

        // for BottomBadge
        if (communityPreferences.isOn) {
            // The badge shows until the user first opens the community tab; a missing key counts
            // as a first visit.
            if (communityPreferences.preferences.getBoolean("is_first_visit", true)) {
                binding.bottomNavigationView.setMenuBadge(communityMenuIndex, true)
            }
        }

        viewModel.popupEnabled.onEach { }.observeInLifecycle(this)

        // request live class status
        if (viewModel.isBusiness.not()) {
            // Business users never request live class status.
            viewModel.emitLiveClassStatus()
        }

        viewModel.isLiveClassOn.observe(this, Observer {
        })

        viewModel.noticeEvent.observe(this) {
        }

        viewModel.warningEvent.observe(this) {
        }

        viewModel.errorEvent.observe(this) {
        }

        // Each popup flow is collected in lifecycleScope; catch stops an upstream exception from
        // reaching the scope, and that flow then completes.
        viewModel.adNoticePopup.onEach { popup ->
        }.catch {
        }.launchIn(lifecycleScope)

        viewModel.messagePopup.onEach { popup ->
        }.catch {
        }.launchIn(lifecycleScope)

        viewModel.confirmPopup.onEach { popup ->
        }.catch {
        }.launchIn(lifecycleScope)

        viewModel.announcePopup.onEach { popup ->
        }.catch {
        }.launchIn(lifecycleScope)

        viewModel.contentPopup.onEach { popup ->
        }.catch {
        }.launchIn(lifecycleScope)

        viewModel.guidePopup.onEach { popup ->
        }.catch {
        }.launchIn(lifecycleScope)

        viewModel.reviewPopup.onEach { popup ->
        }.catch {
        }.launchIn(lifecycleScope)

        viewModel.badgePopup.onEach { popup ->
        }.catch {
        }.launchIn(lifecycleScope)

        viewModel.badgeDetailPopup.onEach { popup ->
        }.catch {
        }.launchIn(lifecycleScope)

        viewModel.isEventEnabled.observe(this, Observer { enable ->
        })

        viewModel.eventPopup.observe(this, Observer { popup ->
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the activity's intent so that the extra-backed properties above read the new
        // extras instead of the launch intent.
        setIntent(intent)

        val isAbRenewalA = getLocalStore().getABTestMainHomeRenewal() == MainHomeRenewal.A
        val isAbRenewalB = getLocalStore().getABTestMainHomeRenewal() == MainHomeRenewal.B

        if (qandaCameraMode != null) {
            // In variant A an open home A screen opens the camera itself; any other destination
            // resets the graph so that home A starts again with the camera mode as a start
            // argument.
            if (isAbRenewalA) {
                if (navigationController.currentDestination?.id == R.id.mainHomeFragmentA) {
                    // Looks for the home fragment among the NavHostFragment's children;
                    // runCatching and firstOrNull turn a missing fragment or an error into null,
                    // and nothing happens then.
                    val fragment = runCatching {
                        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<MainHomeFragmentA>()
                            ?.firstOrNull()
                    }.getOrNull()
                    fragment?.openCamera(qandaCameraMode, true)
                } else {
                    setupNavigationGraph()
                }
            } else if (isAbRenewalB) {
                // Variant B does the same as onCreate: camera tab over home B.
                navigationController.navigate(
                    R.id.mainCameraFragment,
                    bundleOf("qandaCameraMode" to qandaCameraMode),
                    NavOptions.Builder().setPopUpTo(R.id.mainHomeFragmentB, false).build()
                )
            }

            intent?.removeExtra("qandaCameraMode")
        } else if (image_key != null) {
            viewModel.setLoading(true)
            viewModel.loadImage(image_key!!)
            intent?.removeExtra("image_key")
        }

        // Each deep-link navigation pops back to the variant's home, keeping it (not inclusive) as
        // the bottom of the back stack.
        val startDestination =
            if (isAbRenewalA) R.id.mainHomeFragmentA else R.id.mainHomeFragmentB

        // for deeplink
        val navOptions = NavOptions.Builder().setPopUpTo(startDestination, false).build()
        // Example: page "feed" for a non-business user goes to exploreFragment; for a business
        // user nothing happens.
        when (page) {
            "community" -> {
                navigationController.navigate(R.id.community, null, navOptions)
            }
            "business" -> {
                navigationController.navigate(R.id.businessFragment, null, navOptions)
            }
            "history" -> {
                navigationController.navigate(R.id.mainMyInfoFragment, null, navOptions)
            }
            "solution", "feed", "qlearning", "concept_note", "punda", "live_class" -> {
                if (!viewModel.isBusiness) {
                    navigationController.navigate(R.id.exploreFragment, null, navOptions)
                }
            }
            else -> {
                // Without a recognized page, the isTodayWay flag alone sends non-business users to
                // explore.
                if (isTodayWay && viewModel.isBusiness.not()) {
                    navigationController.navigate(R.id.exploreFragment, null, navOptions)
                }
            }
        }

        intent?.removeExtra("page")

        // A lecture id opens explore with EXTRA_LIVE_CLASS_LECTURE_ID. This runs after the page
        // switch, so both navigations can happen for one intent.
        lectureId?.let {
            navigationController.navigate(
                R.id.exploreFragment,
                bundleOf("EXTRA_LIVE_CLASS_LECTURE_ID" to lectureId),
                navOptions
            )
            intent?.removeExtra("lectureId")
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes view-model state, the timer, premium status and the quick-search notification
        // flag each time the screen returns.
        viewModel.refresh()
        viewModel.emitTimerState()
        qandaPremiumManager.refreshStatus()
        viewModel.emitIsQuickSearchNotificationEnabled()

        if (getLocalStore().getABTestMainHomeRenewal() == MainHomeRenewal.A) {
            // In variant A the camera state lives in home A's view model; when that state equals
            // 4, the current permission is pushed to the activity view model.
            val fragment = runCatching {
                supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<MainHomeFragmentA>()
                    ?.firstOrNull()
            }.getOrNull()

            fragment?.viewModel?.cameraState?.value?.let {
                if (it == 4) {
                    viewModel.updateCameraPermission(checkCameraPermission(this))
                }
            }
        }

        if (getLocalStore().getABTestMainHomeRenewal() == MainHomeRenewal.B) {
            // In variant B the permission is rechecked only while the camera tab is showing, for
            // example after a return from settings.
            if (navigationController.currentDestination?.id == R.id.mainCameraFragment) {
                viewModel.updateCameraPermission(checkCameraPermission(this))
            }
        }
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // False only for the variant's own camera-bearing screen. Example: variant A on
        // mainHomeFragmentA gives false, and variant B on mainCameraFragment gives false; an
        // unknown variant compares with -1, so the result is always true.
        val nonStatusBarColor = destination.id != when (getLocalStore().getABTestMainHomeRenewal()) {
            MainHomeRenewal.A -> {
	            R.id.mainHomeFragmentA
            }
            MainHomeRenewal.B -> R.id.mainCameraFragment
            else -> -1
        }

        // Leaving both camera-bearing screens clears the camera state.
        if (destination.id != R.id.mainCameraFragment && destination.id != R.id.mainHomeFragmentA) {
            viewModel.clearCameraState()
        }

        // The explore tab state covers both the business and the explore destinations.
        viewModel.tabState.setExploreSelected(destination.id == R.id.businessFragment || destination.id == R.id.exploreFragment)

        // The timer button shows only while the timer is running and the screen is not home,
        // camera or community. Example: a running timer on exploreFragment shows it, and a stopped
        // timer hides it everywhere.
        binding.btnTimer.isVisible =
            !(destination.id == R.id.mainHomeFragmentA || destination.id == R.id.mainHomeFragmentB || destination.id == R.id.mainCameraFragment || viewModel.isTimerRunning.value != true || destination.id == R.id.community)

        if (destination.id == R.id.community) {
            // Recording the first visit keeps onCreate from restoring the badge on the next
            // launch.
            communityPreferences.preferences.edit {
                putBoolean("is_first_visit", false)
                commit()
            }

            binding.bottomNavigationView.setMenuBadge(communityMenuIndex, false)
        }

        // Opening explore clears its badge through showExploreBadge.
        if (destination.id == R.id.exploreFragment) {
            viewModel.showExploreBadge.l(false)
        }

        // for Firebase Analytics Tracker
        val page = when (destination.id) {
            // Unlike trackTabClick, this mapping never yields "live_class".
            R.id.businessFragment -> "business"
            R.id.community -> "community"
            R.id.exploreFragment -> when {
                getLocalStore().isQLearning() -> "qlearning"
                else -> "explore"
            }
            R.id.mainCameraFragment -> "camera"
            R.id.mainMyInfoFragment -> "my"
            else -> "home"
        }
        // Every tab_view event carries sort; home destinations also get camera_ui and a fixed key.
        // Example: variant B on mainHomeFragmentB logs sort=home and camera_ui=tab_camera.
        val variants = mutableListOf(
            "sort" to page
        )

        when (destination.id) {
            R.id.mainHomeFragmentA, R.id.mainHomeFragmentB -> {
                variants.add(
                    "camera_ui" to if (getLocalStore().getABTestMainHomeRenewal() == MainHomeRenewal.A) {
                        "upper_camera"
                    } else {
                        "tab_camera"
                    }
                )

                variants.add(
                    "key" to "2021-05-24-home3"
                )
            }
        }

        homeFirebaseLogger.analytics.logEvent(
            "tab_view",
            *variants.toTypedArray()
        )

        // Applied last so that the status bar matches the destination after the other updates.
        toggleStatusBar(nonStatusBarColor)
        transparentStatusBarWithoutDraw(true)
    }

    // for Firebase Analytics Tracker
    fun trackTabClick(itemId: Int) {
        // Item ids match destination ids, so the same mapping used by onDestinationChanged
        // applies. For explore, qlearning takes priority, then a live class that is on gives
        // "live_class".
        val page = when (itemId) {
            R.id.businessFragment -> "business"
            R.id.community -> "community"
            R.id.exploreFragment -> when {
                getLocalStore().isQLearning() -> "qlearning"
                // The null check is redundant with == true; only an explicit true selects
                // live_class.
                viewModel.isLiveClassOn.value != null && viewModel.isLiveClassOn.value == true -> "live_class"
                else -> "explore"
            }
            R.id.mainCameraFragment -> "camera"
            R.id.mainMyInfoFragment -> "my"
            else -> "home"
        }
        val variants = mutableListOf(
            "sort" to page
        )

        homeFirebaseLogger.analytics.logEvent(
            "tab_click",
            *variants.toTypedArray()
        )
    }

    /**
     * Reselecting a tab logs the tap and scrolls that tab's list back to the top.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        trackTabClick(item.itemId)
        when (item.itemId) {
            R.id.mainHomeFragmentA -> {
                // The same child-fragment lookup as onNewIntent; a missing fragment is ignored.
                val fragment = runCatching {
                    supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<MainHomeFragmentA>()
                        ?.firstOrNull()
                }.getOrNull()
                if (fragment != null) {
                    fragment.scrollToTop()
                }
            }
            R.id.mainHomeFragmentB -> {
                val mainHomeFragmentB = runCatching {
                    supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<MainHomeFragmentB>()
                        ?.firstOrNull()
                }.getOrNull()
                // Home B exposes its binding, and that binding's recycler view is reset to
                // position 0.
                mainHomeFragmentB?.homeBinding?.recyclerView?.scrollToPosition(0)
            }
            R.id.community -> {
                val feedList = runCatching {
                    supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<FeedListFragment>()
                        ?.firstOrNull()
                }.getOrNull()
                // The feed fragment's binding is cast to FragmentFeedListBinding to reach its
                // recycler view.
                if (feedList != null) {
                    (feedList.binding as FragmentFeedListBinding).recyclerView.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Called from onCreate and from onNewIntent, and setting a new graph replaces the back stack.
     * Variant A uses navigation_main_a; every other value uses navigation_main_b.
     */
    fun setupNavigationGraph() {
        val isAbRenewalA = getLocalStore().getABTestMainHomeRenewal() == MainHomeRenewal.A

        val mainGraphA =
            navigationController.navInflater.inflate(R.navigation.navigation_main_a)
        val mainGraphB =
            navigationController.navInflater.inflate(R.navigation.navigation_main_b)

        // The start destinations are set explicitly on each inflated graph.
        mainGraphA.setStartDestination(R.id.mainHomeFragmentA)
        mainGraphB.setStartDestination(R.id.mainHomeFragmentB)

        // The current camera mode and image key become start arguments under "qandaCameraMode" and
        // "imageKey"; either can be null.
        navigationController.setGraph(if (isAbRenewalA) mainGraphA else mainGraphB, bundleOf("qandaCameraMode" to qandaCameraMode, "imageKey" to image_key))
    }


    companion object

    /**
     * Replays outstanding purchases after the billing connection is ready and its result has been
     * handled.
     */
    private fun checkGoogleInAppPurchase() {
        inAppHelper.startConnection {
            it.handleBillingResult {
                // Subscriptions for the account are registered with the view model, directly or
                // after acknowledgePurchase completes; a null query result skips the loop.
                inAppHelper.queryPurchases("subs", localStore.accountId)?.forEach { purchase ->
                    // Purchases already acknowledged go straight to the server
                    if (purchase.e()) {
                        viewModel.registerSubscription(purchase)
                    } else {
                        inAppHelper.acknowledgePurchase(purchase) {
                            viewModel.registerSubscription(purchase)
                        }
                    }
                }
                // One-time purchases are consumed, and whichever of the two callbacks
                // consumePurchase invokes registers the purchase.
                inAppHelper.queryPurchases("inapp", localStore.accountId)?.forEach { purchase ->
                    inAppHelper.consumePurchase(
                        purchase,
                        { viewModel.registerInAppPurchase(purchase) },
                        { viewModel.registerInAppPurchase(purchase) }
                    )
                }
            }
        }
    }

    /**
     * A null value is ignored; true hides the loading dialog and false shows it.
     */
    private suspend fun observePopupVisibility(visible: Boolean?) {
        if (visible == null) return
        if (visible) dismissLoadingDialog() else showLoadingDialog()
    }

    private suspend fun observePopupState(state: PopupState<Boolean>) {
        // true shows the premium ads dialog with other popups disabled, and false tells the view
        // model to skip it.
        state.handle(this) { showPremiumAds ->
            if (showPremiumAds) {
                viewModel.setPopupEnabled(false)
                // A dialog already in the fragment manager under this tag is reused instead of
                // creating a second one.
                val dialog: PremiumAdsDialog? =
                    supportFragmentManager.findFragmentByTag("premium_ads_dialog") as PremiumAdsDialog?
                if (dialog == null) {
                    // A new dialog turns popups back on when dismissed; a reused dialog keeps
                    // whatever dismiss handling it was created with.
                    PremiumAdsDialog.newInstance(
                        premiumAdsDialogListener = null,
                        dimissLambda = {
                            viewModel.setPopupEnabled(true)
                        }
                    ).show(supportFragmentManager, "premium_ads_dialog")
                } else {
                    dialog.show(supportFragmentManager, "premium_ads_dialog")
                }
            } else {
                viewModel.skipPremiumAds()
            }
        }
    }

    private suspend fun observePopupError(throwable: Throwable) {
        Timber.d(throwable)
    }


    private suspend fun observeCameraPopup(state: PopupState<Unit>) {
        // The first lambda given to handle dismisses the cached dialog; the trailing lambda builds
        // it once and then shows it.
        state.handle(
            this,
            {
                appCompatDelegate?.dismiss()
            }
        ) {
            if (appCompatDelegate == null)
                // setCancelable(false) means the dialog closes only through its two buttons, each
                // of which logs which one was pressed.
                appCompatDelegate = MaterialAlertDialogBuilder(
                    this,
                    R.style.Theme_Qanda_Main_Popup_Image_Top
                ).setTitle(R.string.popup_camera_permission_title)
                    .setMessage(R.string.popup_camera_permission_content)
                    .setPositiveButton(R.string.popup_camera_permission_cta) { _, _ ->
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
                        // The positive button asks for CAMERA through the framework call with
                        // request code 1, not through cameraPermissionLauncher, so the launcher
                        // callback does not run for it.
                        homeFirebaseLogger.analytics.logEvent("camera_permission_click_check")
                    }
                    .setCancelable(false)
                    .setNegativeButton(R.string.popup_camera_permission_cta_later) { _, _ ->
                        homeFirebaseLogger.analytics.logEvent("camera_permission_click_later")
                    }
                    .setView(ImageView(this).apply {
                        setImageResource(R.drawable.ic_camera_permission)
                    }).create()
            // The view event is logged each time the dialog is shown, not only when it is created.
            homeFirebaseLogger.analytics.logEvent("camera_permission_view")
            appCompatDelegate?.show()
        }
    }

    private suspend fun observeTimerGroupPopup(state: PopupState<Pair<TimerGroupInvitation, Boolean>>) {
        // The pair holds the invitation and the exceed flag; the invitation is destructured into
        // the student name and group id.
        state.handle(this) { (timerGroupStatics, exceed) ->
            val (studentName, groupId) = timerGroupStatics
            // Other popups are turned off before this dialog is shown.
            viewModel.setPopupEnabled(false)
            // A null or blank name selects the generic subtitle; otherwise the name fills the HTML
            // subtitle. Check opens the group room through goTimerGroupRoom, and when exceed is
            // true any dismissal also starts the expiry web view.
            MaterialAlertDialogBuilder(this, R.style.Theme_Qanda_Main_Popup_Image_Top)
                .setTitle(R.string.title_timer_group_invited)
                .setMessage(
                    if (studentName.isNullOrBlank())
                        getString(R.string.subtitle_timer_group_invited_when_no_name)
                    else
                        getString(R.string.subtitle_timer_group_invited, studentName).fromHtml()
                )
                .setView(ImageView(this).apply {
                    setPadding(0, 27, 0, 27)
                    this.setImageResource(R.drawable.ic_timer_invite)
                })
                .setPositiveButton(R.string.action_check) { _, _ ->
                    goTimerGroupRoom(groupId)
                }
                .setNegativeButton(R.string.btn_close, null)
                .setOnDismissListener { if (exceed) CommonPaymentActivity.startWebViewExpire(this) }
                .show()
        }
    }
}
