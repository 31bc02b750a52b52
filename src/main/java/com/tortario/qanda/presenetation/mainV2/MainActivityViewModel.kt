/*
 * Decides which startup popup the main screen shows and exposes each choice as a StateFlow,
 * SharedFlow or LiveData for the activity to observe. It also confirms Play Billing purchases with
 * the backend and saves the review popup state. checkPopup starts one coroutine on Dispatchers.IO
 * that tries each source in a fixed order. It writes the first result into its matching flow and
 * then sets checkCompleteLiveData to true. The UI gates checkPopup through setPopupChecking and
 * setPopupEnabled. A notice list that has loaded once, even if empty, is kept so that later checks
 * skip fetching it again.
 */
package com.tortario.qanda.presenetation.mainV2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feature.timer.presentation.delegate.TimerViewModelDelegate
import app.feature.timer.domain.usecase.current.TimerStateHolder
import app.feature.common.domain.usecase.review.GetReviewPopupStateUseCase
import app.feature.common.domain.usecase.review.GetReviewRewardCoinUseCase
import app.feature.common.domain.usecase.review.UpdateReviewPopupStateUseCase
import app.feature.common.domain.usecase.account.AccountInfoDelegate
import app.feature.common.domain.usecase.account.IsFirstUserUseCase
import app.feature.serialization.ReviewStateSerializer
import app.feature.model.shop.request.PurchaseRequest
import app.feature.liveclass.usecase.GetLiveClassUseCase
import app.feature.login.navigation.LoginNavigator
import app.feature.main.data.local.LocalStore
import app.feature.main.domain.usecase.coinmission.GetCoinMissionInviteDialogImageUseCase
import app.feature.main.domain.usecase.coinmission.GetCoinMissionResultUseCase
import app.feature.main.domain.usecase.notification.GetAdsPremiumNoticeUseCase
import app.feature.main.domain.usecase.notification.GetQuickSearchNotificationSwitchStateUseCase
import app.feature.main.domain.usecase.shop.ConfirmInAppProductUseCase
import app.feature.main.domain.usecase.shop.ConfirmInAppSubscribeProductUseCase
import app.feature.main.domain.usecase.quiz.GetQuizPushSettingUseCase
import app.feature.main.domain.usecase.timergroup.GetTimerGroupInvitationInfoUseCase
import app.feature.main.domain.usecase.timergroup.TimerGroupInvitation
import app.feature.badge.data.repository.BadgeRepository
import com.android.billingclient.api.Purchase
import com.tortario.badge.domain.entity.remote.DetailBadge
import com.tortario.domain.entity.notice.AdNotice
import com.tortario.domain.entity.popup.PopupState
import com.tortario.domain.entity.review.ReviewState
import com.tortario.domain.entity.review.ReviewType
import com.tortario.domain.entity.shop.PayloadType
import com.tortario.punda.deeplink.QuizNotification
import com.tortario.qanda.domain.usecase.popup.GetNoticeUseCase
import com.tortario.qanda.presenetation.mainV2.dialog.notice.usecase.GetNoticeEnableUseCase
import com.tortario.timer.domain.usecase.study_group.RequestUserGroupInviteUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withTimeout

/**
 * Kotlin class delegation forwards every member of TimerViewModelDelegate and AccountInfoDelegate
 * to the injected instances, so the activity can call them on this ViewModel directly.
 */
