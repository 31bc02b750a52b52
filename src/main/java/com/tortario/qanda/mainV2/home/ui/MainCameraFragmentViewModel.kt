/*
 * Backs the main camera screen. It keeps the selected camera mode, saving its id to LocalStore,
 * along with the camera state, popup state, one-shot sample image events and the real-time formula
 * recognition output. Turning real-time mode on subscribes to the controller's calculator flow and
 * maps each result to LOADING, RESULT or TERMINATE states; turning it off cancels that work.
 * Whether the sample hint shows and whether real-time is offered are derived from the current mode
 * together with the real-time flags.
 */
package com.tortario.qanda.mainV2.home.ui

import analytics.HomeFirebaseLogger
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cameramode.getCameraModes
import com.tortario.qanda.baseapp.camera.CameraState
import com.tortario.qanda.baseapp.camera.view.RealTimeState
import com.tortario.qanda.baseapp.model.QandaCameraMode
import com.tortario.qanda.baseapp.ui.AccountInfoDelegate
import com.tortario.qanda.camera.RealTimeCameraController
import com.tortario.qanda.common.model.ToolTip
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.common.model.CameraSample
import com.tortario.qanda.core.coroutines.launchCoroutine
import event.ValueEvent
import event.createEventLiveData
import formula.FormulaResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.await
import logging.Logger
import realtime.CameraStatusFlow
import realtime.RealTimeResult
import usecase.SampleQuestionImagesUseCase

/**
 * Every AccountInfoDelegate member is forwarded to the delegate passed to the constructor.
 */
