/*
 * Runs the home screen: a RecyclerView of home widgets fed by the fragment's view model, plus two
 * onboarding steps whose on/off state comes from the activity-wide view model. Step 1 is a
 * Spotlight overlay, built when the adapter calls its requestSpotlight callback. While that
 * overlay is up, the back-press callback is enabled, and finishStep1 tears both down. Step 2 is a
 * view that is hidden whenever isTuto2Active is false and shown, when it is true, only if no
 * step-1 overlay exists. Between onStart and onStop the fragment measures stay time and the
 * furthest fully visible list position, and logs both in onStop.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.baseapp.base.BaseFragment
import com.tortario.baseapp.hide
import com.tortario.baseapp.logEvent
import com.tortario.baseapp.show
import com.tortario.baseapp.startDeepLink
import com.tortario.baseapp.toPx
import com.tortario.baseapp.viewBinding
import com.tortario.community.util.observeInLifecycle
import com.tortario.notification.presentation.NotificationActivity
import com.tortario.premium.QandaPremiumWebActivityResultContract
import com.tortario.premium.web.QandaPremiumWebNavigation
import com.tortario.qanda.R
import com.tortario.qanda.common.local.LocalStore
import com.tortario.qanda.data.account.network.TeacherRestApi
import com.tortario.qanda.databinding.FragMainHomeBBinding
import com.tortario.qanda.databinding.MainHomeTuto1OverlayBinding
import com.tortario.qanda.presenetation.mainV2.MainActivity
import com.tortario.qanda.presenetation.mainV2.MainActivityViewModel
import com.tortario.qanda.presenetation.mainV2.logger.AnalyticsTracker
import com.tortario.qanda.presenetation.mainV2.subscreen.home.a.MainHomeFragmentViewModel
import com.tortario.qanda.presenetation.mainV2.subscreen.home.epoxy.model.HomeScheduleModel
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.MainHomeAdapter
import com.tortario.qanda.presenetation.mainV2.ui.MainHomeTuto2ScrollBehavior
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MainHomeFragmentB : BaseFragment() {

    /**
     * Both view-model delegates below are lazy and read this factory on first access, so it must
     * be injected before either view model is touched.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, so a new fragment instance gets a fresh home view model.
     */
    private val homeViewModel: MainHomeFragmentViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Scoped to the host activity, so tutorial flags and popup state are shared with the activity
     * and its other fragments.
     */
    private val activityViewModel: MainActivityViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Binds to the frag_main_home_b layout inflated in onCreateView.
     */
    val binding: FragMainHomeBBinding by viewBinding(FragMainHomeBBinding::bind)
    @Inject
    lateinit var localStore: LocalStore

    @Inject
    lateinit var homeFirebaseLogger: AnalyticsTracker

    /**
     * Created in onViewCreated; until then it is null, which is why onStop and the widget
     * collector reach it only through safe calls.
     */
    private var homeAdapter: MainHomeAdapter? = null

    /**
     * Non-null only while the step-1 overlay is running. The step-2 collector, the
     * requestSpotlight callback and finishStep1 all test it as the "step 1 is showing" flag.
     */
    private var spotlightOverlay: Spotlight? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The fragment is passed as lifecycle owner, so the callback is dropped when the fragment
        // is destroyed. It starts disabled and takes over the back press only after the spotlight
        // starts.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.frag_main_home_b, container, false)
    }

    /**
     * Closing the overlay and disabling the callback here keep neither alive after the view is
     * gone. A later onViewCreated then starts with no overlay.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.isEnabled = false
        spotlightOverlay?.finish()
        spotlightOverlay = null
    }

    override fun onPause() {
        super.onPause()

        // Paired with the resumeRecyclerView call in onResume on the same list view.
        TeacherRestApi.pauseRecyclerView(binding.viewBottomSheet)
    }
    override fun onResume() {
        super.onResume()
        // Home data and the notification dot are refreshed on every resume, not only on first
        // display.
        homeViewModel.refreshHome()
        homeViewModel.checkUnreadNotification()

        activityViewModel.checkPopup()
        // Popup checking stays on from resume until onStop turns it off.
        activityViewModel.setPopupChecking(true)

        TeacherRestApi.resumeRecyclerView(binding.viewBottomSheet)
    }

    /**
     * Highest completely visible adapter position reached during the current start–stop span. It
     * is raised by the scroll listener and reset to 0 in onStop.
     */
    private var maxVisiblePosition: Int = 0
    private var sessionStartMicros: Long = 0L
    override fun onStart() {
        super.onStart()
        // Wall-clock milliseconds times 1000, so the value is in microseconds at millisecond
        // precision.
        sessionStartMicros = System.currentTimeMillis() * 1000
    }

    override fun onStop() {
        // Schedule items up to the furthest visible position are left out of the logged count
        val exposedScheduleCount = (0..maxVisiblePosition).count {
            // Counts positions 0 through maxVisiblePosition inclusive. For example, with
            // maxVisiblePosition 5 and schedule models at positions 1 and 3, the count is 2, so 3
            // is logged.
            homeAdapter?.adapter?.t?.f?.get(it) is HomeScheduleModel
        }
        // Logged before maxVisiblePosition is reset below, so the value reflects this session's
        // scrolling.
        homeFirebaseLogger.logViewedItemCount(maxVisiblePosition - exposedScheduleCount)
        super.onStop()
        maxVisiblePosition = 0

        activityViewModel.setPopupChecking(false)
        val nowMicros = System.currentTimeMillis() * 1000
        // Example: start at 1,000 ms stores 1,000,000, and stop at 6,500 ms gives 6,500,000, so
        // 5,500,000 (5.5 s) is logged.
        homeFirebaseLogger.logStayTime(nowMicros - sessionStartMicros)
        sessionStartMicros = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A listener set here replaces the view's own inset handling, so returning the insets
        // untouched keeps that handling from running on the overlay host.
        binding.spotlightOverlayHost.setOnApplyWindowInsetsListener { _, insets ->
            insets
        }
        homeViewModel.loadNewAnswerImmediately()

        // Step 2 tutorial
        activityViewModel.isTuto2Active.onEach {
            if (it) {
                // Logs only on a change from not visible to visible, so repeated true emissions
                // while step 2 is already on screen log nothing.
                if (binding.mainTutoStep2.visibility != View.VISIBLE) {
                    homeFirebaseLogger.logHomeOnBoardingStep2Show()
                }

                // Step 2 is not shown while the step-1 spotlight is still open.
                if (spotlightOverlay != null) {
                    activityViewModel.setGroupInvitePopupShown(false)
                } else {
                    binding.mainTutoStep2.show()
                }
            } else {
                binding.mainTutoStep2.hide()
            }
        }.observeInLifecycle(viewLifecycleOwner)

        homeViewModel.hasNewNotification.onEach {
            binding.notificationDot.visibility = if (it) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each requestSpotlight call made while no overlay exists starts a new collection of
        // isTuto1Active, tied to the view lifecycle.
        homeAdapter = MainHomeAdapter(context = requireContext(), mainActivityViewModel = activityViewModel, viewModel = homeViewModel, qandaPremiumManager = (activity as MainActivity).qandaPremiumManager, viewLifecycleOwner = viewLifecycleOwner, homeFirebaseLogger = homeFirebaseLogger, requestSpotlight = { spotlightTargetView, deeplink ->
            if (spotlightOverlay == null) {
                activityViewModel.isTuto1Active
                    .onEach { activate ->
                        if (activate && !localStore.isStep1TutoFinished()) {
                            // The placeholder stays visible until the spotlight reports onStarted,
                            // where it is hidden again.
                            binding.spotlightPlaceholder.visibility = View.VISIBLE
                            homeFirebaseLogger.logHomeOnBoardingStep1Show()
                            val tuto1Binding = MainHomeTuto1OverlayBinding.inflate(layoutInflater)
                            // Tapping anywhere on the overlay outside the touch area closes step 1
                            // and runs the popup check.
                            tuto1Binding.root.setOnClickListener {
                                homeFirebaseLogger.logHomeOnBoardingStep1NotSearchClick()
                                finishStep1()
                                activityViewModel.checkPopup()
                            }
                            // Tapping the highlighted area closes step 1 and opens the deeplink
                            // given by the adapter, without a popup check.
                            tuto1Binding.spotlightTouch.setOnClickListener {
                                homeFirebaseLogger.logHomeOnBoardingStep1SearchClick()
                                finishStep1()
                                context?.startDeepLink(deeplink)
                            }
                            val spotlightRadiusNormal = 36.toPx()
                            val spotlightPosition = Target.Builder()
                                .setOverlay(tuto1Binding.root)
                                .setAnchor(spotlightTargetView)
                                .setShape(Circle(spotlightRadiusNormal))
                                .build()
                            // The description's left edge lines up with the circle's left edge,
                            // and its top sits 48.toPx() below the anchor. For example, with
                            // anchor x 200 and a radius of 36 px, marginStart is 164.
                            tuto1Binding.tutoDescription.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                marginStart =
                                    (spotlightPosition.anchor.x - spotlightRadiusNormal).roundToInt()
                                topMargin =
                                    (spotlightPosition.anchor.y + 48.toPx()).roundToInt()
                            }
                            // The touch area is the square around the circle, 2r on each side. For
                            // example, a radius of 36 px at anchor (200, 400) gives a 72×72 square
                            // with margins 164 and 364.
                            val spotlightTouchSize1 = 2 * spotlightRadiusNormal
                            tuto1Binding.spotlightTouch.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                width = spotlightTouchSize1.roundToInt()
                                height = spotlightTouchSize1.roundToInt()
                                marginStart =
                                    (spotlightPosition.anchor.x - spotlightRadiusNormal).roundToInt()
                                topMargin =
                                    (spotlightPosition.anchor.y - spotlightRadiusNormal).roundToInt()
                            }
                            spotlightOverlay =
                                Spotlight.Builder(requireActivity())
                                    .setBackgroundColor(0xCC1F1F1F.toInt())
                                    .setTargets(spotlightPosition)
                                    .setDuration(500L)
                                    .setAnimation(DecelerateInterpolator(2f))
                                    .setOnSpotlightListener(object : OnSpotlightListener {
                                        override fun onStarted() {
                                            // runCatching swallows any exception thrown while
                                            // reaching the binding from this callback.
                                            runCatching {
                                                binding.spotlightPlaceholder.visibility = View.GONE
                                            }
                                        }

                                        override fun onEnded() {}
                                    }).build()
                            // Written before the overlay starts, so step 1 counts as finished as
                            // soon as it is shown, not when the user closes it.
                            localStore.putBoolean("is_step1_tuto_finished", true)
                            spotlightOverlay?.start()
                            // From here, back presses close the spotlight instead of doing the
                            // default back action.
                            backPressedCallback.isEnabled = true
                        } else {
                            binding.spotlightPlaceholder.visibility = View.GONE
                        }
                    }
                    .observeInLifecycle(viewLifecycleOwner)
            }
        }) {
            // The trailing lambda is the adapter's last argument. It opens the premium landing
            // page, and its result is handled by premiumWebLauncher.
            premiumWebLauncher.launch(QandaPremiumWebNavigation.Landing(localStore.premiumLandingValue()))
        }

        (binding.mainTutoStep2.layoutParams as? CoordinatorLayout.LayoutParams)
            ?.behavior
            ?.let { behavior ->
                (behavior as? MainHomeTuto2ScrollBehavior)?.onSlideDown = {
                    localStore.putBoolean("is_step2_tuto_finished", true)
                    activityViewModel.setGroupInvitePopupShown(false)
                }
            }

        binding.viewBottomSheet.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // findLastCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // so such frames never raise the maximum.
                if (maxVisiblePosition < (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0) {
                    maxVisiblePosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0
                }
            }
        })
        binding.viewBottomSheet.adapter = homeAdapter?.adapter
        homeViewModel.homeWidgets.onEach {
            homeAdapter?.setData(
                if (!homeViewModel.isUpdateAvailable.value) it.filter { widget -> !(widget.name == "update" && widget.type == "card") } else it,
                false,
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.notification.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L // 마지막 클릭 시간
            private val CLICK_DELAY_TIME = 2000L // 클릭 방지 시간

            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // A click less than 2000 ms after the last accepted one is ignored. For example,
                // with one accepted at 10,000 ms, a click at 11,500 is dropped and one at 12,000
                // passes. The first click always passes, since lastClickTime starts at 0.
                if (currentTime - lastClickTime >= CLICK_DELAY_TIME) {
                    homeFirebaseLogger.logNotificationClick()
                    startActivity(Intent(requireContext(), NotificationActivity::class.java))
                    lastClickTime = currentTime
                }
            }
        })
        binding.logo.setOnClickListener(object : View.OnClickListener {
            private val CLICK_DELAY_TIME = 2_000L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime >= CLICK_DELAY_TIME) {
                    homeFirebaseLogger.tracker.logEvent(
                        "home",
                        "sort" to "navi_qanda_button",
                        "action" to "icon_click",
                    )
                    // Uses the same 2-second throttle as the notification button, and jumps the
                    // list back to the first widget.
                    binding.viewBottomSheet.scrollToPosition(0)
                    lastClickTime = currentTime
                }
            }
        })

        val args = MainHomeFragmentBArgs.fromBundle(requireArguments())
        val imageUri = args.imageKey
        if (imageUri != null) {
            activityViewModel.setImageKey(imageUri)
            // Removing the key after handing it over means a recreated view, which parses the same
            // arguments again, does not send the image key a second time.
            arguments?.remove("imageKey")
        }
    }

    /**
     * Starts disabled, so back presses fall through until the spotlight enables this callback.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            finishStep1()
            activityViewModel.checkPopup()
        }
    }

    /**
     * Repeated calls are harmless. Once the overlay is cleared, a later call only disables the
     * back callback again.
     */
    private fun finishStep1() {
        if (spotlightOverlay != null) {
            activityViewModel.setPopupChecking(false)
            spotlightOverlay?.finish()
            spotlightOverlay = null
        }
        backPressedCallback.isEnabled = false
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as the Activity Result API requires. The result only triggers a premium status refresh.
     */
    private val premiumWebLauncher = registerForActivityResult(QandaPremiumWebActivityResultContract()) {
        val activity = (requireActivity() as MainActivity)
        activity.qandaPremiumManager.updateQandaPremiumStatus()
    }
}
