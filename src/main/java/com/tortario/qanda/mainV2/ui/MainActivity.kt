/*
 * Hosts the app's bottom-navigation shell. onCreate sets the layout, adds this activity as a
 * destination listener, rebuilds the bottom bar from the view model's GNB menu list, sets the
 * navigation graph with home as the start, routes the "page" intent extra, and then starts the
 * observers. The graph has to be set before handleDeeplink navigates. Later intents reach the same
 * routing through onNewIntent. View-model flows drive popups, tab badges, the first tutorial step
 * and ad SDK setup, while the tab listeners log clicks, open the camera for the camera item and
 * navigate for the others.
 */
package com.tortario.qanda.mainV2.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.ads.MobileAds
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.igaworks.ssp.AdPopcornSSP
import com.tortario.camera.ui.activity.CameraActivity
import com.tortario.domain.entity.popup.PopupState
import com.tortario.qanda.R
import com.tortario.qanda.advertisement.utils.AdInitializationListener
import com.tortario.qanda.advertisement.utils.AdInitializer
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.log.AdFreeLogger
import com.tortario.qanda.baseapp.log.QandaPairingFirebaseLogger
import com.tortario.qanda.baseapp.notification.ext.SignUpNotiUtils
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.ui.review.InAppReviewShareViewModel
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.WebDeepLink
import com.tortario.qanda.baseapp.util.findNavigationItemById
import com.tortario.qanda.baseapp.util.getColorCompat
import com.tortario.qanda.baseapp.util.getScreenSize
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatusObserver
import com.tortario.qanda.baseapp.util.permission.PostNotificationPermissionUtil
import com.tortario.qanda.community.ui.activity.CommunityMainActivity
import com.tortario.qanda.community.ui.fragment.CommunityMainFragment
import com.tortario.qanda.community.ui.fragment.FeedListFragment
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dpToPxRounded
import com.tortario.qanda.core.properties.boolExtraDefault
import com.tortario.qanda.core.properties.intExtraDefault
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.data.common.source.local.DeviceLocalStore
import com.tortario.qanda.databinding.ActvMainBinding
import com.tortario.qanda.design.databinding.AlertDialogTopImageContainerBinding
import com.tortario.qanda.domain.account.model.AccountPairing
import com.tortario.qanda.domain.account.model.isStudent
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.notice.usecase.PairingRejectType
import com.tortario.qanda.log.screen.GnbTabScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.ui.MainHomeFragment
import com.tortario.qanda.mainV2.model.GnbBadge
import com.tortario.qanda.mainV2.model.GnbMenu
import com.tortario.qanda.mainV2.notice.ui.NoticeDialogFragment
import com.tortario.qanda.mainV2.notice.ui.NoticeDialogTabletFragment
import com.tortario.qanda.notification.ui.NotificationActivity
import com.tortario.qanda.pairing.ui.QandaPairingWebActivity
import com.tortario.qanda.system.SystemViewModel
import com.tortario.timer.service.QandaShortcutNotificationService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint(BaseActivity::class)
@SuppressLint("EntryPointDetector")
class MainActivity :
    Hilt_MainActivity(),
    NavController.OnDestinationChangedListener,
    NavigationBarView.OnItemSelectedListener,
    NavigationBarView.OnItemReselectedListener,
    Billable,
    PopupState.Host {

    /**
     * Community deeplink parameters, forwarded unchanged as navigation arguments or activity
     * extras in the "community" branch of handleDeeplink.
     */
    private val deeplinkTopicId: String? by stringExtraDefault()
    private val deeplinkTabType: String? by stringExtraDefault()
    private val deeplinkTabIndex: String? by stringExtraDefault()
    /**
     * Chooses the destination in handleDeeplink. A null value is treated as an empty string, which
     * falls to the default branch.
     */
    private val page: String? by stringExtraDefault()
    /**
     * handleDeeplink treats -1 as "no message to show". Any other value is used as a string
     * resource for a snackbar.
     */
    private val snackbarResId: Int by intExtraDefault()
    /**
     * Read only in the default branch of handleDeeplink, where it sends a fresh start to the
     * explore tab instead of home.
     */
    private val isTodayWay: Boolean by boolExtraDefault()
    /**
     * Passed to feedFragment as the "feedTabSelectIndex" argument for the explore-type pages.
     */
    private val feedTabSelectIndex: Int by intExtraDefault()
    private val newSignUpUser: Boolean by boolExtraDefault()

    @Inject
    lateinit var billy: Billy

    @Inject
    lateinit var adInitializer: AdInitializer

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var localeRepository: LocaleRepository

    @Inject
    lateinit var homeLogger: HomeLogger

    @Inject
    lateinit var deviceLocalStore: DeviceLocalStore

    @Inject
    lateinit var adFreeLogger: AdFreeLogger

    internal val mainViewModel by viewModels<MainActivityViewModel>()
    internal val systemViewModel by viewModels<SystemViewModel>()
    private val inAppReviewShareViewModel by viewModels<InAppReviewShareViewModel>()
    @Inject
    lateinit var signUpNotiUtils: SignUpNotiUtils

    /**
     * Registered while the activity is constructed, since result launchers must be registered
     * before the activity starts. The callback ignores the result. It is used to open the camera
     * from the camera tab item.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {}

    override val isContactActivity: Boolean = true

    /**
     * Created on first use on the main thread. onCreate touches it first through setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvMainBinding.inflate(layoutInflater)
    }

    /**
     * Must only be read after setContentView, because the NavHostFragment with id nav_main exists
     * only once the layout is inflated. The cast throws if that fragment is missing.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_main) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        PostNotificationPermissionUtil.requestNotificationPermission(this)
        // Registered before the graph is set, so the destination reached by setting the graph
        // already goes through onDestinationChanged.
        navController.addOnDestinationChangedListener(this)
        setupBottomNavigationView()
        setupAppBarWithActions()
        // Passing the saved state lets a recreated activity keep the destination restored by
        // navigation instead of being sent home again.
        handleDeeplink(savedInstanceState)
        initViewModelObservers()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the intent reads and removeExtra in handleDeeplink act on the new
        // intent. The null bundle lets the default branch navigate home.
        setIntent(intent)
        handleDeeplink(null)
    }

    /**
     * Maps the "page" extra to a bottom-bar destination using shared nav options, then removes the
     * extra. Some branches navigate only when a preference or a GNB menu allows it, and do nothing
     * otherwise.
     */
    private fun handleDeeplink(savedInstanceState: Bundle?) {
        // Shown on a fresh creation or a new intent, but not when the activity is recreated from
        // saved state.
        if (snackbarResId != -1 && savedInstanceState == null) {
            val snackbar = Snackbar.make(binding.root, snackbarResId, Snackbar.LENGTH_SHORT)
            // Moves the snackbar up 80 dp from its default position.
            snackbar.view.translationY = -80.dpToPxRounded.toFloat()
            snackbar.show()
        }

        val page = page ?: ""
        val deepLinkUri = intent.getStringExtra("deep_link_uri")
        // A study page counts as coming from a deep link when the "deep_link_uri" extra contains
        // any of the three substrings.
        val isPageFromDeepLink = deepLinkUri != null &&
            (
                deepLinkUri.contains("schoolexam") ||
                    deepLinkUri.contains("reviewnote") ||
                    deepLinkUri.contains("academy")
                )
        val needClearFragmentRoot = !isPageFromDeepLink && (page == "study")
        // restoreState is turned on only for page "study", not from those deep links, while the
        // current destination is already studyFragment. Example: page "study", no deep_link_uri,
        // current destination studyFragment gives true; the same on homeFragment gives false.
        val isNeedClearFragmentRoot = needClearFragmentRoot &&
            navController.currentDestination?.id == R.id.studyFragment

        // launchSingleTop avoids stacking a second copy of a destination that is already on top.
        // popUpTo home with saveState keeps the state of the tab being left, as bottom-bar
        // switching does.
        val navOption = navOptions {
            launchSingleTop = true
            restoreState = isNeedClearFragmentRoot
            popUpTo(R.id.homeFragment) {
                saveState = true
            }
        }

        when (page) {
            "no_popup" -> {
                navController.navigate(R.id.homeFragment, null, navOption)
            }

            "menu" -> {
                // "menu" and "history" both open historyFragment.
                navController.navigate(R.id.historyFragment, null, navOption)
            }

            "history" -> {
                navController.navigate(R.id.historyFragment, null, navOption)
            }

            "tutor" -> {
                navController.navigate(R.id.tutorFragment, null, navOption)
            }

            "study" -> {
                // The whole intent extras bundle becomes the study destination's arguments.
                navController.navigate(R.id.studyFragment, intent.extras, navOption)
            }

            "community" -> {
                // When the "is_community_available" flag is false or missing, the community page
                // does nothing.
                if (mainViewModel.communityPreference.prefs.getBoolean("is_community_available", false)) {
                    val args = bundleOf(
                        "deeplinkTabType" to deeplinkTabType,
                        "deeplinkTopicId" to deeplinkTopicId,
                        "deeplinkTabIndex" to deeplinkTabIndex,
                    )

                    // With a community tab, navigation happens inside this activity. Without one,
                    // CommunityMainActivity is started with the same three arguments as extras.
                    if (mainViewModel.getGnbMenus().contains(GnbMenu.COMMUNITY)) {
                        navController.navigate(R.id.feedListFragment, args, navOption)
                    } else {
                        val intent = Intent(this, CommunityMainActivity::class.java).apply {
                            putExtras(args)
                        }
                        startActivity(intent)
                    }
                }
            }

            "business" -> {
                navController.navigate(R.id.businessFragment, null, navOption)
            }

            "feed",
            "solution",
            "qlearning",
            "punda",
            "concept_note",
            -> {
                // All five explore-type pages open feedFragment only when the bottom bar has an
                // EXPLORE tab; otherwise no navigation happens.
                if (mainViewModel.getGnbMenus().contains(GnbMenu.EXPLORE)) {
                    val args = bundleOf(
                        "feedTabSelectIndex" to feedTabSelectIndex,
                    )
                    navController.navigate(R.id.feedFragment, args, navOption)
                }
            }

            else -> {
                // Also reached with an empty or unknown page. On a recreated activity neither
                // branch navigates. Example: fresh start, isTodayWay true and an EXPLORE tab
                // present opens feedFragment; with isTodayWay false it opens home.
                if (savedInstanceState == null && isTodayWay && mainViewModel.getGnbMenus().contains(GnbMenu.EXPLORE)) {
                    navController.navigate(R.id.feedFragment, null, navOption)
                } else if (savedInstanceState == null) {
                    navController.navigate(R.id.homeFragment, null, navOption)
                }
            }
        }
        // Removed so a later read of this same intent finds no page and takes the default branch.
        intent?.removeExtra("page")
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so badge, timer and quick-search state catch up with changes
        // made while another screen was in front.
        mainViewModel.loadGnbBadges()

        mainViewModel.emitTimerState()

        mainViewModel.isShowQuickSearchEnabled.value =
            mainViewModel.getQuickSearchNotificationSwitchStateUseCase()
    }

    /**
     * Called when the student form of the accepted-pairing popup is dismissed. It sets the same
     * flag as notifyPopupFinished.
     */
    fun notifyPopupDismissed() {
        mainViewModel.dismissEventLiveData.value = true
    }

    /**
     * Called when the parent form of the accepted-pairing popup is dismissed.
     */
    fun notifyPopupFinished() {
        mainViewModel.dismissEventLiveData.value = true
    }

    /**
     * Maps the popup host's dismiss request to the base activity's progress dialog.
     */
    override fun dismissLoadingDialog() {
        dismissProgressDialog()
    }

    /**
     * Connects view-model streams to the UI, sets tablet state and starts ad SDK setup. Each flow
     * is collected in lifecycleScope. A catch operator logs the error and ends that flow's
     * collection, so later emissions of a failed flow are not handled.
     */
    private fun initViewModelObservers() {
        systemViewModel.tabletState.observe(this) { }

        // Wide screens, and models with "F9" at index 3..4 on a wide screen, count as tablets
        val screenSize = getScreenSize()
        // Height over width. Example: 1536x2048 gives 1.33, below 1.5, so tablet; 1080x2340 gives
        // 2.17, so phone. A zero width gives Infinity or NaN, and both compare false.
        val screenRatio = screenSize.y.toFloat() / screenSize.x
        val isWideModel = runCatching {
            Build.MODEL.length >= 5 &&
                Build.MODEL.substring(3..4).equals("F9", ignoreCase = true) &&
                screenRatio < 1.5
        }.getOrDefault(false)
        if (isWideModel || screenRatio < 1.5) {
            systemViewModel.isTablet.value = true
        } else {
            systemViewModel.isTablet.value = false
        }

        // Premium status changes are handled by a PremiumStatusObserver bound to this activity's
        // lifecycle.
        premiumManager.premiumStatus.observe(this, PremiumStatusObserver())

        // Cancels sign-up notifications, passing the long stored under "app_init_time".
        signUpNotiUtils.cancelNotifications(localStore.getLong(0L, "app_init_time"))

        // Restores the store's purchases whenever the billing connection changes.
        lifecycleScope.launchCoroutine { InAppProcessLauncher(this@MainActivity).start() }

        // Each launchInAppProcess value is handled by a new InAppProcessCallback built around this
        // observer call.
        mainViewModel.launchInAppProcess.observe(this) { InAppProcessCallback(this)(it) }

        // Once the popup checks are over, the in-app review is requested and launched.
        lifecycleScope.launchCoroutine {
            // Every Finished emission repeats the manager initialisation and review request, not
            // only the first one.
            mainViewModel.loadingStateFlow.collect { state ->
                if (state is MainActivityViewModel.ApiState.Finished) {
                    mainViewModel.initManager { mainViewModel.launchReviewFlow(this@MainActivity) }
                }
            }
        }

        // Events arriving after finish() has been called are dropped. Each event gets a new
        // MainActivityUiStateHandler.
        mainViewModel.uiState
            .filter { !isFinishing }
            .onEach { MainActivityUiStateHandler(this@MainActivity).handle(it) }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.config
            .onEach { }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.hasToCompleteLevelTest
            .onEach { }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.isTodayLearningClosed
            .onEach { }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.needPermissionPopup
            .onEach { }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.isStudyCalendarAvailable
            .onEach { }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.isTodayStreakUpgraded
            .onEach { }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        // Each popup flow below hands its value to a helper that takes this activity, and a
        // failure ends only that flow.
        mainViewModel.reviewPopupFlow
            .onEach { ReviewPopupCollector(this@MainActivity)(it) }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.adsPremiumPopupFlow
            .onEach { observePremiumPopup(this@MainActivity, it) }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.checkTimer
            .onEach { }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.showExamLnbBannerPopupEvent
            .onEach { }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.noticePopupFlow
            .onEach { NoticePopupCollector(this@MainActivity)(it) }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        // These two flows log errors through their own logging functions instead of Timber.
        mainViewModel.newServiceNoticePopupFlow
            .onEach { observeNewServiceNoticePopup(this@MainActivity, it) }
            .catch { logNewServiceNoticePopupError(it) }
            .launchIn(lifecycleScope)

        mainViewModel.schoolGradePopupFlow
            .onEach { observeSchoolGradePopup(this@MainActivity, it) }
            .catch { logSchoolGradePopupError(it) }
            .launchIn(lifecycleScope)

        mainViewModel.accountPairingPopupFlow
            .onEach { it.handle(this@MainActivity, onSuccess = ::showPairingPopup) }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.parentPaymentPopupFlow
            .onEach { handleParentPaymentPopup(it, this@MainActivity) }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.timerGroupInvitePopupFlow
            .onEach { observeTimerGroupInvitePopup(this@MainActivity, it) }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.searchPopupFlow
            .onEach { observeTimerPopup(this@MainActivity, it) }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        // The first tutorial step dims the screen around the home tab, while it is still needed.
        mainViewModel.showTutorial
            .filter { it && deviceLocalStore.preferences.getBoolean("is_need_tutorial_step1", true) }
            .onEach {
                binding.onBoardingDim.visibility = View.VISIBLE
                // A status bar color of 0 is fully transparent, so the dim also shows behind the
                // status bar.
                window.statusBarColor = 0
                binding.onBoardingDim.naviView = binding.bottomNavigationView
                binding.onBoardingDim.highlightItemId = R.id.homeFragment
                // The home item is marked checked so the highlighted item appears selected under
                // the dim.
                binding.bottomNavigationView.menu.findItem(R.id.homeFragment).isChecked = true
                mainViewModel.inputText.value = getString(R.string.home_onboarding_solution)
            }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.showMessage
            .onEach { }
            .catch { timber.log.Timber.e(it) }
            .launchIn(lifecycleScope)

        mainViewModel.checkPopup()

        // The quick-search notification service runs exactly while canShowQuickSearch is true.
        mainViewModel.canShowQuickSearch.observe(this) { isQuickSearchNotificationEnabled ->
            QandaShortcutNotificationService.setServiceRunning(
                this,
                isQuickSearchNotificationEnabled,
            )
        }

        lifecycleScope.launchCoroutine {
            // The COPPA update runs first, so the "is_coppa_target" flag read below is read after
            // it.
            mainViewModel.updateCoppaUseCase()
            try {
                val configuration = MobileAds.getRequestConfiguration().toBuilder()
                    .setTagForChildDirectedTreatment(
                        if (adInitializer.localStore.getBoolean("is_coppa_target", false)) 1 else 0,
                    )
                    .build()
                MobileAds.setRequestConfiguration(configuration)
                MobileAds.initialize(adInitializer.context, AdInitializationListener(adInitializer))
                // Ads play muted at zero volume.
                MobileAds.setAppVolume(0f)
                MobileAds.setAppMuted(true)
                adInitializer.initPangleSdk(adInitializer.context)
                AdPopcornSSP.init(adInitializer.context)
                // For COPPA targets, AdPopcornSSP is also told that GDPR consent is not available.
                if (adInitializer.localStore.getBoolean("is_coppa_target", false)) {
                    AdPopcornSSP.gdprConsentAvailable(false)
                }
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
        }

        // Tapping the highlighted circle ends the tutorial step for good. It stores the flag,
        // hides the dim, lets popups show again and selects menu_qanda. That selection runs
        // onNavigationItemSelected and opens the camera.
        binding.onBoardingDim.setOnCircleClickListener {
            mainViewModel.showTutorial.value = false
            mainViewModel.deviceLocalStore.preferences.edit()
                .putBoolean("is_need_tutorial_step1", false)
                .apply()
            binding.onBoardingDim.visibility = View.GONE
            mainViewModel.setPopupSuppressed(false)
            binding.bottomNavigationView.menu.findItem(R.id.homeFragment).isChecked = false
            binding.bottomNavigationView.selectedItemId = R.id.menu_qanda
        }

        // A tap outside the circle does not close the tutorial. It vibrates and swaps the hint
        // text.
        binding.onBoardingDim.setOnOutsideClickListener {
            vibrate()
            mainViewModel.inputText.value = getString(R.string.home_tutorial_solution_first)
        }

        lifecycleScope.launchCoroutine {
            mainViewModel.resumeActionFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { }
        }

        // Values come from onNavigationItemSelected and onBackPressed. Any tab or destination
        // other than home triggers the in-app review request.
        inAppReviewShareViewModel.shareResultEvent.observe(this) { itemId ->
            if (itemId != R.id.homeFragment) {
                mainViewModel.initManager { mainViewModel.launchReviewFlow(this) }
            }
        }

        lifecycleScope.launchCoroutine {
            mainViewModel.navigationEvent.collectLatest { }
        }

        // For each badge, logs an expose event and shows a plain dot when the menu's version from
        // getMenuIndex is above the one stored under the badge's key. Example: version 3 with 2
        // stored shows the dot; once the tab is visited, onDestinationChanged stores 3 and the dot
        // goes away.
        mainViewModel.gnbBadgeEventsFlow
            .onEach { badges ->
                for (badge in badges) {
                    // A badge whose menu id matches no GnbBadge is treated as the home tab.
                    val gnbName: ScreenName = GnbBadge.values()
                        .firstOrNull { it.menuId == badge.menuId }
                        ?.gnbName
                        ?: GnbTabScreenName.HomeTabScreenName
                    homeLogger.logFirebaseEvent(
                        "expose",
                        "screen_name" to gnbName.screenName,
                        "screen_component_name" to "gnb",
                    )

                    val bottomNavigationView = binding.bottomNavigationView
                    val badgeVersion = mainViewModel.getMenuIndex(gnbName)
                    val isShown = badgeVersion != null &&
                        badgeVersion > mainViewModel.localStore.getInt(badge.localKey)
                    try {
                        val badgeDrawable = bottomNavigationView.getOrCreateBadge(badge.menuId)
                        if (isShown) {
                            badgeDrawable.clearNumber()
                            badgeDrawable.verticalOffset = 1.dpToPxRounded
                            badgeDrawable.backgroundColor =
                                bottomNavigationView.context.getColorCompat(R.color.gnb_badge)
                            badgeDrawable.isVisible = true
                            badgeDrawable.badgeGravity = BadgeDrawable.TOP_END
                        } else {
                            badgeDrawable.isVisible = false
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        timber.log.Timber.e(e)
                    }
                }
            }
            .launchIn(lifecycleScope)

        // Navigates to the emitted screen id with "goToMyPage" set, using handleDeeplink's options
        // without restoreState.
        mainViewModel.openTranslateMyPage
            .onEach { screenId ->
                val navOption = navOptions {
                    launchSingleTop = true
                    popUpTo(R.id.homeFragment) {
                        saveState = true
                    }
                }
                navController.navigate(screenId, bundleOf("goToMyPage" to true), navOption)
            }
            .launchIn(lifecycleScope)
    }

    /**
     * The pairing notices. An accepted pairing wins over a rejected one (a user not loaded yet gets the parent's form);
     * only the first rejection decides its dialog, and a type without one shows none; a notice with neither list (the
     * server refused the request) gets the generic dialog.
     */
    private fun showPairingPopup(notice: AccountPairing) {
        val accepted = notice.accepted
        val rejected = notice.rejected?.firstOrNull()
        // Plain dialog with only a confirm button. A null listener just closes it.
        fun alert(title: Int, message: Int, onConfirm: DialogInterface.OnClickListener?) =
            MaterialAlertDialogBuilder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.confirm, onConfirm).show()
        when {
            !accepted.isNullOrEmpty() -> {
                // The stored user, as the check that fetched the notice read it.
                val isStudent = runCatching { mainViewModel.getMeUseCase() }.getOrNull()?.isStudent == true
                val top = AlertDialogTopImageContainerBinding.inflate(layoutInflater)
                top.image.loadImage(if (isStudent) R.drawable.img_pairing_student else R.drawable.img_pairing_parent)
                // The top-image style holds the inflated image header above the title.
                val builder = MaterialAlertDialogBuilder(this, R.style.AppTheme_AlertDialog_TopImage)
                    .setView(top.root)
                    .setNegativeButton(R.string.dialog_close, null)
                if (isStudent) {
                    // Student form: the positive button opens the pairing web screen, tagged as
                    // coming from the success popup.
                    builder.setTitle(R.string.pairing_accepted_student_title)
                        .setMessage(R.string.pairing_accepted_student_message)
                        .setPositiveButton(R.string.pairing_accepted_student_positive) { _, _ ->
                            val from = QandaPairingFirebaseLogger.From.PAIRING_SUCCESS_POPUP.value
                            startActivity(QandaPairingWebActivity.createIntent(this, from))
                        }
                        .setOnDismissListener { notifyPopupDismissed() }
                } else {
                    // The paired student's name leads the title only when exactly one account was paired.
                    val name = if (accepted.size == 1) accepted.first().student?.realName.orEmpty() else ""
                    builder.setTitle(name + getString(R.string.pairing_accepted_parent_title))
                        .setMessage(R.string.pairing_accepted_parent_message)
                        .setPositiveButton(R.string.pairing_accepted_parent_positive, null)
                        .setOnDismissListener { notifyPopupFinished() }
                }
                builder.show()
            }
            // fromType is wrapped so an unknown reason becomes null, which falls to the empty
            // branch and shows no dialog.
            rejected != null -> when (runCatching { PairingRejectType.fromType(rejected.rejectReason) }.getOrNull()) {
                PairingRejectType.ParentPairingAlreadyFullByStudent ->
                    alert(R.string.pairing_rejected_title, R.string.pairing_rejected_parent_full_message) { _, _ ->
                        // The menu tab, as the "history" page opens it.
                        navController.navigate(R.id.historyFragment, null, navOptions {
                            launchSingleTop = true
                            popUpTo(R.id.homeFragment) { saveState = true }
                        })
                    }
                PairingRejectType.StudentPairingAlreadyFullByStudent ->
                    alert(R.string.pairing_rejected_title, R.string.pairing_rejected_student_paired_message) { _, _ ->
                        startActivity(Intent(this, NotificationActivity::class.java))
                    }
                PairingRejectType.ParingAlreadyExistByStudent ->
                    alert(R.string.pairing_rejected_title, R.string.pairing_rejected_student_paired_message, null)
                else -> {}
            }
            else -> alert(R.string.pairing_failed_title, R.string.pairing_failed_message, null)
        }
    }

    /**
     * Wires the bottom bar to navigation and rebuilds its menu from getGnbMenus.
     * setOnItemSelectedListener is called after setupWithNavController and replaces the listener
     * that call installs. onNavigationItemSelected then decides itself when to call
     * onNavDestinationSelected.
     */
    private fun setupBottomNavigationView() {
        binding.bottomNavigationView.setOnItemReselectedListener(this)
        binding.bottomNavigationView.setupWithNavController(navController)

        binding.bottomNavigationView.setOnItemSelectedListener(this)

        // A null tint list draws the menu icons in their own colors.
        binding.bottomNavigationView.itemIconTintList = null

        // menu_qanda is passed as the highlight id only when the bar has five menus; otherwise 0
        // is passed.
        binding.bottomNavigationView.setHighlightMenuId(
            if (mainViewModel.getGnbMenus().size == 5) R.id.menu_qanda else 0,
        )
        // The menu is rebuilt from getGnbMenus. Item ids other than menu_qanda must be destination
        // ids for onNavDestinationSelected to work.
        binding.bottomNavigationView.menu.clear()

        // The map is used only for its side effect. Items keep getGnbMenus order because all are
        // added with Menu.NONE order.
        mainViewModel.getGnbMenus().map {
            binding.bottomNavigationView.menu.add(
                Menu.NONE,
                it.menuId,
                Menu.NONE,
                it.titleRes,
            ).setIcon(it.iconRes)
        }

        if (!mainViewModel.shownIntroPopup) {
            // Posted so the bar has been laid out and the camera item's position and width are
            // measured before the balloon is placed.
            binding.bottomNavigationView.post {
                initBalloonView()
            }
        }
    }

    /**
     * Sets the start destination to homeFragment in code, whatever the graph resource declares.
     * Setting the graph navigates to that start destination before handleDeeplink runs.
     */
    private fun setupAppBarWithActions() {
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph).apply {
            setStartDestination(R.id.homeFragment)
        }
        navController.setGraph(navGraph, null)
    }

    object DeeplinkIntents {
        @AppDeepLink("home", "home/{param}")
        @AppDirDeepLink("home", "home/{param}")
        @WebDeepLink("/home", "/home/{param}")
        @JvmStatic
        fun intentForHomeDeepLink(context: Context): Intent {
            return Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

    // Places the balloon above the center of the camera tab item
    private fun initBalloonView() {
        val qandaMenuView = binding.bottomNavigationView.findNavigationItemById(R.id.menu_qanda)
        val location = IntArray(2)
        qandaMenuView?.getLocationInWindow(location)
        val width = qandaMenuView?.width ?: 0
        // The balloon's position is set 13 dp above the item's top and at its horizontal middle.
        // Example: an item at x 400 with width 200 gives x 500. Without the item, both location
        // and width stay 0, giving x 0 and y of minus 13 dp.
        val y = location[1] - 13.dpToPxRounded
        val x = width / 2 + location[0]
        binding.balloonComposeView.x = x.toFloat()
        binding.balloonComposeView.y = y.toFloat()
        binding.balloonComposeView.setContent { BalloonThemeContent(this)() }
    }

    /**
     * Vibrates for 300 ms, using VibrationEffect from API 26 and the older call below it. Nothing
     * happens when the Vibrator service is null.
     */
    private fun vibrate() {
        val vibrator = ContextCompat.getSystemService(this, Vibrator::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(300L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(300L)
        }
    }

    /**
     * Maps both menu ids and destination ids to tab screen names for logging and badge versions.
     * Any other id counts as home.
     */
    private fun tabScreenName(menuId: Int): ScreenName = when (menuId) {
        R.id.businessFragment -> GnbTabScreenName.BizTabScreenName
        R.id.feedListFragment -> GnbTabScreenName.CommunityTabScreenName
        R.id.feedFragment -> GnbTabScreenName.ExploreTabScreenName
        R.id.menu_qanda -> GnbTabScreenName.SearchTabScreenName
        R.id.historyFragment -> GnbTabScreenName.MenuScreenName
        R.id.studyFragment -> GnbTabScreenName.StudyTabScreenName
        R.id.tutorFragment -> GnbTabScreenName.TutorTabScreenName
        else -> GnbTabScreenName.HomeTabScreenName
    }

    /**
     * Visiting a tab with a badge version stores that version under the badge's key, marking it
     * seen, and reloads the badges. Badges are matched by screen-name string. Leaving home closes
     * any open notice dialog.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        val screenName = tabScreenName(destination.id)
        val badgeVersion = mainViewModel.getMenuIndex(screenName)
        if (badgeVersion != null) {
            val badge = GnbBadge.values().firstOrNull { it.gnbName.screenName == screenName.screenName }
            val localKey = badge?.localKey
            if (localKey != null) {
                mainViewModel.localStore.putInt(badgeVersion, localKey)
            }
            mainViewModel.loadGnbBadges()
        }

        if (destination.id != R.id.homeFragment) {
            (supportFragmentManager.findFragmentByTag(NoticeDialogFragment::class.java.canonicalName) as NoticeDialogFragment?)
                ?.dismiss()
            (
                supportFragmentManager.findFragmentByTag(NoticeDialogTabletFragment::class.java.canonicalName)
                    as NoticeDialogTabletFragment?
                )
                ?.dismiss()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        logTabClick(item.itemId)
        // Records the tapped item for the review trigger, but only in countries targeted for
        // in-app review.
        if (inAppReviewShareViewModel.isInAppReviewTargetCountryUseCase()) {
            inAppReviewShareViewModel.shareResultEvent.value = item.itemId
        }
        // The camera item opens CameraActivity with a slide-up transition and returns false, so
        // the bar keeps its current selection. Other items return true only if
        // onNavDestinationSelected navigated.
        return if (item.itemId == R.id.menu_qanda) {
            activityResultLauncher.launch(
                CameraActivity.createIntent(
                    this,
                    CameraRequest.create(CameraMode.SEARCH, CameraEntryPoint.Search, 0),
                ),
            )
            overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
            false
        } else {
            item.onNavDestinationSelected(navController)
        }
    }

    /**
     * Reselecting home removes the app bar's elevation and scrolls the home bottom sheet to the
     * top. Reselecting community scrolls the current feed page up and expands its app bar. Lookup
     * failures are swallowed, so nothing happens when a fragment is not found.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        logTabClick(item.itemId)
        when (item.itemId) {
            R.id.homeFragment -> {
                runCatching {
                    supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                        ?.filterIsInstance<MainHomeFragment>()
                        ?.firstOrNull()
                }.getOrNull()?.binding?.apply {
                    appBar.elevation = 0f
                    viewBottomSheet.scrollToPosition(0)
                }
            }

            R.id.feedListFragment -> {
                runCatching {
                    supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                        ?.filterIsInstance<CommunityMainFragment>()
                        ?.firstOrNull()
                }.getOrNull()?.let { communityFragment ->
                    val pager = communityFragment.binding.pager
                    val fragment = communityFragment.childFragmentManager.findFragmentByTag(
                        "f${pager.adapter?.getItemId(pager.currentItem)}",
                    ) as? FeedListFragment

                    if (fragment != null) {
                        fragment.binding.feedRecyclerView.scrollToPosition(0)
                        fragment.binding.appBarLayout.setExpanded(true, true)
                    }
                }
            }

            else -> {
            }
        }
    }

    private fun logTabClick(targetMenu: Int) {
        val tabName = tabScreenName(targetMenu).screenName

        homeLogger.logFirebaseEvent(
            "click",
            "screen_name" to tabName,
            "screen_component_name" to "gnb",
        )
    }

    override fun onBackPressed() {
        // Off the home tab, back navigates normally and then records the new destination for the
        // review trigger. On home, back only asks whether to exit, and the confirm button finishes
        // the activity.
        if (navController.currentDestination?.id != R.id.homeFragment) {
            super.onBackPressed()
            val destinationId = navController.currentDestination?.id
            if (inAppReviewShareViewModel.isInAppReviewTargetCountryUseCase() && destinationId != null) {
                inAppReviewShareViewModel.shareResultEvent.value = destinationId
            }
        } else {
            // 로딩 화면 노출 여부 체크
            if (mainViewModel.isLoadingState.value == true) {
                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.alert_student_loading)
                    .setPositiveButton(R.string.alert_positive_check) { _, _ -> finish() }
                    .setNegativeButton(R.string.alert_negative_not_check_yet, null)
                    .show()
            } else {
                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.alert_student)
                    .setPositiveButton(R.string.alert_positive_check) { _, _ -> finish() }
                    .setNegativeButton(R.string.alert_negative_not_check_yet, null)
                    .show()
            }
        }
    }

    companion object {
    }
}
