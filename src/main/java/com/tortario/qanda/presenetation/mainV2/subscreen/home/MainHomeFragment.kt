/*
 * Hosts the home screen: a scrolling list of home items with a notification button, a logo that
 * collapses the list, a second camera-mode tutorial and a one-time spotlight tour over one list
 * item. Data comes from two view models: homeViewModel supplies items and the notification flag,
 * and the activity-scoped MainActivityViewModel decides when the tutorial and spotlight should
 * appear. The fragment remembers how far the list was scrolled and when it became visible, then
 * logs scroll depth and stay duration in onStop and resets both. A back-press callback is enabled
 * only while the spotlight tour is running, so back closes the tour instead of leaving the screen.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import analytics.HomeFirebaseLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.baseapp.view.QandaPremiumPurchaseNavigation
import com.tortario.community.util.observeInLifecycle
import com.tortario.notification.presentation.NotificationActivity
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragMainHomeBinding
import com.tortario.qanda.databinding.LayoutSpotlightOverlayBinding
import com.tortario.qanda.presenetation.mainV2.MainActivity
import com.tortario.qanda.presenetation.mainV2.MainActivityViewModel
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.CameraModeCenterSnapHelper
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.MainHomeAdapter
import com.tortario.qanda.presenetation.mainV2.ui.MainHomeTuto2ScrollBehavior
import homeitem.HomeDividerModel
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mainhome.CameraModeBaseFragment
import mainhome.MainHomeFragmentArgs
import premium.QandaPremiumPurchaseContract
import shape.CircleShape
import spotlight.SpotlightTarget
import spotlight.SpotlightTour
import spotlight.SpotlightTourListener
import storage.LocalStore
import tracking.RecyclerViewTracker
import utils.dpToPx
import utils.hide
import utils.openDeeplink
import utils.show
import utils.viewBinding

class MainHomeFragment : CameraModeBaseFragment() {
    @Inject
    lateinit var homeFirebaseLogger: HomeFirebaseLogger

    @Inject
    lateinit var localStore: LocalStore

    @Inject
    lateinit var snapHelper: CameraModeCenterSnapHelper

    val imageKey: String?
        get() = MainHomeFragmentArgs.fromBundle(requireArguments()).imageKey

    /**
     * Non-null only while a tour is running; MainHomeAdapter's spotlight action and the tutorial
     * collector both check it to avoid overlapping the two overlays.
     */
    private var spotlightTour: SpotlightTour? = null

    private val homeViewModel: MainHomeFragmentViewModel by viewModels()
    private val activityViewModel: MainActivityViewModel by activityViewModels()

    private val binding by viewBinding(FragMainHomeBinding::bind)

    /**
     * Starts disabled; clearSpotlight and onDestroyView turn it off, and only the spotlight start
     * turns it on.
     */
    private val backPressCallback: OnBackPressedCallback = object :
        OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            clearSpotlight()
            activityViewModel.checkHomePopup()
        }
    }

    private var adapter: MainHomeAdapter? = null
    /**
     * Highest value q2 has returned during the current start/stop session; it never decreases
     * while scrolling.
     */
    private var lastVisiblePosition = 0
    /**
     * Start time in microseconds, derived from milliseconds times 1000 so it matches the unit
     * passed to logStayDuration.
     */
    private var visibleStartMicros = 0L
    /**
     * Registered as a property initializer so registration happens before the fragment is created;
     * premium status is refreshed whatever the purchase screen returns.
     */
    private val purchaseLauncher: ActivityResultLauncher<QandaPremiumPurchaseNavigation> =
        registerForActivityResult(QandaPremiumPurchaseContract()) {
            (requireActivity() as MainActivity).premiumManager.updatePremiumStatus()
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to the fragment's lifecycle, so it outlives each view and has to be disabled by
        // hand in onDestroyView.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.frag_main_home, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Disabled here because the callback was registered against the fragment, not the view
        // lifecycle.
        backPressCallback.isEnabled = false
        spotlightTour?.finish()
        spotlightTour = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with the resume in onResume so the tracker stops while the screen is not in the
        // foreground.
        RecyclerViewTracker.pause(binding.viewBottomSheet)
    }

    override fun onResume() {
        super.onResume()
        // Notifications and items are reloaded on every resume, not only when the view is first
        // created.
        homeViewModel.refreshNotification()
        homeViewModel.refreshHomeItems()
        activityViewModel.checkHomePopup()
        activityViewModel.setHomeVisible(true)
        RecyclerViewTracker.resume(binding.viewBottomSheet)
    }

    override fun onStart() {
        super.onStart()
        visibleStartMicros = System.currentTimeMillis() * 1000
    }

    override fun onStop() {
        // Divider models among the scrolled-over items are not counted as viewed content.
        val treatmentVisiblePosition =
            (0 until lastVisiblePosition.coerceAtMost(adapter?.adapter?.itemCount ?: 0)).count {
                adapter?.adapter?.getModelAtPosition(it) is HomeDividerModel
            }
        // Example: lastVisiblePosition 10 with dividers at positions 3 and 7 logs 8. If the list
        // shrank to 6 items, only positions 0 to 5 are checked, but 10 is still the base.
        homeFirebaseLogger.logScrollDepth(lastVisiblePosition - treatmentVisiblePosition)
        super.onStop()
        // Reset so the next session measures its own depth from the top.
        lastVisiblePosition = 0
        activityViewModel.setHomeVisible(false)
        // Example: start at 1,000 ms (1,000,000 µs) and stop at 4,500 ms logs 3,500,000 µs.
        homeFirebaseLogger.logStayDuration(System.currentTimeMillis() * 1000 - visibleStartMicros)
        visibleStartMicros = 0L
    }

    /**
     * A null link does nothing; otherwise it is handed to the activity view model and the key is
     * taken out of the fragment arguments.
     */
    fun consumeDeeplink(deeplink: String?) {
        deeplink?.let {
            activityViewModel.handleImageKey(deeplink)
            arguments?.remove("imageKey")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bottom padding is the system bottom inset plus the bottom navigation height plus
        // dpToPx(40), so the last item can scroll clear of both bars.
        binding.root.setOnApplyWindowInsetsListener { v, insets ->
            val bottomInsets =
                insets.systemWindowInsetBottom + resources.getDimension(R.dimen.bottom_navigation_height)
                    .toInt()
            binding.viewBottomSheet.setPadding(
                binding.viewBottomSheet.paddingLeft,
                binding.viewBottomSheet.paddingTop,
                binding.viewBottomSheet.paddingRight,
                bottomInsets + dpToPx(40)
            )
            insets
        }
        homeViewModel.loadHome()
        activityViewModel.showMainTuto2
            .onEach {
                // The shown event is logged only when the tutorial is not already visible and no
                // tour is running. If a tour is active, the request is turned back to false
                // instead of showing the tutorial over it.
                if (it) {
                    if (!binding.mainTutoStep2.isVisible && spotlightTour == null) {
                        homeFirebaseLogger.logMainTuto2Shown()
                    }
                    if (spotlightTour != null) {
                        activityViewModel.updateMainTuto2Visibility(false)
                    } else {
                        binding.mainTutoStep2.show()
                    }
                } else {
                    binding.mainTutoStep2.hide()
                }
            }.observeInLifecycle(viewLifecycleOwner)
        homeViewModel.hasNewNotification.onEach {
            binding.notificationDot.isVisible = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        adapter = MainHomeAdapter(
            requireContext(),
            activityViewModel,
            homeViewModel,
            (activity as MainActivity).premiumManager,
            viewLifecycleOwner,
            homeFirebaseLogger,
            spotlightAction = { target, deeplink ->
                if (spotlightTour == null) {
                    activityViewModel.showHomeSpotlight.onEach {
                        val placeholder = binding.spotlightPlaceholder
                        // The stored flag limits the tour to once: it is set to true before start,
                        // so a later true emission only hides the placeholder.
                        if (it && !localStore.isHomeSpotlightShown) {
                            placeholder.isVisible = true
                            homeFirebaseLogger.logSpotlightShown()
                            val spotlightViews = LayoutSpotlightOverlayBinding.inflate(layoutInflater)
                            // A tap anywhere on the overlay skips the tour, and a tap on the
                            // circle opens the item's deeplink.
                            spotlightViews.root.setOnClickListener { skipSpotlight() }
                            spotlightViews.target.setOnClickListener { showSpotlightDetail(deeplink) }
                            val radius = dpToPx(36).toFloat()
                            val spotlightTarget = SpotlightTarget.Builder()
                                .setOverlay(spotlightViews.root)
                                .setAnchor(target)
                                .setShape(CircleShape(radius))
                                .build()
                            // The message starts at the circle's left edge and sits dpToPx(48)
                            // below the anchor point.
                            spotlightViews.message.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                marginStart = (spotlightTarget.anchor.x - radius).roundToInt()
                                topMargin = (spotlightTarget.anchor.y + dpToPx(48)).roundToInt()
                            }
                            // The tappable view is a square of side 2 × radius, offset by radius
                            // on both axes so it is centred on the anchor. Example: radius 108 px
                            // and anchor (540, 300) give a 216×216 view at margins (432, 192).
                            spotlightViews.target.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                val diameter = 2 * radius
                                width = diameter.roundToInt()
                                height = diameter.roundToInt()
                                marginStart = (spotlightTarget.anchor.x - radius).roundToInt()
                                topMargin = (spotlightTarget.anchor.y - radius).roundToInt()
                            }
                            val tourBuilder = SpotlightTour.Builder(requireActivity())
                                .setBackgroundColor(0xCC1F1F1F.toInt())
                                .setTargets(spotlightTarget)
                                .setDuration(500L)
                                .setAnimation(DecelerateInterpolator(2F))
                            spotlightTour = tourBuilder.setListener(SpotlightListener()).build()
                            localStore.isHomeSpotlightShown = true
                            spotlightTour?.start()
                            // Enabled only after start so back now ends the tour.
                            backPressCallback.isEnabled = true
                        } else {
                            placeholder.isVisible = false
                        }
                    }.observeInLifecycle(viewLifecycleOwner)
                }
            },
            onClickPurchase = {
                purchaseLauncher.launch(
                    QandaPremiumPurchaseNavigation.Landing(localStore.premiumLandingType)
                )
            }
        )
        // Both casts are safe casts, so with other layout params or another behavior no dismissal
        // handler is installed.
        val cameraModeBehavior =
            (binding.mainTutoStep2.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? MainHomeTuto2ScrollBehavior
        cameraModeBehavior?.setOnTuto2Dismissed {
            // Persisted so the tutorial is recorded as done, then the shared visibility flag is
            // cleared.
            localStore.isMainHomeTuto2Done = true
            activityViewModel.updateMainTuto2Visibility(false)
        }
        binding.viewBottomSheet.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (lastVisiblePosition < (recyclerView.layoutManager as? LinearLayoutManager)?.q2()
                        ?: 0
                ) {
                    lastVisiblePosition =
                        (recyclerView.layoutManager as? LinearLayoutManager)?.q2()
                            ?: 0
                }
            }
        })
        binding.viewBottomSheet.adapter = adapter?.adapter
        homeViewModel.homeItems
            .onEach {
                // isUpdateCardVisible is read only when homeItems emits, so a change to that flag
                // alone does not re-filter the list until the next emission.
                adapter?.setData(
                    if (homeViewModel.isUpdateCardVisible.value) it
                    else it.filterNot { item -> item.type == "update" && item.layout == "card" },
                    false
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Both buttons ignore repeat taps within 2000 ms of the last accepted tap.
        binding.notification.setOnClickListener(object : CustomClickListener(2000) {
            override fun onUniqueClick(v: View) {
                homeFirebaseLogger.logNotificationClick()
                startActivity(
                    Intent(
                        requireContext(),
                        NotificationActivity::class.java
                    )
                )
            }
        })
        binding.logo.setOnClickListener(object : CustomClickListener(2000) {
            override fun onUniqueClick(v: View) {
                homeFirebaseLogger.logLogoClick()
                collapseBottomSheet()
            }
        })
        // Runs after all observers and the adapter are set up.
        consumeDeeplink(imageKey)
    }

    private fun skipSpotlight() {
        homeFirebaseLogger.logSpotlightDismiss()
        clearSpotlight()
        // Unlike showSpotlightDetail, skipping re-runs the home popup check because no new screen
        // is opened.
        activityViewModel.checkHomePopup()
    }

    private fun showSpotlightDetail(deeplink: String) {
        homeFirebaseLogger.logSpotlightClick()
        clearSpotlight()
        // The deeplink opens only while the fragment is still attached to a context.
        context?.let { openDeeplink(it, deeplink) }
    }

    fun collapseBottomSheet() {
        // Elevation is reset to 0 alongside s1(0); used by the logo click and callable from
        // outside.
        binding.appBar.elevation = 0.0f
        binding.viewBottomSheet.s1(0)
    }

    private fun clearSpotlight() {
        // setHomeVisible(false) is sent only when a tour was actually running; the back callback
        // is disabled in every case.
        if (spotlightTour != null) {
            activityViewModel.setHomeVisible(false)
            spotlightTour?.finish()
            spotlightTour = null
        }
        backPressCallback.isEnabled = false
    }

    inner class SpotlightListener : SpotlightTourListener {
        override fun onStarted() {}

        override fun onEnded() {
            // runCatching stops a failure to reach the binding, for example when the tour ends
            // after onDestroyView, from propagating.
            runCatching { binding.spotlightPlaceholder.isVisible = false }
        }
    }

    /**
     * lastClickTime starts at 0, so the first click always passes. It updates only on accepted
     * clicks: with 2000 ms, clicks at 10,000, 11,500 and 12,100 ms run, skip and run.
     */
    private abstract class CustomClickListener(private val intervalMs: Long) :
        View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - lastClickTime >= intervalMs) {
                onUniqueClick(v)
                lastClickTime = currentClickTime
            }
        }

        protected abstract fun onUniqueClick(v: View)
    }
}
