/*
 * Runs the main screen's bottom tabs, badges and startup popups. The home tab raises
 * popupCheckRequestedFlow, and that leads to checkPopup. checkPopup is gated by the tab-visibility
 * and suppression flags. It stores the tutorial flag, then runs a fixed chain of popup checks and
 * stops at the first one that emits. Each popup goes out on its own shared flow, except notices,
 * which are held in a state flow. uiState stays Loading until checkPopup has set pendingMenuState
 * and while the home tab's apiState is Loading. The tab layout comes from locale, remote config
 * and preferences, and purchases are turned into payloads for the shop confirmation use cases.
 */
package com.tortario.qanda.mainV2.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.tortario.qanda.R
import com.tortario.qanda.advertisement.model.AdInfoParcel
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.log.ExperimentsFirebaseLogger
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.review.InAppReview
import com.tortario.domain.entity.popup.PopupState
import com.tortario.qanda.data.common.source.local.DeviceLocalStore
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.account.model.AccountPairing
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.model.isParent
import com.tortario.qanda.domain.account.model.isStudent
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.account.usecase.IsFirstUserUseCase
import com.tortario.qanda.domain.account.usecase.UpdateCoppaUseCase
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.model.toAdInfo
import com.tortario.qanda.domain.advertisement.common.repository.LocalRepository
import com.tortario.qanda.domain.advertisement.common.usecase.GetAdSupplyUseCase
import com.tortario.qanda.domain.gnbbadge.GnbBadgeConfigsRepository
import com.tortario.qanda.domain.home.model.NewServiceNotice
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import com.tortario.qanda.domain.notice.usecase.GetHomePopupUseCase
import com.tortario.qanda.domain.notice.usecase.GetNoticeEnableUseCase
import com.tortario.qanda.domain.notice.usecase.GetPairingNoticeUseCase
import com.tortario.qanda.domain.notice.usecase.NeedsShowAdsPremiumNoticeUseCase
import com.tortario.qanda.domain.qna.usecase.IsMembershipProductUseCase
import com.tortario.qanda.domain.remoteconfig.model.UserExperimentKey
import com.tortario.qanda.domain.remoteconfig.model.getExperimentValue
import com.tortario.qanda.domain.remoteconfig.repository.ExperimentsRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.review.model.ReviewState
import com.tortario.qanda.domain.review.model.ReviewType
import com.tortario.qanda.domain.review.usecase.GetReviewPopupStateUseCase
import com.tortario.qanda.domain.review.usecase.GetReviewRewardCoinUseCase
import com.tortario.qanda.domain.review.usecase.IsInAppReviewTargetCountryUseCase
import com.tortario.qanda.domain.review.usecase.SearchReviewBannedUseCase
import com.tortario.qanda.domain.review.usecase.UpdateReviewPopupStateUseCase
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.domain.shop.model.Payload
import com.tortario.qanda.domain.shop.model.PayloadType
import com.tortario.qanda.domain.shop.usecase.ConfirmInAppProductUseCase
import com.tortario.qanda.domain.shop.usecase.ConfirmSubscriptionProductUseCase
import com.tortario.qanda.domain.shop.usecase.GetCoinMissionInviteDialogImageUseCase
import com.tortario.qanda.domain.shop.usecase.GetCoinMissionResultUseCase
import com.tortario.qanda.domain.shop.usecase.IsCoinMissionInvitedUseCase
import com.tortario.qanda.domain.study.usecase.IsAcademyAvailableUseCase
import com.tortario.qanda.mainV2.model.GnbBadge
import com.tortario.qanda.mainV2.model.GnbMenu
import com.tortario.qanda.mainV2.notice.model.HomeNoticeParcel
import com.tortario.qanda.mainV2.servicewall.model.NewServiceNoticeParcel
import com.tortario.service.domain.usecase.GetQuickSearchNotificationSwitchStateUseCase
import com.tortario.timer.domain.usecase.study_group.RequestUserGroupInviteUseCase
import com.tortario.timer.domain.usecase.timer.GetCurrentTimerUseCase
import com.tortario.timer.domain.usecase.timer.GetTimerGroupInvitationInfoUseCase
import com.tortario.timer.domain.usecase.timer.TimerGroupInviteOutput
import com.tortario.timer.presentation.viewmodel.TimerViewModelDelegate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Hilt-injected view model. Interface members it does not declare itself, such as me and
 * setPaused, are forwarded to the injected timer, account info and in-app review delegate objects.
 */
