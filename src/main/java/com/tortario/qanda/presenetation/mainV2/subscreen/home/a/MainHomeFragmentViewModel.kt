/*
 * Backs the main home screen's camera tabs, real-time formula recognition, sample tooltips, update
 * and notification flags, home message and widgets, all exposed as StateFlows plus one LiveData.
 * The selected tab index is the single source that drives currentCameraMode, which in turn feeds
 * the sample-tooltip and real-time-availability flows. Turning real-time mode on switches
 * realTimeState over to the use case's result stream, and turning it off shows TERMINATE. The
 * check and request methods are one-shot loaders launched in viewModelScope that write into the
 * private mutable flows.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.base.feature.main.support.AccountInfoViewModelDelegate
import app.core.base.feature.main.support.GetSampleQuestionImagesUseCase
import app.core.base.model.Event
import app.core.base.model.NetworkResult
import app.core.base.notification.GetUnreadNotificationExistenceUseCase
import app.core.client.data.home.model.MainHomeWidget
import app.core.client.data.local.LocalStore
import app.core.client.ui.main.home.realtime.model.RealTimeUiState
import app.core.client.ui.main.log.HomeFirebaseLogger
import app.core.domain.camera.RealTimeResult
import app.core.domain.repository.AppUpdateVersionRepository
import com.tortario.baseapp.baseV3.NetworkStatus
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.baseapp.tools.ab.getMainHomeRenewal
import com.tortario.camera.CameraState
import com.tortario.camera.view.RealTimeState
import com.tortario.domain.entity.CameraSample
import com.tortario.qanda.domain.usecase.camera.RealTimeCameraUseCase
import com.tortario.qanda.domain.usecase.mainhome.MainHomeWidgetUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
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
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainHomeFragmentViewModel(
    context: Application,
    private val localStore: LocalStore,
    private val appUpdateVersionRepository: AppUpdateVersionRepository,
    private val realTimeCameraUseCase: RealTimeCameraUseCase,
    private val homeFirebaseLogger: HomeFirebaseLogger,
    private val getSampleQuestionImagesUseCase: GetSampleQuestionImagesUseCase,
    private val getUnreadNotificationExistenceUseCase: GetUnreadNotificationExistenceUseCase,
    private val mainHomeWidgetUseCase: MainHomeWidgetUseCase,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : ViewModel(),
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

        /**
         * Tab order follows this list, so any tab index below is a position in it. For the en_US
         * locale TRANSLATION is left out, leaving three tabs instead of four.
         */
        val pages =
            when (localStore.getLocale()) {
                "en_US" -> listOf(
                    QandaCameraMode.FORMULA,
                    QandaCameraMode.SEARCH,
                    QandaCameraMode.QUESTION
                )
                else -> listOf(
                    QandaCameraMode.FORMULA,
                    QandaCameraMode.SEARCH,
                    QandaCameraMode.QUESTION,
                    QandaCameraMode.TRANSLATION
                )
            }

        private val _cameraState = MutableStateFlow(CameraState.Stop)
        val cameraState = _cameraState.asStateFlow()

        private val _needUpdate = MutableStateFlow(false)
        val needUpdate = _needUpdate.asStateFlow()

        private val _hasUnreadNotification = MutableStateFlow(false)
        val hasUnreadNotification = _hasUnreadNotification.asStateFlow()

        // A saved mode of -1 means none was stored; mode 1 is used then.
        val initialTabIndex: Int =
            pages.indexOf(
                pages.firstOrNull { mode ->
                    mode.tabIndex == (localStore.getSavedCameraMode().takeIf { it != -1 } ?: 1)
                }
            ).coerceAtLeast(0)

        /**
         * Holds a position in pages, never a tabIndex. Every write must therefore stay within
         * pages' bounds, which is why selectMode looks the mode up in pages first.
         */
        private val _tabIndexState: MutableStateFlow<Int> = MutableStateFlow(initialTabIndex)

        /**
         * Each index change also saves the mode's tabIndex to the store, but only while someone
         * collects, because of WhileSubscribed. The initial value is built directly from the
         * current index, and that path saves nothing.
         */
        val currentCameraMode: StateFlow<Pair<Int, QandaCameraMode>> =
            _tabIndexState.mapLatest { index ->
                val mode = pages[index]
                localStore.putInt("qanda_camera_save_mode", mode.tabIndex)
                Pair(index, mode)
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                Pair(_tabIndexState.value, pages[_tabIndexState.value])
            )

        /**
         * Widget data reaches this flow only through the use case's widgets stream;
         * requestHomeData triggers the fetch that fills it.
         */
        val homeWidgetsState: StateFlow<List<MainHomeWidget>> =
            mainHomeWidgetUseCase.widgets.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                emptyList()
            )

        /**
         * Starts as LOADING and moves to SUCCESS or ERROR in requestHomeMessage; later calls do
         * not reset it to LOADING.
         */
        private val _messageState =
            MutableStateFlow<NetworkResult<String>>(NetworkResult(NetworkStatus.LOADING, null, null))
        val messageState = _messageState.asStateFlow()

        private val _sampleQuestionImages = MutableLiveData<Event<CameraSample>>()
        val sampleQuestionImages: LiveData<Event<CameraSample>> = _sampleQuestionImages

        private val _isRealTimeMode = MutableStateFlow(false)
        val isRealTimeMode = _isRealTimeMode.asStateFlow()

        /**
         * While real-time mode is off, this emits only TERMINATE. Flipping the flag cancels the
         * previous inner stream through flatMapLatest.
         */
        val realTimeState: StateFlow<RealTimeUiState> =
            isRealTimeMode.flatMapLatest { isRealTime ->
                if (isRealTime) {
                    // The empty seed result makes LOADING appear at once, before the camera use
                    // case yields anything.
                    flow<RealTimeResult> {
                        emit(RealTimeResult(null, null))
                        emitAll(realTimeCameraUseCase.resultFlow)
                    }.flatMapLatest { result ->
                        Timber.d("result: $result")
                        // flatMapLatest per result means a newer result cancels the 3-second delay
                        // below. A RESULT therefore stays on screen until either the next
                        // recognition arrives or 3 seconds pass, then it falls back to LOADING.
                        flow<RealTimeUiState> {
                            val latexList = result.latexList
                            if (latexList.isNullOrEmpty()) {
                                emit(RealTimeUiState(RealTimeState.LOADING))
                                return@flow
                            }
                            Timber.d("latex $latexList")
                            // Only the first entry of latexList is shown. If it is null or turns
                            // out empty after conversion, the state is LOADING rather than RESULT.
                            val latex = latexOrEmpty(latexList[0])
                            val answer = result.answerLatex
                            val formattedAnswer = latexOrEmpty(result.answerLatex)
                            if (latex.isEmpty()) {
                                emit(RealTimeUiState(RealTimeState.LOADING))
                                return@flow
                            }
                            emit(RealTimeUiState(RealTimeState.RESULT, formattedAnswer, latex, answer))
                            delay(3000L)
                            emit(RealTimeUiState(RealTimeState.LOADING))
                        }
                    }.retryWhen { cause, _ ->
                        if (cause is RealTimeCameraUseCase.RealTimeException) {
                            emit(RealTimeUiState(RealTimeState.TERMINATE))
                            return@retryWhen false
                        }
                        true
                    }.catch { cause ->
                        if (cause !is RealTimeCameraUseCase.RealTimeException) throw cause
                    }
                } else {
                    flowOf(RealTimeUiState(RealTimeState.TERMINATE))
                }
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                RealTimeUiState(RealTimeState.LOADING)
            )

        private val _pageState = MutableStateFlow(
            RealTimeResult(null, null)
        )
        val pageState = _pageState.asStateFlow()

        private val _isSampleShow: Flow<Boolean> =
            currentCameraMode.combine(isRealTimeMode) { cameraMode, isRealTime ->
                // Ordinals 0 and 1 use the formula and search sample tooltips.
                val isSampleTarget = when (cameraMode.second.ordinal) {
                    0 -> !localStore.getBoolean("tooltip_sample_formula_mode")
                    1 -> !localStore.getBoolean("tooltip_sample_search_mode")
                    else -> false
                }
                // Sample tooltips never show while real-time mode is on, even if the mode's
                // tooltip flag is unset.
                isSampleTarget && !isRealTime
            }
        val isSampleShow: StateFlow<Boolean> =
            _isSampleShow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

        /**
         * The layout count is 6 under the MainHomeRenewal.A variant and 4 otherwise. Real-time
         * features below require a count of 4.
         */
        private val _layoutCount =
            MutableStateFlow(if (getMainHomeRenewal(localStore) == MainHomeRenewal.A) 6 else 4)
        val layoutCount = _layoutCount.asStateFlow()

        /**
         * True only when three things hold at once: the current mode supports real time, the use
         * case reports it as available, and the layout has 4 cells. realTimeEnabled is read only
         * when the combine lambda runs during collection, after construction has finished.
         */
        val isRealTimeAvailable: Flow<Boolean> =
            currentCameraMode.combine(_layoutCount) { cameraMode, count ->
                cameraMode.second.supportsRealTime() && realTimeEnabled && count == 4
            }

        private val realTimeEnabled: Boolean =
            realTimeCameraUseCase.isAvailable

        private val _isSampleVisible = MutableStateFlow(false)
        val isSampleVisible = _isSampleVisible.asStateFlow()

        /**
         * The let only serves to log the value; the function returns Unit from the assignment.
         */
        fun setRealTimeMode(isRealTimeMode: Boolean) = isRealTimeMode.let {
            Timber.d("setRealTimeMode: $it")
            _isRealTimeMode.value = isRealTimeMode
        }

        /**
         * Rewrites LaTeX for display: \dfrac and \tfrac become explicit displaystyle or textstyle
         * fractions. Each double backslash line break gets an & before it, so "a=1\\b=2" becomes
         * "a=1&\\b=2". Null or empty input gives "".
         */
        private fun latexOrEmpty(latex: String?): String =
            if (latex.isNullOrEmpty()) "" else latex.replace("\\dfrac", "\\displaystyle\\frac")
                .replace("\\tfrac", "\\textstyle\\frac")
                .replace("\\\\", "&\\\\")


