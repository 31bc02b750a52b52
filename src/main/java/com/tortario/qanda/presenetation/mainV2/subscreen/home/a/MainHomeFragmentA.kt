/*
 * Runs the home screen: a camera preview with a horizontal list of camera modes on top, and a
 * RecyclerView bottom sheet of home cards below it. onViewCreated wires it in order: setCamera,
 * setCameraMode and setLayoutBehavior, then the home adapter, scroll tracking, touch gestures and
 * the navigation arguments. Most state flows from MainHomeFragmentViewModel into views. The
 * sheet's state flows the other way, from the sheet callback into mutableBottomSheetState, and
 * bottomSheetState then toggles the activity's bottom navigation bar. The lifecycle callbacks keep
 * a scroll depth and a stay timer, which onStop sends to the analytics tracker before it clears
 * view model data.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.Size
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import b.s.a.c

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.tortario.baseapp.base.BaseFragment
import com.tortario.baseapp.event.EventObserver
import com.tortario.baseapp.tools.viewBinding
import com.tortario.baseapp.utils.CameraUtils
import com.tortario.baseapp.utils.dp
import com.tortario.baseapp.utils.hide
import com.tortario.baseapp.utils.logEvent
import com.tortario.baseapp.utils.setSafeOnClickListener
import com.tortario.baseapp.utils.show
import com.tortario.camera.CameraControl2
import com.tortario.camera.camerax.CameraXInterface
import com.tortario.camera.contract.TakePhotoFromAlbumResultContract
import com.tortario.camera.legacy.LegacyCameraInterface
import com.tortario.camera.view.RealTimeState
import com.tortario.core.flow.observeInLifecycle
import com.tortario.premium.QandaPremiumWebActivityResultContract
import com.tortario.qanda.R
import com.tortario.qanda.data.account.network.TeacherRestApi
import com.tortario.qanda.databinding.FragMainHomeABinding
import com.tortario.qanda.domain.store.LocalStore
import com.tortario.qanda.presenetation.QandaCameraLauncher
import com.tortario.qanda.presenetation.crop.CropActivityV2
import com.tortario.qanda.presenetation.mainV2.MainActivity
import com.tortario.qanda.presenetation.mainV2.MainActivityViewModel
import com.tortario.qanda.presenetation.mainV2.analytics.AnalyticsTracker
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.CameraModeAdapter
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.CameraModeCenterSnapHelper
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.CameraModeItemDecoration
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.MainHomeAdapter
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.model.MainHomeDividerModel
import com.tortario.qanda.presenetation.mainV2.ui.MainHomeTuto2ScrollBehavior

import j1.u.k0

import java.util.function.Consumer

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The lateinit fields viewModelFactory, localStore, homeFirebaseLogger and snapHelper must be
 * assigned before onViewCreated, because its helper methods use them at once and an unassigned
 * lateinit throws.
 */
class MainHomeFragmentA : BaseFragment() {

    /**
     * Passed to both view model delegates, so it must be set before either view model is first
     * read.
     */
    lateinit var viewModelFactory: k0

    private val homeViewModel: MainHomeFragmentViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the hosting activity, so photoUri, isFromTutorial and the bottom bar toggle are
     * shared with anything else that gets this view model from the same activity.
     */
    private val activityViewModel: MainActivityViewModel by activityViewModels { viewModelFactory }

    lateinit var localStore: LocalStore
    /**
     * Created in setCameraMode; callers use safe calls, so updates that arrive before it exists do
     * nothing.
     */
    private var cameraModeAdapter: CameraModeAdapter? = null
    /**
     * Created in onViewCreated; onStop reads it with a safe call, so a missing adapter simply
     * counts no dividers.
     */
    private var homeAdapter: MainHomeAdapter? = null
    lateinit var homeFirebaseLogger: AnalyticsTracker
    lateinit var snapHelper: CameraModeCenterSnapHelper
    private lateinit var homeMessageHelper: QandaCameraLauncher
    private var cameraInterface: CameraControl2? = null
    /**
     * While non-null, the cameraLauncher callback does nothing, and a true isFromTutorial is reset
     * instead of showing tutorial step 2.
     */
    private var spotlightTutorial: c? = null
    /**
     * The isSpotlightReady collector started by cameraLauncher; it is cancelled before each
     * restart so only one runs.
     */
    private var spotlightReadyJob: Job? = null
    /**
     * The currentCameraMode collector owned by parseCameraMode, replaced on each call that has a
     * mode.
     */
    private var cameraModeJob: Job? = null

