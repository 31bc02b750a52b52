/*
 * Runs the home screen: a camera viewfinder with a crop area and a horizontal mode picker, a
 * toolbar, and a draggable bottom sheet that holds a sub-menu grid and, when web home is on, a web
 * view. onCreate builds the HomeController. onViewCreated wires the view listeners, registers
 * LiveData observers on this screen's view model and on the activity-scoped
 * MainActivityV2ViewModel, and creates the camera interface last. Bottom sheet events return
 * through onStateChanged and onSlide, which restyle the sheet and push its state and offset into
 * the shared view model. setRealTimeMode switches real-time recognition and its views together,
 * and onDestroyView tears down the web view, adapters, snap helper and camera.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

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

import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortario.baseapp.adjust.TrackEvent
import com.tortario.baseapp.baseV3.BaseMVVMFragment
import com.tortario.baseapp.data.ToolTip
import com.tortario.baseapp.event.Event
import com.tortario.baseapp.event.EventObserver
import com.tortario.baseapp.tooltip.Tooltip
import com.tortario.baseapp.tooltip.TooltipBuilder
import com.tortario.baseapp.tooltip.TooltipView
import com.tortario.baseapp.tooltip.TooltipViewImpl
import com.tortario.baseapp.ui.BackgroundDrawables
import com.tortario.baseapp.utils.UiUtils
import com.tortario.baseapp.utils.dpToPx
import com.tortario.baseapp.utils.isNotificationEnabled
import com.tortario.baseapp.utils.logActionEvent
import com.tortario.baseapp.utils.logFirebaseEvent
import com.tortario.baseapp.utils.logSubMenuClick
import com.tortario.baseapp.utils.openDeepLink
import com.tortario.baseapp.utils.payment.QandaPremiumFirebaseLogger
import com.tortario.baseapp.utils.payment.QandaPremiumStatus
import com.tortario.baseapp.utils.sendTrackEvent
import com.tortario.baseapp.view.LockableNestedScrollView
import com.tortario.camera.CameraInterface
import com.tortario.camera.CameraState
import com.tortario.camera.camerax.CameraXInterface
import com.tortario.camera.contract.TakePhotoFromAlbumResultContract
import com.tortario.camera.isLegacyCamera
import com.tortario.camera.legacy.LegacyCameraInterface
import com.tortario.camera.view.RealTimeState
import com.tortario.logger.badge.BadgeFirebaseLogger
import com.tortario.premium.QandaPremiumWebActivityResultContract
import com.tortario.premium.web.QandaPremiumWebNavigation
import com.tortario.punda.util.isSameDay
import com.tortario.qanda.R
import com.tortario.qanda.data.local.LocalStore
import com.tortario.qanda.data.repository.HomeRepository
import com.tortario.qanda.databinding.FragHomeBinding
import com.tortario.qanda.databinding.LayoutHomeBottomSheetBinding
import com.tortario.qanda.databinding.LayoutHomeCameraModeBinding
import com.tortario.qanda.databinding.LayoutHomeToolbarBinding
import com.tortario.qanda.databinding.LayoutIdThBannerBinding
import com.tortario.qanda.databinding.LayoutRealTimeBinding
import com.tortario.qanda.databinding.LayoutTopHelpDescriptionBinding
import com.tortario.qanda.presenetation.HomeController
import com.tortario.qanda.presenetation.homeTab.SeriesActivity
import com.tortario.qanda.presenetation.homeTab.webview.HomeTabWebView
import com.tortario.qanda.presenetation.homeTab.webview.HomeTabWebViewCallback
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import com.tortario.qanda.presenetation.mainV2.MainActivityV2ViewModel
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.CameraModeAdapter
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.CameraModeCenterSnapHelper
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.CameraModeItemDecoration
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.CameraModeViewHolder
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.OnSubMenuItemClickListener
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.ScaleHorizontalLinearLayoutManager
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.SubMenuAdapter
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.SubMenuItemDecoration
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import com.tortario.qanda.presenetation.mainV2.ui.HomeBottomSheetCallback
import com.tortario.qanda.presenetation.mainV2.ui.OnSlideHomeBehaviorCallback
import com.tortario.qanda.presenetation.mainV2.ui.OnStateChangedHomeBehaviorCallback
import com.tortario.qanda.presenetation.mainV2.ui.OutsideTouchCloseBottomSheetBehavior
import com.tortario.qanda.presenetation.textsearch.channel.ChannelInfoActivity

import java.util.Date
import java.util.function.Consumer

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The fragment is itself the slide and state callback, the web view callback and the sub-menu
 * click listener, so all those events arrive as methods of this class.
 */
