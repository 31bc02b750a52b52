/*
 * Runs the app's main screen: a navigation host with a bottom bar, driven by
 * MainActivityV2ViewModel and a shared MainSharedViewModel. onCreate sets up the bar menu, theme,
 * premium status, window insets and billing. It then registers this activity as the destination
 * listener and routes the launching intent through handleIntentExtras. After that it subscribes
 * observers that turn view-model events into dialogs, tooltips, toasts or navigation. Deep-link
 * flags and recreation state stored in the view model hold back the notice popup, and
 * onDestinationChanged keeps the bar's checked item, badge, analytics and visibility in step with
 * the current destination.
 */
package com.tortario.qanda.presenetation.mainV2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.get
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.tortario.baseapp.base.BaseFragment
import com.tortario.baseapp.baseV3.BaseMVVMActivity
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.baseapp.dialog.CommonDialog
import com.tortario.baseapp.dialog.LoadingDialog
import com.tortario.baseapp.dialog.SktRegisterDialog
import com.tortario.baseapp.event.Event
import com.tortario.baseapp.event.eventObserver
import com.tortario.baseapp.extension.booleanExtra
import com.tortario.baseapp.extension.getImei
import com.tortario.baseapp.extension.setBadgeVisible
import com.tortario.baseapp.extension.showToast
import com.tortario.baseapp.extension.showToastMessage
import com.tortario.baseapp.extension.stringExtra
import com.tortario.baseapp.handleBillingResult
import com.tortario.baseapp.isNetworkAvailable
import com.tortario.baseapp.navigation.NavigationAction
import com.tortario.baseapp.taskStackBuilderOf
import com.tortario.baseapp.tools.AppDeepLink
import com.tortario.baseapp.tools.WebDeepLink
import com.tortario.baseapp.tooltip.Tooltip
import com.tortario.baseapp.tooltip.TooltipBuilder
import com.tortario.baseapp.tooltip.TooltipView
import com.tortario.baseapp.tooltip.TooltipViewImpl
import com.tortario.baseapp.trackEvent
import com.tortario.baseapp.ui.theme.ThemeHelper
import com.tortario.baseapp.utils.payment.InAppHelper
import com.tortario.baseapp.utils.payment.QandaPremiumManager
import com.tortario.baseapp.utils.payment.QandaPremiumStatusObserver
import com.tortario.common.DeviceUtils
import com.tortario.domain.entity.review.ReviewState
import com.tortario.domain.repository.LocaleRepository
import com.tortario.punda.deeplink.QuizNotification
import com.tortario.punda.deeplink.QuizPushAlarmReceiver
import com.tortario.qanda.R
import com.tortario.qanda.data.model.RecommendContent
import com.tortario.qanda.data.preference.CommunityPreferences
import com.tortario.qanda.databinding.ActvMainV2Binding
import com.tortario.qanda.presenetation.FirstCoinMissionBottomSheetDialog
import com.tortario.qanda.presenetation.MainNavigationAdapter
import com.tortario.qanda.presenetation.mainV2.dialog.notice.NoticeDialogFragment
import com.tortario.qanda.presenetation.mainV2.dialog.notice.tablet.NoticeDialogTabletFragment
import com.tortario.qanda.presenetation.mainV2.dialog.recommend_content.ContentPundaDialogFragment
import com.tortario.qanda.presenetation.mainV2.dialog.recommend_content.ContentVideoDialogFragment
import com.tortario.qanda.presenetation.mainV2.dialog.tutorial_back_press.TutorialBackPressDialogFragment
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import com.tortario.qanda.shared.MainSharedViewModel
import com.tortario.timer.dialog.TimerInviteDialog
import com.tortario.timer.presentation.TimerActivity
import com.tortario.timer.presentation.ui.ScrollLayoutAnimator
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

/**
 * The activity is its own NavController destination listener. Navigation requests from this class
 * go through viewModel.navigate with a destination id, an Intent, a dialog fragment or a
 * NavigationAction.
 */