    /**
     * Highest completely visible adapter position since the last onStop; scrolling only raises it,
     * and onStop logs it and then resets it to 0.
     */
    private var lastVisibleItemPosition = 0
    /**
     * System.nanoTime divided by 1000, so it is in microseconds; set in onStart and zeroed once
     * elapsedNanos has used it.
     */
    private var startTimeNanos: Long = 0
    private var accumulatedNanos: Long = 0
    private var paused: Boolean = false
    /**
     * Reading this changes state: unless paused, it adds the time since startTimeNanos to
     * accumulatedNanos and zeroes startTimeNanos, so it is read once per start, as onStop does.
     * Example: onStart at 5,000,000 and the read at 8,000,000 give 3,000,000, which is three
     * seconds in microseconds.
     */
    private val elapsedNanos: Long
        get() = if (paused) accumulatedNanos else {
            accumulatedNanos += System.nanoTime().div(1000) - startTimeNanos
            startTimeNanos = 0
            accumulatedNanos
        }

    /**
     * Parsed from the arguments bundle on every access, so removing the key in onViewCreated
     * changes what later reads, such as the one in onResume, return.
     */
    private val deeplink: String?
        get() = MainHomeFragmentAArgs.fromBundle(requireArguments()).deeplink

    private val imageKey: String?
        get() = MainHomeFragmentAArgs.fromBundle(requireArguments()).imageKey

    /**
     * Looked up on every access through binding, so it is valid only while the view exists; the
     * cast requires the sheet view's behavior to be a MainHomeBottomSheetBehavior.
     */
    private val bottomSheetBehavior: MainHomeBottomSheetBehavior<RecyclerView>
        get() = BottomSheetBehavior.from(binding.viewBottomSheet) as MainHomeBottomSheetBehavior<RecyclerView>

    /**
     * When enabled, back half-expands the sheet, then drops the spotlight, which also disables
     * this callback, and hides the thumbnail text.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            bottomSheetBehavior.setState(STATE_HALF_EXPANDED)
            dismissSpotlight()
            activityViewModel.dismissThumbnailTxt()
        }
    }

    /**
     * Every view access below goes through this binding, so it must happen between onViewCreated
     * and onDestroyView.
     */
    private val binding by viewBinding(FragMainHomeABinding::bind)

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is created. A null result returns early and opens nothing; otherwise the crop
     * screen opens with the selected camera mode (second of the pair) and the picked image.
     */
    private val takePhotoLauncher = registerForActivityResult(TakePhotoFromAlbumResultContract()) {
        startActivity(
            CropActivityV2.getStartIntent(
                requireContext(),
                homeViewModel.currentCameraMode.value.second,
                it ?: return@registerForActivityResult,
                true
            )
        )
    }

    /**
     * Refreshes premium status on the activity's manager whatever the web flow returns; the host
     * must be MainActivity or the cast throws.
     */
    private val premiumWebLauncher = registerForActivityResult(QandaPremiumWebActivityResultContract()) {
        (requireActivity() as MainActivity).qandaPremiumManager.updateQandaPremiumStatus()
    }

    /**
     * Computed once, on first use: the real-time title is measured with no constraints to get its
     * natural size, and 20.dp is added to each dimension. Example: a 100x40 px title with 20.dp
     * equal to 60 px gives 160x100. The lazy keeps this first value for the whole life of the
     * fragment instance.
     */
    private val thresholdSize = lazy {
        val it = binding.camera.realTimeBody.tvRealTimeTitle
        it.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        Size(it.measuredWidth + 20.dp, it.measuredHeight + 20.dp)
    }

    private val realTimeStateListener: Consumer<RealTimeState> = RealTimeStateConsumer(this)