class MainCameraFragmentViewModel(
    private val localStore: LocalStore,
    private val realTimeCameraController: RealTimeCameraController,
    private val homeFirebaseLogger: HomeFirebaseLogger,
    private val getSampleQuestionImagesUseCase: SampleQuestionImagesUseCase,
    accountInfoViewModelDelegate: AccountInfoDelegate,
) : ViewModel(),
    AccountInfoDelegate by accountInfoViewModelDelegate {
    val cameraModes = getCameraModes(localStore)

    private val mutableCameraState = MutableStateFlow(CameraState.Stop)
    val cameraState = mutableCameraState.asStateFlow()

    // A stored id of -1 means none was saved; mode id 1 is used then
    private val currentModeIndex = cameraModes.indexOfFirst {
        it.id == (localStore.cameraModeId.takeIf { it != -1 } ?: 1)
    }

    private val mutableModeIndex = MutableStateFlow(currentModeIndex)

    /**
     * Each new index saves that mode's id back to LocalStore, so the next start restores it; with
     * WhileSubscribed this only runs while someone collects, and the initial value is built
     * directly so it is valid before then.
     */
    val modeWithIndex: StateFlow<Pair<Int, QandaCameraMode>> = mutableModeIndex.mapLatest { index ->
        cameraModes[index].also {
            localStore.cameraModeId = it.id
        }.let {
            index to it
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        mutableModeIndex.value to cameraModes[mutableModeIndex.value]
    )

    /**
     * Holds wrapped events so each batch of sample images is consumed once; only
     * emitSampleQuestionImages sets it.
     */
    private val mutableSampleImages: MutableLiveData<ValueEvent<CameraSample>> = createEventLiveData()
    val sampleImages: LiveData<ValueEvent<CameraSample>> = mutableSampleImages

    enum class PopupState {
        PERMISSION,
        ONBOARDING;
    }

    private val mutablePopupState = MutableLiveData<PopupState>()
    val popupState: LiveData<PopupState> = mutablePopupState

    private val mutableRealTimeMode = MutableStateFlow(false)
    val realTimeMode = mutableRealTimeMode.asStateFlow()

    /**
     * flatMapLatest cancels the whole recognition pipeline as soon as real-time mode turns off,
     * replacing it with a single TERMINATE.
     */
    val realTimeState: StateFlow<RealTimeResult> = realTimeMode.flatMapLatest {
        if (it.not()) {
            return@flatMapLatest flowOf(RealTimeResult(state = RealTimeState.TERMINATE))
        }

        flow {
            // An empty FormulaResult is emitted first, so switching on shows LOADING at once
            // instead of waiting for the first frame result.
            emit(FormulaResult(null, null))
            emitAll(realTimeCameraController.calculatorFlow)
        }.flatMapLatest { result ->
            Logger.debug("result: $result")
            flow {
                val latex = result.latex
                if (latex.isNullOrEmpty()) {
                    emit(RealTimeResult(state = RealTimeState.LOADING))
                    return@flow
                }

                Logger.debug("latex $latex")

                // Only the first latex candidate is shown; ragLatex is the plain text run through
                // the same conversion.
                val latexString = convertLatex(latex[0])
                val plainString = result.plain
                val ragLatexString = convertLatex(result.plain)

                // convertLatex returns empty only for null or empty input, so a null or empty
                // first candidate counts as still loading.
                if (latexString.isEmpty()) {
                    emit(RealTimeResult(state = RealTimeState.LOADING))
                    return@flow
                }

                emit(
                    RealTimeResult(
                        state = RealTimeState.RESULT,
                        ragLatex = ragLatexString,
                        latex = latexString,
                        plain = plainString
                    )
                )

                // After 3 seconds with no newer result, the display falls back to LOADING.
                delay(3000L)

                emit(RealTimeResult(state = RealTimeState.LOADING))
            }
        }.retryWhen { cause, _ ->
            if (cause is RealTimeCameraController.RealTimeException) {
                emit(RealTimeResult(state = RealTimeState.TERMINATE))
                return@retryWhen false
            }
            true
        }.catch { cause ->
            if (cause !is RealTimeCameraController.RealTimeException) throw cause
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        RealTimeResult(state = RealTimeState.LOADING)
    )

    private val mutableFormulaResult = MutableStateFlow(FormulaResult(null, null))
    val formulaResult = mutableFormulaResult.asStateFlow()

    /**
     * The result is true only in SEARCH or FORMULA mode, when that mode's sample tooltip has not
     * been marked shown and real-time is off; e.g. FORMULA, tooltip unseen and real-time on gives
     * false.
     */
    private val isSampleShow = combine(
        modeWithIndex,
        realTimeMode
    ) { modeWithIndex, isRealTimeMode ->

        val (_, mode) = modeWithIndex
        var isShow = false

        // The tooltip flags are read only when the mode or real-time flag changes, so marking a
        // tooltip shown takes effect on the next such change.
        when (mode) {
            QandaCameraMode.SEARCH -> {
                if (!localStore.isToolTipShown(ToolTip.KEY_TOOLTIP_SAMPLE_SEARCH_MODE.key)) {
                    isShow = true
                }
            }
            QandaCameraMode.FORMULA -> {
                if (!localStore.isToolTipShown(ToolTip.KEY_TOOLTIP_SAMPLE_FORMULA_MODE.key)) {
                    isShow = true
                }
            }
            else -> {}
        }

        return@combine isShow && !isRealTimeMode
    }

    val sampleShowState =
        isSampleShow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Both isRealTimeAvailable and checkRealTimeAutoStart require this to equal 4, its starting
     * value.
     */
    private val mutableRealTimeModeIndex = MutableStateFlow(4)
    private val realTimeModeIndex = mutableRealTimeModeIndex.asStateFlow()

    /**
     * isRealTimeSupported is declared below but read only inside the lambda, which runs after
     * construction, so it is already set.
     */
    val isRealTimeAvailable: Flow<Boolean> = combine(
        modeWithIndex,
        mutableRealTimeModeIndex
    ) { modeWithIndex, index ->
        modeWithIndex.second.isFormulaMode() && isRealTimeSupported && index == 4
    }

    /**
     * Queried once when the view model is created.
     */
    val isRealTimeSupported = realTimeCameraController.isRealTimeEnabled()

    private val mutableRealTimeAutoStart = MutableStateFlow(false)
    val realTimeAutoStart = mutableRealTimeAutoStart.asStateFlow()

    /**
     * The index must be valid for cameraModes, because modeWithIndex indexes the list directly.
     */
    fun setModeIndex(index: Int) {
        mutableModeIndex.value = index
    }

    fun setCameraState(cameraState: CameraState) {
        mutableCameraState.value = cameraState
    }

    fun showPopup(state: PopupState) {
        mutablePopupState.value = state
    }

    /**
     * Changing this switches realTimeState between the recognition pipeline and TERMINATE.
     */
    fun setRealTimeMode(enable: Boolean) {
        Logger.debug("setRealTimeMode: $enable")
        mutableRealTimeMode.value = enable
    }

    fun submitBitmap(bitmap: Bitmap) {
        realTimeCameraController.submitBitmap(bitmap)
    }

    fun getRealTimeFirebaseLogger(): CameraStatusFlow = realTimeCameraController.realTimeFirebaseLogger

    fun resetRealTimeAutoStart() {
        mutableRealTimeAutoStart.value = false
    }

    fun toggleRealTimeAutoStart() {
        val mode = modeWithIndex.value.second
        // The mode is logged before the flag is flipped.
        homeFirebaseLogger.logRealTimeToggle(mode)
        mutableRealTimeAutoStart.value = !mutableRealTimeAutoStart.value
    }

    /**
     * Mode and camera state are read once at call time. Each call starts another collector in
     * viewModelScope, and each emitted value sets real-time mode only while the index is 4.
     */
    fun checkRealTimeAutoStart() {
        val mode = modeWithIndex.value.second
        realTimeCameraController.autoStartTargetUser(mode.isFormulaMode(), cameraState.value)
            .onEach { value ->
                if (realTimeModeIndex.value == 4) {
                    setRealTimeMode(value)
                }
            }.launchIn(viewModelScope)
    }

    private fun convertLatex(latex: String?): String {
        if (latex.isNullOrEmpty()) {
            return ""
        }

        // For example, "\dfrac{1}{2}" becomes "\displaystyle\frac{1}{2}" and "a\\b" becomes
        // "a&\\b", putting an alignment marker before each line break.
        return latex
            .replace("\\dfrac", "\\displaystyle\\frac")
            .replace("\\tfrac", "\\textstyle\\frac")
            .replace("\\\\", "&\\\\")
    }

    // 샘플 이미지 받아오기
    fun emitSampleQuestionImages() {
        viewModelScope.launchCoroutine {
            try {
                val result = withContext(Dispatchers.IO) {
                    // Requests two sample images and awaits the Rx result on the IO dispatcher.
                    ValueEvent(getSampleQuestionImagesUseCase.getSampleImages(2).await())
                }

                mutableSampleImages.value = result
            } catch (e: Throwable) {
                // On failure the error is only logged and sampleImages keeps its last value.
                Logger.error(e)
            }
        }
    }

}
