/*
 * Runs the home camera screen: a camera preview, a horizontal strip of camera modes and an
 * optional real-time formula recognizer, with captures and picked images sent on to crop or
 * expression-chat screens. onViewCreated builds the camera through initCamera and setCameraMode,
 * then collects view-model flows that redraw the UI, while user input goes back into
 * MainCameraFragmentViewModel. Real-time state is shared through isRealTimeMode and
 * realTimeResult, and realTimeStateConsumer is both handed to the recognizer and called from the
 * realTimeResult collector. The camera interface, shake animator and mode adapter belong to one
 * view and are cleared in onDestroyView.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import analytics.HomeFirebaseLogger
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.util.Size
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cameracontrol.CameraInterface
import cameramode.CameraModeAdapter
import cameramode.CameraModeItemDecoration
import com.tortario.baseapp.data.ToolTip
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.baseapp.tools.showBriefly
import com.tortario.camera.camerax.CameraXInterface
import com.tortario.camera.createCameraCropFile
import com.tortario.camera.legacy.LegacyCameraInterface
import com.tortario.camera.takePicture
import com.tortario.camera.view.RealTimeState
import com.tortario.community.util.observeInLifecycle
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.cropV2.CropActivityV2
import com.tortario.qanda.presenetation.mainV2.MainActivityViewModel
import com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.CameraModeCenterSnapHelper
import com.tortario.qanda.presenetation.qalculator.chat.ExpressionChatActivity
import databinding.FragMainHomeCameraBinding
import event.EventObserver
import homecamera.BaseMainCameraFragment
import homecamera.MainCameraFragmentArgs
import homecamera.MainCameraFragmentDirections
import imaging.BitmapCropper
import java.util.function.Consumer
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import modes.SupportedCameraModes
import parser.QandaCameraModeParser
import permission.PermissionRequester
import picker.PickImageContract
import prefs.LocalStore
import region.RegionChecker
import util.dpToPx
import util.gone
import util.hasCameraPermission
import util.isExistCamera
import util.loadImage
import util.openDeepLink
import util.setOnSingleClickListener
import util.trackClick
import util.trackEvent
import util.viewBinding

class MainCameraFragment : BaseMainCameraFragment() {
    @Inject
    lateinit var localStore: LocalStore

    /**
     * Reading this lazy value has a side effect: it stores a mode id in localStore, either the id
     * parsed from the entry-point argument or, when the argument is null or does not parse, the id
     * already stored. It runs once, on first access in setCameraMode, and returns the raw argument
     * string, not the id.
     */
    private val qandaCameraMode: String? by lazy {
        val cameraModeEntryPoint = MainCameraFragmentArgs.fromBundle(requireArguments()).cameraMode
        localStore.setCameraModeId(
            cameraModeEntryPoint?.let { QandaCameraModeParser.parse(it)?.id } ?: run {
                localStore.getCameraModeId()
            }
        )
        cameraModeEntryPoint
    }

    @Inject
    lateinit var homeFirebaseLogger: HomeFirebaseLogger

    private val permissionRequester =
        PermissionRequester(
            { this.requireContext() },
            this,
            { this.localStore },
        )

    @Inject
    lateinit var snapHelper: CameraModeCenterSnapHelper

    /**
     * Scoped to this fragment, while mainViewModel is shared with the host activity and carries
     * camera permission and refresh requests.
     */
    private val viewModel: MainCameraFragmentViewModel by viewModels()
    private val mainViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Bound to the view inflated in onCreateView, so it is only valid between onViewCreated and
     * onDestroyView.
     */
    private val binding by viewBinding(FragMainHomeCameraBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.frag_main_home_camera, container, false)

    // Switches the loading and done indicators while real-time mode is on.
    private val realTimeStateConsumer = Consumer<RealTimeState> { state ->
        if (!viewModel.isRealTimeMode.value) return@Consumer
        // The real-time check above means recognizer callbacks that arrive after the mode was
        // switched off leave the indicators alone.
        when (state) {
            RealTimeState.IDLE, RealTimeState.LOADING -> {
                binding.realTimeBody.dotLoading.isVisible = true
                if (state == RealTimeState.IDLE) {
                    binding.realTimeBody.dotLoading.stopLoading()
                } else {
                    binding.realTimeBody.dotLoading.startLoading()
                }
                binding.realTimeBody.ivDone.isVisible = false
            }
            RealTimeState.RESULT -> {
                binding.realTimeBody.dotLoading.isVisible = false
                binding.realTimeBody.ivDone.isVisible = true
            }
            // Switching the mode off here lets the isRealTimeMode collector stop recognition and
            // hide the real-time views.
            RealTimeState.TERMINATE -> viewModel.setRealTimeMode(false)
            else -> {}
        }
    }

    /**
     * The title is measured with no size limit, and 20 dp is added to each dimension. Being lazy,
     * the size is measured once and reused for later checks.
     */
    private val realTimeTitleThresholdSize: Size by lazy {
        with(binding.realTimeBody.tvRealTimeTitle) {
            measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            Size(
                measuredWidth + 20.dpToPx,
                measuredHeight + 20.dpToPx,
            )
        }
    }

    /**
     * Registered at construction, since activity-result launchers must exist before the fragment
     * is created. A null uri means no image was chosen, so nothing opens; otherwise the image goes
     * to CropActivityV2 with the mode current when the result arrives.
     */
    private val pickImageLauncher =
        registerForActivityResult(PickImageContract()) { uri ->
            val context = requireContext()
            val cameraMode = viewModel.currentCamera.value.second
            if (uri == null) return@registerForActivityResult
            startActivity(CropActivityV2.newIntent(context, cameraMode, uri, true))
        }

    /**
     * Nullable because it is set in setCameraMode and dropped in onDestroyView; the currentCamera
     * collector reaches it with a safe call.
     */
    private var cameraModeAdapter: CameraModeAdapter? = null

    /**
     * CameraX or legacy implementation chosen in initCamera; null before that and after
     * onDestroyView, and takePicture stops quietly when it is null.
     */
    private var pageCameraInterface: CameraInterface? = null

    /**
     * Both dimensions must reach the threshold. With a 200×60 px threshold, a 300×50 crop fails on
     * height, so the title stays hidden and detections give haptics only.
     */
    private val isCropLargeEnough: Boolean
        get() {
            val cropBounds = binding.cropViewFormulaCameraPreview.cropBounds
            return cropBounds.width() >= realTimeTitleThresholdSize.width &&
                cropBounds.height() >= realTimeTitleThresholdSize.height
        }

    private var shakeAnimatorInstance: ObjectAnimator? = null

    /**
     * Built on first use and cached in shakeAnimatorInstance, so cameraShake and cancelCameraShake
     * act on one animator. It moves the title 0, +4 dp, −4 dp, 0 over 250 ms, and is rebuilt for
     * each new view because onDestroyView clears the cache.
     */
    private val shakeAnimator: ObjectAnimator
        get() = shakeAnimatorInstance ?: ObjectAnimator.ofFloat(
            binding.realTimeBody.tvRealTimeTitle,
            "translationX",
            0f,
            4.dpToPx.toFloat(),
            -4.dpToPx.toFloat(),
            0f,
        ).setDuration(250).also { shakeAnimatorInstance = it }

    // Uses the entry point's mode, else the stored mode, else mode id 1.
    private fun findCameraModePosition(cameraModeEntryPoint: String?): Int {
        // If no supported mode matches the target id, indexOf(null) returns -1 and that value is
        // passed on to the snap helper.
        val cameraModes = SupportedCameraModes.of(localStore)
        val target = cameraModes.firstOrNull {
            it.id ==
                (cameraModeEntryPoint?.let { entryPoint -> QandaCameraModeParser.parse(entryPoint)?.id } ?: run {
                    // -1 from the store counts as unset, so a fresh install with no entry point
                    // lands on the mode with id 1.
                    localStore.getCameraModeId().takeIf { it1 -> it1 != -1 } ?: 1
                })
        }
        return cameraModes.indexOf(target)
    }

    private fun initCamera() {
        // Only the CameraX path gets recognition callbacks; the legacy path (also taken when the
        // context is null) never feeds real-time results.
        if (context?.isExistCamera() == true) {
            pageCameraInterface =
                CameraXInterface(requireContext(), viewLifecycleOwner, binding.viewFinder).apply {
                    setOnCameraStateListener { state ->
                        viewModel.viewModelScope.launch {
                            viewModel.updateCameraState(state)
                        }
                    }
                    recognitionProcessor {
                        // The recognizer asks for the crop area on each frame and gets a fresh
                        // RectF copy, so it cannot change the crop view's own bounds.
                        setCropRectProvider { getCropBoundsRect() }
                        setOnTextDetected { detected -> onRecognitionResult(detected) }
                        setRealTimeStateConsumer(realTimeStateConsumer)
                        setOnResult { viewModel.updateRealTimeResult(it) }
                        setOnError { viewModel.onRecognitionError(it) }
                    }
                }
        } else {
            pageCameraInterface =
                LegacyCameraInterface(requireContext(), viewLifecycleOwner, binding.viewFinder)
        }
        // Mode controls need a camera interface to exist, because the focus listener and capture
        // buttons call into it.
        setCameraMode()
    }

    /**
     * Wraps the crop view's bounds in a new RectF each call.
     */
    private fun getCropBoundsRect(): RectF = RectF(binding.cropViewFormulaCameraPreview.cropBounds)

    private fun onRecognitionResult(detected: Boolean) {
        // Detections outside real-time mode are ignored. Inside it, every detection gives haptic
        // feedback, but the title shakes only when it is shown, that is when the crop is large
        // enough.
        if (detected && viewModel.isRealTimeMode.value) {
            binding.realTimeBody.tvRealTimeTitle.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS)
            if (isCropLargeEnough) {
                cameraShake()
            }
        }
    }

    private fun navigate(action: NavDirections) {
        findNavController().navigate(action)
    }

    private fun setCameraMode() {
        // Focus taps are forwarded with a safe call, so taps after the camera is released do
        // nothing.
        binding.focusView.setFocusListener { x, y -> pageCameraInterface?.focus(x, y) }

        with(binding.itemMainHomeBodyIcons) {
            help.setOnSingleClickListener(2000L) {
                viewModel.onHelpClick()
            }
            textQuestion.setOnSingleClickListener(2000L) {
                viewModel.onTextQuestionClick()
            }
        }
        binding.cameraModeRecycler.apply {
            setHasFixedSize(true)
            layoutManager =
                object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        lp?.width = (width / 4.0f).toInt()
                        return true
                    }
                }
            snapHelper.attachToRecyclerView(this@apply)
            // The snap helper reports the centred position to the view model, which picks the
            // active camera mode.
            snapHelper.setOnSnapPositionChangeListener(viewModel::selectCameraPosition)
            addItemDecoration(CameraModeItemDecoration())
        }
        cameraModeAdapter =
            CameraModeAdapter(requireContext()).apply {
                setItems(viewModel.cameraModes)
                // A tapped item is not selected directly; it is scrolled into the centre with
                // animation, and the snap listener handles it from there.
                setOnItemClickListener { snapHelper.snapToPosition(it, true) }
            }
        binding.cameraModeRecycler.adapter = cameraModeAdapter
        // The first snap has no animation and reads qandaCameraMode for the first time, so the
        // mode id is written to localStore at this point.
        snapHelper.snapToPosition(findCameraModePosition(qandaCameraMode), false)

        binding.mainHomeCameraAlbum.setOnSingleClickListener(2000L) { pickImageLauncher.launch(Unit) }
        // isPressed tells user taps apart from changes made in code, such as the isChecked
        // assignment in the isRealTimeMode collector. Both are logged, but only user taps are
        // saved as the preference.
        binding.realTimeBody.switchRealTime.setOnCheckedChangeListener { button, isChecked ->
            viewModel.setRealTimeMode(isChecked)
            homeFirebaseLogger.logRealTimeSwitch(isChecked, !button.isPressed)
            if (!button.isPressed) return@setOnCheckedChangeListener
            localStore.setRealTimeEnabled(isChecked)
        }

        // While the crop box is dragged in real-time mode, the title shows only when the box is
        // large enough, and the detection overlay follows the new bounds once it is ready.
        binding.cropViewFormulaCameraPreview.setOnDragListener { cropBounds ->
            if (!viewModel.isRealTimeMode.value) return@setOnDragListener
            binding.realTimeBody.tvRealTimeTitle.isVisible = isCropLargeEnough
            with(binding.realTimeBody.ocrTextDetectView) {
                runOnReady {
                    setVisionBoundingBox(RectF(cropBounds))
                }
            }
        }

        // The capture button and the real-time done icon share one path, each using the mode
        // current at the time of the tap.
        binding.cameraActionButton.setOnSingleClickListener(2000L) {
            takePicture(viewModel.currentCamera.value.second)
        }
        binding.realTimeBody.ivDone.setOnSingleClickListener(2000L) {
            takePicture(viewModel.currentCamera.value.second)
        }
    }

    /**
     * Turning on loops the overlay endlessly over the current crop bounds; turning off just stops
     * it.
     */
    private fun setRealTimeEquationLinker(isOn: Boolean) {
        if (isOn) {
            with(binding.realTimeBody.ocrTextDetectView) {
                setLoopInfinity(true)
                setVisionBoundingBox(RectF(binding.cropViewFormulaCameraPreview.cropBounds))
                startDetecting()
            }
        } else {
            with(binding.realTimeBody.ocrTextDetectView) {
                stopDetecting()
            }
        }
    }

    private fun cameraShake() {
        // The running check keeps repeated detections from restarting a shake in progress.
        if (!shakeAnimator.isRunning) {
            shakeAnimator.start()
        }
    }

    private fun cancelCameraShake() {
        if (shakeAnimator.isRunning) {
            shakeAnimator.cancel()
        }
    }

    private fun takePicture(cameraMode: QandaCameraMode) {
        lifecycleScope.launch {
            // Read inside the coroutine, so a capture whose camera has already been released does
            // nothing.
            val cameraInterface = this@MainCameraFragment.pageCameraInterface ?: return@launch

            try {
                val uri = cameraInterface.takePicture()
                when (cameraMode) {
                    QandaCameraMode.FORMULA -> {
                        // The on-screen crop box is mapped to the captured image's coordinates
                        // before cropping.
                        val shrinkedRect =
                            cameraInterface.mapCropRect(binding.cropViewFormulaCameraPreview.cropBounds)
                        val croppedBitmap =
                            BitmapCropper.crop(requireContext(), uri, shrinkedRect) ?: return@launch
                        val saveFile = requireContext().createCameraCropFile()
                        saveFile.outputStream().use {
                            // JPEG at quality 95; use closes the stream even if compress throws.
                            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
                        }
                        val saveUri = saveFile.toUri()
                        // Expression chat receives the full capture, the saved crop and the
                        // rectangle that produced it.
                        val dir =
                            MainCameraFragmentDirections.toExpressionChatActivity(
                                uri,
                                saveUri,
                                shrinkedRect,
                            )
                        navigate(dir)
                    }

                    else -> {
                        navigate(
                            MainCameraFragmentDirections.toCropActivity(
                                cameraMode,
                                uri,
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                re0.a_2.d(e)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the layout's data bindings access to the view model.
        binding.viewModel = viewModel

        binding.cameraView.fitsSystemWindows = true

        // Bottom padding is the bottom-navigation height plus the system's bottom inset; with a
        // 168 px dimension and a 48 px inset, the camera view gets 216 px. The insets are returned
        // as they are, so child views still receive them.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            val bottomPadding =
                resources.getDimension(R.dimen.bottom_navigation_height).toInt() + insets.systemWindowInsetBottom
            binding.cameraView.updatePadding(top = 0, bottom = bottomPadding)
            insets
        }

        // The current permission state is sent to the shared view model each time the view is
        // created.
        mainViewModel.setCameraPermission(requireContext().hasCameraPermission)

        initCamera()

        // Touches on the delegate view are passed to the crop view, so the crop box can be dragged
        // through views layered above it.
        binding.touchDelegateView.setTargetConsume(binding.cropViewFormulaCameraPreview::onTouchEvent)
        // The answer panel opens the expression chat with the latest recognized expression, which
        // may be null when there is no result yet.
        binding.realTimeBody.clAnswer.setOnClickListener {
            viewModel.realTimeLogger.logExpression(viewModel.currentExpression.value.toString(), 1)
            startActivity(
                ExpressionChatActivity.newIntent(
                    requireContext(),
                    true,
                    viewModel.realTimeResult.value?.expression,
                )
            )
        }
        binding.mainHomeCameraSample.setOnSingleClickListener(2000L) { viewModel.loadCameraSample() }

        viewModel.cameraSample.observe(
            viewLifecycleOwner,
            EventObserver { sample ->
                trackClick("tuto_home_ex_search_click")
                // The sample is routed by the current mode. Formula and search open only when the
                // sample has that field, otherwise the handler returns early; question mode opens
                // a deep link with id -1 when no question is present.
                when (viewModel.currentCamera.value.second) {
                    QandaCameraMode.FORMULA -> {
                        startActivity(
                            CropActivityV2.newSampleIntent(
                                requireContext(),
                                viewModel.currentCamera.value.second,
                                sample.formula ?: return@EventObserver,
                            )
                        )
                    }
                    QandaCameraMode.SEARCH -> {
                        startActivity(
                            CropActivityV2.newSampleIntent(
                                requireContext(),
                                viewModel.currentCamera.value.second,
                                sample.search ?: return@EventObserver,
                            )
                        )
                    }
                    QandaCameraMode.QUESTION -> {
                        requireContext().trackEvent("question_sample_pop_click", null)
                        requireContext().openDeepLink("exampleapp://question/${sample.question?.id ?: -1}")
                        // The sample-question count goes up by one per tap, and three tooltip keys
                        // are marked shown.
                        localStore.setSampleQuestionCount(localStore.getSampleQuestionCount() + 1)
                        localStore.markShown(ToolTip.KEY_TOOLTIP_SAMPLE_QUESTION_MODE.key)
                        localStore.markShown("camera_tutorial_exist")
                        localStore.markShown("tooltip_main_no_image")
                    }
                    else -> {}
                }
            }
        )

        // Each camera state change asks the view model to re-evaluate real-time mode.
        viewModel.cameraState.onEach {
            viewModel.refreshRealTime()
        }.observeInLifecycle(viewLifecycleOwner)

        viewModel.realTimeResult.onEach { result ->
            re0.a_2.a("isRealTimeState: $result")
            // realTimeResult drives the same indicators as the recognizer callback and also fills
            // the expression and answer views.
            when (result.state) {
                RealTimeState.IDLE, RealTimeState.LOADING -> {
                    realTimeStateConsumer.accept(result.state)
                    binding.realTimeBody.latexExpression.gone()
                    binding.realTimeBody.clAnswer.gone()
                }
                RealTimeState.RESULT -> {
                    realTimeStateConsumer.accept(RealTimeState.RESULT)
                    binding.realTimeBody.latexExpression.setLaTeX(result.latex)
                    binding.realTimeBody.latexExpression.render()
                    // The expression is shown only when its LaTeX is non-empty, and the answer
                    // panel only when its text is non-blank, so a whitespace-only answer stays
                    // hidden.
                    binding.realTimeBody.latexExpression.isVisible = result.latex.isNotEmpty()
                    binding.realTimeBody.clAnswer.isVisible =
                        result.answer.isNotEmpty() && result.answer.isNotBlank()
                    binding.realTimeBody.latexAnswer.setLaTeX(result.answer)
                    binding.realTimeBody.latexAnswer.render()
                }
                RealTimeState.TERMINATE -> {
                    viewModel.setRealTimeMode(false)
                    binding.realTimeBody.latexExpression.gone()
                    binding.realTimeBody.clAnswer.gone()
                }
                else -> {}
            }
        }.observeInLifecycle(viewLifecycleOwner)

        // Unlike the other flows, this one is collected with launchIn on the view's lifecycle
        // scope.
        viewModel.isRealTimeMode.onEach { isRealTime ->
            if (isRealTime) {
                // Suspends for 1 ms, yielding once before recognition starts.
                delay(1L)
                pageCameraInterface?.startRecognition()
                // These titles override the mode titles set by the currentCamera collector while
                // real-time mode is on.
                binding.mode.title.setText(R.string.realtime_calculator)
                binding.mode.description.setText(R.string.realtime_title)
                binding.realTimeBody.tvRealTimeTitle.isVisible = isCropLargeEnough
                binding.realTimeBody.dotLoading.startLoading()
            } else {
                cancelCameraShake()
                pageCameraInterface?.stopRecognition()
                binding.realTimeBody.dotLoading.stopLoading()
                binding.realTimeBody.tvRealTimeTitle.gone()
                binding.realTimeBody.latexExpression.gone()
                binding.realTimeBody.clAnswer.gone()
            }
            binding.cropViewFormulaCameraPreview.setRealTimeMode(isRealTime)
            setRealTimeEquationLinker(isRealTime)
            // Setting isChecked here calls the switch listener with isPressed false, so the change
            // is logged again but not saved.
            binding.realTimeBody.switchRealTime.isChecked = isRealTime
            binding.realTimeBody.btnLoading.isVisible = isRealTime
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each emission is a (position, mode) pair, and the whole mode UI is rebuilt from it.
        viewModel.currentCamera.onEach { (position, mode) ->
            re0.a_2.a("currentCameraPosition: $position")
            cameraModeAdapter?.selectPosition(binding.cameraModeRecycler, position)
            homeFirebaseLogger.logCameraMode(mode)
            binding.mode.title.setText(mode.titleResId)
            binding.mode.description.setText(mode.descResId)
            binding.cameraActionButton.setImageResource(
                when (mode) {
                    QandaCameraMode.FORMULA -> R.drawable.ic_quick_formula
                    QandaCameraMode.QUESTION -> R.drawable.ic_quick_question
                    QandaCameraMode.SEARCH -> R.drawable.ic_quick_search
                    QandaCameraMode.TRANSLATION -> R.drawable.ic_quick_translation
                }
            )
            // Text questions need question mode and a service region that RegionChecker does not
            // block.
            binding.itemMainHomeBodyIcons.textQuestion.isVisible =
                mode.isQuestionMode && !RegionChecker.isTextQuestionBlocked(localStore.getServiceRegion())
            binding.crossHair.root.isVisible = !mode.isFormulaMode
            // Only formula mode shows the crop box; other modes fade it to transparent instead of
            // hiding it.
            binding.cropViewFormulaCameraPreview.animate().apply {
                if (mode == QandaCameraMode.FORMULA) {
                    alpha(1.0f)
                } else {
                    alpha(0.0f)
                }
            }.start()
            // Leaving formula mode always turns real-time off; entering it lets the view model
            // decide again.
            when (mode) {
                QandaCameraMode.FORMULA -> viewModel.refreshRealTime()
                else -> viewModel.setRealTimeMode(false)
            }
            binding.mode.root.showBriefly()
        }.catch { }.observeInLifecycle(viewLifecycleOwner)

        // Both the real-time panel and its switch follow availability together.
        viewModel.isRealTimeAvailable.onEach { isAvailable ->
            binding.realTimeBody.root.isVisible = isAvailable
            binding.realTimeBody.switchRealTime.isVisible = isAvailable
        }.observeInLifecycle(viewLifecycleOwner)

        viewModel.isSampleVisible.onEach {
            binding.mainHomeCameraSample.isVisible = it
        }.observeInLifecycle(viewLifecycleOwner)

        // Only a true value causes a refresh; false is ignored.
        mainViewModel.refreshCamera.onEach {
            if (it) {
                pageCameraInterface?.refresh()
            }
        }.observeInLifecycle(viewLifecycleOwner)

        // The flash icon is swapped to the drawable for the other state after the flash is
        // switched.
        viewModel.isFlashOn.onEach { isFlashOn ->
            if (isFlashOn) {
                pageCameraInterface?.turnOnFlash()
                binding.itemMainHomeBodyIcons.mainHomeCameraFlash.loadImage(R.drawable.ic_main_home_flash_off)
            } else {
                pageCameraInterface?.turnOffFlash()
                binding.itemMainHomeBodyIcons.mainHomeCameraFlash.loadImage(R.drawable.ic_main_home_flash_on)
            }
        }.observeInLifecycle(viewLifecycleOwner)
    }

    override fun onPause() {
        super.onPause()
        // Each pause is reported to the view model.
        viewModel.onScreenPaused()
    }

    /**
     * The camera is released before the view is torn down. These fields are cleared because the
     * fragment instance outlives its view.
     */
    override fun onDestroyView() {
        pageCameraInterface?.release()
        pageCameraInterface = null
        shakeAnimatorInstance?.cancel()
        shakeAnimatorInstance = null
        cameraModeAdapter = null
        super.onDestroyView()
    }

    /**
     * Start stamp for the stay-time log, reset to 0 in onStop.
     */
    private var lastStartTime: Long = 0
    override fun onStart() {
        super.onStart()
        // Both stamps are milliseconds times 1000, so the logged stay time is scaled the same way:
        // 3 s on screen logs 3,000,000.
        lastStartTime = System.currentTimeMillis() * 1000
    }

    override fun onStop() {
        super.onStop()
        homeFirebaseLogger.logStayTime(System.currentTimeMillis() * 1000 - lastStartTime)
        lastStartTime = 0
    }
}
