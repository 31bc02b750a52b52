/*
 * Runs the home screen, which pairs a live camera viewfinder with a draggable bottom sheet holding
 * a sub-menu list and an embedded web view. onCreate builds the camera launcher. onViewCreated
 * wires the camera-mode carousel, the sub-menu, click listeners and many LiveData observers, then
 * creates a CameraX or legacy camera control in cameraInterface; onDestroyView takes these apart
 * again. Bottom-sheet callbacks restyle the sheet, log changes and publish each state to the
 * activity-scoped MainActivityV2ViewModel, which is used alongside the fragment's own
 * HomeFragmentViewModel. Sub-menu taps become navigation actions emitted through the view model,
 * and real-time search mode switches the camera, crop view, camera-mode holders and a looping
 * guide video together.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.modules.analytics.badge.BadgeFirebaseLogger
import app.modules.base.event.Event
import app.modules.base.event.EventObserver
import app.modules.base.theme.ThemeUtils
import app.modules.base.tooltip.TooltipBuilder
import app.modules.base.tooltip.TooltipPopup
import app.modules.base.tooltip.TooltipPresenter
import app.modules.base.util.getColorCompat
import app.modules.base.util.showNotiMessage
import app.modules.camera.CameraControl
import app.modules.camera.contract.TakePhotoFromAlbumResultContract
import app.modules.client.data.local.LocalStore
import app.modules.client.data.settings.CameraSettings
import app.modules.client.databinding.FragHomeBinding
import app.modules.client.presentation.HomeCameraLauncher
import app.modules.client.presentation.hometab.web.HomeTabWebListener
import app.modules.client.presentation.mainscreen.sheet.BottomSheetCallbackHelper
import app.modules.client.presentation.mainscreen.sheet.OnSlideHomeBehaviorCallback
import app.modules.client.presentation.mainscreen.sheet.OnStateChangedHomeBehaviorCallback
import app.modules.client.presentation.mainscreen.subscreen.home.adapter.CameraModeAdapter
import app.modules.client.presentation.mainscreen.subscreen.home.adapter.CameraModeItemDecoration
import app.modules.client.presentation.mainscreen.subscreen.home.adapter.CameraModeViewHolder
import app.modules.client.presentation.mainscreen.subscreen.home.adapter.SubMenuAdapter
import app.modules.client.presentation.mainscreen.subscreen.home.adapter.SubMenuItemDecoration
import app.modules.client.presentation.mainscreen.subscreen.home.adapter.SubMenuListener
import app.modules.client.presentation.mainscreen.subscreen.home.view.BookmarkClickListener
import app.modules.client.presentation.mainscreen.subscreen.home.view.BookmarkNavigationObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.BottomSheetStateObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.BottomSheetUpdateRunnable
import app.modules.client.presentation.mainscreen.subscreen.home.view.CameraFocusListener
import app.modules.client.presentation.mainscreen.subscreen.home.view.CoinNavigationObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.CropDetectedCallback
import app.modules.client.presentation.mainscreen.subscreen.home.view.DictNavigationObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.DismissEventObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.ExamsClickListener
import app.modules.client.presentation.mainscreen.subscreen.home.view.ExamsStateObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.HistoryClickListener
import app.modules.client.presentation.mainscreen.subscreen.home.view.HistoryNavigationObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.HomeSubMenuItem
import app.modules.client.presentation.mainscreen.subscreen.home.view.HomeWebChromeClient
import app.modules.client.presentation.mainscreen.subscreen.home.view.LandingNavigationObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.MembershipNavigationObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.OriginalNavigationObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.QalculatorNavigationObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.RealTimeDeviceObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.RealTimeStateConsumer
import app.modules.client.presentation.mainscreen.subscreen.home.view.RealTimeSwitchCheckedListener
import app.modules.client.presentation.mainscreen.subscreen.home.view.RealTimeTitleClickListener
import app.modules.client.presentation.mainscreen.subscreen.home.view.SaveStateObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.SubMenuTouchListener
import app.modules.client.presentation.mainscreen.subscreen.home.view.TextDetectedCallback
import app.modules.client.presentation.mainscreen.subscreen.home.view.TextSearchClickListener
import app.modules.client.presentation.mainscreen.subscreen.home.view.TimerNavigationObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.TooltipCloseCallback
import app.modules.client.presentation.mainscreen.subscreen.home.view.TutorialSampleClickListener
import app.modules.client.presentation.mainscreen.subscreen.home.view.VisibilityObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.WebSearchNavigationObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.WrongAnswerSummaryObserver
import app.modules.client.presentation.mainscreen.subscreen.home.view.YoutubeHomeTabObserver
import app.modules.date.isSameDay
import app.modules.premium.QandaPremiumWebActivityResultContract
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortario.baseapp.adjust.TrackEvent
import com.tortario.baseapp.baseV3.BaseMVVMFragment
import com.tortario.baseapp.data.ToolTip
import com.tortario.baseapp.dpToPx
import com.tortario.baseapp.isNetworkAvailable
import com.tortario.baseapp.logEventParams
import com.tortario.baseapp.logFirebaseEvent
import com.tortario.baseapp.openDirectExternalOrInternalLink
import com.tortario.baseapp.sendAdjustSubmenuEvent
import com.tortario.baseapp.tooltip.Tooltip
import com.tortario.baseapp.trackAdjustEvent
import com.tortario.baseapp.utils.payment.QandaPremiumFirebaseLogger
import com.tortario.baseapp.utils.payment.QandaPremiumStatus
import com.tortario.baseapp.view.LockableNestedScrollView
import com.tortario.camera.camerax.CameraXInterface
import com.tortario.camera.isCamera2Supported
import com.tortario.camera.legacy.LegacyCameraInterface
import com.tortario.camera.view.RealTimeState
import com.tortario.premium.web.QandaPremiumWebNavigation
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.homeTab.SeriesActivity
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import com.tortario.qanda.presenetation.mainV2.MainActivityV2ViewModel
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.CameraModeCenterSnapHelper
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.ScaleHorizontalLinearLayoutManager
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import com.tortario.qanda.presenetation.mainV2.ui.OutsideTouchCloseBottomSheetBehavior
import com.tortario.qanda.presenetation.textsearch.channel.ChannelInfoActivity
import java.util.Date
import java.util.function.Consumer
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.HomeFragmentCallback
import unnamed.HomeFragmentEventAction
import unnamed.HomeFragmentEventHandler

/**
 * Implements four callback interfaces so this fragment can be passed straight to
 * BottomSheetCallbackHelper for slide and state events, to the home-tab web view for dragging,
 * channel, detail and toast requests, and to SubMenuAdapter for menu taps. Many listeners and
 * observers registered in onViewCreated also take this fragment as their constructor argument.
 */