@HiltViewModel
class MainActivityViewModel @Inject constructor(
    val localStore: LocalStore,
    private val permanentLocalStore: PermanentLocalStore,
    val deviceLocalStore: DeviceLocalStore,
    private val confirmSubscriptionProductUseCase: ConfirmSubscriptionProductUseCase,
    private val confirmInAppProductUseCase: ConfirmInAppProductUseCase,
    private val isCoinMissionInvitedUseCase: IsCoinMissionInvitedUseCase,
    private val getCoinMissionInviteDialogImageUseCase: GetCoinMissionInviteDialogImageUseCase,
    private val getTimerGroupInvitationInfoUseCase: GetTimerGroupInvitationInfoUseCase,
    internal val requestUserGroupInviteUseCase: RequestUserGroupInviteUseCase,

    private val getReviewPopupStateUseCase: GetReviewPopupStateUseCase,
    private val getReviewRewardCoinUseCase: GetReviewRewardCoinUseCase,
    private val getCoinMissionResultUseCase: GetCoinMissionResultUseCase,
    private val updateReviewPopupStateUseCase: UpdateReviewPopupStateUseCase,

    private val getNoticeEnableUseCase: GetNoticeEnableUseCase,
    private val getHomePopupUseCase: GetHomePopupUseCase,
    val getQuickSearchNotificationSwitchStateUseCase: GetQuickSearchNotificationSwitchStateUseCase,
    private val isFirstUserUseCase: IsFirstUserUseCase,

    private val getCurrentTimerUseCase: GetCurrentTimerUseCase,

    private val needsShowAdsPremiumNoticeUseCase: NeedsShowAdsPremiumNoticeUseCase,
    private val getPairingNoticeUseCase: GetPairingNoticeUseCase,
    private val isCoinMembershipUserUseCase: IsMembershipProductUseCase,

    val updateCoppaUseCase: UpdateCoppaUseCase,

    private val searchReviewBannedUseCase: SearchReviewBannedUseCase,
    val communityPreference: CommunityPreference,
    private val isInAppReviewTargetCountryUseCase: IsInAppReviewTargetCountryUseCase,

    private val experimentsRepository: ExperimentsRepository,
    private val experimentsFirebaseLogger: ExperimentsFirebaseLogger,

    timerViewModelDelegate: TimerViewModelDelegate,
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
    inAppReview: InAppReview,

    private val gnbBadgeConfigsRepository: GnbBadgeConfigsRepository,
    private val premiumManager: PremiumManager,
    private val localRepository: LocalRepository,
    val gradeRepository: SchoolGradeRepository,
    private val getAppLocaleUseCase: GetAppLocaleUseCase,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val getAdSupplyUseCase: GetAdSupplyUseCase,
    val getMeUseCase: GetMeUseCase,
    private val isAcademyAvailableUseCase: IsAcademyAvailableUseCase,
) : ViewModel(),
    TimerViewModelDelegate by timerViewModelDelegate,
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate,
    InAppReview by inAppReview {
    // Result type of uiState. It has no error case, so only Loading and Finished reach the screen.
    sealed interface UiState {
        object Loading : UiState
        object Finished : UiState
    }

    var isPendingRefresh: Boolean = false

    private val popupCheckRequested = MutableStateFlow(false)
    // Works as a one-shot trigger. Only true values pass, and each one resets the state to false
    // as it is collected, so the next shouldCheckHome fires again. StateFlow drops equal values,
    // so two requests made before the collector sees the first one collapse into one.
    val popupCheckRequestedFlow = popupCheckRequested.filter { it }.onEach { popupCheckRequested.value = false }

    private val isLoading = MutableStateFlow(false)
    val isLoadingState = isLoading.asStateFlow()

    val inputText = MutableStateFlow("")

    // Defaults to true, so checkPopup can run before setTabVisible is ever called.
    private val isTabVisible = MutableStateFlow(true)

    // Defaults to false. While it is true, checkPopup returns at once.
    private val isPopupSuppressed = MutableStateFlow(false)

    // Stays null until checkPopup first sets it. uiState treats null as Loading, so the screen
    // shows loading until that first popup run starts.
    private val pendingMenuState: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    // Shared by apiState and loadingState. Init means no work has been reported yet.
    sealed interface ApiState {
        object Init : ApiState
        object Loading : ApiState
        object Finished : ApiState
    }

    // The home tab sets Loading or Finished from its widget list.
    val apiState: MutableStateFlow<ApiState> = MutableStateFlow(ApiState.Init)
    // Built once, on the first getGnbMenus call, so later changes to the locale, remote config or
    // community preference do not change the tabs for this view model's life. For example, a
    // Korean locale with academy available and tutorTabUri set gives HOME, STUDY, SEARCH, TUTOR,
    // MENU. A non-Korean locale with no biz, tutor or community gives HOME, SEARCH, EXPLORE, MENU.
    private val gnbMenus: Lazy<List<GnbMenu>> = lazy {
        val mainLocale = getAppLocaleUseCase.getAppLocale()
        val useCommunity = communityPreference.prefs.getBoolean("is_community_available", false)
        val useTutor = remoteConfigsRepository.getString("tutorTabUri").isNotBlank()
        val useBiz = remoteConfigsRepository.getString("bizTabUri").isNotBlank()
        // A failed academy lookup counts as unavailable, so Korean users then get SCHOOL_EXAM.
        val useAcademy = isAcademyAvailableUseCase().getOrDefault(false)
        val middleMenu = if (mainLocale.isKorean()) {
            if (useAcademy) GnbMenu.STUDY else GnbMenu.SCHOOL_EXAM
        } else {
            if (useBiz) GnbMenu.BIZ else GnbMenu.EXPLORE
        }
        // Tutor wins over community when both are enabled. Only in the four-tab layout does the
        // middle menu move after SEARCH.
        if (useTutor) {
            listOf(GnbMenu.HOME, middleMenu, GnbMenu.SEARCH, GnbMenu.TUTOR, GnbMenu.MENU)
        } else if (useCommunity) {
            listOf(GnbMenu.HOME, middleMenu, GnbMenu.SEARCH, GnbMenu.COMMUNITY, GnbMenu.MENU)
        } else {
            listOf(GnbMenu.HOME, GnbMenu.SEARCH, middleMenu, GnbMenu.MENU)
        }
    }

    // Read once at construction. When it is null, getMenuIndex returns null and loadGnbBadges
    // emits nothing.
    private val gnbBadges = gnbBadgeConfigsRepository.getGnbBadges()
    // Has no replay, so a badge list emitted before anyone collects, such as the one from init, is
    // lost.
    private val gnbBadgeEvents = MutableSharedFlow<List<GnbBadge>>()
    val gnbBadgeEventsFlow = gnbBadgeEvents.asSharedFlow()

    // For example, pending false with apiState Finished gives Finished. apiState Init also counts
    // as Finished once pending is set. Only a Loading apiState or a null pending keeps Loading.
    val uiState = combine(
        pendingMenuState,
        apiState,
    ) { pending, state ->
        if (state is ApiState.Loading || pending == null) UiState.Loading else UiState.Finished
    }

    // viewModelScope uses the main immediate dispatcher, so on the main thread this may run during
    // construction, before the properties declared below are set. loadGnbBadges only touches
    // gnbBadges and gnbBadgeEvents, which are both declared above.
    init {
        viewModelScope.launch {
            loadGnbBadges()
        }
    }

    // Holds the notice list as state rather than emitting it, so a collector that subscribes late
    // still gets the list.
    private val noticePopupState = MutableStateFlow<PopupState<List<*>>>(PopupState.Idle)
    val noticePopupFlow = noticePopupState.asStateFlow()

    // This flow and the popup flows below are plain shared flows without replay. A popup emitted
    // while nothing collects is dropped, even though its check still returns true and ends the
    // chain.
    private val coinMissionPopupEvents = MutableSharedFlow<PopupState<Pair<String, String>>>()
    val coinMissionPopupFlow = coinMissionPopupEvents.asSharedFlow()

    private val gnbPopupEvents = MutableSharedFlow<PopupState<Any>>()
    val gnbPopupFlow = gnbPopupEvents.asSharedFlow()

    private val newServiceNoticePopupEvents = MutableSharedFlow<PopupState<NewServiceNoticeParcel>>()
    val newServiceNoticePopupFlow = newServiceNoticePopupEvents.asSharedFlow()

    private val schoolGradePopupEvents = MutableSharedFlow<PopupState<User>>()
    val schoolGradePopupFlow = schoolGradePopupEvents.asSharedFlow()

    private val accountPairingPopupEvents = MutableSharedFlow<PopupState<AccountPairing>>()
    val accountPairingPopupFlow = accountPairingPopupEvents.asSharedFlow()

    private val parentPaymentPopupEvents = MutableSharedFlow<PopupState<Unit>>()
    val parentPaymentPopupFlow = parentPaymentPopupEvents.asSharedFlow()

    private val adsPremiumPopupEvents = MutableSharedFlow<PopupState<Boolean>>()
    val adsPremiumPopupFlow = adsPremiumPopupEvents.asSharedFlow()

    private val remoteOnBoardingPopupEvents = MutableSharedFlow<PopupState<String>>()
    val remoteOnBoardingPopupFlow = remoteOnBoardingPopupEvents.asSharedFlow()

    private val timerGroupInvitePopupEvents = MutableSharedFlow<PopupState<Pair<TimerGroupInviteOutput, Boolean>>>()
    val timerGroupInvitePopupFlow = timerGroupInvitePopupEvents.asSharedFlow()

    // Kept internal so other classes in the module can emit search popups into searchPopupFlow.
    internal val searchPopupEvents = MutableSharedFlow<PopupState<Any>>()
    val searchPopupFlow = searchPopupEvents.asSharedFlow()

    // Set to Finished when the popup chain ends and never set back, so it stays Finished for later
    // checks.
    private val loadingState = MutableStateFlow<ApiState>(ApiState.Init)
    val loadingStateFlow = loadingState.asStateFlow()

    private val reviewPopupEvents = MutableSharedFlow<PopupState<Triple<ReviewType, ReviewState, String>>>()
    val reviewPopupFlow = reviewPopupEvents.asSharedFlow()

    val dismissEventLiveData = MutableLiveData<Boolean>()
    val dismissEventData: LiveData<Boolean> = dismissEventLiveData
    private val dismissEvent = SingleLiveEvent<Unit>()
    val dismissEventFlow: SingleLiveEvent<Unit> = dismissEvent

    // Navigation menu ids are dropped when nothing is collecting, because the flow has no replay.
    val navigationEvent = MutableSharedFlow<Int>()

    // Launches a coroutine so that non-suspending callers such as navigateToMenuList can emit into
    // the suspending flow.
    private fun emitNavigationEvent(menuId: Int) {
        viewModelScope.launch {
            navigationEvent.emit(menuId)
        }
    }

    // Entry point for a popup run. It returns early when popups are suppressed, the tab is hidden,
    // or the loaded user is known and is not a student. A user that is not loaded yet (null) still
    // goes ahead. Inside the coroutine it stores whether a tutorial is needed, does coin-mission
    // follow-up only for users past the tutorial, then hands off to checkCurrentPopup.
    fun checkPopup() {
        if (isPopupSuppressed.value || !isTabVisible.value) return

        val user = me.value
        if (user != null && !user.isStudent) return

        viewModelScope.launch {
            // Setting pendingMenuState lets uiState leave Loading. The step is skipped once
            // notices are loaded, because the earlier run that loaded them already set it.
            if (noticePopupFlow.value !is PopupState.Success) pendingMenuState.value = false

            // A failed lookup is logged and treated as not a first user.
            val isFirstUser = isFirstUserUseCase()
                .onFailure {
                    Timber.d(it)
                }.getOrDefault(false)

            val needTutorial = isNeedTutorial(isFirstUser)

            // apply writes in the background. The value is used directly below rather than read
            // back from preferences.
            localStore.preferences.edit()
                .putBoolean("isUserNeedTutorial", needTutorial)
                .apply()

            // For example, with isFirstUser false and both tutorial flags stored false,
            // needTutorial is false. An outstanding coin-mission invitation (nonzero id) then has
            // its result fetched and shown as a gnb popup.
            if (!needTutorial) {
                isCoinMembershipUserUseCase()

                if (isCoinMissionInvitedUseCase() != 0L) {
                    emitCoinMissionInvitationResult()
                }
            }

            checkCurrentPopup(isFirstUser)
        }
    }

    // Checks the popups one after another until one of them is shown
    private fun checkCurrentPopup(isFirstUser: Boolean) {
        // || short-circuits, so each check runs only when every check before it returned false.
        // Reordering the list changes popup priority. The chain's own scope is passed to
        // checkReviewPopup so its parallel lookups run as children of this job.
        val job = viewModelScope.launch {
            checkNoticePopup() ||
                checkRemoteOnBoardingPopup() ||
                checkNewServiceNoticePopup() ||
                checkCoinMissionPopup(isFirstUser) ||
                checkTimerGroupInvitePopup(isFirstUser) ||
                checkSchoolGradeSettingPopup() ||
                checkAccountPairingPopup() ||
                checkParentPaymentPopup() ||
                checkAdsPremiumNoticePopup() ||
                checkReviewPopup(this)
        }
        viewModelScope.launch {
            // join returns whether the chain completes, fails or is cancelled, so loadingState
            // reaches Finished in each case. viewModelScope's supervisor job keeps a failing chain
            // from cancelling this second coroutine.
            job.join()
            loadingState.value = ApiState.Finished
        }
    }

    // Last check in the chain. The review popup is shown only when the stored state is one of
    // three show states, some review flag is set, a coin value was fetched, membership allows it,
    // and the country check returns false.
    private suspend fun checkReviewPopup(scope: CoroutineScope): Boolean {
        val isMembership = isCoinMembershipUserUseCase().getOrDefault(false)
        // Korean membership users qualify only with an auto-renewing current subscription, and a
        // missing status counts as not renewing. Everyone else qualifies.
        val canShowForMembership = if (localStore.isKoreanLocale && isMembership) {
            premiumManager.userStatus?.currentSubscription?.isAutoRenewing == true
        } else {
            true
        }

        // The three lookups run in parallel. Wrapping each await in runCatching turns a failed
        // lookup into null; each lookup is logged and gives null on failure (and the state and the
        // coin after 3 seconds), so none fails the chain.
        val reviewStateDeffered = scope.async {
            withTimeoutOrNull(3000L) { getReviewPopupStateUseCase().onFailure { Timber.d(it) }.getOrNull() }
        }
        val reviewCoinDeffered = scope.async {
            withTimeoutOrNull(3000L) { runCatching { getReviewRewardCoinUseCase() }.onFailure { Timber.d(it) }.getOrNull() }
        }
        // Unlike the other two lookups, this one has no time limit, so awaiting it takes as long
        // as the call does.
        val isSearchReviewBannedDeffered = scope.async { runCatching { searchReviewBannedUseCase() }.onFailure { Timber.d(it) }.getOrNull() }

        val reviewState: ReviewState? = runCatching { reviewStateDeffered.await() }.getOrNull()
        val reviewCoin: String? = runCatching { reviewCoinDeffered.await() }.getOrNull()
        val isSearchReviewBanned: Boolean? = runCatching { isSearchReviewBannedDeffered.await() }.getOrNull()

        // Clearing the search flag changes what getReviewType returns below, so a user banned from
        // search review falls through to the next review type, or to NOTHING.
        if (isSearchReviewBanned == true) {
            localStore.putBoolean("need_show_search_review_popup", false)
        }

        val canShowReview = reviewState != null &&
            (
                reviewState is ReviewState.SHOW_FIRST ||
                    reviewState is ReviewState.SHOW_SECOND ||
                    reviewState is ReviewState.REVIEWED_SECOND
                ) &&
            getReviewType() != ReviewType.NOTHING

        // For example, state SHOW_FIRST, type QUESTION, coin "100", a non-Korean locale and a
        // country check of false gives a popup with QUESTION. Any null lookup returns false.
        if (!canShowReview || reviewCoin == null || !canShowForMembership || isInAppReviewTargetCountryUseCase()) {
            return false
        }

        // reviewState cannot be null here, because canShowReview required a non-null state.
        reviewPopupEvents.emit(PopupState.Success(Triple(getReviewType(), reviewState!!, reviewCoin)))
        return true
    }

    // Runs once per view model. After the first run the state is Success, so later chains skip
    // straight to the next check.
    private suspend fun checkNoticePopup(): Boolean {
        if (noticePopupState.value is PopupState.Success) return false

        val notices = runCatching {
            withTimeout(3000L) {
                // Notices whose adId is stored as hidden are left out; the dialog reads the rest as
                // parcels.
                val hiddenIds = getNoticeEnableUseCase.noticeLocalRepository.getHiddenNoticeIds()
                getHomePopupUseCase().filter { notice -> notice.adId !in hiddenIds }.map { notice ->
                    HomeNoticeParcel(
                        adGroupId = notice.adGroupId,
                        imageUrl = notice.imageUrl,
                        link = notice.link,
                        adId = notice.adId,
                        requestUuid = notice.requestUuid,
                        adUuid = notice.adUuid,
                        type = notice.type,
                        hiddenAvailable = notice.hiddenAvailable,
                    )
                }
            }
        }.onFailure {
            Timber.d(it)
        }.getOrNull()

        // An empty, timed-out or failed result still stores Success with an empty list. The notice
        // check is therefore not retried, and the chain continues.
        return if (!notices.isNullOrEmpty()) {
            noticePopupState.value = PopupState.Success(notices)
            true
        } else {
            noticePopupState.value = PopupState.Success(emptyList<Any>())
            false
        }
    }

    // Nothing is recorded locally after showing. Whether the notice appears again depends only on
    // the use case.
    private suspend fun checkAdsPremiumNoticePopup(): Boolean {
        if (!needsShowAdsPremiumNoticeUseCase()) return false

        adsPremiumPopupEvents.emit(PopupState.Success(true))
        return true
    }

    // The user is fetched through the use case rather than read from me. Only parents with a
    // non-null annual profile update config id see this popup.
    private suspend fun checkSchoolGradeSettingPopup(): Boolean {
        val user = getMeUseCase()
        if (user.annualProfileUpdateConfigId == null || !user.isParent) return false

        schoolGradePopupEvents.emit(PopupState.Success(user))
        return true
    }

    // Korean locale only. The pairing notice is looked up by the user's type, and a null notice
    // skips the popup.
    private suspend fun checkAccountPairingPopup(): Boolean {
        if (!localStore.isKoreanLocale) return false

        val user = getMeUseCase()
        val pairing = getPairingNoticeUseCase.suspendExecute(user.userType) ?: return false

        accountPairingPopupEvents.emit(PopupState.Success(pairing))
        return true
    }

    // A user that is not loaded yet passes the parent test. Only a known non-parent or a
    // non-Korean locale returns early. Any missing billing field ends the check with false.
    private suspend fun checkParentPaymentPopup(): Boolean {
        val user = me.value
        if ((user != null && !user.isParent) || !localStore.isKoreanLocale) return false

        val paymentInfo = premiumManager.userStatus?.currentSubscription?.billingInfo
            ?: return false
        val currentPayAt = paymentInfo.payerUserId
            ?: return false
        val nextPayAt = paymentInfo.consumerUserId
            ?: return false

        // Needs both ids present and different (someone else pays for this user). The key is marked before emitting, so the popup
        // appears once per key.
        return if (currentPayAt != nextPayAt && !localStore.getFlag("first_payment_parent")) {
            localStore.setFlagTrue("first_payment_parent")
            parentPaymentPopupEvents.emit(PopupState.Success(Unit))
            true
        } else {
            false
        }
    }

    // Reads the locale-specific remote onboarding experiment, logs its assignment, and shows its
    // deeplink once per identifier.
    private suspend fun checkRemoteOnBoardingPopup(): Boolean {
        val exprKey = if (localStore.isKoreanLocale) {
            UserExperimentKey.REMOTE_ON_BOARDING_TEST_KR
        } else {
            UserExperimentKey.REMOTE_ON_BOARDING_TEST_ETC
        }

        val experiment = experimentsRepository.getExperiment(exprKey.id)

        if (experiment != null) {
            val log = experiment.log
            // When the experiment has no log data, the assignment is still logged, with no
            // parameters.
            val logParams = if (log != null) {
                arrayOf<Pair<String, String?>>(
                    "experiment_id" to log.experimentId,
                    "experiment_group" to log.group,
                    "experiment_status" to log.status,
                    "user_unique_id" to log.userUniqueId,
                    "assign_reason" to log.assignReason,
                )
            } else {
                emptyArray<Pair<String, String?>>()
            }
            experimentsFirebaseLogger.assignExperiment(*logParams)
        }

        val exposure = experiment?.getExperimentValue("exposure")
        val identifier = experiment?.getExperimentValue("identifier")
        val deeplink = experiment?.getExperimentValue("deeplink")

        // equals on a nullable String is the Kotlin extension, so a missing exposure value gives
        // false instead of throwing. Comparing with "on" ignores case, so "ON" counts.
        val isExposed = exposure.equals("on", ignoreCase = true)
        val lastShownId = deviceLocalStore.preferences.getString("last_shown_remote_on_boarding_notice_id", "")
        // For example, if identifier A was stored last time, the check returns false even when
        // exposure is on. With identifier B, exposure "On" and a non-empty deeplink, B is saved
        // and the deeplink is emitted.
        if (identifier.equals(lastShownId, ignoreCase = false) || !isExposed || deeplink.isNullOrEmpty()) {
            return false
        }

        // Saved before emitting, so this identifier is not shown again even if nothing collects
        // the popup.
        deviceLocalStore.saveString("last_shown_remote_on_boarding_notice_id", identifier)
        remoteOnBoardingPopupEvents.emit(PopupState.Success(deeplink))
        return true
    }

    // Only first users with an outstanding invitation can pass. When isInitOpen is true,
    // isNeedTutorial returns true at once, and a nonzero invitation id is still required. When
    // isInitOpen is false, the check always returns false.
    private suspend fun checkCoinMissionPopup(isInitOpen: Boolean): Boolean {
        if (!isNeedTutorial(isInitOpen)) {
            // 초기 옵션 출력 여부에 따라 코인미션 팝업을 출력하지 않음
            return false
        }

        if (!isInitOpen || isCoinMissionInvitedUseCase() == 0L) return false

        val coinMissionImages = runCatching {
            withTimeout(3000L) {
                getCoinMissionInviteDialogImageUseCase()
            }
        }.onFailure {
            Timber.d(it)
        }.getOrNull()

        // Without images, the popup is skipped and the invitation result is fetched and shown as a
        // gnb popup instead. The chain still continues, since this returns false.
        return if (coinMissionImages != null) {
            coinMissionPopupEvents.emit(PopupState.Success(coinMissionImages))
            true
        } else {
            emitCoinMissionInvitationResult()
            false
        }
    }

    // A timeout, failure or null invitation skips the popup. Otherwise the invitation is sent
    // paired with the first-user flag.
    private suspend fun checkTimerGroupInvitePopup(isInitOpen: Boolean): Boolean {
        val timerGroupInviteInfo = runCatching {
            withTimeout(3000L) {
                getTimerGroupInvitationInfoUseCase.readTimerGroupInvite()
            }
        }.onFailure {
            Timber.d(it)
        }.getOrNull()
            ?: return false

        timerGroupInvitePopupEvents.emit(PopupState.Success(Pair(timerGroupInviteInfo, isInitOpen)))
        return true
    }

    // Uses only the first ad in the home new-service slot, and only when it has video material.
    // Each missing piece returns false.
    private suspend fun checkNewServiceNoticePopup(): Boolean {
        val adSupply = getAdSupplyUseCase(ScreenName.HOME_NEW_SERVICE_POPUP) ?: return false
        val ad = adSupply.ad.firstOrNull() ?: return false

        val material = ad.videoCtaMaterial ?: return false

        // Skipped when the video equals the one stored under this permanent key (the notice dialog
        // stores its URL there).
        if (permanentLocalStore.preferences.getString("last_new_service_ad_id", null) == material.videoUri) return false

        // The domain notice is only a step between the ad and the parcel sent to the UI. Its
        // fields are copied out one by one.
        val notice = NewServiceNotice(
            material.videoUri,
            material.textCtaButton,
            material.clickUri,
            ad.toAdInfo(),
            adSupply.requestUuid,
        )
        val adInfo = notice.adInfo
        newServiceNoticePopupEvents.emit(
            PopupState.Success(
                NewServiceNoticeParcel(
                    notice.streamUrl,
                    notice.buttonTitle,
                    notice.deeplinkUrl,
                    AdInfoParcel(
                        adInfo.adGroupId,
                        adInfo.adId,
                        adInfo.adUuid,
                        adInfo.materialType,
                    ),
                    notice.requestUuid,
                )
            )
        )
        return true
    }

    // Launched separately, so it does not hold up the caller or the popup chain. A failure is
    // logged, and a null result emits nothing.
    private fun emitCoinMissionInvitationResult() {
        viewModelScope.launch {
            runCatching {
                getCoinMissionResultUseCase()
            }.onFailure {
                Timber.d(it)
            }.getOrNull()?.let {
                gnbPopupEvents.emit(PopupState.Success(it))
            }
        }
    }

    // Returns the badge revision stored for the screen's service type. It returns null when badges
    // are missing or no badge matches.
    fun getMenuIndex(screenName: com.tortario.qanda.log.screen.ScreenName): Int? =
        gnbBadges?.badges?.find { it.serviceType == screenName.screenName }?.badgeRevision?.toInt()

    // The first call builds the tab list, and later calls return the same list.
    fun getGnbMenus(): List<GnbMenu> = gnbMenus.value

    /**
     * The menu tab's new badge: hidden, the badge's current revision is stored as seen; shown, none is stored as
     * seen. The badges are sent again so the tab draws the change.
     */
    fun setMyPageBadgeVisible(visible: Boolean) {
        // When the menu badge has no revision, nothing is stored and the badges are not sent
        // again.
        val revision = getMenuIndex(GnbBadge.MENU.gnbName) ?: return
        localStore.putInt(if (visible) 0 else revision, GnbBadge.MENU.localKey)
        loadGnbBadges()
    }

    // The flags are checked in a fixed priority, and the first true one wins. For example, with
    // both the question and timer flags set, the result is QUESTION.
    fun getReviewType(): ReviewType {
        return when {
            localStore.getBoolean("need_show_search_review_popup", false) -> ReviewType.SEARCH
            localStore.getBoolean("need_show_question_review_popup", false) -> ReviewType.QUESTION
            localStore.getBoolean("need_show_timer_review_popup", false) -> ReviewType.TIMER
            localStore.getBoolean("need_show_coin_mission_review_popup", false) -> ReviewType.COIN_MISSION
            localStore.getBoolean("need_show_calcul_review_popup", false) -> ReviewType.CALCUL
            else -> ReviewType.NOTHING
        }
    }

    // An exception, including one from toPayload when the purchase has no product, is logged and
    // reported as false. Callers therefore cannot tell a failure from a refusal.
    suspend fun confirmInAppProduct(purchase: Purchase): Boolean {
        return runCatching {
            confirmInAppProductUseCase.execute(purchase.toPayload(PayloadType.BUY))
        }.onFailure {
            Timber.d(it)
        }.getOrDefault(false)
    }

    // Same handling as confirmInAppProduct, but through the subscription use case.
    suspend fun confirmSubscriptionProduct(purchase: Purchase): Boolean {
        return runCatching {
            confirmSubscriptionProductUseCase.execute(purchase.toPayload(PayloadType.BUY))
        }.onFailure {
            Timber.d(it)
        }.getOrDefault(false)
    }

    // Both flags default to true, so a device that has never stored them needs the tutorial. Only
    // a user who is not first, with both flags stored false, gives false.
    fun isNeedTutorial(isFirstUser: Boolean): Boolean {
        return isFirstUser || deviceLocalStore.preferences.getBoolean(
            "is_need_tutorial_step1",
            true
        ) || deviceLocalStore.preferences.getBoolean(
            "is_need_tutorial_popup",
            true
        )
    }

    fun navigateToMenuList() {
        emitNavigationEvent(R.id.menu_list)
    }

    // Maps each stored badge's service type to a GnbBadge entry. Types with no matching entry are
    // dropped, and repeated types are kept as repeats.
    fun loadGnbBadges() {
        val badges = gnbBadges?.badges ?: return

        val badgeIds = ArrayList<GnbBadge>()
        badges.forEach { badge ->
            GnbBadge.values().find { it.gnbName.screenName == badge.serviceType }?.let {
                badgeIds.add(it)
            }
        }

        // Emitted from a coroutine because emit suspends. With no collector, the list is dropped.
        viewModelScope.launch {
            gnbBadgeEvents.emit(badgeIds)
        }
    }

    // Pauses the timer when no session is running (none stored, or the last one has ended).
    fun emitTimerState() {
        viewModelScope.launch {
            getCurrentTimerUseCase.suspendExecute(Unit).let { state ->
                if (state == null || state.hasEndAtTimestamp()) {
                    setPaused(false)
                }
            }
        }
    }

    // The home balloon is shown until the intro (tutorial) popup has been shown once.
    val shownIntroPopup: Boolean
        get() = !deviceLocalStore.preferences.getBoolean("is_need_tutorial_popup", true)

    // Quick search notification: MainActivity sets the switch state on resume and shows or hides
    // the notification service as it changes.
    val isShowQuickSearchEnabled = MutableLiveData<Boolean>()
    val canShowQuickSearch: LiveData<Boolean> = isShowQuickSearchEnabled

    // Screen events MainActivity collects. Nothing in this version of the view model emits them.
    val showTutorial = MutableStateFlow(false)
    val launchInAppProcess = SingleLiveEvent<Unit>()
    val resumeActionFlow = MutableSharedFlow<suspend () -> Unit>()
    val openTranslateMyPage = MutableSharedFlow<Int>()
    val config = MutableSharedFlow<Unit>()
    val hasToCompleteLevelTest = MutableStateFlow(false)
    val isTodayLearningClosed = MutableStateFlow(false)
    val needPermissionPopup = MutableSharedFlow<Unit>()
    val isStudyCalendarAvailable = MutableStateFlow(false)
    val isTodayStreakUpgraded = MutableStateFlow(false)
    val checkTimer = MutableSharedFlow<Unit>()
    val showExamLnbBannerPopupEvent = MutableSharedFlow<Unit>()
    val showMessage = MutableSharedFlow<String>()

    // While isGone is true, new checkPopup calls return at once. A popup chain that is already
    // running is not stopped.
    fun setPopupSuppressed(isGone: Boolean) {
        isPopupSuppressed.value = isGone
    }

    // A hidden tab makes checkPopup return at once, and nothing queues the check for later.
    fun setTabVisible(isVisible: Boolean) {
        isTabVisible.value = isVisible
    }

    // The home tab requests the popup check each time it resumes.
    fun shouldCheckHome() {
        popupCheckRequested.value = true
    }

    // Whether the home tab wants system time and network changes watched: on while it is resumed,
    // and system time is turned off again when it stops.
    val isSystemTimeChangeListened = MutableStateFlow(false)
    val isNetworkStatusChangeListened = MutableStateFlow(false)

    fun listenSystemTimeChange(listen: Boolean) {
        isSystemTimeChangeListened.value = listen
    }

    fun listenNetworkStatusChange(listen: Boolean) {
        isNetworkStatusChangeListened.value = listen
    }

    // Saved on viewModelScope, so the caller does not wait for it. A failure is only logged.
    fun updateReviewPopupState(reviewState: ReviewState) {
        viewModelScope.launch {
            runCatching {
                updateReviewPopupStateUseCase.saveReviewState(reviewState)
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    companion object {
        /**
         * Uses only the first product of the purchase. checkNotNull throws IllegalStateException
         * when the purchase has no products. A null orderId is passed as an empty string.
         */
        fun Purchase.toPayload(type: PayloadType): Payload {
            val productCode = checkNotNull(products.firstOrNull()) { "must be not null" }
            return Payload(
                productCode,
                purchaseToken,
                orderId ?: "",
                type.type,
            )
        }
    }
}