fun checkAppUpdate() {
        // Runs the repository call on IO. The result sets needUpdate only when the returned
        // versionCode exceeds the fixed code compared here.
        viewModelScope.launch(Dispatchers.IO) {
            val appUpdateVersion = appUpdateVersionRepository.getAppUpdateVersion()
            _needUpdate.value = appUpdateVersion.versionCode > 5002
        }
        }

fun checkRealTimeAutoStart() {
        // Both arguments are snapshots taken at call time, so later mode or camera changes do not
        // affect this request. Each emitted decision is applied only under the 4-cell layout and
        // is otherwise ignored.
        realTimeCameraUseCase.autoStartTargetUser(
            currentCameraMode.value.second.supportsRealTime(),
            cameraState.value
        ).onEach { autoStart ->
            if (layoutCount.value == 4) {
                setRealTimeMode(autoStart)
            }
        }.launchIn(viewModelScope)
        }

fun checkUnreadNotification() {
        viewModelScope.launch {
            // Any failure, including an error from the Rx single, leaves the flag false instead of
            // crashing the scope.
            _hasUnreadNotification.value = runCatching {
                withContext(Dispatchers.IO) {
                    getUnreadNotificationExistenceUseCase.execute(Unit).await()
                }
            }.getOrDefault(false)
        }
}