class HomeFragment :
    BaseMVVMFragment<FragHomeBinding, HomeFragmentViewModel>(R.layout.frag_home),
    OnSlideHomeBehaviorCallback,
    OnStateChangedHomeBehaviorCallback,
    HomeTabWebViewCallback,
    OnSubMenuItemClickListener {

    lateinit var badgeFirebaseLogger: BadgeFirebaseLogger
    lateinit var snapHelper: CameraModeCenterSnapHelper
    lateinit var homeRepository: HomeRepository
    /**
     * Must be assigned before onCreate runs, because onCreate passes it to HomeController;
     * snapHelper likewise must be set before onViewCreated attaches it.
     */
    lateinit var localStore: LocalStore
    /**
     * Tooltips are kept so onPause, the sheet reaching state 3 and showFormulaTooltip can hide
     * them later; null means none has been created yet.
     */
    var subMenuTooltip: TooltipView? = null
    var formulaTooltip: TooltipView? = null
    lateinit var cameraModeAdapter: CameraModeAdapter
    lateinit var subMenuAdapter: SubMenuAdapter
    lateinit var qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger
    /**
     * Stays null until the end of onViewCreated and is cleared again in onDestroyView; the shown
     * uses all go through ?., so they do nothing while it is null.
     */
    var cameraInterface: CameraInterface? = null
    var homeController: HomeController? = null
    var lastActionTime: Long = 0
    var rotationAnimator: ObjectAnimator? = null

    override val viewModel: HomeFragmentViewModel by createViewModelLazy(
        HomeFragmentViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )

    /**
     * Resolved from the activity's ViewModelStore, so each lookup through that store returns the
     * same instance, and it outlives this fragment and its views.
     */
    val mainViewModel: MainActivityV2ViewModel by createViewModelLazy(
        MainActivityV2ViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Measures the real-time title at its natural size (mode 0 is MeasureSpec.UNSPECIFIED) and
     * adds 20 dp to each side length; e.g. a 100x40 px title with dpToPx(20) returning 60 gives
     * 160x100. Being lazy, it is measured once per fragment instance, against the first view's
     * title.
     */
    val realTimeTitleThresholdSize: Size by lazy {
        val view = binding.tvRealTimeTitle
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
        val width = dpToPx(20) + view.measuredWidth
        val height = dpToPx(20) + view.measuredHeight
        Size(width, height)
    }

    /**
     * The lazy animator was created against the first binding's title view, so this getter
     * re-targets it to the current binding's title on each read, which keeps it pointing at a live
     * view after the view is recreated.
     */
    val shakeAnimator: ObjectAnimator
        get() = shakeAnimatorInstance.also { it.target = binding.tvRealTimeTitle }

    private val shakeAnimatorInstance: ObjectAnimator by lazy {
        val offset = dpToPx(4).toFloat()
        // Moves the title sideways 0, +4 dp, -4 dp, back to 0, all within 250 ms.
        ObjectAnimator.ofFloat(binding.tvRealTimeTitle, "translationX", 0.0f, offset, -offset, 0.0f)
            .setDuration(250L)
    }

    val realTimeStateConsumer: Consumer<RealTimeState> = RealTimeStateConsumer(this)

    /**
     * Registered from a property initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires before the fragment is created.
     */
    val takePhotoFromAlbumLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(TakePhotoFromAlbumResultContract()) {
            // The album result is passed on to cropping with isAlbum set to true.
            viewModel.moveToCrop(it, isAlbum = true)
        }

    /**
     * Whatever the premium web screen returns, the activity's premium manager is asked to update
     * the premium status afterwards.
     */
    val premiumWebLauncher: ActivityResultLauncher<QandaPremiumWebNavigation> =
        registerForActivityResult(QandaPremiumWebActivityResultContract()) {
            (requireActivity() as MainActivityV2).qandaPremiumManager.updateQandaPremiumStatus()
        }

    /**
     * These shortcuts read through binding on every access, so they are only usable between view
     * creation and view destruction.
     */
    val bottomSheetBody: LayoutHomeBottomSheetBinding
        get() = binding.bottomSheetBody

    val cameraModeBody: LayoutHomeCameraModeBinding
        get() = binding.cameraModeBody

    val homeToolbarBody: LayoutHomeToolbarBinding
        get() = binding.homeToolbarBody

    val idThBannerBody: LayoutIdThBannerBinding
        get() = binding.idThBannerBody

    val realTimeBody: LayoutRealTimeBinding
        get() = binding.realTimeBody

    val topHelpDescriptionBody: LayoutTopHelpDescriptionBinding
        get() = binding.topHelpDescriptionBody

    val webView: HomeTabWebView
        get() = binding.bottomSheetBody.webView

    /**
     * The behavior is looked up again on every read, and isHideable is set to false each time, so
     * the sheet cannot be swiped to hidden. The cast throws ClassCastException if the sheet's
     * layout declares any other behavior class.
     */
    val bottomSheetBehavior: OutsideTouchCloseBottomSheetBehavior<LockableNestedScrollView>
        get() {
            val view = bottomSheetBody.sheet
            @Suppress("UNCHECKED_CAST")
            val behavior = BottomSheetBehavior.from(view) as OutsideTouchCloseBottomSheetBehavior<LockableNestedScrollView>
            behavior.isHideable = false
            return behavior
        }

    /**
     * Builds, but does not show, a tooltip anchored to the given view with the tip's text; callers
     * call show() on the result. throwIfCompleted is called on the builder before the setters, and
     * build() runs before the builder is handed to TooltipViewImpl. The callback receives both
     * this fragment and the tip.
     */
    fun createTooltip(
        anchor: View,
        tip: ToolTip,
        gravity: Tooltip.Gravity = Tooltip.Gravity.BOTTOM,
        isClosable: Boolean = true,
        styleRes: Int = R.style.ToolTipLayoutDefaultStyle
    ): TooltipView {
        val context = requireContext()
        val builder = TooltipBuilder(tip.textRes)
        builder.throwIfCompleted()
        builder.anchorView = anchor
        builder.gravity = gravity
        val text = getString(tip.textRes)
        builder.throwIfCompleted()
        builder.text = text
        // Close policy flags: 2 and 8 close on touch when closable, 4 and 0x10 are always cleared
        val basePolicy = if (isClosable) 2 else 0
        val closePolicy = (if (isClosable) basePolicy or 8 else basePolicy and 8.inv()) and 4.inv() and 0x10.inv()
        builder.throwIfCompleted()
        builder.closePolicy = closePolicy
        builder.showDuration = 0L
        builder.throwIfCompleted()
        builder.defStyleAttr = 0
        builder.defStyleRes = styleRes
        builder.withArrow(true)
        builder.throwIfCompleted()
        builder.floatingAnimation = false
        val callback = TooltipCallback(this, tip)
        builder.throwIfCompleted()
        builder.callback = callback
        builder.build()
        return TooltipViewImpl(context, builder)
    }

    /**
     * Paired with stopWebDragging: sheet scrolling is turned off while the web view reports a drag
     * and turned back on when it stops, so a missing stop call leaves the sheet unscrollable.
     */
    override fun startWebDragging() {
        Timber.d("startWebDragging")
        bottomSheetBody.sheet.setScrollingEnabled(false)
    }

    /**
     * The state numbers are BottomSheetBehavior constants: 2 settling, 3 expanded, 4 collapsed, 6
     * half-expanded. Unless a branch returns early, the new state is forwarded to mainViewModel at
     * the end.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Sheet callbacks can arrive after the fragment is detached, when requireContext and the
        // view would no longer be usable.
        if (!isAdded) {
            return
        }
        if (mainViewModel.isWebHome.value == true) {
            Timber.d("BottomSheetState : $newState")
            when (newState) {
                2 -> if (isAdded && activity != null) {
                    bottomSheetBody.sheet.background = BackgroundDrawables.bottomSheetBackground(requireActivity())
                }
                // Expanded while web home is on.
                3 -> {
                    bottomSheetBody.reminderDot.visibility = View.GONE
                    // Guests cannot keep the sheet open: login is shown, the sheet is pushed back
                    // to collapsed, 4 is reported instead, and the return skips the final
                    // setBottomSheetState(newState) so 3 is never published.
                    if (viewModel.isGuest.value == true) {
                        viewModel.showLogin()
                        bottomSheetBehavior.state = 4
                        mainViewModel.setBottomSheetState(4)
                        return
                    }
                    // Both tooltips fade out so they do not stay over the expanded sheet.
                    subMenuTooltip?.let {
                        val tooltip = it as TooltipViewImpl
                        tooltip.hide(tooltip.fadeDuration)
                    }
                    formulaTooltip?.let {
                        val tooltip = it as TooltipViewImpl
                        tooltip.hide(tooltip.fadeDuration)
                    }
                    // When expanded, the sheet gets zero-radius corners, a fill of
                    // color_background and a black shadow at elevation 16 in place of the default
                    // background; collapsing (state 4) puts the default background back.
                    val sheet = bottomSheetBody.sheet
                    val context = requireContext()
                    val topLeftCorner = dpToPx(0)
                    val topRightCorner = dpToPx(0)
                    val builder = ShapeAppearanceModel.builder()
                    builder.setTopLeftCornerSize(topLeftCorner.toFloat())
                    builder.setTopRightCornerSize(topRightCorner.toFloat())
                    val bottomCorner = 0f
                    builder.setBottomRightCornerSize(bottomCorner)
                    builder.setBottomRightCornerSize(bottomCorner)
                    val drawable = MaterialShapeDrawable(builder.build())
                    drawable.setFillColor(ColorStateList.valueOf(UiUtils.getColor(context, R.color.color_background)))
                    drawable.setElevation(16.0f)
                    drawable.setShadowCompatibilityMode(0)
                    drawable.setShadowCompatRotation(90)
                    drawable.setShadowColor(Color.BLACK)
                    sheet.background = drawable
                    val behavior = bottomSheetBehavior
                    // Peek height is set again on expand and collapse from
                    // OutsideTouchCloseBottomSheetBehavior.peekHeight for the current context.
                    behavior.setPeekHeight(OutsideTouchCloseBottomSheetBehavior.peekHeight(requireContext()))
                    // In web home, expanded logs "c", collapsed "a" and half-expanded "b"; outside
                    // web home, expanded logs "b" and collapsed "a".
                    logActionEvent("home_sheet", "action", "c")
                    sendTrackEvent(TrackEvent.HOMETAB)
                    sendTrackEvent(TrackEvent.HOMETAB_UNIQUE)
                    // Opening the sheet clears the request to show the bottom sheet tooltip.
                    viewModel.showBottomSheetTooltip.value = false
                }
                4 -> {
                    bottomSheetBody.sheet.background = BackgroundDrawables.bottomSheetBackground(requireContext())
                    val behavior = bottomSheetBehavior
                    behavior.setPeekHeight(OutsideTouchCloseBottomSheetBehavior.peekHeight(requireContext()))
                    logActionEvent("home_sheet", "action", "a")
                }
                6 -> logActionEvent("home_sheet", "action", "b")
            }
        } else {
            when (newState) {
                2 -> if (isAdded && activity != null) {
                    bottomSheetBody.sheet.background = BackgroundDrawables.bottomSheetBackground(requireActivity())
                }
                3 -> logActionEvent("home_sheet", "action", "b")
                4 -> logActionEvent("home_sheet", "action", "a")
            }
        }
        // Every state that reaches this line, including ones no branch handles, is published to
        // mainViewModel.
        mainViewModel.setBottomSheetState(newState)
    }

    /**
     * Each branch logs a sub-menu click and navigates, opens a deep link or shows login; a menu
     * that matches no branch does nothing.
     */
    override fun onSubMenuItemClick(menu: SubMenu) {
        if (menu == SubMenu.Timer) {
            viewModel.navigate(ActionOnlyNavDirections(R.id.action_homeFragment_to_timerActivity))
            // The first-use flag is written only while it is still true, so later timer clicks do
            // not write it.
            if (localStore.preferences.getBoolean("sub_menu_timer_first", true)) {
                localStore.putBoolean("sub_menu_timer_first", false)
            }
            context?.logSubMenuClick("timer")
        } else if (menu == SubMenu.SchoolMeal) {
            viewModel.navigate(ActionOnlyNavDirections(R.id.action_homeFragment_to_schoolMealActivity))
            context?.logSubMenuClick("meal")
        } else if (menu == SubMenu.TextSearch) {
            context?.logSubMenuClick("concept_search")
            viewModel.navigate(ActionOnlyNavDirections(R.id.action_homeFragment_to_textSearchActivity))
        } else if (menu == SubMenu.Qalculator) {
            // The destination receives subMenuQalculatorFirst as read before it is cleared just
            // below, so it sees the value from before this click.
            viewModel.navigate(
                HomeFragmentDirections.actionHomeFragmentToQalculatorActivity(
                    localStore.subMenuQalculatorFirst
                )
            )
            localStore.putBoolean("sub_menu_qalculator_first", false)
            // Opening the calculator also records the formula toolbar tooltip as shown.
            localStore.setTooltipShown("tooltip_top_toolbar_formula_mode")
            context?.logSubMenuClick("input")
        } else if (menu == SubMenu.Dictionary) {
            context?.logSubMenuClick("dict")
            viewModel.navigate(ActionOnlyNavDirections(R.id.action_homeFragment_to_dictionaryActivity))
        } else if (menu == SubMenu.PageSearch) {
            context?.logSubMenuClick("page_search")
            viewModel.navigate(ActionOnlyNavDirections(R.id.action_homeFragment_to_cameraActivityV2))
        } else if (menu == SubMenu.Premium) {
            context?.logSubMenuClick("premium")
            // Only an explicit false opens the premium page; a null guest state is handled like a
            // guest and goes to login with entry "A".
            if (viewModel.isGuest.value == false) {
                // The landing-view event name depends on whether the current premium status is
                // FreeTrialAvailable.
                val isFreeTrialAvailable = (requireActivity() as MainActivityV2).qandaPremiumManager
                    .qandaPremiumStatus.value is QandaPremiumStatus.NotUsing.FreeTrialAvailable
                qandaPremiumFirebaseLogger.logLandingView(
                    if (isFreeTrialAvailable) "pay_landing_view_trial" else "pay_landing_view_regular"
                )
                qandaPremiumFirebaseLogger.setEnteredFrom(QandaPremiumFirebaseLogger.EnteredFrom.SUB_BUTTON)
                premiumWebLauncher.launch(QandaPremiumWebNavigation.Landing(localStore.appLocale), null)
            } else {
                viewModel.setLoginEntry("A")
                viewModel.showLogin()
            }
        } else if (menu == SubMenu.Coin) {
            context?.logSubMenuClick("coin")
            viewModel.navigate(ActionOnlyNavDirections(R.id.action_homeFragment_to_coinActivity))
        } else if (menu == SubMenu.CoinMission) {
            context?.logSubMenuClick("coin_mission")
            val model = viewModel
            val block = {
                requireContext().openDeepLink("qandadir://coin/shop/coinmission")
            }
            // Only signed-in users may open the mission page
            if (model.isGuest.value == false) {
                block()
            } else {
                // A null guest state also ends up here and shows login.
                model.setLoginEntry("A")
                model.showLogin()
            }
        } else if (menu == SubMenu.Membership) {
            context?.logSubMenuClick("membership")
            viewModel.navigate(HomeFragmentDirections.actionHomeFragmentToCoinShopActivity("membership"))
        } else if (menu == SubMenu.Original) {
            context?.logSubMenuClick("original")
            viewModel.navigate(ActionOnlyNavDirections(R.id.action_homeFragment_to_originalActivity))
        }
    }

    /**
     * With web home on, the header fades as the sheet rises: alpha is 1 - slideOffset, so offset 0
     * gives 1, 0.5 gives 0.5 and 1 gives 0; otherwise it stays fully opaque. Only web home
     * publishes the offset to mainViewModel.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (!isAdded) {
            return
        }
        if (mainViewModel.isWebHome.value == true) {
            bottomSheetBody.headerView.alpha = 1 - slideOffset
        } else {
            bottomSheetBody.headerView.alpha = 1.0f
        }
        val model = mainViewModel
        if (model.isWebHome.value == true) {
            model.bottomSheetSlideOffset.value = slideOffset
        }
    }

    /**
     * Calls action for each adapter position whose mode code is 0.
     * findViewHolderForAdapterPosition returns null for positions not currently laid out, and a
     * holder of another type turns into null through as?, so action must accept null.
     */
    fun forEachRealTimeModeViewHolder(action: (CameraModeViewHolder?) -> Unit) {
        if (!isAdded) {
            return
        }
        val currentList = cameraModeAdapter.currentList
        currentList.forEachIndexed { index, mode ->
            if (mode.code == 0) {
                val viewHolder = binding.cameraModeBody.cameraModeList.findViewHolderForAdapterPosition(index)
                action(viewHolder as? CameraModeViewHolder)
            }
        }
    }

    /**
     * The start runs in the view lifecycle scope, so it is cancelled if the view is destroyed
     * first.
     */
    override fun showChannelPage(channelId: Int, channelName: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.startActivity(
                ChannelInfoActivity.newIntent(requireActivity(), channelId, channelName, "HomeTabWebView", HashMap())
            )
        }
    }

    /**
     * Both dimensions must reach the threshold; e.g. a 300x90 crop against a 160x100 threshold
     * gives false because the height falls short.
     */
    fun isCropLargerThanRealTimeTitle(): Boolean {
        val cropBounds = binding.cropView.cropBounds
        return cropBounds.width() >= realTimeTitleThresholdSize.width &&
            cropBounds.height() >= realTimeTitleThresholdSize.height
    }

    /**
     * Type 1 opens a series and type 2 a track; other types do nothing. For type 2, id.toInt()
     * throws NumberFormatException on a non-numeric id.
     */
    override fun showDetailContent(id: String, type: Int) {
        if (type == 1) {
            logFirebaseEvent("home_tab", "action" to "series_click", "series_id" to id)
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.startActivity(SeriesActivity.newIntent(requireActivity(), id, "hometab", HashMap()))
            }
        } else if (type == 2) {
            logFirebaseEvent("home_tab", "action" to "punda_series_click", "punda_series_id" to id)
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.startActivity(ViewTrackActivity.newIntent(requireActivity(), id.toInt()))
            }
        }
    }

    override fun stopWebDragging() {
        Timber.d("stopWebDragging")
        bottomSheetBody.sheet.setScrollingEnabled(true)
    }

    /**
     * HomeController is created once per fragment instance, not once per view, and needs
     * localStore already assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        homeController = HomeController(context, this, localStore)
    }

    /**
     * Tears down view-bound objects before super.onDestroyView; any exception on the way is logged
     * by Timber and the remaining steps in the try are skipped, but super.onDestroyView still
     * runs.
     */
    override fun onDestroyView() {
        try {
            idThBannerBody.bannerImage.animate().cancel()
            binding.animationView.animate().cancel()
            // The snap helper outlives the view, so it is detached by hand: its scroll listener is
            // removed and its references to the old RecyclerView and orientation helpers are
            // dropped.
            val helper = snapHelper
            helper.recyclerView?.removeOnScrollListener(helper.scrollListener)
            helper.recyclerView = null
            helper.horizontalHelper = null
            helper.verticalHelper = null
            // Clearing the adapters stops the old lists from holding on to them.
            cameraModeBody.cameraModeList.adapter = null
            bottomSheetBody.subMenuList.adapter = null
            // The web view is removed from its parent before destroyWebView is called on it.
            val parent = webView.parent
            val view = webView
            (parent as? ViewGroup)?.removeView(view)
            webView.destroyWebView()
            // setRealTimeMode(false) stops recognition and resets the real-time views before the
            // camera is released.
            if (viewModel.isRealTimeMode.value == true) {
                setRealTimeMode(false)
                cameraInterface?.release()
            }
            cameraInterface = null
        } catch (e: Exception) {
            Timber.e(e)
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Tooltips are hidden with a zero duration here, so they disappear at once instead of
        // fading as elsewhere.
        subMenuTooltip?.let { (it as TooltipViewImpl).hide(0L) }
        formulaTooltip?.let { (it as TooltipViewImpl).hide(0L) }
        cameraModeBody.tutorialAnimationView.cancelAnimation()
        viewModel.showBottomSheetTooltip.value = false
    }

    override fun onResume() {
        super.onResume()
        if (mainViewModel.isWebHome.value == true) {
            webView.runJavascript("refreshReminder()")
        }
        val model = mainViewModel
        // Notification state is read from the system again on each resume and written to both view
        // models, since it can change while the screen is paused.
        model.isNotificationEnabled.value = requireContext().isNotificationEnabled()
        val model1 = viewModel
        model1.notificationEnabled.value = requireContext().isNotificationEnabled()
        val model2 = mainViewModel
        // The reminder popup use case runs only when notifications and the reminder are both on;
        // otherwise an Event(false) is emitted explicitly.
        if (model2.isNotificationEnabled.value == true && model2.localStore.isReminderOn) {
            model2.showReminderPopup.value = Event(model2.shouldShowReminderPopupUseCase.invoke(Unit))
        } else {
            model2.showReminderPopup.value = Event(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // A newly gained badge is asked for on each start of the fragment.
        mainViewModel.emitNewGainBadge()
    }

    override fun onStop() {
        cameraModeBody.btnTutorialSample.visibility = View.GONE
        // The stop event is emitted before super.onStop runs.
        mainViewModel.homeStopEvent.value = Event(Unit)
        super.onStop()
    }

    /**
     * Order matters here: listeners and adapters are set up first, then view model data is
     * requested, then observers are registered, and the camera interface is created last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        realTimeBody.realTimeText.setCenterMode(true)
        realTimeBody.realTimeText.setTextSize(60)
        realTimeBody.btnClose.setOnClickListener(RealTimeCloseClickListener(this))
        val containerTextSearch = binding.homeToolbarBody.containerTextSearch
        // lastClickTime is a mutable box the text search listener keeps between clicks; it is
        // passed together with a 2000 ms interval.
        val lastClickTime = Ref.LongRef()
        containerTextSearch.setOnClickListener(TextSearchClickListener(lastClickTime, 2000L, this))
        // The loading icon turns once per 1000 ms at constant speed and repeats without end (-1 is
        // ValueAnimator.INFINITE); it starts right away.
        val animator = ObjectAnimator.ofFloat(bottomSheetBody.ivLoading, View.ROTATION, 0.0f, 360.0f)
        animator.interpolator = LinearInterpolator()
        animator.duration = 1000L
        animator.repeatCount = -1
        rotationAnimator = animator
        animator.start()
        webView.webChromeClient = HomeWebChromeClient(this)
        webView.setOnPageFinished(WebPageFinishedListener(this))
        // Both view models are handed to the layout binding so its expressions can read them.
        binding.setMainViewModel(mainViewModel)
        binding.setViewModel(viewModel)
        bottomSheetBody.sheet.background = BackgroundDrawables.bottomSheetBackground(requireContext())
        cameraModeBody.modeBackground.background = BackgroundDrawables.cameraModeBackground()
        val behavior = bottomSheetBehavior
        // The same fragment is passed as both the slide and the state callback, which is how
        // onSlide and onStateChanged get called.
        behavior.addBottomSheetCallback(HomeBottomSheetCallback(this, this))
        bottomSheetBehavior.onOutsideTouchListener = OutsideTouchListener(this)
        cameraModeAdapter = CameraModeAdapter(
            CameraModeClickListener(this),
            CameraModeInfoClickListener(this),
            CameraModeTutorialClickListener(this)
        )
        // The snap position observer is set before the helper is attached, and the adapter is set
        // after attaching.
        snapHelper.snapPositionObserver = SnapPositionObserver(this)
        snapHelper.attachToRecyclerView(cameraModeBody.cameraModeList)
        cameraModeBody.cameraModeList.adapter = cameraModeAdapter
        cameraModeBody.cameraModeList.setHasFixedSize(true)
        cameraModeBody.cameraModeList.addItemDecoration(CameraModeItemDecoration())
        cameraModeBody.cameraModeList.layoutManager =
            ScaleHorizontalLinearLayoutManager(requireContext(), CameraModeScaleListener(this))
        subMenuAdapter = SubMenuAdapter(this)
        bottomSheetBody.subMenuList.adapter = subMenuAdapter
        bottomSheetBody.subMenuList.setHasFixedSize(true)
        // The sub-menu grid does not take part in nested scrolling inside the sheet.
        bottomSheetBody.subMenuList.isNestedScrollingEnabled = false
        bottomSheetBody.subMenuList.addItemDecoration(SubMenuItemDecoration())
        bottomSheetBody.subMenuList.addOnItemTouchListener(SubMenuTouchListener(this))
        homeToolbarBody.leftButton.setOnClickListener(LeftButtonClickListener(this))
        homeToolbarBody.centerButton.setOnClickListener(CenterButtonClickListener(this))
        homeToolbarBody.rightButton.setOnClickListener(RightButtonClickListener(this))
        binding.focusView.setFocusListener(CameraFocusListener(this))
        viewModel.showBottomSheetTooltip.observe(viewLifecycleOwner, BottomSheetTooltipObserver(this))
        cameraModeBody.btnTutorialSample.setOnClickListener(TutorialSampleClickListener(this))
        binding.homeToolbarBody.realTimeSwitch.setOnCheckedChangeListener(RealTimeSwitchListener(this))
        binding.cropView.setOnDragListener(CropDragListener(this))
        // mainViewModel's sharedCameraState is assigned to this view model.
        viewModel.sharedCameraState = mainViewModel.sharedCameraState

        val model = viewModel
        // For example, with the reminder on, reminder_message_time falling on today and
        // sub_menu_concept_search_first already false, the message is emitted; with the same
        // settings on a later day, the message is marked absent and loaded instead.
        if (model.localStore.isReminderOn) {
            // The reminder message is shown once the concept search menu has been visited on the day of the reminder
            val showReminderMessage = if (model.localStore.isReminderOn) {
                val date = Date()
                val reminderTime = model.localStore.preferences.getLong("reminder_message_time", 0L)
                isSameDay(date, Date(reminderTime)) &&
                    !model.localStore.preferences.getBoolean("sub_menu_concept_search_first", true)
            } else {
                false
            }
            if (showReminderMessage) {
                model.emitBottomSheetMessage()
            } else {
                model.hasBottomSheetMessage.value = false
                model.loadBottomSheetMessage()
            }
        } else {
            model.loadBottomSheetMessage()
        }

        val model1 = viewModel
        val isQandaPremiumVisible = (requireActivity() as MainActivityV2).qandaPremiumManager.isQandaPremiumVisible
        // Only non-null values of the premium visibility flow reach emitSubMenu.
        model1.emitSubMenu(isQandaPremiumVisible.filterNotNull())

        val model2 = viewModel
        val homeTabUseCase = model2.homeTabUseCase
        // The home tab URL is emitted when the repository enables the home tab or the remote
        // config flag for the user's country is true; e.g. country code "kr" reads
        // is_youtube_home_tab_kr.
        if (homeTabUseCase.repository.isHomeTabEnabled() ||
            FirebaseRemoteConfig.getInstance().getBoolean("is_youtube_home_tab_" + model2.localStore.countryCode)
        ) {
            model2.emitHomeTabWebUrl()
        }

        val model3 = viewModel
        // Availability is stored on the view model before emitRealTimeSwitch receives it.
        model3.isCameraXEnabled = isCameraXAvailable()
        model3.emitRealTimeSwitch(model3.isCameraXEnabled)

        val modeAdapter = cameraModeAdapter
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // registered again for each new view.
        viewModel.cameraModes.observe(viewLifecycleOwner) { modeAdapter.submitList(it) }
        val menuAdapter = subMenuAdapter
        viewModel.subMenus.observe(viewLifecycleOwner) { menuAdapter.submitList(it) }
        val messageView = bottomSheetBody.tvMessage
        viewModel.bottomSheetMessage.observe(viewLifecycleOwner) { messageView.text = it }
        mainViewModel.isWebHome.observe(viewLifecycleOwner, WebHomeObserver(this))
        mainViewModel.homeTabReselectEvent.observe(viewLifecycleOwner, EventObserver(HomeTabReselectHandler(this)))
        mainViewModel.bottomSheetCollapseEvent.observe(viewLifecycleOwner, EventObserver(BottomSheetCollapseHandler(this)))
        viewModel.navigateToCameraEvent.observe(viewLifecycleOwner, EventObserver(NavigateToCameraHandler(this)))
        mainViewModel.bottomNavigationState.observe(viewLifecycleOwner, BottomNavigationStateObserver(this))
        mainViewModel.homeStopEvent.observe(viewLifecycleOwner, EventObserver(HomeStopHandler(this)))
        mainViewModel.newBadgeVisible.observe(viewLifecycleOwner, NewBadgeObserver(this))
        mainViewModel.coinBalance.observe(viewLifecycleOwner, CoinBalanceObserver(this))
        viewModel.showToastEvent.observe(viewLifecycleOwner, EventObserver(ToastHandler(this)))
        mainViewModel.isGuest.observe(viewLifecycleOwner, LoginStateObserver(this))
        viewModel.openCropEvent.observe(viewLifecycleOwner, EventObserver(OpenCropHandler(this)))
        viewModel.openAlbumEvent.observe(viewLifecycleOwner, EventObserver(OpenAlbumHandler(this)))
        viewModel.homeToolbarState.observe(viewLifecycleOwner, HomeToolbarStateObserver(this))
        viewModel.idThBannerVisible.observe(viewLifecycleOwner, IdThBannerObserver(this))
        viewModel.realTimeResultEvent.observe(viewLifecycleOwner, EventObserver(RealTimeResultHandler(this)))
        viewModel.realTimeResultText.observe(viewLifecycleOwner, RealTimeResultTextObserver(this))
        viewModel.isRealTimeChecked.observe(viewLifecycleOwner, RealTimeCheckedObserver(this))
        viewModel.cameraState.observe(viewLifecycleOwner, CameraStateObserver(this))
        viewModel.cropGuideVisible.observe(viewLifecycleOwner, CropGuideObserver(this))
        viewModel.isRealTimeAvailable.observe(viewLifecycleOwner, RealTimeAvailableObserver(this))
        viewModel.realTimeTitle.observe(viewLifecycleOwner, RealTimeTitleObserver(this))
        viewModel.realTimeSampleVisible.observe(viewLifecycleOwner, RealTimeSampleObserver(this))
        viewModel.detectedText.observe(viewLifecycleOwner, DetectedTextObserver(this))
        viewModel.topHelpDescriptionVisible.observe(viewLifecycleOwner, TopHelpDescriptionObserver(this))
        viewModel.isCameraReady.observe(viewLifecycleOwner, CameraReadyObserver(this))
        viewModel.cameraPermissionEvent.observe(viewLifecycleOwner, EventObserver(CameraPermissionHandler(this)))
        viewModel.tutorialEvent.observe(viewLifecycleOwner, EventObserver(TutorialHandler(this)))
        viewModel.premiumEvent.observe(viewLifecycleOwner, EventObserver(PremiumHandler(this)))
        viewModel.loginEvent.observe(viewLifecycleOwner, EventObserver(LoginHandler(this)))
        viewModel.bannerEvent.observe(viewLifecycleOwner, EventObserver(BannerHandler(this)))
        viewModel.captureEvent.observe(viewLifecycleOwner, EventObserver(CaptureHandler(this)))

        // The same availability check chooses between the CameraX interface, which gets the state
        // listener and the recognition callbacks, and the legacy interface, which gets neither.
        val createdInterface: CameraInterface
        if (isCameraXAvailable()) {
            val cameraXInterface = CameraXInterface(requireContext(), viewLifecycleOwner, binding.viewFinder)
            createdInterface = cameraXInterface
            cameraXInterface.cameraManager.cameraStateListener = { state: CameraState ->
                viewModel.viewModelScope.launch {
                    viewModel.onCameraStateChanged(state)
                }
            }
            cameraXInterface.recognitionProcessor {
                onResult = RealTimeResultListener(this@HomeFragment)
                onError = RealTimeErrorListener(this@HomeFragment)
                realTimeStateConsumer = this@HomeFragment.realTimeStateConsumer
                onFrame = RealTimeFrameListener(this@HomeFragment)
                cropBoundsProvider = CropBoundsProvider(this@HomeFragment)
            }
        } else {
            Timber.d("Create LegacyCameraInterface")
            createdInterface = LegacyCameraInterface(requireContext(), viewLifecycleOwner, binding.viewFinder)
        }
        // Assigned only here, so observers above that fire earlier see cameraInterface as null.
        cameraInterface = createdInterface
    }

    override fun showToast(message: String?) {
        UiUtils.showToast(this, message)
    }

    /**
     * Returns false only on API level 22 or lower when isLegacyCamera is true; e.g. API 21 with a
     * legacy camera uses the legacy interface, while any API 23 device uses CameraX.
     */
    fun isCameraXAvailable(): Boolean {
        if (Build.VERSION.SDK_INT <= 22) {
            if (isLegacyCamera(requireContext())) {
                return false
            }
        }
        return true
    }

    /**
     * True only when the stored tutorial type is 1 and the view model reports the tutorial as not
     * yet seen.
     */
    fun shouldShowRealTimeTutorial(): Boolean {
        return viewModel.localStore.realTimeTutorialType == 1 && !viewModel.hasSeenTutorial()
    }

    /**
     * Posting to the sheet defers the update runnable until the view's message queue processes it;
     * nothing is posted once the fragment is detached.
     */
    fun refreshBottomSheet() {
        if (!isAdded) {
            return
        }
        bottomSheetBody.sheet.post(BottomSheetUpdateRunnable(this))
    }

    /**
     * The container is made visible first so the layout can be measured. doOnLayout runs now if
     * the layout is already laid out, or else after its next layout. The layout starts one full
     * height above the top (y = -height) and moves to its layout top over 400 ms, slowing at the
     * end; e.g. height 120 and top 0 animate y from -120 to 0. The end action receives isFirst,
     * offset, container and onEnd.
     */
    fun animateSlideDown(
        layout: LinearLayout,
        offset: Int,
        container: CoordinatorLayout,
        isFirst: Boolean,
        onEnd: () -> Unit
    ) {
        container.visibility = View.VISIBLE
        layout.doOnLayout {
            layout.y = -layout.height.toFloat()
            layout.animate().y(layout.top.toFloat()).setDuration(400L).setInterpolator(DecelerateInterpolator())
                .withEndAction(SlideDownEndAction(layout, isFirst, offset, container, onEnd)).start()
        }
    }

    /**
     * Enabling starts recognition, switches to the white switch style and hides the tutorial
     * sample button. Disabling stops recognition, switches to the black style, hides the title and
     * results, and stops any shake.
     */
    fun setRealTimeMode(isRealTime: Boolean) {
        if (isRealTime) {
            cameraInterface?.startRecognition()
            binding.homeToolbarBody.realTimeSwitch.setSwitchStyle(requireContext(), R.style.BrandedSwitch_White)
            val model = viewModel
            // The title is shown only if the crop area is at least the threshold size in both
            // dimensions.
            model.isRealTimeTitleVisible.value = isCropLargerThanRealTimeTitle()
            if (cameraModeBody.btnTutorialSample.visibility == View.VISIBLE) {
                cameraModeBody.btnTutorialSample.visibility = View.GONE
            }
        } else {
            cameraInterface?.stopRecognition()
            binding.homeToolbarBody.realTimeSwitch.setSwitchStyle(requireContext(), R.style.BrandedSwitch_Black)
            viewModel.setRealTimeTitleVisible(false)
            if (shakeAnimator.isRunning) {
                shakeAnimator.cancel()
            }
            viewModel.setRecognitionResultVisible(false)
        }
        val model = viewModel
        // The guide is changed only for signed-in users with real-time available; otherwise it
        // keeps its previous visibility.
        if (model.isGuest.value == false && model.isRealTimeAvailable.value == true) {
            model.realTimeGuideVisible.value = isRealTime
        }
        binding.cropView.setRealTimeMode(isRealTime)
        forEachRealTimeModeViewHolder(RealTimeModeViewHolderUpdater(isRealTime))
        if (isRealTime) {
            realTimeBody.ocrTextDetectView.setLoopInfinity(true)
            val detectView = realTimeBody.ocrTextDetectView
            val cropBounds = binding.cropView.cropBounds
            // The detection view's bounding box is built from the crop view's current bounds.
            detectView.setVisionBoundingBox(RectF(cropBounds))
            val runningView = realTimeBody.ocrTextDetectView
            // Detection is started only if it is not already running, so enabling twice does not
            // restart it.
            if (!runningView.isDetecting()) {
                runningView.startDetecting()
            }
        } else {
            val detectView = realTimeBody.ocrTextDetectView
            if (detectView.isDetecting()) {
                detectView.stopDetecting()
            }
        }
        // The enabled flag is published after all views have been updated.
        viewModel.realTimeModeEnabled.value = isRealTime
    }

    /**
     * Any existing formula tooltip is faded out first, so at most one is on screen. A new one is
     * created and shown only when asked for and the sheet is not expanded (state 3); otherwise the
     * field keeps pointing at the hidden one.
     */
    fun showFormulaTooltip(isVisible: Boolean) {
        formulaTooltip?.let {
            val tooltip = it as TooltipViewImpl
            tooltip.hide(tooltip.fadeDuration)
        }
        if (isVisible && bottomSheetBehavior.state != 3) {
            val anchor = homeToolbarBody.containerTooltipActionBarMenu
            val tooltip = createTooltip(anchor, ToolTip.TOP_TOOLBAR_FORMULA)
            formulaTooltip = tooltip
            (tooltip as TooltipViewImpl).show()
        }
    }
}