class MainActivityV2 : BaseMVVMActivity<ActvMainV2Binding, MainActivityV2ViewModel>(),
    NavController.OnDestinationChangedListener {

    @Inject
    lateinit var qandaPremiumManager: QandaPremiumManager
    @Inject
    lateinit var localeRepository: LocaleRepository
    @Inject
    lateinit var communityPreferences: CommunityPreferences

    /**
     * Bar item index (the companion constant 2) passed to setBadgeVisible: the badge is turned on
     * in onCreate and off when the community destination is reached.
     */
    private val tabIndex: Int = concept
    override val defaultValue: Int = R.id.nav_main
    override val layoutId: Int = R.layout.actv_main_v2

    override val viewModel: MainActivityV2ViewModel by viewModels { viewModelFactory }
    /**
     * Resolved on first use, which must come after the layout holding the nav_main NavHostFragment
     * is set; the cast throws if that fragment is missing or of another type.
     */
    val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_main) as NavHostFragment).navController
    }
    val sharedViewModel: MainSharedViewModel by viewModels { viewModelFactory }

    /**
     * Launch parameters read from the intent. isTodayWay is the fallback for unmatched pages, page
     * selects the route, qandaCameraMode is mapped in onCreate, previousPage feeds
     * isConceptInfoShowing, lectureId opens a live-class lecture, and isDeepLinkRestarted feeds
     * shouldSkipNotice.
     */
    private val isTodayWay: Boolean by booleanExtra()
    val page: String? by stringExtra()
    private val qandaCameraMode: String? by stringExtra()
    private val previousPage: String? by stringExtra()
    private val lectureId: String? by stringExtra()
    private val isDeepLinkRestarted: Boolean by booleanExtra()

    /**
     * Current dialog instances, kept so an earlier one can be dismissed or checked before another
     * is shown.
     */
    var popupDialog: DialogFragment? = null
    var loadingDialog: LoadingDialog? = null
    var coinMissionDialog: FirstCoinMissionBottomSheetDialog? = null
    var timerInviteDialog: TimerInviteDialog? = null
    var videoContentDialog: ContentVideoDialogFragment? = null
    var pundaContentDialog: ContentPundaDialogFragment? = null

    /**
     * Assigned in checkGoogleInAppPurchase during onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inAppHelper: InAppHelper

    private val purchasesUpdatedListener by lazy { MainPurchasesUpdatedListener }

    /**
     * Live tooltip currently built, if any; showLiveTooltip returns early while it is shown, and
     * onStop hides it at once.
     */
    var tooltip: TooltipView? = null

    /**
     * Measured once on first access in onCreate and then cached. The current width is kept exact
     * and the height is left unspecified, so measuredHeight is the height the bar asks for at that
     * width. The value goes to the view model and to the ScrollLayoutAnimator.
     */
    private val bottomNavigationHeight: Float by lazy {
        val layout: FrameLayout = binding.bottomNavigationView
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(layout.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout.measuredHeight.toFloat()
    }

    private var firstResume = true

    lateinit var navAdapter: MainNavigationAdapter

    /**
     * Routes the current intent. It is called from onCreate and again from onNewIntent after
     * setIntent, so each new intent is routed the same way.
     */
    fun handleIntentExtras() {
        // While the tutorial runs, the activity always goes home and skips every other extra,
        // including the track id and deep links.
        if (viewModel.isTutorialInProgress().value == true) {
            viewModel.navigate(R.id.homeFragment)
            return
        }
        // -1 is the default when myTrackId is absent; a present id opens ViewTrackActivity in
        // addition to the page routing below.
        val trackId = intent.getIntExtra("myTrackId", -1)
        if (trackId != -1) {
            viewModel.navigate(Intent(this, ViewTrackActivity::class.java).apply {
                putExtra("track_id", trackId)
            })
        }

        // For example, page "feed" sends a non-business user to exploreFragment and does nothing
        // for a business user; "business" is honoured only for business users.
        when (page) {
            "community" -> viewModel.navigate(R.id.community)
            "business" -> {
                if (viewModel.isBusinessUser) {
                    viewModel.navigate(R.id.businessFragment)
                    binding.bottomNavigationView.selectedItemId = R.id.exploreFragment
                }
            }
            "concept_note", "qlearning", "feed", "punda", "live_class", "solution" ->
                if (!viewModel.isBusinessUser) viewModel.navigate(R.id.exploreFragment)
            "history" -> viewModel.navigate(R.id.mainMyInfoFragment)
            "no_popup" -> {
                val currentDestination = navController.currentDestination
                if (currentDestination?.id != R.id.homeFragment) {
                    viewModel.navigate(R.id.homeFragment)
                }
            }
            else -> {
                // Also reached when page is null: the explore tab opens only if isTodayWay is set
                // and the user is not a business user.
                if (isTodayWay && !viewModel.isBusinessUser) viewModel.navigate(R.id.exploreFragment)
            }
        }
        intent.removeExtra("page")
        // The image key is used only when is_deep_link_flag is true and image_key is non-empty.
        // isImageDeepLink is then set, which makes hasPendingDeepLink hold back notices.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val image = intent?.getStringExtra("image_key")
            if (image != null && image.isNotEmpty()) {
                viewModel.isImageDeepLink = true
                viewModel.imageKeyEvent.value = image
                intent?.removeExtra("image_key")
            }
        }
        // Opens explore with the lecture id in its arguments and sets isLectureDeepLink, which
        // also holds back notices.
        if (lectureId != null) {
            viewModel.isLectureDeepLink = true
            viewModel.navigate(
                NavigationAction(
                    R.id.exploreFragment, bundleOf(
                        "EXTRA_LIVE_CLASS_LECTURE_ID" to lectureId
                    )
                )
            )
            intent?.removeExtra("lectureId")
        }
    }

    /**
     * True when the screen was opened from either of the two listed previous pages; the notice
     * observer then shows nothing.
     */
    fun isConceptInfoShowing(): Boolean {
        return (previousPage == "concept_info" || previousPage == "search_bottom_sheet")
    }

    /**
     * The three flags are set in handleIntentExtras and onCreate; nothing shown here clears them,
     * so once one is set, notices stay suppressed for this view model.
     */
    fun hasPendingDeepLink(): Boolean {
        return viewModel.isLectureDeepLink || viewModel.isImageDeepLink || viewModel.isCameraModeDeepLink
    }

    /**
     * True for a deep-link restart or when onCreate received saved state. The notice observer then
     * returns before even dismissing existing notice dialogs.
     */
    fun shouldSkipNotice(): Boolean {
        return isDeepLinkRestarted || viewModel.isRecreated
    }

    /**
     * Does nothing when no fragment has the tag or it is not a DialogFragment.
     */
    fun dismissPopupNotice() {
        (supportFragmentManager.findFragmentByTag("popup_notice_dialog") as? DialogFragment)?.dismiss()
    }

    /**
     * The notification is nested in its own Bundle under KEY_QUIZ_PUSH_FCM, so a reader must
     * unwrap that bundle before reading KEY_QUIZ_PUSH_KEY. The class name is used as the action.
     */
    fun createQuizIntent(push: QuizNotification): Intent {
        return Intent(this, QuizPushAlarmReceiver::class.java).apply {
            val bundle = Bundle()
            bundle.putParcelable("KEY_QUIZ_PUSH_KEY", push)
            putExtra("KEY_QUIZ_PUSH_FCM", bundle)
            action = QuizNotification::class.java.name
        }
    }

    /**
     * Back handling runs in order. The visible fragment gets the first chance, then any non-home
     * destination returns home. On home, the tab state, tutorial and timer then pick between a
     * home event, a tutorial dialog or an exit confirmation.
     */
    override fun onBackPressed() {
        // Only the first child of the nav host's fragment manager is asked; if it is not a
        // BaseFragment, the safe cast yields null and this step is skipped.
        val fragment = supportFragmentManager.primaryNavigationFragment
            ?.childFragmentManager?.fragments?.getOrNull(0) as? BaseFragment
        if (fragment?.onBackPressed() == true) return

        if (navController.currentDestination?.id != R.id.homeFragment) {
            viewModel.navigate(R.id.homeFragment)
            return
        }
        val homeTabState = viewModel.homeTabState.value
        when {
            // Any state other than 4, including null, only fires homeBackPressEvent. For example,
            // state 2 shows no dialog; the tutorial and timer checks are reached only in state 4.
            homeTabState == null || homeTabState != 4 ->
                viewModel.homeBackPressEvent.value = Event(Unit)
            viewModel.isTutorialInProgress().value == true ->
                viewModel.navigate(TutorialBackPressDialogFragment())
            viewModel.isTimerRunning().value == true -> {
                val dialog = CommonDialog(this)
                dialog.setMessage(getString(R.string.alert_finish_with_timer))
                dialog.setPositiveButton(getString(R.string.btn_exit), ExitWithTimerClickListener(dialog, this))
                dialog.setNegativeButton(getString(R.string.btn_cancel), CancelExitWithTimerClickListener(dialog))
                dialog.show()
            }
            else -> {
                val dialog = CommonDialog(this)
                dialog.setMessage(getString(R.string.alert_finish))
                dialog.setPositiveButton(getString(R.string.btn_exit), ExitClickListener(dialog, this))
                dialog.setNegativeButton(getString(R.string.btn_cancel), CancelExitClickListener(dialog))
                dialog.show()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any non-null saved state counts as a recreation, which suppresses the notice popup
        // through shouldSkipNotice.
        viewModel.isRecreated = savedInstanceState != null
        with(binding) {
            // With community enabled, the default menu is cleared and replaced before the bar is
            // selected or listened to.
            if (communityPreferences.isCommunityEnabled()) {
                bottomNavigationView.menu.clear()
                bottomNavigationView.inflateMenu(R.menu.menu_community_beta_main)
            }

            // The adapter's callback raises profileSetupEvent only when the current user is loaded
            // and has no profile set; a null user is ignored.
            navAdapter = MainNavigationAdapter(this@MainActivityV2, this@MainActivityV2, localStore) {
                val me = viewModel.getMe().value
                if (me != null && !me.isProfileSet()) {
                    viewModel.profileSetupEvent.value = Unit
                }
            }
            this.vm = viewModel
        }

        ThemeHelper.applyTheme(this, localStore.themeMode())

        viewModel.emitLiveClassStatus()
        sharedViewModel.setLargeScreen(DeviceUtils.isLargeScreen(this))
        qandaPremiumManager.register(this)
        qandaPremiumManager.premiumStatus.observe(this, QandaPremiumStatusObserver())

        // The flags are OR-ed into the existing visibility so other flags are kept; the layout
        // then extends under the system bars, and MainWindowInsetsListener handles the insets.
        window.decorView.systemUiVisibility =
            (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        binding.mainContainer.setOnApplyWindowInsetsListener(MainWindowInsetsListener(this))

        checkGoogleInAppPurchase()

        viewModel.emitQuizPushSetting()

        viewModel.liveClassPermissionEvent.observe(this, LiveClassPermissionObserver(this))

        // Any value other than the three listed falls back to SEARCH; for example "formula" stores
        // FORMULA's saveKey and "ocr" stores SEARCH's. Setting isCameraModeDeepLink also holds
        // back notices.
        if (qandaCameraMode != null) {
            viewModel.isCameraModeDeepLink = true
            val cameraMode = when (qandaCameraMode) {
                "translation" -> QandaCameraMode.TRANSLATION
                "question" -> QandaCameraMode.QUESTION
                "formula" -> QandaCameraMode.FORMULA
                else -> QandaCameraMode.SEARCH
            }
            localStore.setValue(
                "qanda_camera_save_mode",
                cameraMode.saveKey
            )
        }

        // Registered before the home selection and handleIntentExtras, so their navigation updates
        // the bar. NavController also calls a newly added listener at once for a current
        // destination.
        navController.addOnDestinationChangedListener(this@MainActivityV2)

        binding.bottomNavigationView.selectedItemId = R.id.homeFragment

        // Runs after home is selected, so a routed page replaces the default tab.
        handleIntentExtras()

        viewModel.loading().observe(this, LoadingObserver(this))
        // First access to bottomNavigationHeight, which triggers its one-time measurement.
        viewModel.bottomNavigationHeight = bottomNavigationHeight.toInt()

        viewModel.homeTabState.observe(this, HomeTabStateObserver(this))
        viewModel.popupEvent.observe(this, PopupEventObserver(this))
        viewModel.reviewState.observe(this, ReviewStateObserver(this))
        viewModel.isFirstUser().observe(this, FirstUserObserver(this))
        viewModel.isTutorialInProgress().observe(this, TutorialStateObserver(this))
        viewModel.timerInviteEvent.observe(this, TimerInviteObserver(this))

        // A joined group opens TimerActivity and a deleted group shows a toast; any other state is
        // ignored.
        viewModel.timerGroupEvent.eventObserver(this) {
            when {
                it.isJoined() -> {
                    viewModel.navigate(Intent(this, TimerActivity::class.java))
                }
                it.isDeleted() -> {
                    showToast(this, R.string.alert_timer_group_deleted)
                }
            }
        }

        // A null payload only refreshes the user, and only while the network is available.
        // Otherwise the sheet is built once per activity instance and shown only if the stored
        // flag is unset and no sheet with the class-name tag is attached. Its onDismissed sets
        // that flag, so after one dismissal it never appears again.
        viewModel.coinMissionEvent.eventObserver(this) {
            if (it == null) {
                if (isNetworkAvailable(this)) {
                    viewModel.refreshMe()
                }
                return@eventObserver
            }
            val (coins, imageKey) = it
            if (coinMissionDialog == null) {
                coinMissionDialog = FirstCoinMissionBottomSheetDialog().apply {
                    arguments = bundleOf(
                        "to" to coins,
                        "image_key" to imageKey
                    )

                    onDismissed = {
                        localStore.setBoolean("is_coin_mission_dialog_shown", true)
                    }
                }
                if (!localStore.preferences.getBoolean("is_coin_mission_dialog_shown", false)) {
                    val fragment = supportFragmentManager.findFragmentByTag(
                        FirstCoinMissionBottomSheetDialog::class.java.name
                    ) as? DialogFragment
                    if (fragment == null || !fragment.isAdded) {
                        viewModel.navigate(coinMissionDialog)
                    }
                }
            }
        }

        viewModel.initialUserEvent.observe(this, InitialUserEventObserver(this))
        sharedViewModel.isLargeScreen.observe(
            this, LargeScreenObserver
        )
        viewModel.recommendContentEvent.eventObserver(this) {
            showRecommendContent(it)
        }

        // Notice flow, in order. Restarts and recreations are skipped outright, then any open
        // notice dialogs are dismissed. Notices are then held back for concept info, pending deep
        // links or a non-home destination. An empty filtered list falls through to the popup
        // notice and the next queued popup; otherwise a popup notice, when shown, takes precedence
        // over the list.
        viewModel.noticeEvent.eventObserver(this) { list ->
            if (shouldSkipNotice()) return@eventObserver
            (supportFragmentManager.findFragmentByTag(NoticeDialogFragment::class.java.name) as NoticeDialogFragment?)
                ?.dismiss()
            (supportFragmentManager.findFragmentByTag(NoticeDialogTabletFragment::class.java.name) as NoticeDialogTabletFragment?)
                ?.dismiss()

            if (isConceptInfoShowing()) return@eventObserver
            if (hasPendingDeepLink()) return@eventObserver

            if (navController.currentDestination?.id != R.id.homeFragment) {
                return@eventObserver
            }

            val filteredList = viewModel.filterNotices(list)

            if (filteredList.isEmpty()) {
                viewModel.showPopupNoticeIfNeeded()
                viewModel.showNextPopup()
                return@eventObserver
            }

            if (viewModel.showPopupNoticeIfNeeded()) return@eventObserver

            // The phone dialog is used only when the isTablet resource is false and the
            // large-screen value is not true; null counts as not large.
            if (!resources.getBoolean(R.bool.isTablet) && sharedViewModel.isLargeScreen.value != true) {
                NoticeDialogFragment.newInstance(Gson().toJson(filteredList)).show(supportFragmentManager)
            } else {
                NoticeDialogTabletFragment.newInstance(Gson().toJson(filteredList)) {
                }.show(supportFragmentManager)
            }
        }

        viewModel.bannerEvent.observe(this, BannerEventObserver(this))
        viewModel.pendingPopupEvent.observe(this, PendingPopupObserver(this))
        viewModel.sktRegisterEvent.observe(this, SktRegisterObserver(this))
        viewModel.refreshEvent.observe(this, RefreshEventObserver(this))
        viewModel.certificationEvent.observe(this, CertificationObserver(this))
        viewModel.tutorialLandingEvent.observe(this, TutorialLandingObserver(this))
        viewModel.isLiveTooltipVisible.observe(this, LiveTooltipObserver(this))

        // The animator uses the measured bar height, and the visibility observer drives it.
        ScrollLayoutAnimator(binding.bottomNavigationView, false, true, bottomNavigationHeight).let { animator ->
            viewModel.isBottomNavigationVisible.observe(this, BottomNavigationVisibilityObserver(animator, this))
        }
        viewModel.scrollEvent.observe(this, ScrollEventObserver(this))
        viewModel.essentialStateEvent.observe(this, EssentialStateObserver(this))

        // The badge is shown only while community is on and is_first_visit still holds its default
        // true; the first visit to community clears it.
        if (communityPreferences.isCommunityEnabled() && communityPreferences.preferences.getBoolean("is_first_visit", true)) {
            setBadgeVisible(binding.bottomNavigationView, tabIndex, true)
        }
    }

    /**
     * Builds the billing helper with the locale's payment setting; requireNotNull throws
     * IllegalArgumentException when that setting is null.
     */
    private fun checkGoogleInAppPurchase() {
        val isGooglePayment = localeRepository.isGooglePayment()
        requireNotNull(isGooglePayment) { "IsGooglePayment must be null" }
        inAppHelper = InAppHelper(this, lifecycle, purchasesUpdatedListener, isGooglePayment) { billingResult ->
            billingResult.handleBillingResult {
                // Subscription purchases for which e() is true go straight to verification; the
                // others are acknowledged first and verified in the acknowledgement callback. A
                // null query result skips the loop.
                inAppHelper.queryPurchases("subs", localStore.userId())?.forEach { purchase ->
                    if (purchase.e()) {
                        viewModel.verifySubscription(purchase)
                    } else {
                        inAppHelper.acknowledgePurchase(purchase) {
                            viewModel.verifySubscription(purchase)
                        }
                    }
                }
                // Each one-time purchase is consumed, and both callbacks given to consumePurchase
                // run the same verification.
                inAppHelper.queryPurchases("inapp", localStore.userId())?.forEach { purchase ->
                    inAppHelper.consumePurchase(
                        purchase,
                        { viewModel.verifyInAppPurchase(purchase) },
                        { viewModel.verifyInAppPurchase(purchase) }
                    )
                }
            }
        }
    }

    /**
     * REVIEWED_SECOND is kept; every other state is turned into SHOW_SECOND before it is stored.
     */
    fun updateSecondReviewState(reviewState: ReviewState) {
        val state = if (reviewState is ReviewState.REVIEWED_SECOND) {
            ReviewState.REVIEWED_SECOND
        } else {
            ReviewState.SHOW_SECOND
        }
        viewModel.updateReviewState(state)
    }

    /**
     * The group id is stored before it is published to joinedTimerGroupId, and the dialog is
     * closed last.
     */
    fun joinTimerGroup(groupId: Int, dialog: TimerInviteDialog) {
        localStore.setValue("timer_invite_joined_group_id", groupId)
        viewModel.joinedTimerGroupId.value = groupId
        dialog.dismiss()
    }

    fun cancelTimerInvite() {
        localStore.setBoolean("is_timer_invite_dialog_shown", false)
    }

    /**
     * The dialog's context is still used to read the device id after dismiss.
     */
    fun registerSktUser(dialog: SktRegisterDialog) {
        dialog.dismiss()
        viewModel.emitSktTelecomRegisterState(getImei(dialog.context))
    }

    fun showLiveTooltipIfVisible() {
        if (viewModel.isLiveTooltipVisible.value == true) {
            showLiveTooltip(binding.bottomNavigationView)
        }
    }

    /**
     * setIntent comes first so handleIntentExtras reads the new intent rather than the launching
     * one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentExtras()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 129 && resultCode == RESULT_CANCELED) {
            showToastMessage(this, getString(R.string.live_class_dfm_failure))
        }
    }

    /**
     * Every resume reloads main and user data, adds the returned subscriptions to
     * compositeDisposable, and refreshes the timer, quick-search and premium states.
     */
    override fun onResume() {
        super.onResume()
        compositeDisposable.add(viewModel.loadMainData())
        compositeDisposable.add(viewModel.loadUserData())
        viewModel.emitTimerSwitchState()
        viewModel.emitIsQuickSearchNotificationEnabled()
        qandaPremiumManager.refresh()
    }

    override fun onStop() {
        super.onStop()
        // The cast holds because showTooltip always creates a TooltipViewImpl; the 0 delay hides
        // it immediately.
        tooltip?.let { (it as TooltipViewImpl).hide(0L) }
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val menu = binding.bottomNavigationView.menu
        // runCatching absorbs the failure when the destination has no menu item (findItem returns
        // null), leaving the check state unchanged.
        runCatching {
            menu.findItem(destination.id).isChecked = true
        }

        destination.id.let {
            if (it == R.id.community) {
                // Clears the first-visit flag so the next onCreate does not show the community
                // badge, and hides the badge now.
                communityPreferences.preferences.edit {
                    putBoolean("is_first_visit", false)
                    commit()
                }
                setBadgeVisible(binding.bottomNavigationView, tabIndex, false)
            }

            // For example, exploreFragment with QLearning enabled logs "qlearning", and community
            // falls to "home". Each destination change sends one tab_view event with sort,
            // camera_ui and a fixed key.
            val sort = when (it) {
                R.id.businessFragment -> "business"
                R.id.exploreFragment -> when (localStore.isQLearningEnabled()) {
                    true -> "qlearning"
                    else -> "explore"
                }
                R.id.mainMyInfoFragment -> "my"
                else -> "home"
            }
            val params = mutableListOf("sort" to sort)
            params.add("camera_ui" to "existed")
            params.add("key" to "2021-05-24-home3")
            trackEvent(this, "tab_view", *params.toTypedArray())
        }
        // For example, exploreFragment gives isNotHome true and shown true; mainMyInfoFragment
        // gives true and false; homeFragment gives false for both.
        val isNotHome = destination.id != R.id.homeFragment
        val shouldBottomNavigationShown = isNotHome && destination.id != R.id.mainMyInfoFragment
        viewModel.exploreTabState.setSelected(destination.id == R.id.businessFragment || destination.id == R.id.exploreFragment)

        // Posted to the bar's message queue, so the update runs after the current navigation
        // callback returns.
        binding.bottomNavigationView.post(
            BottomNavigationUpdateRunnable(shouldBottomNavigationShown, this, isNotHome, destination)
        )
    }

    /**
     * Builds a tooltip anchored to the view and posts its display to the anchor's queue, returning
     * the view at once so the caller can keep a reference.
     */
    private fun showTooltip(
        anchor: View,
        textRes: Int,
        gravity: Tooltip.Gravity = Tooltip.Gravity.TOP,
        closeOnTouch: Boolean = true,
        styleRes: Int = R.style.ToolTipLayoutDefaultStyle
    ): TooltipView {
        val builder = TooltipBuilder(textRes)
        builder.anchor(anchor, gravity)
        builder.text(getString(textRes))
        // Touches inside close and consume the tooltip only when closeOnTouch is set; outside touches are ignored
        var closePolicy = if (closeOnTouch) 2 else 0
        // With closeOnTouch true the value is 2 or 8, which is 10; clearing 4 and 0x10 leaves 10.
        // With false it stays 0.
        closePolicy = (if (closeOnTouch) closePolicy or 8 else closePolicy and 8.inv()) and 4.inv() and 0x10.inv()
        builder.closePolicy(closePolicy, 0L)
        builder.withStyleId(styleRes)
        builder.fitToScreen(true)
        builder.withOverlay(false)
        builder.withCallback(LiveTooltipCallback(this))
        builder.build()
        val tooltipView = TooltipViewImpl(this, builder)
        anchor.post(ShowTooltipRunnable(tooltipView))
        return tooltipView
    }

    /**
     * The anchor is the first child of the bar's first child view group. Any exception from that
     * lookup or from showing is logged and swallowed.
     */
    fun showLiveTooltip(bottomNav: BottomNavigationView) {
        if (tooltip?.isShown == true) return
        if (viewModel.isBusinessUser) return

        try {
            val bottomNavViewGroup = bottomNav.getChildAt(0) as? ViewGroup
            val childAtForTooltip = bottomNavViewGroup?.get(0)

            tooltip = childAtForTooltip?.let { showTooltip(it, R.string.live_tooltip) }
            tooltip?.let { (it as TooltipViewImpl).show() }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Runs only on the home destination. It records the current time, then replaces any open
     * dialog of the same type. An unknown type shows no dialog, but the time is still stored and
     * the consume use case still runs on the io scheduler, with errors logged.
     */
    fun showRecommendContent(contentItem: RecommendContent) {
        if (navController.currentDestination?.id == R.id.homeFragment) {
            localStore.setLong(
                "consume_concept_day",
                Date().time,
                false
            ) // consume이력 체크를 위한 현재 날자 저장
            when (contentItem.type) {
                "punda" -> {
                    pundaContentDialog?.dismiss()

                    pundaContentDialog = ContentPundaDialogFragment().apply {
                        arguments = bundleOf(
                            "content" to contentItem
                        )
                    }
                    viewModel.navigate(pundaContentDialog)
                }
                "video" -> {
                    videoContentDialog?.dismiss()

                    videoContentDialog = ContentVideoDialogFragment().apply {
                        arguments = bundleOf(
                            "content" to contentItem
                        )
                    }
                    viewModel.navigate(videoContentDialog)
                }
            }

            viewModel.consumeContentUseCase.execute().subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it) })
        }
    }

    /**
     * On Android O and later the light-navigation flag is set or cleared alone, keeping other
     * bits; the bar color is set on every version. For example, false clears the flag and paints
     * the bar black.
     */
    fun setNavigationBarLight(isLightColor: Boolean) {
        val decorView = window.decorView
        if (isLightColor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            window.navigationBarColor = Color.WHITE
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
            window.navigationBarColor = Color.BLACK
        }
    }

    /**
     * Recurses depth-first, so the view and every descendant get the same enabled state.
     */
    fun setViewTreeEnabled(view: View, isEnabled: Boolean) {
        view.isEnabled = isEnabled

        if (view is ViewGroup) {
            view.children.forEach {
                setViewTreeEnabled(it, isEnabled)
            }
        }
    }

    companion object {
        private const val concept: Int = 2
    }

    /**
     * Intent factories annotated for DeepLinkDispatch.
     */
    object DeeplinkIntents {

        @JvmStatic
        @AppDeepLink
        @WebDeepLink
        fun intentForHomeDeepLink(context: Context) =
            Intent(context, MainActivityV2::class.java).apply {
                // With CLEAR_TOP and SINGLE_TOP, an existing instance is brought to the top and
                // receives onNewIntent, which routes the extras again instead of creating a new
                // activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

        /**
         * Returns a task stack holding only this activity.
         */
        @JvmStatic
        @DeepLink
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder =
            taskStackBuilderOf(
                context, arrayOf(Intent(context, MainActivityV2::class.java))
            )
    }
}
