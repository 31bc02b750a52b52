/*
 * Runs the home camera screen: it picks a camera backend, wires the mode carousel, crop view,
 * real-time panel, album picker and sample button to MainHomeFragmentViewModel, and mirrors that
 * view model's flows back onto the views and the camera. User input goes from listeners into
 * view-model calls, and state comes back through flows collected against the view lifecycle. The
 * camera is reached only through the nullable cameraInterface, which setCamera creates and
 * onDestroyView clears. onStart and onStop bracket a visible period whose length is logged as a
 * tab_view event.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.tortario.baseapp.R
import com.tortario.baseapp.base.BaseFragment
import com.tortario.baseapp.event.EventObserver
import com.tortario.baseapp.util.ActivityUtils
import com.tortario.camera.CameraControl2
import com.tortario.camera.camerax.CameraXInterface
import com.tortario.camera.contract.TakePhotoFromAlbumResultContract
import com.tortario.camera.legacy.LegacyCameraInterface
import com.tortario.camera.view.RealTimeState
import com.tortario.common.flow.observeInLifecycle
import com.tortario.domain.entity.CameraSample
import com.tortario.qanda.data.local.LocalStore
import com.tortario.qanda.databinding.FragMainHomeCameraBinding
import com.tortario.qanda.presenetation.QandaCameraLauncher
import com.tortario.qanda.presenetation.cropV2.CropActivityV2
import com.tortario.qanda.presenetation.mainV2.MainActivityViewModel
import com.tortario.qanda.presenetation.mainV2.log.HomeFirebaseLogger
import com.tortario.qanda.presenetation.mainV2.subscreen.home.a.MainHomeFragmentArgs
import com.tortario.qanda.presenetation.mainV2.subscreen.home.a.MainHomeFragmentViewModel
import com.tortario.qanda.presenetation.mainV2.subscreen.home.adapter.CameraModeItemDecoration
import com.tortario.qanda.presenetation.mainV2.subscreen.home.adapter.MainHomeCameraModeAdapter
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.CameraModeCenterSnapHelper
import java.util.function.Consumer
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MainCameraFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var localStore: LocalStore

    @Inject
    lateinit var snapHelper: CameraModeCenterSnapHelper

    /**
     * Every use goes through a safe call, so focus, flash, capture and camera-state updates do
     * nothing while this is null.
     */
    var cameraInterface: CameraControl2? = null

    /**
     * Assigned only at the end of onViewCreated; reading it earlier throws because it is lateinit.
     */
    lateinit var qandaCameraLauncher: QandaCameraLauncher

    @Inject
    lateinit var homeFirebaseLogger: HomeFirebaseLogger

    // Start of the visible period, in microseconds
    var viewStartTime = 0L

    val viewModel: MainHomeFragmentViewModel by viewModels { viewModelFactory }

    private val activityViewModel: MainActivityViewModel by activityViewModels { viewModelFactory }

    val binding: FragMainHomeCameraBinding by R.style.viewBinding(this, FragMainHomeCameraBinding::bind)

    private val mainHomeCameraModeAdapter by lazy {
        MainHomeCameraModeAdapter(requireContext())
    }

    /**
     * Kept as a field so the CameraX backend can forward real-time state changes to the view
     * model; the legacy backend never receives it.
     */
    private val realTimeStateListener = Consumer<RealTimeState> { state ->
        viewModel.onRealTimeStateChanged(state)
    }

    // Smallest crop area in which the real-time title still fits
    private val realTimeTitleThresholdSize: Size by lazy {
        // UNSPECIFIED specs let the title report its natural size whatever its parent allows.
        // Being lazy, the size is fixed at first use.
        val view = binding.realTimeBody.tvRealTimeTitle
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Adds 20 dp to each dimension; a 100x30 px title at density 1 gives a 120x50 threshold.
        Size(
            view.measuredWidth + R.style.dpToPx(20),
            view.measuredHeight + R.style.dpToPx(20)
        )
    }

    /**
     * A null result (nothing picked) returns before any activity starts; otherwise crop opens for
     * the current mode's second component.
     */
    private val albumLauncher = registerForActivityResult(TakePhotoFromAlbumResultContract()) {
        startActivity(
            CropActivityV2.getStartIntent(
                requireContext(),
                viewModel.currentCameraMode.value.second,
                it ?: return@registerForActivityResult,
                true
            )
        )
    }

    /**
     * Re-targets the shared animator at each access, because the lazy instance outlives the view
     * it was first built against.
     */
    val shakeAnimator: ObjectAnimator
        get() = shakeAnimatorInstance.also { it.target = binding.realTimeBody.tvRealTimeTitle }

    private val shakeAnimatorInstance: ObjectAnimator by lazy {
        // Shakes the title horizontally: translationX runs 0, +4 dp, -4 dp, 0 over 250 ms.
        val offset = R.style.dpToPx(4).toFloat()
        ObjectAnimator.ofFloat(binding.realTimeBody.tvRealTimeTitle, "translationX", 0f, offset, -offset, 0f)
            .setDuration(250L)
    }

    private val cameraModeArgument: String?
        get() = MainHomeFragmentArgs.fromBundle(requireArguments()).cameraMode

    /**
     * Both dimensions must reach the threshold; with a 120x50 threshold, a 200x40 crop fails on
     * height.
     */
    private fun isCropBoundsLargeEnough(): Boolean {
        val cropBounds = binding.cropView.cropBounds
        return cropBounds.width() >= realTimeTitleThresholdSize.width &&
            cropBounds.height() >= realTimeTitleThresholdSize.height
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(com.tortario.qanda.R.layout.frag_main_home_camera, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.cameraInterface = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }

    override fun onStart() {
        super.onStart()
        // Millisecond time scaled to microseconds, so precision stays at one millisecond.
        viewStartTime = System.currentTimeMillis() * 1000
    }

    override fun onStop() {
        super.onStop()
        val logger = homeFirebaseLogger
        // Three seconds on screen logs spent_time as "3000000"; the start is then reset to 0.
        val spentTime = System.currentTimeMillis() * 1000 - viewStartTime
        R.style.logEvent(logger.analytics, "tab_view", "spent_time" to spentTime.toString(), "sort" to "camera")
        viewStartTime = 0L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        R.style.addStatusBarMargin(binding.topLayout)
        binding.cameraContainer.fitsSystemWindows = true
        // Each inset dispatch pushes the current top inset to the activity view model; the insets
        // are returned unconsumed so children still see them.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            activityViewModel.setStatusBarHeight(insets.systemWindowInsetTop)
            insets
        }
        // Seeds the height before the first inset dispatch arrives.
        activityViewModel.setStatusBarHeight(R.style.getStatusBarHeight(requireContext()))
        binding.cameraFocusView.setFocusListener { cameraInterface?.focus(it) }
        binding.itemMainHomeBodyIcons.help.setOnSingleClickListener {
            viewModel.onHelpClick()
        }
        binding.itemMainHomeBodyIcons.textQuestion.setOnSingleClickListener {
            viewModel.onTextQuestionClick()
        }

        // setCamera runs second and creates cameraInterface, which the flash and capture hooks set
        // up in setCameraMode rely on.
        setCameraMode()
        setCamera()

        binding.realTimeBody.ivClose.setOnClickListener { viewModel.closeRealTime() }
        binding.mainHomeCameraSample.setOnSingleClickListener { viewModel.onSampleClick() }

        viewModel.sampleClickEvent.observe(viewLifecycleOwner, EventObserver { sample: CameraSample ->
            R.style.logFragmentEvent(this, "tuto_home_ex_search_click")
            // Ordinal 0 opens the search sample, 1 the translation sample, and 2 a question deep
            // link; any other ordinal, or a missing search or translation sample, does nothing.
            when (viewModel.currentCameraMode.value.second.ordinal) {
                0 -> {
                    val context = requireContext()
                    val cameraMode = viewModel.currentCameraMode.value.second
                    val searchSample = sample.searchSample
                    if (searchSample != null) {
                        startActivity(CropActivityV2.getSampleStartIntent(context, cameraMode, searchSample))
                    }
                }
                1 -> {
                    val context = requireContext()
                    val cameraMode = viewModel.currentCameraMode.value.second
                    val translationSample = sample.translationSample
                    if (translationSample != null) {
                        startActivity(CropActivityV2.getSampleStartIntent(context, cameraMode, translationSample))
                    }
                }
                2 -> {
                    R.style.logFirebaseEvent(requireContext(), "question_sample_pop_click", null)
                    val context = requireContext()
                    // A missing question sample still opens the link, with id -1.
                    val questionId = sample.questionSample?.id ?: -1
                    R.style.openDeepLink(context, "qandadir://question/$questionId")
                    val store = localStore
                    // Counts the question visit, then clears three stored keys.
                    store.putInt("question_count", store.questionCount + 1)
                    localStore.remove("tooltip_sample_question_mode")
                    localStore.remove("camera_tutorial_exist")
                    localStore.remove("tooltip_main_no_image")
                }
            }
        })

        qandaCameraLauncher = QandaCameraLauncher(requireContext(), this, localStore)
    }

    private fun setCameraMode() {
        // Snapping and item clicks both report mode changes to the view model.
        snapHelper.attachToRecyclerView(binding.cameraModeList)
        snapHelper.setOnSnapListener(viewModel::onCameraModeSnapped)
        // A mode from the navigation arguments is applied before the adapter is filled; with none,
        // the view model keeps its own selection.
        cameraModeArgument?.let { viewModel.selectCameraMode(it) }
        binding.cameraModeList.adapter = mainHomeCameraModeAdapter.apply {
            setItems(viewModel.cameraModes)
            onItemClick = viewModel::onCameraModeClicked
        }
        binding.cameraModeList.addItemDecoration(CameraModeItemDecoration())
        binding.mainHomeCameraAlbum.setOnSingleClickListener { albumLauncher.launch(Unit) }
        binding.realTimeBody.realTimeSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setRealTimeEnabled(isChecked)
        }

        viewModel.cameraModeState
            .onEach { binding.cropView.setCameraModeState(it) }
            .observeInLifecycle(viewLifecycleOwner)
        // Collected with launchIn on the view lifecycle scope, unlike the other flows here, which
        // use observeInLifecycle.
        viewModel.isRealTimeMode
            .onEach { binding.realTimeBody.root.isVisible = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Each emitted pair scrolls the carousel to its position.
        viewModel.currentCameraMode
            .onEach { (position, _) -> binding.cameraModeList.smoothScrollToPosition(position) }
            // failures of the mode stream are dropped
            .catch { }
            .observeInLifecycle(viewLifecycleOwner)
        // Only true emissions start the shake.
        viewModel.shakeEvent
            .onEach { if (it) shakeAnimator.start() }
            .observeInLifecycle(viewLifecycleOwner)
        viewModel.isSampleVisible
            .onEach { binding.mainHomeCameraSample.isVisible = it }
            .observeInLifecycle(viewLifecycleOwner)
        activityViewModel.isFlashOn
            .onEach { cameraInterface?.setFlash(it) }
            .observeInLifecycle(viewLifecycleOwner)
        // Every drag re-checks the crop bounds against the title threshold and reports the result
        // to the view model.
        binding.cropView.setOnDragListener {
            viewModel.setCropBoundsEnough(isCropBoundsLargeEnough())
        }
        viewModel.isCaptureEnabled
            .onEach { binding.cameraActionButton.isEnabled = it }
            .observeInLifecycle(viewLifecycleOwner)

        // Capture is handled by whichever backend setCamera chose.
        binding.cameraActionButton.setOnSingleClickListener { cameraInterface?.takePicture() }
        binding.realTimeBody.ivDone.setOnSingleClickListener { viewModel.finishRealTime() }
    }

    private fun setCamera() {
        val context = context
        // CameraX is used only when a context is attached and ActivityUtils reports support; only
        // it gets the real-time listener and crop checker.
        cameraInterface = if (context != null && ActivityUtils.isCameraXSupported(context)) {
            CameraXInterface(requireContext(), viewLifecycleOwner, binding.viewFinder).apply {
                setRealTimeStateListener { realTimeStateListener.accept(it) }
                setCropBoundsChecker { isCropBoundsLargeEnough() }
            }
        } else {
            LegacyCameraInterface(requireContext(), viewLifecycleOwner, binding.viewFinder)
        }

        // Camera state from the view model is forwarded to the current backend.
        viewModel.cameraState
            .onEach { cameraInterface?.setCameraState(it) }
            .observeInLifecycle(viewLifecycleOwner)
    }

    // Ignores repeated clicks that come within the interval
    private inline fun View.setOnSingleClickListener(
        interval: Long = 2000L,
        crossinline action: (View) -> Unit
    ) {
        // Each call has its own lastClickTime, so every view is throttled separately, and a first
        // click passes because now minus 0 exceeds the interval.
        var lastClickTime = 0L
        setOnClickListener { clicked ->
            val now = System.currentTimeMillis()
            // With the 2000 ms default, clicks at 10000, 11500 and 12100 ms run, are ignored, and
            // run again, since only accepted clicks move lastClickTime.
            if (now - lastClickTime >= interval) {
                lastClickTime = now
                action(clicked)
            }
        }
    }
}