fun emitSampleQuestionImages() {
        // The use case is called with 2 on IO. The LiveData is set after withContext returns, so
        // it happens on viewModelScope's main dispatcher, as setValue requires. Failures are only
        // logged. Wrapping the value in Event lets observers consume it once.
        viewModelScope.launch {
            runCatching {
                val images = withContext(Dispatchers.IO) {
                    Event(getSampleQuestionImagesUseCase.execute(2).await())
                }
                _sampleQuestionImages.value = images
            }.onFailure { throwable ->
                Timber.e(throwable)
            }
        }
}

fun requestHomeMessage() {
        viewModelScope.launch {
            // Every emitted message overwrites messageState as SUCCESS. An upstream error sets
            // ERROR and ends collection.
            mainHomeWidgetUseCase.getHomeMessage()
                .catch { throwable ->
                    throwable.printStackTrace()
                    _messageState.value = NetworkResult(NetworkStatus.ERROR, null, throwable)
                }
                .collect { message ->
                    _messageState.value = NetworkResult(NetworkStatus.SUCCESS, message, null)
                }
        }
}

/**
 * Returns -1 when no page carries the mode's tab index, for example a mode missing from pages
 * under en_US. In that case firstOrNull yields null, and indexOf(null) finds nothing.
 */
fun getModeIndex(qandaCameraModeString: String): Int {
        val tabIndex = toTabIndex(qandaCameraModeString)
        return pages.indexOf(pages.firstOrNull { it.tabIndex == tabIndex })
}

fun requestHomeData() {
        // Only triggers the fetch on IO. Results arrive through homeWidgetsState, not from this
        // call.
        viewModelScope.launch(Dispatchers.IO) {
            mainHomeWidgetUseCase.fetchHomeWidgets()
        }
}
/**
 * Unknown strings resolve to SEARCH through toTabIndex. If no page matches the resolved tab index,
 * the current tab stays unchanged instead of writing an out-of-range position.
 */
fun selectMode(qandaCameraModeString: String) =
        toTabIndex(qandaCameraModeString).run {
                val selectedMode = pages.find{ it.tabIndex == this }
             if (selectedMode != null) _tabIndexState.value = pages.indexOf(selectedMode)
        }

/**
 * Only "formula", "question" and "translation" are recognized; any other string falls back to
 * SEARCH's tabIndex.
 */
fun toTabIndex(s: String): Int =
        when (s) {
                "formula" -> QandaCameraMode.FORMULA
                "question" -> QandaCameraMode.QUESTION
                "translation" -> QandaCameraMode.TRANSLATION
                else -> QandaCameraMode.SEARCH
        }.tabIndex

/**
 * Resets the sample overlay flag to hidden; the tooltip flags read by isSampleShow are left
 * untouched.
 */
fun hideSample() { _isSampleVisible.value = false }
}
