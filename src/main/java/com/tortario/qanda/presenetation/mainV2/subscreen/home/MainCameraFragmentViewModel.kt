/*
 * Holds the state of the home camera screen: which camera mode is selected, the camera state,
 * whether sample hints show, and a real-time recognition pipeline. A mode index feeds
 * currentModeAndIndexFlow, which saves the chosen mode id to LocalStore and drives both the
 * sample-visibility flag and real-time availability. Turning real-time mode on switches
 * realTimeStateFlow from TERMINATE to watching LaTeX results from the use case, and turns each
 * result into LOADING or RESULT states. The screen drives everything through the setters, and
 * sends camera frames in through sendBitmap.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import account.AccountInfoViewModelDelegate
import account.GetSampleQuestionImagesUseCase
import analytics.HomeFirebaseLogger
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.baseapp.data.ToolTip
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.camera.CameraState
import com.tortario.camera.view.RealTimeState
import com.tortario.domain.entity.CameraSample
import com.tortario.qanda.domain.usecase.camera.RealTimeCameraUseCase
import event.SampleResult
import event.sampleResultLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import latex.LatexState
import modes.cameraModesFrom
import realtime.RealTimeConfig
import realtime.RealTimeInfo
import storage.LocalStore
import timber.log.Timber

/**
 * Account info members are passed on to the given delegate through Kotlin class delegation.
 */