class MainActivityViewModel(
    private val localStore: LocalStore,
    private val confirmInAppSubscribeProductUseCase: ConfirmInAppSubscribeProductUseCase,
    private val confirmInAppProductUseCase: ConfirmInAppProductUseCase,
    private val getCoinMissionInviteDialogImageUseCase: GetCoinMissionInviteDialogImageUseCase,
    private val getTimerGroupInvitationInfoUseCase: GetTimerGroupInvitationInfoUseCase,
    private val requestUserGroupInviteUseCase: RequestUserGroupInviteUseCase,
    private val getReviewPopupStateUseCase: GetReviewPopupStateUseCase,
    private val getReviewRewardCoinUseCase: GetReviewRewardCoinUseCase,
    private val getCoinMissionResultUseCase: GetCoinMissionResultUseCase,
    private val updateReviewPopupStateUseCase: UpdateReviewPopupStateUseCase,
    private val getNoticeEnableUseCase: GetNoticeEnableUseCase,
    private val getNoticeUseCase: GetNoticeUseCase,
    private val getQuickSearchNotificationSwitchStateUseCase: GetQuickSearchNotificationSwitchStateUseCase,
    private val isFirstUserUseCase: IsFirstUserUseCase,
    private val getCurrentTimerUseCase: TimerStateHolder,
    private val badgeRepository: BadgeRepository,
    private val loginNavigator: LoginNavigator,
    private val getQuizPushSettingUseCase: GetQuizPushSettingUseCase,
    private val getAdsPremiumNotice: GetAdsPremiumNoticeUseCase,
    private val getLiveClassUseCase: GetLiveClassUseCase,
    private val timerViewModelDelegate: TimerViewModelDelegate,
    private val accountInfoViewModelDelegate: AccountInfoDelegate
) : ViewModel(), TimerViewModelDelegate by timerViewModelDelegate, AccountInfoDelegate by accountInfoViewModelDelegate{

    // Timeout in milliseconds passed to withTimeout. A lookup that runs longer throws inside
    // runCatching, becomes null, and the popup it would have fed is skipped.
    private val popupTimeout = 3000L

    // Idle until setMainPopupVisible(false) sets it to Success; hideMainPopup sets it back to
    // Idle.
    private val _mainPopupLiveData = MutableStateFlow<PopupState<Unit>>(PopupState.Idle)
    val mainPopupLiveData: StateFlow<PopupState<Unit>> = _mainPopupLiveData.asStateFlow()

    private val _tutorialPopupLiveData = MutableStateFlow(false)
    val tutorialPopupLiveData: StateFlow<Boolean> = _tutorialPopupLiveData.asStateFlow()

    private val _firstUserPopupLiveData = MutableStateFlow(false)
    val firstUserPopupLiveData: StateFlow<Boolean> = _firstUserPopupLiveData.asStateFlow()

    private val _groupInvitePopupLiveData = MutableStateFlow(false)
    val groupInvitePopupLiveData: StateFlow<Boolean> = _groupInvitePopupLiveData.asStateFlow()

    // Computed once when the ViewModel is built, so a token saved or cleared later does not change
    // it.
    val isLoggedIn: Boolean = !localStore.getAccessToken().isNullOrBlank()

    // Read only through getCanShowPopup; within this class it keeps its initial false.
    private val _canShowPopupLiveData = MutableLiveData(false)

    private val _hasPendingPopupLiveData = MutableLiveData(false)
    val hasPendingPopupLiveData: LiveData<Boolean> get() = _hasPendingPopupLiveData

    private val _imageKeyLiveData = MutableLiveData<String>()
    val imageKeyLiveData: LiveData<String> get() = _imageKeyLiveData

    private val _refreshLiveData = MutableLiveData<Unit>()
    val refreshLiveData: LiveData<Unit> get() = _refreshLiveData

    // Together with the next flag, this gates checkPopup: a check starts only while this is true
    // and the checking flag is false.
    private val _popupEnabledLiveData = MutableStateFlow(true)
    private val _popupCheckingLiveData = MutableStateFlow(false)

    // null before any check, false while a check runs and notices have not loaded yet, and true
    // once a branch of checkPopup has chosen its outcome.
    private val _checkCompleteLiveData = MutableStateFlow<Boolean?>(null)
    val checkCompleteLiveData: StateFlow<Boolean?> = _checkCompleteLiveData.asStateFlow()

    // Once this holds Success, whether a list or empty, checkPopup neither fetches notices again
    // nor resets checkComplete to false.
    private val _noticeListLiveData = MutableStateFlow<PopupState<List<AdNotice>>>(PopupState.Idle)
    val noticeListLiveData: StateFlow<PopupState<List<AdNotice>>> = _noticeListLiveData.asStateFlow()

    // These SharedFlows have no replay and no buffer. An emit with no collector is dropped, and
    // with collectors it suspends until each one takes the value. The pair comes straight from the
    // coin mission invite use case.
    private val _promoPopupFlow = MutableSharedFlow<PopupState<Pair<Int, String>>>()
    val promoPopupFlow: SharedFlow<PopupState<Pair<Int, String>>> = _promoPopupFlow.asSharedFlow()

    private val _boolPopupFlow = MutableSharedFlow<PopupState<Boolean>>()
    val boolPopupFlow: SharedFlow<PopupState<Boolean>> = _boolPopupFlow.asSharedFlow()

    // The Boolean is true when the invitation was found on the tutorial path of checkPopup and
    // false on the regular path.
    private val _timerGroupPopupFlow = MutableSharedFlow<PopupState<Pair<TimerGroupInvitation, Boolean>>>()
    val timerGroupPopupFlow: SharedFlow<PopupState<Pair<TimerGroupInvitation, Boolean>>> = _timerGroupPopupFlow.asSharedFlow()

    private val _coinMissionPopupLiveData = MutableStateFlow<PopupState<Unit>>(PopupState.Idle)
    val coinMissionPopupLiveData: StateFlow<PopupState<Unit>> = _coinMissionPopupLiveData.asStateFlow()

    // Holds the review type chosen by resolveReviewType, the stored review state and the reward
    // coin text.
    private val _reviewPopupFlow = MutableSharedFlow<PopupState<Triple<ReviewType, ReviewState, String>>>()
    val reviewPopupFlow: SharedFlow<PopupState<Triple<ReviewType, ReviewState, String>>> = _reviewPopupFlow.asSharedFlow()

    private val _detailBadgeFlow = MutableSharedFlow<PopupState<DetailBadge>>()
    val detailBadgeFlow: SharedFlow<PopupState<DetailBadge>> = _detailBadgeFlow.asSharedFlow()

    private val _newBadgeFlow = MutableSharedFlow<PopupState<DetailBadge>>()
    val newBadgeFlow: SharedFlow<PopupState<DetailBadge>> = _newBadgeFlow.asSharedFlow()

    private val _quizNotificationLiveData = MutableLiveData<QuizNotification>()
    val quizNotificationLiveData: LiveData<QuizNotification>
        get() = _quizNotificationLiveData

    private val _quizPushEnabledLiveData = MutableLiveData<Boolean>()
    val quizPushEnabledLiveData: LiveData<Boolean>
        get() = _quizPushEnabledLiveData

    // Shows at most one popup per check, in order of priority; each lookup gives up after popupTimeout.
    fun checkPopup() {
        if (_popupCheckingLiveData.value != true) {
            if (_popupEnabledLiveData.value) {
                // A loaded user who is inactive stops the check before any work. A user not yet
                // loaded (null) does not block it.
                val userInfo = getMe().value
                if (userInfo != null) {
                    if (!userInfo.isActive()) {
                        return
                    }
                }
                viewModelScope.launch(Dispatchers.IO) {
                    // When notices are already cached, checkComplete is not reset, so observers
                    // keep the earlier true.
                    if (_noticeListLiveData.value !is PopupState.Success) {
                        _checkCompleteLiveData.value = false
                    }
                    // Unlike the lookups below, this call has no timeout or runCatching.
                    val isFirstUser = isFirstUserUseCase.execute(Unit).await()
                    // The tutorial path is taken when the user is new or either the tutorial or
                    // the invite is not completed. It always ends at return@launch, so notices,
                    // ads, review and badges are only reached on the regular path.
                    if (isUserNeedTutorial(isFirstUser)) {
                        localStore.setTutorialPending(false)
                        val coinMissionInviteInfo = runCatching {
                            withTimeout(popupTimeout) { getCoinMissionInviteDialogImageUseCase.execute(Unit).await() }
                        }.getOrNull()
                        // Trace: for a new user with invite info, the promo popup is emitted. For
                        // a returning user, or when the invite lookup failed or timed out, the
                        // code falls through to the coin mission result and the timer group
                        // invitation.
                        if (!isFirstUser || coinMissionInviteInfo == null) {
                            // Launches its own coroutine and is not awaited, so the coin mission
                            // popup can arrive at any point relative to the popups below.
                            emitCoinMissionInvitationResult()
                            val timerGroupInvitationInfo = runCatching {
                                withTimeout(popupTimeout) { getTimerGroupInvitationInfoUseCase.execute(Unit).await() }
                            }.getOrNull()
                            // With no invitation, an unfinished tutorial shows the first-user
                            // popup, otherwise an unfinished invite shows the group invite popup.
                            // If both are done, which can happen when the branch was entered only
                            // because the user is new, neither is shown.
                            if (timerGroupInvitationInfo == null) {
                                if (!localStore.isTutorialCompleted()) {
                                    _firstUserPopupLiveData.value = true
                                } else if (!localStore.isInviteCompleted()) {
                                    _groupInvitePopupLiveData.value = true
                                }
                                _checkCompleteLiveData.value = true
                            } else {
                                _timerGroupPopupFlow.emit(
                                    PopupState.Success(
                                        Pair(
                                            timerGroupInvitationInfo,
                                            true
                                        )
                                    )
                                )
                                _checkCompleteLiveData.value = true
                            }
                        } else {
                            _promoPopupFlow.emit(PopupState.Success(coinMissionInviteInfo))
                            _checkCompleteLiveData.value = true
                        }
                        return@launch
                    }

                    // The regular path sets the tutorial-pending flag to true, and the tutorial
                    // path above sets it to false.
                    localStore.setTutorialPending(true)
                    emitCoinMissionInvitationResult()
                    val timerGroupInvitationInfo = runCatching {
                        withTimeout(popupTimeout) { getTimerGroupInvitationInfoUseCase.execute(Unit).await() }
                    }.getOrNull()
                    if (timerGroupInvitationInfo != null) {
                        _timerGroupPopupFlow.emit(
                            PopupState.Success(
                                Pair(
                                    timerGroupInvitationInfo,
                                    false
                                )
                            )
                        )
                        _checkCompleteLiveData.value = true
                        return@launch
                    }

                    // Notices are fetched at most until one fetch has run. A failed, timed-out or
                    // empty result is cached as an empty Success, so later checks neither retry it
                    // nor stop here.
                    if (_noticeListLiveData.value !is PopupState.Success) {
                        val notice = runCatching {
                            withTimeout(popupTimeout) { getNoticeUseCase.execute(Unit).await() }
                        }.getOrNull()
                        if (!notice.isNullOrEmpty()) {
                            _noticeListLiveData.value = PopupState.Success(notice)
                            _checkCompleteLiveData.value = true
                            return@launch
                        }
                        _noticeListLiveData.value = PopupState.Success(emptyList())
                    }

                    // A plain Boolean call, with no await or timeout, unlike the other sources.
                    val isAdsPremiumNotice = getAdsPremiumNotice.execute(Unit)
                    if (isAdsPremiumNotice) {
                        _boolPopupFlow.emit(PopupState.Success(isAdsPremiumNotice))
                        _checkCompleteLiveData.value = true
                        return@launch
                    }

                    // Both the review state and the coin are fetched before the check, and either
                    // can be null on failure or timeout.
                    val reviewState = runCatching {
                        withTimeout(popupTimeout) { getReviewPopupStateUseCase.execute(Unit).await() }
                    }.getOrNull()
                    val reviewCoin =
                        runCatching { withTimeout(popupTimeout) { getReviewRewardCoinUseCase.execute(Unit).await() } }.getOrNull()
                    // The REVIEWED_SECOND alternative is always excluded by the next clause. In
                    // effect this needs SHOW_FIRST or SHOW_SECOND, a type other than NOTHING and a
                    // non-null coin. Example: SHOW_SECOND with the timer flag set and coin "100"
                    // emits Triple(TIMER, SHOW_SECOND, "100").
                    if ((reviewState is ReviewState.SHOW_FIRST || reviewState is ReviewState.SHOW_SECOND || reviewState is ReviewState.REVIEWED_SECOND && resolveReviewType() == ReviewType.NOTHING) &&
                        reviewState !is ReviewState.REVIEWED_SECOND && resolveReviewType() != ReviewType.NOTHING && reviewCoin != null
                    ) {
                        // Reads the preferences again; the result matches the check above unless
                        // the flags change in between.
                        val type = resolveReviewType()
                        _reviewPopupFlow.emit(
                            PopupState.Success(
                                Triple(
                                    type,
                                    reviewState!!,
                                    reviewCoin
                                )
                            )
                        )
                        _checkCompleteLiveData.value = true
                    } else {
                        // Completion is signalled before the badge lookup, so a badge popup can
                        // arrive after checkComplete is already true.
                        _checkCompleteLiveData.value = true
                        val newGainBadge =
                            runCatching { withTimeout(popupTimeout) { badgeRepository.getNewGainBadge().await() } }.getOrNull()
                        // Nothing is emitted when there is no new badge or the lookup failed or
                        // timed out.
                        newGainBadge?.let {
                            _detailBadgeFlow.emit(
                                PopupState.Success(
                                    it
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    // Returns the first flag set, in this fixed order: search, question, timer, coin mission,
    // calcul. For example, if both the search and timer flags are true, the result is SEARCH.
    // Missing keys read as false, so with no flags the result is NOTHING.
    private fun resolveReviewType(): ReviewType {
        val sharedPreferences = localStore.preferences
        return when {
            sharedPreferences.getBoolean("need_show_search_review_popup", false) -> ReviewType.SEARCH
            sharedPreferences.getBoolean("need_show_question_review_popup", false) -> ReviewType.QUESTION
            sharedPreferences.getBoolean("need_show_timer_review_popup", false) -> ReviewType.TIMER
            sharedPreferences.getBoolean(
                "need_show_coin_mission_review_popup",
                false
            ) -> ReviewType.COIN_MISSION
            sharedPreferences.getBoolean("need_show_calcul_review_popup", false) -> ReviewType.CALCUL
            else -> ReviewType.NOTHING
        }
    }

    // Runs on viewModelScope's default main dispatcher. runCatching swallows any failure, and the
    // result is discarded, so callers get no signal on success or error. It builds the same BUY
    // request that buildPurchaseRequest produces.
    fun confirmInAppProduct(purchase: Purchase) {
        viewModelScope.launch {
            runCatching {
                confirmInAppProductUseCase.repository.confirmInAppProduct(
                    PurchaseRequest(
                        productID = purchase.sku,
                        transactionToken = purchase.purchaseToken,
                        transactionId = purchase.orderId,
                        payloadType = PayloadType.BUY.code
                    )
                ).await()
            }
        }
    }

    // Maps the Play Billing purchase's sku, token and order id onto the backend request along with
    // the code of the given payload type.
    private fun buildPurchaseRequest(purchase: Purchase, type: PayloadType) =
        PurchaseRequest(
            productID = purchase.sku,
            transactionToken = purchase.purchaseToken,
            transactionId = purchase.orderId,
            payloadType = type.code
        )

    // Subscriptions are also sent with the BUY payload type; failures are swallowed in the same
    // way as in confirmInAppProduct.
    fun confirmInAppSubscribeProduct(purchase: Purchase) {
        viewModelScope.launch {
            runCatching {
                confirmInAppSubscribeProductUseCase.repository.confirmSubsProduct(
                    buildPurchaseRequest(
                        purchase,
                        PayloadType.BUY
                    )
                ).await()
            }
        }
    }

    // Uses LiveData.setValue, so it must be called on the main thread.
    fun setImageKey(imageKey: String) {
        _imageKeyLiveData.value = imageKey
    }

    fun getCanShowPopup(): LiveData<Boolean> {
        return _canShowPopupLiveData
    }


    // A null argument makes it query the first-user use case itself. checkPopup passes the value
    // it already fetched to avoid a second query.
    suspend fun isUserNeedTutorial(isFirstUser: Boolean?): Boolean {
        val isNewUser = isFirstUser ?: isFirstUserUseCase.execute(Unit).await()
        return isNewUser || !localStore.isTutorialCompleted() || !localStore.isInviteCompleted()
    }

    // false marks the main popup as Success, while true only raises the tutorial popup flag and
    // leaves the main popup state unchanged.
    fun setMainPopupVisible(visible: Boolean) {
        if (!visible) {
            _mainPopupLiveData.value = PopupState.Success(Unit)
        } else {
            _tutorialPopupLiveData.value = true
        }
    }

    fun hideMainPopup() {
        _mainPopupLiveData.value = PopupState.Idle
    }

    // Set by the UI; while it is true, checkPopup returns without doing anything.
    fun setPopupChecking(checking: Boolean) {
        _popupCheckingLiveData.value = checking
    }

    // Set by the UI; while it is false, checkPopup returns without doing anything.
    fun setPopupEnabled(enabled: Boolean) {
        _popupEnabledLiveData.value = enabled
    }

    // Lets the UI clear or set the flag that checkPopup raises for the group invite popup.
    fun setGroupInvitePopupShown(value: Boolean) {
        _groupInvitePopupLiveData.value = value
    }

    // Saves the serialized state under "review_pop_up_status". Errors from the write are not
    // caught here, unlike the purchase confirmations.
    fun updateReviewPopupState(reviewState: ReviewState) {
        viewModelScope.launch {
            updateReviewPopupStateUseCase.repository.putString(
                "review_pop_up_status",
                ReviewStateSerializer.serialize(reviewState)
            ).await()
        }
    }

    // Runs separately from the caller and ignores the returned value. Any success sets the coin
    // mission popup to Success(Unit), and a failure leaves its state unchanged.
    private fun emitCoinMissionInvitationResult() {
        viewModelScope.launch {
            runCatching { getCoinMissionResultUseCase.execute(Unit).await() }
                .onSuccess { _coinMissionPopupLiveData.value = PopupState.Success(Unit) }
        }
    }
}