class HomeFragment : BaseMVVMFragment<FragHomeBinding, HomeFragmentViewModel>(R.layout.frag_home),
    OnSlideHomeBehaviorCallback, OnStateChangedHomeBehaviorCallback,
    HomeTabWebListener,
    SubMenuListener {
    /**
     * Null until the end of onViewCreated and set back to null in onDestroyView, so every use goes
     * through a safe call; while it is null, camera init, resume and pause requests are silently
     * skipped.
     */
    var cameraInterface: CameraControl? = null

    /**
     * Assigned in onCreate, because HomeCameraLauncher needs a context and the injected
     * localStore, and neither is set while the fragment is being constructed.
     */
    lateinit var cameraLauncher: HomeCameraLauncher

    /**
     * Minimum crop size for real-time search: the title is measured with UNSPECIFIED specs, so at
     * its natural size, and 20 dp is added to both width and height. Example: a title measuring
     * 300 x 60 px on a device where dpToPx(20) is 40 gives 340 x 100. Being lazy, it is computed
     * once from the first view and reused, so later text or font changes are not picked up.
     */
    private val realTimeTitleThresholdSize: Size by lazy {
        binding.tvRealTimeTitle.run {
            measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            Size(
                measuredWidth + dpToPx(20),
                measuredHeight + dpToPx(20)
            )
        }
    }

    /**
     * Points the cached animator at the current binding's title every time it is read, because the
     * lazy instance below is created only once and can outlive the view it was first built with.
     */
    val shakeAnimator: ObjectAnimator
        get() = shakeAnimatorInstance.also { it.target = binding.tvRealTimeTitle }

    /**
     * Horizontal shake of the real-time title: translationX goes 0, then +4 dp, then -4 dp, back
     * to 0 within 250 ms, for example 0, 12, -12, 0 px at a density of 3. Read it through
     * shakeAnimator so its target is refreshed first.
     */
    private val shakeAnimatorInstance: ObjectAnimator by lazy {
        val value = dpToPx(4).toFloat()
        ObjectAnimator.ofFloat(
            binding.tvRealTimeTitle,
            "translationX",
            0f, value, -value, 0f
        ).setDuration(250)
    }

    /**
     * Created once with this fragment at construction and handed to the CameraX recognition
     * processor in onViewCreated as the receiver of real-time state updates.
     */
    val realTimeStateConsumer: Consumer<RealTimeState> = RealTimeStateConsumer(this)

    /**
     * Returns early when the fragment is detached, because the branches below call requireContext
     * and requireActivity. The two large branches depend on whether the YouTube home tab is shown.
     * Both end by publishing newState to mainViewModel, except the expanded-while-saving case,
     * which publishes collapsed and returns.
     */
    override fun onBottomSheetStateChanged(bottomSheet: View, newState: Int) {
        if (!isAdded) {
            return
        }
        // Only an exact true selects this branch; both false and a still-unset null take the plain
        // branch below.
        if (mainViewModel.youtubeHomeTabVisibleLive.value == true) {
            Timber.d("BottomSheetState : $newState")
            when (newState) {
                // While the sheet animates it gets the bordered background back, replacing the
                // flat shape set on expansion. The isAdded and activity checks keep
                // requireActivity from throwing if the fragment detaches during the animation.
                BottomSheetBehavior.STATE_SETTLING -> {
                    getBottomSheetBinding().sheetLayout.run {
                        if (isAdded && activity != null) {
                            background = ThemeUtils.makeBottomSheetBorderBackground(requireActivity())
                        }
                    }
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    getBottomSheetBinding().webTouchInterceptLayout.visibility = View.GONE
                    // While a save state is active, expansion is refused. The view model emits its
                    // unit event, the sheet is forced back to collapsed and collapsed is published
                    // right away, so the publish at the end of the method is skipped.
                    if (viewModel.isSaveStateLiveData.value == true) {
                        viewModel.emitUnitEvent()
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        mainViewModel.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                        return
                    }
                    // Any open sheet or formula tooltip is dismissed after its own configured
                    // delay, so no tooltip stays open once the sheet is expanded.
                    sheetTooltip?.let {
                        val tooltip = it as TooltipPopup
                        tooltip.dismiss(tooltip.delay)
                    }
                    formulaTooltip?.let {
                        val tooltip = it as TooltipPopup
                        tooltip.dismiss(tooltip.delay)
                    }
                    val context = requireContext()
                    // The expanded sheet gets a flat shape: top corners of 0 dp, filled with
                    // color_background and given an elevation of 16.
                    val shapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setTopLeftCornerSize(dpToPx(0).toFloat())
                        .setTopRightCornerSize(dpToPx(0).toFloat())
                        .setBottomRightCornerSize(0f)
                        .setBottomRightCornerSize(0f)
                        .build()
                    getBottomSheetBinding().sheetLayout.background =
                        MaterialShapeDrawable(shapeAppearanceModel).apply {
                            fillColor = ColorStateList.valueOf(
                                getColorCompat(context, R.color.color_background)
                            )
                            elevation = 16f
                            u(0)
                            t(90)
                            s(Color.BLACK)
                        }
                    bottomSheetBehavior.j(
                        OutsideTouchCloseBottomSheetBehavior.offsetRatio(requireContext())
                    )
                    // In this branch the logged codes are "a" for collapsed, "b" for half expanded
                    // and "c" for expanded; the plain branch uses "a" for collapsed and "b" for
                    // expanded. Expansion also sends both HOMETAB tracking events.
                    logFirebaseEvent(this, "home_sheet", "action", "c")
                    trackAdjustEvent(TrackEvent.HOMETAB)
                    trackAdjustEvent(TrackEvent.HOMETAB_UNIQUE)
                    // Expansion sets the view model's visibility flag to false, as onPause does;
                    // VisibilityObserver, registered in onViewCreated, watches this value.
                    viewModel.isVisible.value = false
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    // Collapsing puts back the bordered background that the flat expanded shape
                    // replaced.
                    getBottomSheetBinding().sheetLayout.background =
                        ThemeUtils.makeBottomSheetBorderBackground(requireContext())
                    bottomSheetBehavior.j(
                        OutsideTouchCloseBottomSheetBehavior.offsetRatio(requireContext())
                    )
                    logFirebaseEvent(this, "home_sheet", "action", "a")
                }
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    logFirebaseEvent(this, "home_sheet", "action", "b")
                }
            }
        } else {
            // Without the YouTube home tab, half-expanded has no case here, so it is only
            // published and is neither logged nor restyled.
            when (newState) {
                BottomSheetBehavior.STATE_SETTLING -> {
                    getBottomSheetBinding().sheetLayout.run {
                        if (isAdded && activity != null) {
                            background = ThemeUtils.makeBottomSheetBorderBackground(requireActivity())
                        }
                    }
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    logFirebaseEvent(this, "home_sheet", "action", "b")
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    logFirebaseEvent(this, "home_sheet", "action", "a")
                }
            }
        }
        // Every state is published, settling included, so mainViewModel.bottomSheetStateLive
        // follows the sheet; this fragment also observes that value through
        // BottomSheetStateObserver.
        mainViewModel.setBottomSheetState(newState)
    }

    /**
     * Called for each slide step and returns early when the fragment is detached.
     */
    override fun onBottomSheetSlide(bottomSheet: View, slideOffset: Float) {
        if (!isAdded) {
            return
        }
        if (mainViewModel.youtubeHomeTabVisibleLive.value == true) {
            // The toolbar fades as the sheet opens, with alpha = 1 - slideOffset: an offset of
            // 0.25 gives 0.75 and a fully expanded offset of 1 gives 0. Without the YouTube tab
            // the toolbar stays fully opaque.
            getBottomSheetBinding().toolbar.alpha = 1 - slideOffset
        } else {
            getBottomSheetBinding().toolbar.alpha = 1f
        }
        // Slide progress is published only in YouTube mode, so progressValue keeps its last value
        // while the plain sheet moves.
        mainViewModel.run {
            if (youtubeHomeTabVisibleLive.value == true) {
                progressValue.value = slideOffset
            }
        }
    }

    override fun onWebDraggingStarted() {
        Timber.d("startWebDragging")
        // Locks the sheet's scrolling view while web content is dragged, so the gesture stays with
        // the web content. onWebDraggingStopped must follow, or the sheet stays unable to scroll.
        getBottomSheetBinding().sheetLayout.setScrollingEnabled(false)
    }

    override fun onWebDraggingStopped() {
        Timber.d("stopWebDragging")
        getBottomSheetBinding().sheetLayout.setScrollingEnabled(true)
    }

    /**
     * Maps each sub-menu entry to a navigation action or link. Each branch sends an Adjust
     * sub-menu event only while the fragment still has a context. An item matched by none of the
     * branches does nothing.
     */
    override fun onMenuItemSelected(menu: HomeSubMenuItem) {
        if (menu == HomeSubMenuItem.Timer) {
            viewModel.emitAction(HomeFragmentDirections.actionHomeFragmentToTimerActivity())
            // The timer flag is written only while it is still set.
            if (localStore.preferences.getBoolean("sub_menu_timer_first", true)) localStore.putBoolean("sub_menu_timer_first", false)
            context?.let { sendAdjustSubmenuEvent(it, "timer") }
        } else if (menu == HomeSubMenuItem.SchoolMeal) {
            viewModel.emitAction(HomeFragmentDirections.actionHomeFragmentToSchoolMealActivity())
            context?.let { sendAdjustSubmenuEvent(it, "meal") }
        } else if (menu == HomeSubMenuItem.ConceptSearch) {
            context?.let { sendAdjustSubmenuEvent(it, "concept_search") }
            viewModel.emitAction(HomeFragmentDirections.actionHomeFragmentToTextSearchActivity())
        } else if (menu == HomeSubMenuItem.Qalculator) {
            // The qalculator first-use flag is read into the action before it is cleared, so a
            // launch made while the flag is still true receives true and later launches receive
            // the false written just after. The formula-mode tooltip key is also recorded as
            // shown.
            viewModel.emitAction(
                HomeFragmentDirections.actionHomeFragmentToQalculatorActivity(
                    localStore.subMenuQalculatorFirst
                )
            )
            localStore.putBoolean("sub_menu_qalculator_first", false)
            localStore.markTooltipShown("tooltip_top_toolbar_formula_mode")
            context?.let { sendAdjustSubmenuEvent(it, "input") }
        } else if (menu == HomeSubMenuItem.Dictionary) {
            context?.let { sendAdjustSubmenuEvent(it, "dict") }
            viewModel.emitAction(HomeFragmentDirections.actionHomeFragmentToDictionaryActivity())
        } else if (menu == HomeSubMenuItem.PageSearch) {
            context?.let { sendAdjustSubmenuEvent(it, "page_search") }
            viewModel.emitAction(HomeFragmentDirections.actionHomeFragmentToCameraActivityV2())
        } else if (menu == HomeSubMenuItem.Premium) {
            context?.let { sendAdjustSubmenuEvent(it, "premium") }
            // Premium and coin-mission entries navigate only when isSaveStateLiveData is exactly
            // false. True, or a still-unset null, takes the other branch, which emits step "A" and
            // the unit event instead of navigating.
            viewModel.run {
                if (isSaveStateLiveData.value == false) {
                    // The landing-view event name depends on whether the premium manager currently
                    // reports a free trial as available. The entry point is recorded as the sub
                    // button before launching, and the launcher's result then refreshes the
                    // premium status.
                    val isTrial = (requireActivity() as MainActivityV2).qandaPremiumManager
                        .qandaPremiumStatusLive.value is QandaPremiumStatus.NotUsing.FreeTrialAvailable

                    qandaPremiumFirebaseLogger.logRawEvent(
                        if (isTrial) {
                            "pay_landing_view_trial"
                        } else {
                            "pay_landing_view_regular"
                        }
                    )
                    qandaPremiumFirebaseLogger.qandaPremiumEnteredFrom =
                        QandaPremiumFirebaseLogger.EnteredFrom.SUB_BUTTON
                    qandaPremiumWebLauncher.launch(QandaPremiumWebNavigation.Landing(localStore.ch))
                } else {
                    viewModel.emitStep("A")
                    viewModel.emitUnitEvent()
                }
            }
        } else if (menu == HomeSubMenuItem.Coin) {
            context?.let { sendAdjustSubmenuEvent(it, "coin") }
            viewModel.emitAction(HomeFragmentDirections.actionHomeFragmentToCoinActivity())
        } else if (menu == HomeSubMenuItem.CoinMission) {
            context?.let { sendAdjustSubmenuEvent(it, "coin_mission") }
            viewModel.run {
                if (isSaveStateLiveData.value == false) {
                    // This entry opens a deep link through openDirectExternalOrInternalLink
                    // instead of emitting a navigation action.
                    openDirectExternalOrInternalLink(
                        requireContext(), "exampleapp://coin/shop/coinmission"
                    )
                } else {
                    emitStep("A")
                    emitUnitEvent()
                }
            }
        } else if (menu == HomeSubMenuItem.Membership) {
            context?.let { sendAdjustSubmenuEvent(it, "membership") }
            viewModel.emitAction(HomeFragmentDirections.actionHomeFragmentToCoinShopActivity("membership"))
        } else if (menu == HomeSubMenuItem.Original) {
            context?.let { sendAdjustSubmenuEvent(it, "original") }
            viewModel.emitAction(HomeFragmentDirections.actionHomeFragmentToOriginalActivity())
        }
    }

    /**
     * Registered in a property initializer, so registration happens before the fragment is
     * created, as the Activity Result API requires. The picked result is passed to moveToCrop with
     * true as the second argument.
     */
    val takePhotoLauncher =
        registerForActivityResult(TakePhotoFromAlbumResultContract()) {
            viewModel.moveToCrop(it, true)
        }

    /**
     * Whatever the premium web screen returns, the premium status is refreshed. The callback casts
     * the host to MainActivityV2, so this fragment must be hosted by that activity.
     */
    val qandaPremiumWebLauncher =
        registerForActivityResult(QandaPremiumWebActivityResultContract()) {
            (requireActivity() as MainActivityV2).qandaPremiumManager
                .updateQandaPremiumStatus()
        }

    /**
     * Read in onCreate, so injection has to be complete before onCreate runs.
     */
    @Inject
    lateinit var localStore: LocalStore

    @Inject
    lateinit var badgeFirebaseLogger: BadgeFirebaseLogger

    @Inject
    lateinit var cameraSettings: CameraSettings

    /**
     * Attached to the camera-mode list in onViewCreated. onDestroyView removes its scroll listener
     * and clears its list, helper and centre listener references, because it holds on to the
     * list's RecyclerView.
     */
    @Inject
    lateinit var snapHelper: CameraModeCenterSnapHelper

    /**
     * Hold the tooltips currently shown. Every dismissal casts them to TooltipPopup, so only
     * TooltipPopup instances, such as the ones showTooltip returns, should be stored here.
     */
    var sheetTooltip: TooltipPresenter? = null
    var formulaTooltip: TooltipPresenter? = null
    lateinit var cameraModeAdapter: CameraModeAdapter
    lateinit var subMenuAdapter: SubMenuAdapter

    var lastActionTime = 0L
    /**
     * Infinite spin of the refresh image, started in onViewCreated and cancelled in onDestroyView.
     */
    var rotationAnimator: ObjectAnimator? = null

    /**
     * homeViewModel is scoped to this fragment, while mainViewModel is scoped to the host
     * activity. Values written to mainViewModel, such as sheet state, network state and popup
     * events, are therefore visible beyond this fragment.
     */
    private val homeViewModel: HomeFragmentViewModel by viewModels()
    val mainViewModel: MainActivityV2ViewModel by activityViewModels()

    /**
     * The base class's viewModel slot is backed by the fragment-scoped instance.
     */
    override val viewModel: HomeFragmentViewModel
        get() = homeViewModel

    @Inject
    lateinit var qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraLauncher = HomeCameraLauncher(requireContext(), this, localStore)
    }

    fun shouldUseCameraX(): Boolean {
        // The legacy camera is chosen only on API 22 or lower when Camera2 is not supported. API
        // 21-22 devices with Camera2 support and every API 23+ device use CameraX.
        return if (Build.VERSION.SDK_INT <= 22 && !isCamera2Supported(requireContext()))
            false
        else true
    }

    /**
     * Tears down in a fixed order: animations, the snap helper, the list adapters, the web view
     * (removed from its parent before release), then real-time mode and the camera. All of it sits
     * in one try block, so the first exception skips the remaining steps, including clearing
     * cameraInterface, while super.onDestroyView still runs.
     */
    override fun onDestroyView() {
        try {
            getThBannerBinding().goldMedalButton.animate().cancel()
            binding.cameraButton.animate().cancel()
            rotationAnimator?.cancel()
            snapHelper.run {
                recyclerView?.removeOnScrollListener(scrollListener)
                recyclerView = null
                horizontalHelper = null
                onCenterViewListener = null
            }
            getCameraModeBinding().recyclerView.adapter = null
            getBottomSheetBinding().recyclerView.adapter = null
            (getWebView().parent as? ViewGroup)?.removeView(getWebView())
            getWebView().release()
            // Real-time mode is switched off first, so the camera is paused and the crop view,
            // holders and video are reset before onCameraDestroy. The camera is destroyed here
            // only when the switch was on.
            if (viewModel.isRealTimeSearchSwitchOnLive.value == true) {
                setRealTimeMode(false)
                cameraInterface?.onCameraDestroy()
            }
            cameraInterface = null
        } catch (e: Exception) {
            Timber.d(e)
        }
        super.onDestroyView()
    }

    /**
     * Tooltips are closed at once with a delay of 0 instead of their own delay, and the
     * camera-mode video is paused; the visibility flag is set false, as on sheet expansion.
     */
    override fun onPause() {
        super.onPause()
        sheetTooltip?.let { (it as TooltipPopup).dismiss(0L) }
        formulaTooltip?.let { (it as TooltipPopup).dismiss(0L) }
        getCameraModeBinding().videoView.pause()
        viewModel.isVisible.value = false
    }

    /**
     * On every resume this refreshes the web reminder script in YouTube mode and re-initialises
     * the camera only when the network is available. It also writes the network state into both
     * view models and sets a new popup event.
     */
    override fun onResume() {
        super.onResume()
        if (mainViewModel.youtubeHomeTabVisibleLive.value == true) {
            getWebView().runScript("refreshReminder()")
        }
        val isAvailable = isNetworkAvailable(requireContext())
        if (isAvailable) cameraInterface?.onCameraInit()
        mainViewModel.isNetworkAvailableLive.value = isAvailable
        viewModel.isNetworkAvailableLiveData.value = isNetworkAvailable(requireContext())
        mainViewModel.run {
            // The popup event carries the review-check use case result only when online and logged
            // in; otherwise it carries false, so a fresh Event is posted on every resume either
            // way.
            if (isNetworkAvailableLive.value == true && mainViewModel.localStore.isLoggedIn) {
                popupVisibleEvent.value = Event(checkUpdateReviewUseCase.invoke(Unit))
            } else {
                popupVisibleEvent.value = Event(false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mainViewModel.emitNewGainBadge()
    }

    /**
     * Hides the tutorial sample button and sets openHomeTabEvent, which the EventObserver
     * registered in onViewCreated passes to HomeFragmentEventAction(1, this).
     */
    override fun onStop() {
        getCameraModeBinding().btnTutorialSample.visibility = View.GONE
        mainViewModel.openHomeTabEvent.value = Event(Unit)
        super.onStop()
    }

    /**
     * Builds the whole screen. cameraModeAdapter and subMenuAdapter are lateinit and are created
     * before the observers that submit lists to them. The snap helper is attached before the
     * adapter is set, sharedState is copied before the emit calls, and the camera control is
     * created last, after every observer is registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getRealTimeBinding().titleLayout.setOnClickListener(RealTimeTitleClickListener(this))
        val textSearchContainer = binding.homeToolbarBody.containerTextSearch
        // A shared mutable timestamp holder: TextSearchClickListener gets it together with a 2000
        // ms window, so consecutive clicks can be compared against the same stored time.
        val lastClickTime = Ref.LongRef()
        textSearchContainer.setOnClickListener(TextSearchClickListener(lastClickTime, 2000L, this))

        // One full turn every 1000 ms at constant speed, repeated without end, and kept in
        // rotationAnimator so onDestroyView can cancel it.
        val rotation = ObjectAnimator.ofFloat(
            getBottomSheetBinding().refreshImage,
            View.ROTATION,
            0f,
            360f
        )
        rotation.interpolator = LinearInterpolator()
        rotation.duration = 1000
        rotation.repeatCount = ObjectAnimator.INFINITE
        rotationAnimator = rotation
        rotation.start()

        getWebView().webChromeClient = HomeWebChromeClient(this)
        // HomeFragmentCallback instances differ only in the integer passed with the fragment: 0
        // for page finished, 1 for touches outside the sheet, and 2 and 3 for the camera-mode
        // adapter's extra callbacks.
        getWebView().onPageFinished = HomeFragmentCallback(0, this)

        binding.viewModel = mainViewModel
        binding.vm = viewModel

        getBottomSheetBinding().sheetLayout.background = ThemeUtils.makeBottomSheetBorderBackground(requireContext())
        getCameraModeBinding().layoutCamera.background = ThemeUtils.makeCameraTabBorderBackground()

        // BottomSheetCallbackHelper receives this fragment as both its slide callback and its
        // state-change callback.
        bottomSheetBehavior.addBottomSheetCallback(
            BottomSheetCallbackHelper(
                this,
                this
            )
        )
        bottomSheetBehavior.touchOutsideListener = HomeFragmentCallback(1, this)

        cameraModeAdapter = CameraModeAdapter(
            CameraModeClickCallback(this),
            HomeFragmentCallback(2, this),
            HomeFragmentCallback(3, this)
        )

        // The centre-item listener is set before the helper is attached to the list; onDestroyView
        // clears both.
        snapHelper.setOnCenterViewListener(CenterItemChangedCallback(this))

        snapHelper.attachToRecyclerView(getCameraModeBinding().recyclerView)
        getCameraModeBinding().recyclerView.adapter = cameraModeAdapter
        getCameraModeBinding().recyclerView.setHasFixedSize(true)
        getCameraModeBinding().recyclerView.addItemDecoration(CameraModeItemDecoration())
        getCameraModeBinding().recyclerView.layoutManager =
            ScaleHorizontalLinearLayoutManager(requireContext(), CameraModeScaleCallback(this))

        subMenuAdapter = SubMenuAdapter(this)
        getBottomSheetBinding().recyclerView.adapter = subMenuAdapter
        // Nested scrolling is off for the sub-menu list, and touches on its items also go to
        // SubMenuTouchListener.
        getBottomSheetBinding().recyclerView.run {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            addItemDecoration(SubMenuItemDecoration())
            addOnItemTouchListener(SubMenuTouchListener(this@HomeFragment))
        }

        getToolbarBinding().historyButton.setOnClickListener(HistoryClickListener(this))
        getToolbarBinding().bookmarkButton.setOnClickListener(BookmarkClickListener(this))
        getToolbarBinding().examsButton.setOnClickListener(ExamsClickListener(this))
        binding.focusView.setFocusListener(CameraFocusListener(this))
        viewModel.isVisible.observe(viewLifecycleOwner, VisibilityObserver(this))
        getCameraModeBinding().btnTutorialSample.setOnClickListener(TutorialSampleClickListener(this))
        binding.homeToolbarBody.filterButton.setOnCheckedChangeListener(RealTimeSwitchCheckedListener(this))
        binding.cropView.setOnDragListener(CropViewDragListener(this))

        // The home view model is given the same sharedState object the main view model holds,
        // assigned before the emit calls that follow.
        viewModel.sharedState = mainViewModel.sharedState

        // Shows the reminder message only once a day after the concept search menu has been used
        viewModel.run {
            if (viewModel.localStore.isLoggedIn) {
                val showReminder = if (viewModel.localStore.isLoggedIn) {
                    val lastReminderTime =
                        viewModel.localStore.preferences.getLong("reminder_message_time", 0L)
                    isSameDay(Date(), Date(lastReminderTime)) &&
                        !viewModel.localStore.preferences.getBoolean("sub_menu_concept_search_first", true)
                } else {
                    false
                }
                if (showReminder) {
                    emitBottomSheetMessage()
                } else {
                    isReminderMessageVisible.value = false
                    emitDefaultBottomSheetMessage()
                }
            } else {
                emitDefaultBottomSheetMessage()
            }
        }

        // The sub-menu is built from whether the premium manager reports premium at this moment;
        // this call alone does not follow later changes.
        viewModel.emitSubMenu((requireActivity() as MainActivityV2).qandaPremiumManager.isPremium())

        viewModel.run {
            // Home-tab web content is requested when the repository enables it or when the Remote
            // Config boolean keyed with the user id is true. Remote Config yields false for a key
            // it has no value for.
            if (homeTabConfigUseCase.repository.isYoutubeHomeTabEnabled() ||
                FirebaseRemoteConfig.getInstance()
                    .getBoolean("is_youtube_home_tab_${viewModel.localStore.userId}")
            ) {
                emitHomeTabWebUrl()
            }
        }

        // The result is stored in the view model and also decides which real-time switch state is
        // emitted.
        val useCameraX = shouldUseCameraX()
        viewModel.useCameraX = useCameraX
        viewModel.emitRealTimeSwitch(useCameraX)

        viewModel.cameraModeList.observe(viewLifecycleOwner, Observer { cameraModeAdapter.submitList(it) })

        viewModel.menuList.observe(viewLifecycleOwner, Observer { subMenuAdapter.submitList(it) })

        val headerTitle = getBottomSheetBinding().headerTitle
        viewModel.eventTitleLive.observe(viewLifecycleOwner, Observer { headerTitle.text = it })

        // All observers below are bound to viewLifecycleOwner, so they stop with the view and are
        // added again each time the view is created. Handlers wrapped in EventObserver receive
        // values posted as Event.
        mainViewModel.youtubeHomeTabVisibleLive.observe(viewLifecycleOwner, YoutubeHomeTabObserver(this))

        mainViewModel.badgeEventLive.observe(viewLifecycleOwner, EventObserver(BadgeEventHandler(this)))

        mainViewModel.reloadEventLive.observe(viewLifecycleOwner, EventObserver(HomeFragmentEventHandler(1, this)))

        viewModel.fetchGainBadgeResEventLiveData.observe(
            viewLifecycleOwner,
            EventObserver(GainBadgeEventHandler(this))
        )

        mainViewModel.bottomSheetStateLive.observe(viewLifecycleOwner, BottomSheetStateObserver(this))

        mainViewModel.openHomeTabEvent.observe(viewLifecycleOwner, EventObserver(HomeFragmentEventAction(1, this)))

        mainViewModel.dismissEventLive.observe(viewLifecycleOwner, DismissEventObserver(this))

        mainViewModel.isExamsStateLiveData.observe(viewLifecycleOwner, ExamsStateObserver(this))

        viewModel.networkStateEvent.observe(viewLifecycleOwner, EventObserver(HomeFragmentEventHandler(2, this)))

        mainViewModel.isSaveStateLiveData.observe(viewLifecycleOwner, SaveStateObserver(this))

        viewModel.isCameraModeUpdateLiveData.observe(
            viewLifecycleOwner,
            EventObserver(HomeFragmentEventAction(2, this))
        )

        viewModel.wiris.observe(viewLifecycleOwner, EventObserver(WirisEventHandler(this)))

        viewModel.wrongAnswerSummaryLiveData.observe(viewLifecycleOwner, WrongAnswerSummaryObserver(this))

        viewModel.navigateToTimer.observe(viewLifecycleOwner, TimerNavigationObserver(this))

        viewModel.navigateToNavMeal.observe(viewLifecycleOwner, EventObserver(NavMealEventHandler(this)))

        viewModel.navigateToWebSearch.observe(viewLifecycleOwner, WebSearchNavigationObserver(this))

        viewModel.navigateToHistory.observe(viewLifecycleOwner, HistoryNavigationObserver(this))

        viewModel.navigateToBookmark.observe(viewLifecycleOwner, BookmarkNavigationObserver(this))

        viewModel.navigateToMemberShip.observe(viewLifecycleOwner, MembershipNavigationObserver(this))

        viewModel.isAppOrRealTimeDeviceLiveData.observe(viewLifecycleOwner, RealTimeDeviceObserver(this))

        viewModel.navigateToQalculator.observe(viewLifecycleOwner, QalculatorNavigationObserver(this))

        viewModel.navigateToDict.observe(viewLifecycleOwner, DictNavigationObserver(this))

        viewModel.navigateToOriginal.observe(viewLifecycleOwner, OriginalNavigationObserver(this))

        viewModel.navigateToCoin.observe(viewLifecycleOwner, CoinNavigationObserver(this))

        viewModel.navigateToLanding.observe(viewLifecycleOwner, LandingNavigationObserver(this))

        viewModel.navigationToDepositCoin.observe(viewLifecycleOwner, EventObserver(DepositCoinEventHandler(this)))

        viewModel.guideToastMessage.observe(viewLifecycleOwner, EventObserver(GuideToastEventHandler(this)))

        viewModel.onFrontCamera.observe(viewLifecycleOwner, EventObserver(FrontCameraEventHandler(this)))

        viewModel.changeCameraControlMode.observe(
            viewLifecycleOwner,
            EventObserver(HomeFragmentEventHandler(0, this))
        )

        viewModel.stepGuideLiveData.observe(viewLifecycleOwner, EventObserver(StepGuideEventHandler(this)))

        viewModel.realTimeResultEvent.observe(viewLifecycleOwner, EventObserver(HomeFragmentEventAction(0, this)))

        // On the CameraX path, camera state changes are forwarded to the view model. The
        // recognition processor gets text, crop, real-time state, capture and error callbacks
        // bound to this fragment. The legacy path registers none of these callbacks here.
        val cameraControl: CameraControl
        if (shouldUseCameraX()) {
            val cameraXInterface = CameraXInterface(requireContext(), viewLifecycleOwner, binding.viewFinder)
            cameraControl = cameraXInterface
            // onCameraStateChanged runs in viewModelScope, so it is not cancelled with the view,
            // only when the view model is cleared.
            cameraXInterface.onCameraStateChanged { state ->
                viewModel.viewModelScope.launch {
                    viewModel.onCameraStateChanged(state)
                }
            }
            cameraXInterface.recognitionProcessor {
                onTextDetected(TextDetectedCallback(this@HomeFragment))
                onCropDetected(CropDetectedCallback(this@HomeFragment))
                onRealTimeState(realTimeStateConsumer)
                onCapture(RecognitionCaptureCallback(this@HomeFragment))
                onError(RecognitionErrorCallback(this@HomeFragment))
            }
        } else {
            Timber.d("Create LegacyCameraInterface")
            cameraControl = LegacyCameraInterface(requireContext(), viewLifecycleOwner, binding.viewFinder)
        }
        cameraInterface = cameraControl
    }

    fun getWebView() = binding.bottomSheetBody.webView

    /**
     * Builds a channel-page intent with "HomeTabWebView" as its source and hands it to
     * viewModel.postResult inside the view's lifecycle scope, so the coroutine is cancelled if the
     * view is destroyed first.
     */
    override fun showChannelPage(channelId: Int, channelName: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.postResult(
                ChannelInfoActivity.createIntent(
                    requireActivity(),
                    channelId,
                    channelName,
                    "HomeTabWebView",
                    hashMapOf()
                )
            )
        }
    }

    /**
     * Both sides must reach the threshold, and the comparisons are inclusive. With a threshold of
     * 340 x 100 px, a 400 x 90 crop fails on height, while a 340 x 100 crop passes.
     */
    fun isCropInsideThreshold(): Boolean = binding.cropView.cropBounds
        .let { bounds ->
            bounds.width() >= realTimeTitleThresholdSize.width
                && bounds.height() >= realTimeTitleThresholdSize.height
        }

    /**
     * Every read looks the behavior up again from the sheet layout and sets isHideable to false,
     * so the sheet cannot be swiped into the hidden state, no matter which caller reads it first.
     */
    val bottomSheetBehavior: OutsideTouchCloseBottomSheetBehavior<LockableNestedScrollView>
        get() = OutsideTouchCloseBottomSheetBehavior.from(getBottomSheetBinding().sheetLayout)
            .apply { isHideable = false }

    fun getBottomSheetBinding() = binding.bottomSheetBody

    fun getCameraModeBinding() = binding.cameraModeBody

    fun getToolbarBinding() = binding.homeToolbarBody

    fun getRealTimeBinding() = binding.realTimeBody

    fun getTopHelpDescriptionBinding() = binding.topHelpDescriptionBody

    fun getThBannerBinding() = binding.idThBannerBody

    /**
     * Runs action for each camera mode whose tabIndex is 0, using that item's position in the
     * adapter's current list. A position with no bound holder yields null, so the action must
     * accept null. Nothing runs while the fragment is detached.
     */
    fun forEachCameraModeHolder(action: (CameraModeViewHolder?) -> Unit) {
        if (!isAdded) {
            return
        }
        cameraModeAdapter.currentList.forEachIndexed { index, item ->
            if (item.tabIndex == 0) {
                val holder = binding.cameraModeBody.recyclerView.findViewHolderForAdapterPosition(index)
                action(holder as? CameraModeViewHolder)
            }
        }
    }

    /**
     * On enable, the camera resumes, the switch takes the white style, the max-size flag is set
     * from isCropInsideThreshold and the tutorial button is hidden. On disable, the camera pauses,
     * the switch takes the black style, the guide message and chat image are hidden and a running
     * shake is stopped. Both paths then update the crop view, the camera-mode holders and the
     * guide video, and finally publish isEnable.
     */
    fun setRealTimeMode(isEnable: Boolean) {
        if (isEnable) {
            cameraInterface?.onCameraResume()
            binding.homeToolbarBody.filterButton.setBrand(requireContext(), R.style.BrandedSwitch_White)
            viewModel.isAppOrRealTimeMaxSizeLiveData.value = isCropInsideThreshold()
            if (getCameraModeBinding().btnTutorialSample.visibility == View.VISIBLE) {
                getCameraModeBinding().btnTutorialSample.visibility = View.GONE
            }
        } else {
            cameraInterface?.onCameraPause()
            binding.homeToolbarBody.filterButton.setBrand(requireContext(), R.style.BrandedSwitch_Black)
            viewModel.showRealTimeSearchGuideMessage(false)
            if (shakeAnimator.isRunning) {
                shakeAnimator.cancel()
            }
            viewModel.showUserRealTimeSearchChatImage(false)
        }

        viewModel.run {
            // The real-time image flag changes only when isSaveStateLiveData is exactly false and
            // isAppOrRealTimeDeviceLiveData is exactly true; a null in either leaves it untouched.
            if (isSaveStateLiveData.value == false && isAppOrRealTimeDeviceLiveData.value == true) {
                isAppOrRealTimeImageLiveData.value = isEnable
            }
        }
        binding.cropView.setRealTimeMode(isEnable)
        forEachCameraModeHolder { it?.setSelectedImage(isEnable) }
        if (isEnable) {
            getRealTimeBinding().videoView.setLoopInfinity(true)
            // The video's bounding box is a copy of the crop bounds as they are at this moment, so
            // a later crop change is not reflected until the box is set again.
            getRealTimeBinding().videoView.setVisionBoundingBox(RectF(binding.cropView.cropBounds))
            getRealTimeBinding().videoView.start()
        } else {
            getRealTimeBinding().videoView.stop()
        }
        viewModel.isAppOrRealTimeLiveData.value = isEnable
    }

    override fun showToast(message: String) {
        showNotiMessage(this, message)
    }

    /**
     * True only on exactly the first app open (count 1) and only while the view model reports the
     * tutorial as not shown. On the second open it is false even if the tutorial was never shown.
     */
    fun shouldShowTutorial(): Boolean =
        viewModel.localStore.appOpenCount == 1 && !viewModel.isTutorialShown()

    /**
     * Posts the update to the sheet layout, so it runs later on the main thread instead of inside
     * the caller; it is skipped while the fragment is detached.
     */
    fun postBottomSheetUpdate() {
        if (!isAdded) {
            return
        }
        getBottomSheetBinding().sheetLayout.post(BottomSheetUpdateRunnable(this))
    }

    /**
     * Makes the container visible, then slides the banner from just above its laid-out place down
     * to its top in 400 ms with deceleration; SlideDownEndAction then handles autoHide,
     * displayTime, the container and onEnd. If the banner has no layout yet, a layout-change
     * listener gets the same settings instead and the animation is not started here.
     */
    fun animateSlideDown(
        banner: LinearLayout,
        displayTime: Int,
        container: CoordinatorLayout,
        autoHide: Boolean,
        onEnd: () -> Unit
    ) {
        container.visibility = View.VISIBLE
        if (banner.isLaidOut && !banner.isLayoutRequested) {
            // Example: a banner 120 px tall whose top is 0 starts at y = -120 and ends at y = 0.
            banner.y = -banner.height.toFloat()
            banner.animate()
                .y(banner.top.toFloat())
                .setDuration(400L)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction(SlideDownEndAction(banner, autoHide, displayTime, container, onEnd))
                .start()
        } else {
            banner.addOnLayoutChangeListener(SlideDownLayoutListener(autoHide, displayTime, container, onEnd))
        }
    }

    /**
     * An open formula tooltip is always closed first. A new one is shown only when value is true
     * and the sheet is not fully expanded, and it becomes the new formulaTooltip.
     */
    fun showTutorial(value: Boolean) {
        formulaTooltip?.let {
            val tooltip = it as TooltipPopup
            tooltip.dismiss(tooltip.delay)
        }

        if (value && bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            val tooltip = showTooltip(
                getToolbarBinding().containerTooltipActionBarMenu,
                ToolTip.TOP_TOOLBAR_FORMULA
            )
            formulaTooltip = tooltip
            (tooltip as TooltipPopup).show()
        }
    }

    /**
     * Type 1 opens a series screen with the id as a string. Type 2 opens a track screen and
     * converts the id with toInt, which throws NumberFormatException for a non-numeric id. Any
     * other type does nothing.
     */
    override fun showDetailContent(id: String, type: Int) {
        when (type) {
            1 -> {
                logEventParams(this, "home_tab", "action" to "series_click", "series_id" to id)
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.postResult(
                        SeriesActivity.createIntent(requireActivity(), id, "hometab", hashMapOf())
                    )
                }
            }
            2 -> {
                logEventParams(this, "home_tab", "action" to "punda_series_click", "punda_series_id" to id)
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.postResult(
                        ViewTrackActivity.createIntent(requireActivity(), id.toInt())
                    )
                }
            }
        }
    }

    /**
     * Builds a TooltipPopup anchored to anchor with the tip's text, a show duration and activation
     * delay of 0, an arrow and no overlay; closing it calls TooltipCloseCallback with this
     * fragment and tip. throwIfCompleted is checked before the setters, and build runs before the
     * popup is created. The popup is returned unshown, so the caller must call show.
     */
    fun showTooltip(
        anchor: View,
        tip: ToolTip,
        gravity: Tooltip.Gravity = Tooltip.Gravity.BOTTOM,
        hasCache: Boolean = true,
        style: Int = R.style.ToolTipLayoutDefaultStyle
    ): TooltipPresenter {
        val context = requireContext()
        val builder = TooltipBuilder(tip.textResId)
        builder.throwIfCompleted()
        builder.anchorView = anchor
        builder.gravity = gravity
        val text = getString(tip.textResId)
        builder.throwIfCompleted()
        builder.text = text
        // Close policy flags of the tooltip
        val policy = if (hasCache) 2 else 0
        builder.throwIfCompleted()
        // Worked values: with hasCache true, policy starts at 2, OR 8 gives 10, and clearing bits
        // 4 and 16 leaves 10. With hasCache false, 0 with bit 8 cleared stays 0. Bits 4 and 16 are
        // cleared in both cases.
        builder.closePolicy =
            (if (hasCache) policy or 8 else policy and 8.inv()) and 4.inv() and 0x10.inv()
        builder.showDuration = 0L
        builder.throwIfCompleted()
        builder.activateDelay = 0
        builder.styleId = style
        builder.withArrow(true)
        builder.throwIfCompleted()
        builder.overlay = false
        val callback = TooltipCloseCallback(this, tip)
        builder.throwIfCompleted()
        builder.closeCallback = callback
        builder.build()
        return TooltipPopup(context, builder)
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