class MainCameraFragmentViewModel(
    private val localStore: LocalStore,
    private val realTimeCameraUseCase: RealTimeCameraUseCase,
    private val homeFirebaseLogger: HomeFirebaseLogger,
    private val getSampleQuestionImagesUseCase: GetSampleQuestionImagesUseCase,
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : ViewModel(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

    /**
     * Built once; every index held in currentModeIndexFlow points into this list.
     */
    val cameraModes: List<QandaCameraMode> = cameraModesFrom(localStore)

    private val cameraState = MutableStateFlow<CameraState>(CameraState.Stop)
    val cameraStateFlow: StateFlow<CameraState> = cameraState.asStateFlow()

    // A stored id of -1 means no mode was saved yet; mode id 1 is used then
    private val currentModeIndex = cameraModes.indexOf(cameraModes.find { mode ->
        mode.id == (localStore.getCameraModeId().takeIf { it != -1 } ?: 1)
    }).coerceAtLeast(0)

    /**
     * Values must be valid indices into cameraModes, because the mapping below reads
     * cameraModes[it] directly.
     */
    private val currentModeIndexFlow = MutableStateFlow(currentModeIndex)

    /**
     * Each new index that arrives while there are subscribers writes that mode's id back to
     * LocalStore. For example, index 2 saves cameraModes[2].id and emits Pair(2, cameraModes[2]).
     * The initial value is built directly, so nothing is written before the first collection.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val currentModeAndIndexFlow: StateFlow<Pair<Int, QandaCameraMode>> = currentModeIndexFlow.mapLatest {
        val currentMode = cameraModes[it]
        localStore.setCameraModeId(currentMode.id)
        Pair(it, currentMode)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        Pair(currentModeIndexFlow.value, cameraModes[currentModeIndexFlow.value])
    )


    private val _sampleShowFlow = MutableStateFlow(LatexState(null, null))
    val sampleShowFlow: StateFlow<LatexState> = _sampleShowFlow.asStateFlow()

    private val _sampleImages: MutableLiveData<SampleResult<CameraSample>> = sampleResultLiveData()
    val sampleImages: LiveData<SampleResult<CameraSample>> = _sampleImages

    private val _realTimeMode = MutableStateFlow(false)
    val realTimeModeFlow: StateFlow<Boolean> = _realTimeMode.asStateFlow()

    /**
     * True only for SEARCH or FORMULA whose sample tooltip is not yet shown, and only with
     * real-time mode off. For example, FORMULA with its tooltip unseen but real-time on gives
     * false. The tooltip flag is read only when one of the two flows emits.
     */
    private val isMultipleMode = combine(currentModeAndIndexFlow, realTimeModeFlow) { currentModeAndIndex, isRealTimeMode ->
        when (currentModeAndIndex.second) {
            QandaCameraMode.SEARCH -> {
                !localStore.isToolTipShown(ToolTip.KEY_TOOLTIP_SAMPLE_SEARCH_MODE.key)
            }
            QandaCameraMode.FORMULA -> {
                !localStore.isToolTipShown(ToolTip.KEY_TOOLTIP_SAMPLE_FORMULA_MODE.key)
            }
            else -> false
        } && !isRealTimeMode
    }

    /**
     * Stays false until the combined flow has emitted at least once.
     */
    val isSampleShow = isMultipleMode.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        false
    )

    /**
     * Real-time availability and auto-start both act only while this status equals 4, its starting
     * value.
     */
    private val _realTimeStatus = MutableStateFlow(4)
    val realTimeStatusFlow: StateFlow<Int> = _realTimeStatus.asStateFlow()
    /**
     * The lambda reads isBleSupport only when collected, after construction, so that
     * later-declared property is already set by then.
     */
    private val isRealTimeAvailable = combine(currentModeAndIndexFlow, _realTimeStatus) { currentModeAndIndex, realTimeStatus ->
        currentModeAndIndex.second.isFormulaMode && isBleSupport && realTimeStatus == 4
    }

    val isBleSupport = realTimeCameraUseCase.isSupported()

    private val _realTimeStarted = MutableStateFlow(false)
    val realTimeStartedFlow: StateFlow<Boolean> = _realTimeStarted.asStateFlow()

    /**
     * Asks the use case again on every read; nothing is cached.
     */
    val realTimeInfo: RealTimeConfig
        get() = realTimeCameraUseCase.getRealTimeConfig()

    val isRealTimeAvailableFlow: Flow<Boolean>
        get() = isRealTimeAvailable


    /**
     * Starts as LOADING. flatMapLatest cancels the inner pipeline whenever the mode flag changes,
     * and each new LaTeX state cancels the previous state's emissions.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val realTimeStateFlow =
        realTimeModeFlow.flatMapLatest { isRealTimeEnabled ->
            if (isRealTimeEnabled) {
                flow {
                    // This first empty state has a null latexList, so LOADING shows right away,
                    // before any recognition result arrives.
                    emit(LatexState(null, null))
                    emitAll(realTimeCameraUseCase.observeLatex())
                }.flatMapLatest { state: LatexState ->
                    Timber.d("result: $state")
                    flow {
                        state.latexList?.let { latexList ->
                            when {
                                latexList.isEmpty() -> {
                                    emit(RealTimeInfo(RealTimeState.LOADING))
                                }
                                else -> {
                                    Timber.d("latex $latexList")
                                    // Only the first LaTeX entry becomes the problem. The answer
                                    // is passed both raw and formatted, so an answer with a line
                                    // break "x\\y" gives the explanation "x&\\y".
                                    val problemLatex = latexList[0].format()
                                    val answerLatex = state.answer
                                    val explainLatex = state.answer.format()

                                    // A problem that formats to an empty string shows LOADING
                                    // instead of a result.
                                    if (!problemLatex.isNullOrEmpty()) {
                                        emit(RealTimeInfo(
                                            RealTimeState.RESULT,
                                            explainLatex,
                                            problemLatex,
                                            answerLatex
                                        ))
                                        // The result stays for 3 seconds before going back to
                                        // LOADING, unless a newer LaTeX state cancels this flow
                                        // first.
                                        delay(3000)
                                        emit(RealTimeInfo(RealTimeState.LOADING))
                                    } else emit(RealTimeInfo(RealTimeState.LOADING))
                                }
                            }
                        } ?: emit(RealTimeInfo(RealTimeState.LOADING))
                    }
                }.retryWhen { cause, _ ->
                    if (cause is RealTimeCameraUseCase.RealTimeException) {
                        // Returning false sends the exception on to catch, which swallows it, so
                        // collectors see TERMINATE as the last value.
                        emit(RealTimeInfo(RealTimeState.TERMINATE))
                        return@retryWhen false
                    }
                    // Other errors are retried: each retry re-runs the builder and starts again
                    // with LOADING. A RealTimeException ends this flow after TERMINATE.
                    true
                }.catch { cause ->
                    if (cause !is RealTimeCameraUseCase.RealTimeException) throw cause
                }
            } else {
                // With real-time off, the state settles on a single TERMINATE.
                flowOf(RealTimeInfo(RealTimeState.TERMINATE))
            }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        RealTimeInfo(RealTimeState.LOADING)
    )


    /**
     * Frames go straight to the use case; their results come back through observeLatex in
     * realTimeStateFlow.
     */
    fun sendBitmap(bitmap: Bitmap) {
        realTimeCameraUseCase.sendBitmap(bitmap)
    }

    /**
     * No bounds check here; an index outside cameraModes fails when the mapping reads the list.
     */
    fun setCurrentModeIndex(index: Int) {
        currentModeIndexFlow.value = index
    }

    fun setCameraState(cameraState: CameraState) {
        this.cameraState.value = cameraState
    }

    fun setRealTimeMode(isRealTime: Boolean) {
        Timber.d("setRealTimeMode: $isRealTime")
        _realTimeMode.value = isRealTime
    }

    fun resetRealTimeStarted() {
        _realTimeStarted.value = false
    }

    /**
     * Logs the current mode before flipping the started flag. This flag is separate from the
     * real-time mode flag.
     */
    fun toggleRealTime() {
        homeFirebaseLogger.logRealTimeToggle(currentModeAndIndexFlow.value.second)
        _realTimeStarted.value = !_realTimeStarted.value
    }


    /**
     * The mode and camera state are taken once, at call time. Each call launches another
     * collector, and earlier ones keep running until viewModelScope is cleared.
     */
    fun checkRealTimeAutoStart() {
        realTimeCameraUseCase.observeAutoStart(currentModeAndIndexFlow.value.second.isFormulaMode, cameraState.value)
            .onEach {
                // Auto-start results are ignored while the status is anything other than 4.
                if (realTimeStatusFlow.value == 4) {
                    setRealTimeMode(it)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Requests two sample images. On failure the error is logged and sampleImages keeps its
     * previous value.
     */
    fun emitSampleQuestionImages() {
        viewModelScope.launch {
            runCatching {
                // The Rx result is awaited on the IO dispatcher. The assignment itself runs back
                // on viewModelScope's main dispatcher, as LiveData.value requires.
                _sampleImages.value = withContext(Dispatchers.IO) {
                    SampleResult(getSampleQuestionImagesUseCase(2).await())
                }
            }.onFailure {
                Timber.e(it)
            }

        }
    }

    // Switches fractions to display/text style and marks line breaks as alignment points
    private fun String?.format(): String {
        // Both null and empty input give an empty string, which the caller treats as having no
        // problem LaTeX.
        if (this == null || isEmpty()) return ""
        return replace("\\dfrac", "\\displaystyle\\frac")
            .replace("\\tfrac", "\\textstyle\\frac")
            .replace("\\\\", "&\\\\")
    }
}
