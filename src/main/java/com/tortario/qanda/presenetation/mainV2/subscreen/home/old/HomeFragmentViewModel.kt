/*
 * Holds the state of the home camera screen and exposes it to the UI as LiveData. The fragment
 * pushes lifecycle gates (isHomeResumed, isCameraReady, isDialogDismissed) and the formula and
 * live-class flags. Two gated chains combine these with isFirstUser() before loading a quiz notice
 * or a live-class banner. The chosen camera mode flows from _cameraModeIndex through derived maps
 * into mode-specific visibility flags, and getCameraModeIndexById picks the starting mode.
 * One-shot UI actions go out wrapped in Event, while LocalStore keeps the saved mode id, the
 * formula counter and tooltip marks.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.camera.CameraState
import com.tortario.domain.entity.CameraMode
import com.tortario.domain.entity.CameraSample
import com.tortario.punda.quiz.ShowQuizNoticeUseCase
import com.tortario.qanda.data.account.network.TeacherRestApi
import com.tortario.qanda.domain.usecase.FormulaCameraUseCase
import com.tortario.qanda.domain.usecase.camera.RealTimeCameraUseCase
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.liveClass.usecase.LiveClassBannerUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shared.core.base.home.main.common.AccountInfoDelegate
import shared.core.base.home.main.common.GetOpenHomeTabUseCase
import shared.core.base.home.main.common.GetSampleQuestionImagesUseCase
import shared.core.base.notification.GetUnreadNotificationExistenceUseCase
import shared.core.base.util.Event
import shared.core.entity.home.HomeTab
import shared.core.entity.home.bottomsheet.BottomSheetStep
import shared.core.entity.home.bottomsheet.TextHolder
import shared.core.entity.home.liveclass.LiveClassBanner
import shared.core.qanda.data.Resource
import shared.core.qanda.data.auth.AuthTokenManager
import shared.core.qanda.data.local.LocalStore
import shared.core.qanda.domain.home.GetBottomSheetMessageUseCase
import shared.core.qanda.domain.home.GetBottomSheetStepUseCase
import shared.core.qanda.domain.home.GetCameraTooltipMessageUseCase
import shared.core.qanda.domain.home.IsYoutubeHomeTabUseCase
import shared.core.qanda.domain.home.reminder.GetBottomSheetReminderCountUseCase
import shared.core.qanda.domain.home.submenu.GetHomeSubMenuSwitchUseCase
import shared.core.qanda.domain.home.submenu.GetHomeSubMenuUseCase
import shared.core.qanda.presentation.camera.home.ui.menu.HomeSubMenuItem
import shared.core.qanda.presentation.camera.home.ui.realtime.RealTimeUiState
import shared.core.qanda.presentation.main.hometab.GetHomeTabWebViewUrlUseCase
import shared.core.quiz.model.QuizNotice

class HomeFragmentViewModel(
    private val localStore: LocalStore,
    private val getUnreadNotificationExistenceUseCase: GetUnreadNotificationExistenceUseCase,
    private val getSampleQuestionImagesUseCase: GetSampleQuestionImagesUseCase,
    private val getHomeSubMenuUseCase: GetHomeSubMenuUseCase,
    private val getHomeSubMenuSwitchUseCase: GetHomeSubMenuSwitchUseCase,
    private val getBottomSheetMessageUseCase: GetBottomSheetMessageUseCase,
    private val getBottomSheetStepUseCase: GetBottomSheetStepUseCase,
    private val isYoutubeHomeTabUseCase: IsYoutubeHomeTabUseCase,
    private val getCameraTooltipMessageUseCase: GetCameraTooltipMessageUseCase,
    private val getHomeTabWebViewUrlUseCase: GetHomeTabWebViewUrlUseCase,
    private val getOpenHomeTabUseCase: GetOpenHomeTabUseCase,
    private val getBottomSheetReminderCountUseCase: GetBottomSheetReminderCountUseCase,
    private val showQuizNoticeUseCase: ShowQuizNoticeUseCase,
    private val realTimeCameraUseCase: RealTimeCameraUseCase,
    private val liveClassBannerUseCase: LiveClassBannerUseCase,
    private val formulaCameraUseCase: FormulaCameraUseCase,
    private val authTokenManager: AuthTokenManager,
    accountInfoViewModelDelegate: AccountInfoDelegate
) : BaseViewModelV2(), AccountInfoDelegate by accountInfoViewModelDelegate {
    /**
     * Read once when the view model is built, so every derived flag below uses that captured value
     * rather than a live one.
     */
    val isCameraFlagTrue = realTimeCameraUseCase.realTimeEnabled

    /**
     * Set by the fragment; together with the next two fields it opens the gates of the quizNotice
     * and liveClassBanner chains.
     */
    val isHomeResumed: MutableLiveData<Boolean> = MutableLiveData()
    val isCameraReady: MutableLiveData<Boolean> = MutableLiveData()
    val isDialogDismissed: MutableLiveData<Boolean> = MutableLiveData()

    // Each condition is only checked after the previous one has turned true.
    val quizNotice: LiveData<QuizNotice> = run {
        // Each "Passed" mediator forwards only true values, so a false from its source never
        // closes a gate that has opened. Because those mediators hold nothing but true,
        // distinctUntilChanged lets the following switchMap subscribe to the next source once.
        // None of this runs until quizNotice has an active observer, since mediators subscribe to
        // their sources only while active.
        val firstUser = isFirstUser()
        val firstUserPassed = MediatorLiveData<Boolean>()
        firstUserPassed.addSource(firstUser) { if (it) firstUserPassed.value = it }
        val homeResumed = firstUserPassed.distinctUntilChanged().switchMap { isHomeResumed }
        val homeResumedPassed = MediatorLiveData<Boolean>()
        homeResumedPassed.addSource(homeResumed) { if (it) homeResumedPassed.value = it }
        val cameraReady = homeResumedPassed.distinctUntilChanged().switchMap { isCameraReady }
        val cameraReadyPassed = MediatorLiveData<Boolean>()
        cameraReadyPassed.addSource(cameraReady) { if (it) cameraReadyPassed.value = it }
        val dialogDismissed = cameraReadyPassed.distinctUntilChanged().switchMap { isDialogDismissed }
        val dialogDismissedPassed = MediatorLiveData<Boolean>()
        dialogDismissedPassed.addSource(dialogDismissed) { if (it) dialogDismissedPassed.value = it }
        val formulaFlagged = dialogDismissedPassed.distinctUntilChanged().switchMap { formulaFlag }
        val formulaFlagPassed = MediatorLiveData<Boolean>()
        formulaFlagPassed.addSource(formulaFlagged) { if (it) formulaFlagPassed.value = it }
        // This switchMap has no distinctUntilChanged, so each true forwarded by formulaFlagPassed
        // makes it subscribe to liveClassFlag again.
        val liveClassFlagged = formulaFlagPassed.switchMap { liveClassFlag }
        val liveClassFlagPassed = MediatorLiveData<Boolean>()
        liveClassFlagPassed.addSource(liveClassFlagged) { if (it) liveClassFlagPassed.value = it }
        // When the last gate opens, the use case runs inside a coroutine-backed liveData builder,
        // and its result becomes the quiz notice value.
        liveClassFlagPassed.distinctUntilChanged().switchMap {
            liveData { emit(showQuizNoticeUseCase()) }
        }
    }

    private val _cameraModeSelectedEvents =
        MutableLiveData<Event<Pair<QandaCameraMode, CameraMode>>>()
    val cameraModeSelected get() = _cameraModeSelectedEvents as LiveData<Event<Pair<QandaCameraMode, CameraMode>>>

    private val _cameraResultEvents =
        MutableLiveData<Event<Triple<QandaCameraMode, Uri, Boolean>>>()
    val cameraResult get() = _cameraResultEvents as LiveData<Event<Triple<QandaCameraMode, Uri, Boolean>>>

    private val _formulaSampleCropped = MutableLiveData<Event<Triple<Uri, Uri, RectF>>>()
    val formulaSampleCropped: LiveData<Event<Triple<Uri, Uri, RectF>>> = _formulaSampleCropped

    private val _openGalleryEvent = MutableLiveData<Event<Boolean>>()
    val openGalleryEvent: LiveData<Event<Boolean>> = _openGalleryEvent

    private val _requestPermissionEvent = MutableLiveData<Event<Boolean>>()
    val requestPermissionEvent: LiveData<Event<Boolean>> = _requestPermissionEvent

    private val _scrollToTabEvent = MutableLiveData<Event<Int>>()
    val scrollToTabEvent: LiveData<Event<Int>> = _scrollToTabEvent

    private val _closeEvent = MutableLiveData<Event<Unit>>()
    val closeEvent: LiveData<Event<Unit>> = _closeEvent

    private val _bottomSheetText = MutableLiveData<Event<TextHolder>>()
    val bottomSheetText: LiveData<String> = run {
        // Events already consumed elsewhere map to null and are skipped by the mediator. The last
        // unhandled TextHolder therefore stays as the value, and only its text reaches observers.
        val messages = _bottomSheetText.map { it.getContentIfNotHandled() }
        val unhandledMessages = MediatorLiveData<TextHolder>()
        unhandledMessages.addSource(messages) { if (it != null) unhandledMessages.value = it }
        unhandledMessages.map { it.text }
    }

    private val _isFormulaHintVisible = MutableLiveData<Boolean>()
    val isFormulaHintVisibleLive get() = _isFormulaHintVisible as LiveData<Boolean>

    private val _mutableLoadStep = MutableLiveData<String>()
    val loadedStepLive get() = _mutableLoadStep as LiveData<String>

    private val _bottomSheetStepEvent = MutableLiveData<Event<BottomSheetStep>>()
    val bottomSheetStep get() = _bottomSheetStepEvent as LiveData<Event<BottomSheetStep>>

    private val _cameraSample = MutableLiveData<Event<CameraSample>>()
    val cameraSample get() = _cameraSample as LiveData<Event<CameraSample>>

    private val _anyResultEvent = MutableLiveData<Event<Unit>>()
    val anyResult get() = _anyResultEvent as LiveData<Event<Unit>>

    /**
     * Written directly by the UI; isCameraAutoStartEnabledLive is a read-only view of the same
     * object.
     */
    val isCameraAutoStartEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val isCameraAutoStartEnabledLive get() = isCameraAutoStartEnabled as LiveData<Boolean>

    val homeMenuItemList =
        MutableLiveData<List<HomeSubMenuItem>>()

    /**
     * Starts as false, so observers get a value before the sub menu is ever toggled.
     */
    val isSubMenuShown = MutableLiveData(false)

    /**
     * Guests can only search, so they get a single mode. Everyone else gets the full list from
     * TeacherRestApi.getCameraModes, which the index-based lookups below also use.
     */
    val cameraModes: LiveData<List<QandaCameraMode>> =
        isGuestUser().map { it: Boolean ->
            if (it) {
                listOf(QandaCameraMode.SEARCH)
            } else TeacherRestApi.getCameraModes(localStore)
        }

    /**
     * Set by getCameraModeIndexById depending on how the starting mode was chosen.
     */
    val tooltipVisible = MutableLiveData<Boolean>()

    private val _cameraModeIndex = MutableLiveData<Int>()

    // Remembers the selected camera mode whenever the index changes
    val selectedCameraModeIndex: LiveData<Int> = _cameraModeIndex.map { index ->
        localStore.putInt(
            "qanda_camera_save_mode",
            TeacherRestApi.getCameraModes(localStore)[if (index < 0) 0 else index].id
        )
        // The save happens as a side effect of the map, so it runs only while this LiveData is
        // observed. A negative index saves the first mode's id but is still emitted unchanged:
        // with -1, the id of mode 0 is stored and -1 is passed on.
        index
    }

    val selectedCameraMode: LiveData<QandaCameraMode> = _cameraModeIndex.map {
        // Negative indices fall back to the first mode. An index past the end of the list throws,
        // so callers must pass a position inside getCameraModes.
        TeacherRestApi.getCameraModes(localStore)[if (it < 0) 0 else it]
    }
    val isFormulaModeSelected: LiveData<Boolean> = selectedCameraMode.map { it.isFormula() }
    val isQuestionModeSelected: LiveData<Boolean> = selectedCameraMode.map { it.isQuestion() }

    /**
     * Same condition as isRealTimeGuideVisible; both are true only for question mode with the
     * captured real-time flag on.
     */
    val cameraModeIsRealTime: LiveData<Boolean> =
        selectedCameraMode.map { isCameraFlagTrue && it.isQuestion() }

    val isSearchModeSelected: LiveData<Boolean> =
        selectedCameraMode.map { it == QandaCameraMode.SEARCH }

    /**
     * The tutorial preference is read only when the selected mode changes, so finishing the
     * tutorial does not hide the guide until the mode is selected again.
     */
    val isSearchGuideVisible: LiveData<Boolean> =
        isSearchModeSelected.map { it && !isBottomSheetStepTutorialFinished() }

    val isRealTimeGuideVisible: LiveData<Boolean> =
        isQuestionModeSelected.map { it && isCameraFlagTrue }

    /**
     * Unlike cameraModeIsRealTime, this is true for every non-formula mode, search included, when
     * the flag is on.
     */
    val realTimeCameraEnabled: LiveData<Boolean> =
        selectedCameraMode.map { isCameraFlagTrue && !it.isFormula() }

    private val _tooltipMessageEvent = MutableLiveData<Event<TextHolder>>()
    val tooltipMessage: LiveData<Event<TextHolder>> = _tooltipMessageEvent

    /**
     * The opposite case of isRealTimeGuideVisible: the question guide shows only when real-time is
     * off.
     */
    val isQuestionGuideVisible: LiveData<Boolean> =
        isQuestionModeSelected.map { it && !isCameraFlagTrue }

    val shouldShowFormulaTooltipLive: LiveData<Boolean> =
        isFormulaModeSelected.map { shouldShowFormulaTooltip(it) }

    private val _homeTabUrl = MutableLiveData<String>()
    val homeTabUrl: LiveData<String> = _homeTabUrl

    /**
     * When true, getCameraModeIndexById keeps the requested id instead of using the saved mode.
     */
    var hasRequestedCameraMode = false

    private val _openHomeTab = MutableLiveData<HomeTab>()
    val openHomeTab: LiveData<HomeTab> = _openHomeTab

    private val _hasUnreadNotification = MutableLiveData<Boolean>()
    val hasUnreadNotification: LiveData<Boolean> = _hasUnreadNotification

    private val _isSubMenuSwitchOn = MutableLiveData<Boolean>()
    val isSubMenuSwitchOn: LiveData<Boolean> = _isSubMenuSwitchOn

    private val _isYoutubeHomeTab = MutableLiveData<Boolean>()
    val isYoutubeHomeTab: LiveData<Boolean> = _isYoutubeHomeTab

    private val _formulaFlag: MutableLiveData<Boolean> = MutableLiveData()
    val formulaFlag: LiveData<Boolean> = _formulaFlag

    private val _liveClassFlag: MutableLiveData<Boolean> = MutableLiveData()
    val liveClassFlag: LiveData<Boolean> = _liveClassFlag

    /**
     * flatMapLatest with flowOf acts as a plain map that pairs each state with the captured flag.
     * retryWhen always returns true, so any upstream error resubscribes instead of ending the
     * stream.
     */
    val realTimeState: LiveData<RealTimeUiState> = realTimeCameraUseCase.realTimeStateFlow
        .flatMapLatest { state -> flowOf(RealTimeUiState(state, isCameraFlagTrue)) }
        .retryWhen { _, _ -> true }
        .asLiveData()

    private val _cameraStateEvent = MutableLiveData<Event<CameraState>>()
    val cameraState: LiveData<Event<CameraState>> = _cameraStateEvent

    private val _isBottomSheetReminderVisible = MutableLiveData<Boolean>()
    val isBottomSheetReminderVisible: LiveData<Boolean> = _isBottomSheetReminderVisible

    /**
     * When false, isAutoStartTarget returns without starting any collection.
     */
    var isAutoStartChecked = true

    // Each condition is only checked after the previous one has turned true.
    val liveClassBanner: LiveData<Resource<LiveClassBanner>> = run {
        // Same gate sequence as quizNotice, built again so this chain keeps its own mediators and
        // subscriptions.
        val firstUser = isFirstUser()
        val firstUserPassed = MediatorLiveData<Boolean>()
        firstUserPassed.addSource(firstUser) { if (it) firstUserPassed.value = it }
        val homeResumed = firstUserPassed.distinctUntilChanged().switchMap { isHomeResumed }
        val homeResumedPassed = MediatorLiveData<Boolean>()
        homeResumedPassed.addSource(homeResumed) { if (it) homeResumedPassed.value = it }
        val cameraReady = homeResumedPassed.distinctUntilChanged().switchMap { isCameraReady }
        val cameraReadyPassed = MediatorLiveData<Boolean>()
        cameraReadyPassed.addSource(cameraReady) { if (it) cameraReadyPassed.value = it }
        val dialogDismissed = cameraReadyPassed.distinctUntilChanged().switchMap { isDialogDismissed }
        val dialogDismissedPassed = MediatorLiveData<Boolean>()
        dialogDismissedPassed.addSource(dialogDismissed) { if (it) dialogDismissedPassed.value = it }
        val formulaFlagged = dialogDismissedPassed.distinctUntilChanged().switchMap { formulaFlag }
        val formulaFlagPassed = MediatorLiveData<Boolean>()
        formulaFlagPassed.addSource(formulaFlagged) { if (it) formulaFlagPassed.value = it }
        val liveClassFlagged = formulaFlagPassed.switchMap { liveClassFlag }
        val liveClassFlagPassed = MediatorLiveData<Boolean>()
        liveClassFlagPassed.addSource(liveClassFlagged) { if (it) liveClassFlagPassed.value = it }
        // Loads the banner inside baseCoroutineContext once the final gate passes, and emits the
        // result as it comes back.
        liveClassFlagPassed.distinctUntilChanged().switchMap {
            liveData(baseCoroutineContext) { emit(liveClassBannerUseCase.getLiveClassBanner()) }
        }
    }

    /**
     * Null or empty input becomes an empty string. Otherwise \dfrac and \tfrac are spelled out as
     * style switches plus \frac, and each LaTeX line break \\ gets an & in front. For example,
     * a\\b becomes a&\\b. The single-backslash replacements run first and leave double backslashes
     * untouched.
     */
    fun normalizeLatex(latex: String?): String =
        if (latex.isNullOrEmpty())
            ""
        else
            latex.replace("\\dfrac", "\\displaystyle\\frac")
                .replace("\\tfrac", "\\textstyle\\frac")
                .replace("\\\\", "&\\\\")

    fun updateCameraResult(
        uri: Uri? = null,
        mode: CameraMode? = null,
        backgroundImage: Boolean = false
    ) {
        // Nothing is emitted until some index has been selected. A negative index is treated as
        // the first mode.
        val index = (selectedCameraModeIndex.value ?: return).coerceAtLeast(0)
        // A mode takes priority over a uri. When both are null, no event is sent.
        if (mode != null) {
            _cameraModeSelectedEvents.value =
                Event(TeacherRestApi.getCameraModes(localStore)[index] to mode)
        }
        // 카메라 이미지가 찍힌 경우
        else if (uri != null) {
            _cameraResultEvents.value =
                Event(Triple(TeacherRestApi.getCameraModes(localStore)[index], uri, backgroundImage))
        }
    }

    /**
     * True only when the caller reports the top tooltip, at least one formula has been recorded
     * and the formula-mode toolbar tooltip has not been marked shown. onFormulaSampleCropped
     * increments that count, so the first cropped sample satisfies the count check.
     */
    fun shouldShowFormulaTooltip(isTopToolTapAppear: Boolean) =
        isTopToolTapAppear && localStore.getFormulaCount() >= 1 && !localStore.isTooltipShown(
            "tooltip_top_toolbar_formula_mode"
        )

    fun emitMessage() {
        // The loaded message is wrapped in a fresh Event, which bottomSheetText then unwraps.
        postResult(getBottomSheetMessageUseCase.repository.loadBottomSheetMessage()) {
            _bottomSheetText.value = Event(it)
        }
    }

    /**
     * Picks the mode id in priority order. An index that is already set, or an earlier request,
     * keeps modeId. Otherwise a saved id (anything but -1) wins. Failing both, the formula camera
     * use case is asked on the IO dispatcher. The tooltipVisible writes use setValue, so this must
     * be called from the main thread.
     */
    suspend fun getCameraModeIndexById(modeId: Int): Int {
        var cameraModeId = modeId
        if (_cameraModeIndex.value != null || hasRequestedCameraMode) {
            tooltipVisible.value = true
        } else if (localStore.getSavedCameraModeId() != -1) {
            tooltipVisible.value = true
            cameraModeId = localStore.getSavedCameraModeId()
        } else {
            val initialCameraModeId = withContext(Dispatchers.IO) { formulaCameraUseCase.getCameraId() }

            // A null camera id shows the tooltip and falls back to id 1. A non-null id hides it
            // and uses id 0. For example, with no saved mode and a null result, the index of the
            // mode whose id is 1 is returned.
            tooltipVisible.value = if (initialCameraModeId == null) {
                true
            } else {
                false
            }
            cameraModeId =
                if (initialCameraModeId == null)
                    1
                else
                    0
        }

        var index = TeacherRestApi.getCameraModes(localStore).indexOfFirst { it.id == cameraModeId }
        // An id missing from the mode list falls back to the default. That default can itself be
        // -1 when no mode has id 1, and the index maps clamp that to 0.
        if (index < 0) {
            index = getDefaultCameraModeIndex()
        }
        return index
    }

    private fun getDefaultCameraModeIndex(): Int {
        return TeacherRestApi.getCameraModes(localStore).indexOfFirst { it.id == 1 }
    }

    fun isAutoStartTarget(cameraSourceExisting: Boolean, tag: CameraState, block: () -> Unit) {
        if (!isAutoStartChecked) {
            return
        }

        // Each call launches a new collector in viewModelScope, and block runs on every true
        // emission, not just the first.
        viewModelScope.launch {
            realTimeCameraUseCase.autoStartTargetUser(cameraSourceExisting, tag).collect {
                if (it) {
                    block()
                }
            }
        }
    }

    fun isBottomSheetStepTutorialFinished(): Boolean {
        // Reports false while the key has never been written.
        return localStore.preferences.getBoolean(
            "is_bottom_sheet_step_tutorial_finished", false
        )
    }

    fun setFormulaFlag(enabled: Boolean) {
        _formulaFlag.value = enabled
    }

    fun setLiveClassFlag(enabled: Boolean) {
        _liveClassFlag.value = enabled
    }

    fun selectCameraMode(index: Int, isOrientationChanged: Boolean) {
        // Guests are always forced onto the mode with id 1, whatever index was asked for.
        if (isGuestUser().value == true) {
            _cameraModeIndex.value = getDefaultCameraModeIndex()
            return
        }

        // Skipping an unchanged index on rotation avoids re-dispatching the same value, which
        // would rerun every derived map, including the save in selectedCameraModeIndex.
        if (isOrientationChanged && _cameraModeIndex.value == index) {
            return
        }
        _cameraModeIndex.value = index
    }

    fun onFormulaSampleCropped(imageUri: Uri, backgroundImageUri: Uri, cropBounds: RectF) {
        _formulaSampleCropped.value = Event(Triple(imageUri, backgroundImageUri, cropBounds))
        // Marks the sample tooltip as seen and bumps formula_count, which shouldShowFormulaTooltip
        // requires to be at least 1.
        localStore.setTooltipShown("tooltip_sample_formula_mode")
        localStore.putInt("formula_count", localStore.getFormulaCount() + 1)
    }

    fun onAnyResult(any: Any) {
        // Only a known non-guest goes through sendEvent. A guest, or a guest state that is not
        // loaded yet (null), gets bottom sheet step "A" and the unit result event instead.
        if (isGuestUser().value == false) {
            sendEvent(any)
        } else {
            emitStep("A")
            emitUnitEvent()
        }
    }

    fun emitStep(step: String) {
        // Each step is wrapped in a new Event, so repeating a step still notifies observers once
        // per call.
        _bottomSheetStepEvent.value = Event(BottomSheetStep(step))
    }

    fun emitUnitEvent() {
        _anyResultEvent.value = Event(Unit)
    }
}