    /**
     * The callback is added with the fragment as lifecycle owner, so it stays in the dispatcher
     * only while the fragment is started. onDestroyView and dismissSpotlight only disable it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // attach back pressed listener
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_main_home_a, container, false)
    }

    /**
     * Releases objects tied to the current view. The back callback, the camera interface, the
     * shake animator and the spotlight would otherwise outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.isEnabled = false
        cameraInterface = null
        shakeAnimatorInstance?.cancel()
        // Nulling the cached animator makes shakeAnimator build a new one against the next view's
        // title.
        shakeAnimatorInstance = null
        spotlightTutorial?.a()
        spotlightTutorial = null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with resumeRecyclerView in onResume, on the same sheet list.
        TeacherRestApi.pauseRecyclerView(binding.viewBottomSheet)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the challenge and unread state are refreshed each time the
        // screen returns.
        homeViewModel.updateHomeChallenge()
        homeViewModel.checkUnreadNotification()

        // Only when y equals STATE_HALF_EXPANDED or STATE_EXPANDED is the bottom bar turned on.
        if (bottomSheetBehavior.y == STATE_HALF_EXPANDED || bottomSheetBehavior.y == STATE_EXPANDED) {
            // The elvis chain calls dismissThumbnailTxt only when both deeplink and imageKey are
            // null. onViewCreated removes both keys, so every later resume dismisses it.
            deeplink ?: imageKey ?: activityViewModel.dismissThumbnailTxt()
            activityViewModel.toggleBottomNavigationBarState(true)
        }

        TeacherRestApi.resumeRecyclerView(binding.viewBottomSheet)
    }

    override fun onStart() {
        super.onStart()
        // Restarts the stay timer for this visible period.
        accumulatedNanos = 0
        startTimeNanos = System.nanoTime().div(1000)
    }

    override fun onStop() {
        // Counts divider rows in positions 0..lastVisibleItemPosition inclusive and subtracts them
        // before logging. Example: lastVisibleItemPosition 5 with dividers at 2 and 4 gives
        // itemCount 2 and logs 3.
        val itemCount =
            (0..lastVisibleItemPosition).count { position ->
                homeAdapter?.adapter?.let { adapter -> adapter.t.f[position] } is MainHomeDividerModel
            }
        homeFirebaseLogger.logViewedItemCount(lastVisibleItemPosition - itemCount)
        super.onStop()
        // Reset after logging so the next start counts from zero.
        lastVisibleItemPosition = 0
        homeViewModel.clearData()
        activityViewModel.toggleBottomNavigationBarState(false)
        // Logged last, and this read consumes startTimeNanos.
        homeFirebaseLogger.logStayTime(elapsedNanos)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.camera.setViewModel(homeViewModel)
        binding.root.setOnApplyWindowInsetsListener(MainHomeInsetsListener(this))

        homeViewModel.checkShouldShowTutorial()

        // setCamera runs first, so cameraInterface and the camera state collector exist before
        // setLayoutBehavior sets the first sheet state.
        setCamera()
        setCameraMode()
        setLayoutBehavior()

        binding.logo.setSafeOnClickListener {
            collapseToTop()
        }

        binding.viewBottomSheet.apply {
            // Keeps up to 20 offscreen item views ready, so scrolling back within that range does
            // not rebind them.
            setItemViewCacheSize(20)
            isDrawingCacheEnabled = true
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        }

        binding.notification.setSafeOnClickListener {
            homeViewModel.openNotification()
        }

        homeAdapter = MainHomeAdapter(
            context = requireContext(),
            mainActivityViewModel = activityViewModel,
            mainHomeFragmentViewModel = homeViewModel,
            qandaPremiumManager = (activity as MainActivity).qandaPremiumManager,
            viewLifecycleOwner = viewLifecycleOwner,
            firebaseLogger = homeFirebaseLogger,
            cameraLauncher = { spotlightTargetView: View, deeplink: String ->
                if (spotlightTutorial == null) {
                    // Only when no spotlight is held: restarts a collector that calls
                    // parseCameraMode with the card's deeplink, with saveFlow true, each time
                    // isSpotlightReady emits true.
                    spotlightReadyJob?.cancel()
                    spotlightReadyJob = activityViewModel.isSpotlightReady
                        .onEach {
                            if (it) parseCameraMode(deeplink)
                        }
                        .launchIn(viewLifecycleOwner.lifecycleScope)
                }
            },
            replaceCameraMode = {
                collapseToTop()
            }
        )

        binding.viewBottomSheet.addOnScrollListener(object : RecyclerView.s() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Keeps only the maximum position. A null or non-linear layout manager yields 0,
                // which never lowers the stored value. Example: scrolling to 7 and back to 3
                // leaves 7.
                if (lastVisibleItemPosition < (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0) {
                    lastVisibleItemPosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        binding.viewBottomSheet.adapter = homeAdapter?.adapter
        // Each emission replaces the adapter's data. isPremium is read only at that moment, so a
        // premium change alone does not refilter until homeUiModels emits again.
        homeViewModel.homeUiModels
            .onEach { models ->
                homeAdapter?.let { adapter ->
                    var data = models
                    // without premium, "update" cards are not shown
                    if (!homeViewModel.isPremium.value) {
                        data = data.filter { !(it.section == "update" && it.type == "card") }
                    }
                    adapter.setData(data, false)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    collapseToTop()
                    homeFirebaseLogger.analytics.logEvent("home", "sort" to "camera_click_up")
                    return super.onSingleTapUp(e)
                }

                // Returning true from onDown lets the detector receive the rest of the gesture,
                // which onSingleTapUp needs.
                override fun onDown(e: MotionEvent) = true
            })

        binding.cameraModeHandle.setOnTouchListener(GestureDetectorTouchListener(gestureDetector))

        // Returns whether the sheet was already at STATE_COLLAPSED. If it was not, the sheet
        // collapses, the tap is logged, and false is returned.
        binding.camera.cameraView.setGestureCallback {
            val iscollapse = homeViewModel.bottomSheetState.value == STATE_COLLAPSED
            if (!iscollapse) {
                setSheetState(STATE_COLLAPSED)
                homeFirebaseLogger.analytics.logEvent(
                    "home",
                    "sort" to "atype_camera",
                    "action" to "click_camera_area"
                )
            }
            iscollapse
        }

        // The message is requested before its flow is collected. Error shows the fallback string,
        // success shows the data, and any other state leaves the text unchanged.
        homeViewModel.requestHomeMessage()

        homeViewModel.homeMessage
            .onEach {
                if (it.isError()) {
                    binding.camera.homeMessage.text =
                        requireContext().getString(R.string.home_top_area_camera_message_nonick)
                }
                if (it.isSuccess()) {
                    binding.camera.homeMessage.text = it.data
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.notificationCamera.setSafeOnClickListener {
            homeViewModel.openNotification()
        }

        // Needs localStore to be assigned already.
        homeMessageHelper = QandaCameraLauncher(
            activity = requireContext(),
            view = this,
            localStore = localStore
        )

        // Applies the starting mode with saveFlow false. Removing the key keeps the same arguments
        // from applying it again when the view is recreated.
        parseCameraMode(mode = deeplink, saveFlow = false)
        arguments?.remove("deeplink")

        // Passed to setPhotoUri once, then removed from the arguments for the same reason as
        // deeplink.
        val imageKey = imageKey
        if (imageKey != null) {
            activityViewModel.setPhotoUri(imageKey)
            arguments?.remove("imageKey")
        }
    }

    private fun setCamera() {
        val context = context
        // Uses CameraX when a context exists and CameraUtils reports support, otherwise the legacy
        // interface. Only the CameraX branch forwards camera state and errors to the view model.
        cameraInterface = if (context != null && CameraUtils.isCameraXSupported(context)) {
            CameraXInterface(
                context = requireContext(),
                lifecycleOwner = viewLifecycleOwner,
                viewFinder = binding.camera.viewFinder
            ).also { cameraxInterface ->
                cameraxInterface.setCameraStateListener { homeViewModel.updateCameraState(it) }
                cameraxInterface.setErrorListener { homeViewModel.onCameraError(it) }
            }
        } else {
            LegacyCameraInterface(
                context = requireContext(),
                lifecycleOwner = viewLifecycleOwner,
                viewFinder = binding.camera.viewFinder
            )
        }

        // The state goes to the camera view whichever interface was chosen.
        homeViewModel.cameraState
            .onEach {
                binding.camera.cameraView.cameraState = it
            }
            .observeInLifecycle(viewLifecycleOwner)

        binding.camera.cameraView.setFocusListener(CameraFocusListener(this))
        binding.camera.cameraModeList.addOnItemTouchListener(CameraModeListTouchListener(this))
    }

    private fun setCameraMode() {
        homeViewModel.isRealTimeMode
            .onEach {
                binding.camera.realTimeBody.root.isVisible = it
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.camera.homeMessageContainer.show()

        binding.camera.mainHomeCameraSample.setSafeOnClickListener {
            homeViewModel.showCameraSample()
        }

        homeViewModel.toastEvent.observe(viewLifecycleOwner, EventObserver {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })

        binding.camera.realTimeBody.btnClose.setOnClickListener(RealTimeCloseClickListener(this))

        binding.camera.itemMainHomeBodyIcons.help.setSafeOnClickListener {
            homeViewModel.showCameraHelp()
        }

        binding.camera.itemMainHomeBodyIcons.textQuestion.setSafeOnClickListener {
            homeViewModel.openTextQuestion()
        }

        // Attached before the adapter is set. Each snap reports its position to
        // cameraModeListScrolledPosition.
        snapHelper.attachToRecyclerView(binding.camera.cameraModeList)
        snapHelper.setOnSnapListener(homeViewModel::cameraModeListScrolledPosition)

        cameraModeAdapter = CameraModeAdapter(requireContext())
        // Items come from homeViewModel.cameraModes, and a tap selects that mode through the view
        // model.
        binding.camera.cameraModeList.adapter = cameraModeAdapter?.apply {
            submitList(homeViewModel.cameraModes)
            onItemClick = homeViewModel::selectCameraMode
        }
        binding.camera.cameraModeList.addItemDecoration(CameraModeItemDecoration())

        binding.camera.mainHomeCameraAlbum.setSafeOnClickListener {
            takePhotoLauncher.launch(Unit)
        }

        binding.camera.realTimeBody.switch.setOnCheckedChangeListener(RealTimeSwitchListener(this))

        homeViewModel.bottomSheetState
            .onEach {
                // The bottom bar shows only for the half-expanded and expanded states.
                activityViewModel.toggleBottomNavigationBarState(it == STATE_HALF_EXPANDED || it == STATE_EXPANDED)
            }
            .observeInLifecycle(viewLifecycleOwner)

        homeViewModel.cameraModeState
            .onEach {
                // Any change rebinds the whole mode list.
                cameraModeAdapter?.notifyDataSetChanged()
            }
            .observeInLifecycle(viewLifecycleOwner)

        homeViewModel.isCameraModeListVisible
            .onEach {
                binding.camera.cameraModeList.isVisible = it
            }
            .observeInLifecycle(viewLifecycleOwner)

        homeViewModel.currentCameraMode
            .onEach {
                // first is the list index of the mode. Errors upstream are swallowed by catch,
                // which ends this collector quietly.
                binding.camera.cameraModeList.smoothScrollToPosition(it.first)
            }
            .catch { }
            .observeInLifecycle(viewLifecycleOwner)

        homeViewModel.noticeShake
            .onEach { shake ->
                if (shake)
                    // isShown also needs every ancestor to be visible, so a hidden real-time body
                    // suppresses the shake.
                    if (binding.camera.realTimeBody.tvRealTimeTitle.isShown)
                        shakeAnimator.start()
            }
            .observeInLifecycle(viewLifecycleOwner)

        homeViewModel.isTakingPhoto
            .onEach {
                // The shutter is disabled while a photo is being taken, so taps cannot overlap.
                binding.camera.cameraActionButton.isEnabled = !it
            }
            .observeInLifecycle(viewLifecycleOwner)

        activityViewModel.isCameraExpanded
            .onEach {
                binding.camera.homeMessageContainer.isVisible = !it
            }
            .observeInLifecycle(viewLifecycleOwner)

        binding.camera.cropView.setOnDragListener {
            // Each drag reports whether the crop still meets thresholdSize.
            homeViewModel.onCropDragged(isCropBigEnough())
        }

        homeViewModel.isRealTimeTitleVisible
            .onEach {
                binding.camera.realTimeBody.tvRealTimeTitle.isVisible = it
            }
            .observeInLifecycle(viewLifecycleOwner)

        binding.camera.cameraActionButton.setSafeOnClickListener {
            homeViewModel.takePhoto()
        }

        binding.camera.realTimeBody.ivDone.setSafeOnClickListener {
            homeViewModel.closeRealTimeMode()
        }
    }

    private fun setLayoutBehavior() {
        bottomSheetBehavior.setAnalyticsTracker(homeFirebaseLogger)

        bottomSheetBehavior.addBottomSheetCallback(
            MainHomeBottomSheetCallback(
                cameraLayout = binding.camera.homeMessageContainer,
                cameraModeHandle = binding.cameraModeHandle,
                appBar = binding.appBar,
                dimmingView = binding.camera.dimmingView
            ).apply {
                // Sends every state the callback reports into the view model, which drives the
                // bottom bar collector set up in setCameraMode.
                bottomSheetCallback = { state ->
                    homeViewModel.mutableBottomSheetState.value = state
                }
            }
        )

        // set initial bottom sheet state
        setSheetState(STATE_HALF_EXPANDED)
        // Also written directly, so the view model holds the initial state even if the behavior
        // reports no change.
        homeViewModel.mutableBottomSheetState.value = STATE_HALF_EXPANDED

        binding.viewBottomSheet.scrollToPosition(0)

        // Safe casts leave the scroll callback unset when the layout params or behavior are of
        // another type.
        val behavior = (binding.mainTutoStep2.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? MainHomeTuto2ScrollBehavior
        behavior?.onScrollCallback = {
            activityViewModel.dismissThumbnailTxt()
            setSheetState(STATE_EXPANDED)
        }
        // With a spotlight held, a true value is reset to false. Otherwise step 2 shows when y is
        // not STATE_COLLAPSED, and a false value hides it.
        activityViewModel.isFromTutorial.onEach {
            if (it) {
                if (spotlightTutorial != null) {
                    activityViewModel.setIsFromTutorial(false)
                } else if (bottomSheetBehavior.y != STATE_COLLAPSED) {
                    showTutoStep2()
                }
            } else binding.mainTutoStep2.hide()
        }.observeInLifecycle(viewLifecycleOwner)
    }

    private fun collapseToTop() {
        // Scrolls the list to position 0 and half-expands the sheet, but only when y equals one of
        // the three listed state constants.
        when (bottomSheetBehavior.y) {
            STATE_COLLAPSED, STATE_HALF_EXPANDED, STATE_EXPANDED -> {
                binding.viewBottomSheet.scrollToPosition(0)
                setSheetState(STATE_HALF_EXPANDED)
            }
            else -> {
                // dragging, settling or hidden
                return
            }
        }
    }

    private fun setSheetState(state: Int) {
        // Only the behavior is set here; the view model's state follows through the sheet
        // callback.
        bottomSheetBehavior.setState(state)
    }

    private fun showTutoStep2() {
        // Logs only when the hint goes from not visible to visible, so repeated emissions log
        // once.
        if (binding.mainTutoStep2.visibility != View.VISIBLE)
            homeFirebaseLogger.logTutoStep2Shown()

        binding.mainTutoStep2.show()
    }

    private fun dismissSpotlight() {
        // The bottom bar is hidden only when a spotlight was held, but the back callback is
        // disabled in every case.
        if (spotlightTutorial != null) {
            activityViewModel.toggleBottomNavigationBarState(false)
            spotlightTutorial?.a()
            spotlightTutorial = null
        }
        backPressedCallback.isEnabled = false
    }

    private fun parseCameraMode(mode: String?, saveFlow: Boolean = true) {
        // A null mode returns before touching cameraModeJob, so an existing collector keeps
        // running.
        mode ?: return

        homeViewModel.findTargetCameraMode(mode)

        // Each call replaces the previous collector on currentCameraMode. Every later emission whose
        // mode needs the crop screen starts it with the current photoUri.
        cameraModeJob?.cancel()
        // The outer launch only hosts launchIn(this), so the inner collector is its child, and
        // cancelling cameraModeJob stops it as well.
        cameraModeJob = viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.currentCameraMode.onEach {
                // Reads photoUri when each mode is emitted, not when parseCameraMode was called.
                if (it.second.needLoadingCropActivity) {
                    startActivity(
                        CropActivityV2.getStartIntent(
                            requireContext(),
                            it.second,
                            activityViewModel.photoUri.value,
                            saveFlow
                        )
                    )
                }
            }.launchIn(this)
        }
    }

    private var shakeAnimatorInstance: ObjectAnimator? = null

    /**
     * Built on first access and then cached, so every start replays the same animator. It moves
     * the title 0, +4dp, -4dp, 0 along X over 250 ms.
     */
    private val shakeAnimator: ObjectAnimator
        get() = shakeAnimatorInstance ?: ObjectAnimator
            .ofFloat(
                binding.camera.realTimeBody.tvRealTimeTitle,
                "translationX",
                0f,
                4.dp.toFloat(),
                -4.dp.toFloat(),
                0f
            )
            .apply {
                duration = 250L
            }
            .also { shakeAnimatorInstance = it }

    companion object {

        /**
         * findNavController throws if this fragment is not inside a NavHostFragment.
         */
        private fun MainHomeFragmentA.navigate(navDirections: NavDirections) {
            NavHostFragment.findNavController(this).navigate(navDirections)
        }

        /**
         * True only when the crop is at least as wide and as tall as thresholdSize. Example: a
         * 160x100 threshold with a 200x90 crop gives false, because the height falls short.
         */
        private fun MainHomeFragmentA.isCropBigEnough(): Boolean {
            val cropBounds = binding.camera.cropView.cropBounds
            return cropBounds.width() >= thresholdSize.value.width && cropBounds.height() >= thresholdSize.value.height
        }
    }

}
