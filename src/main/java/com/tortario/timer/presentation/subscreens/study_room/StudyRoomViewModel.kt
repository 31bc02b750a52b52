package com.tortario.timer.presentation.subscreens.study_room

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.GetBannerUseCase
import com.tortario.qanda.domain.review.usecase.UpdateReviewPopupStateUseCase
import com.tortario.timer.domain.entity.MessageEntity
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity
import com.tortario.timer.domain.usecase.study_group.GetStatusMessagesUseCase
import com.tortario.timer.domain.usecase.study_group.LiveStudyGroupListUseCase
import com.tortario.timer.domain.usecase.study_group.RequestStudyGroupListUseCase
import com.tortario.timer.domain.usecase.study_group.RequestUserGroupCreateUseCase
import com.tortario.timer.domain.usecase.study_group.RequestUserGroupLeaveUseCase
import com.tortario.timer.domain.usecase.study_group.RequestUserGroupNameChangeUseCase
import com.tortario.timer.presentation.viewmodel.TimerViewModelDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class StudyRoomViewModel @Inject constructor(
    val localStore: LocalStore,
    val requestStudyGroupListUseCase: RequestStudyGroupListUseCase,
    liveStudyGroupListUseCase: LiveStudyGroupListUseCase,
    private val getStatueMessagesUseCase: GetStatusMessagesUseCase,
    private val requestUserGroupLeaveUseCase: RequestUserGroupLeaveUseCase,
    private val requestUserGroupNameChangeUseCase: RequestUserGroupNameChangeUseCase,
    private val requestUserGroupCreateUseCase: RequestUserGroupCreateUseCase,
    val updateReviewPopupStateUseCase: UpdateReviewPopupStateUseCase,
    private val getBannerUseCase: GetBannerUseCase,
    timerViewModelDelegate: TimerViewModelDelegate,
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : BaseViewModelV2(),
    TimerViewModelDelegate by timerViewModelDelegate,
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

    val leaveUserGroupTrigger = MutableLiveData<Int>()
    /**
     * Each new id starts a fresh request, and switchMap stops observing the previous one. Loading
     * is emitted before the IO call so observers see progress at once.
     */
    val leaveUserGroupState = leaveUserGroupTrigger.switchMap { id ->
        liveData(context = uiContext) {
            emit(ResponseState.Loading)

            runCatching {
                withContext(ioContext) { requestUserGroupLeaveUseCase.suspendExecute(id) }
            }.onSuccess {
                emit(ResponseState.Succeed())
            }.onFailure {
                Timber.d(it)
                emit(ResponseState.Failed(it))
            }
        }
    }
    val changedGroupNameTrigger = MutableLiveData<Pair<Int, String>>()
    /**
     * There is no Loading state here. Null signals a failed rename, and the pair echoes the id and
     * name that were applied.
     */
    val changedGroupName = changedGroupNameTrigger.switchMap { idAndName ->
        liveData<Pair<Int, String>?>(context = uiContext) {
            runCatching {
                withContext(ioContext) { requestUserGroupNameChangeUseCase.suspendExecute(idAndName) }
            }.onSuccess {
                emit(idAndName)
            }.onFailure {
                emit(null)
                Timber.d(it)
            }
        }
    }
    val createGroupTrigger = MutableLiveData<Unit>()
    val createGroupState = createGroupTrigger.switchMap {
        liveData(context = uiContext) {
            emit(ResponseState.Loading)
            runCatching {
                withContext(ioContext) {
                    requestUserGroupCreateUseCase.suspendExecute(Unit)
                }
            }.onSuccess { groupEntity ->
                groupEntity.id?.let {
                    // This block runs only after construction, so the later declaration is already
                    // initialised. A null id leaves the current selection unchanged.
                    selectedGroupIdTrigger.value = it
                }
                emit(ResponseState.Succeed())
            }.onFailure {
                emit(ResponseState.Failed(it))
                Timber.d(it)
            }
        }
    }

    val selectedGroupIdTrigger = MutableLiveData<Int>()
    val selectedGroupId = selectedGroupIdTrigger

    val requestStateTrigger = MutableLiveData<ResponseState>()
    val requestState = requestStateTrigger

    val sequenceTimeTrigger = MutableLiveData<String>()
    val sequenceTime = sequenceTimeTrigger

    val studyGroupListTrigger = MutableLiveData<ResponseState>()
    /**
     * Consecutive equal states are dropped, so setting the same state twice notifies only once.
     */
    val studyGroupListState: LiveData<ResponseState> = studyGroupListTrigger.distinctUntilChanged()
    val refreshTrigger = MutableLiveData<Unit>()

    val reviewPopupVisibleTrigger = MutableLiveData<Boolean>()
    val reviewPopupVisible: LiveData<Boolean> = reviewPopupVisibleTrigger.distinctUntilChanged()

    val pendingStatusTrigger = MutableLiveData<Int>()
    val pendingStatus: LiveData<Int> = pendingStatusTrigger.distinctUntilChanged()

    // Passes on only non-empty study group lists.
    private val nonEmptyGroupList = MediatorLiveData<List<StudyGroupEntity>>().apply {
        addSource(liveStudyGroupListUseCase.execute(Unit)) {
            // Empty lists are ignored, so observers keep the last non-empty list.
            if (it.isNotEmpty()) value = it
        }
    }
    val studyGroupList: LiveData<List<StudyGroupEntity>> = nonEmptyGroupList.distinctUntilChanged()

    /**
     * This runs on every list emission. Once the user owns any group, the flag is cleared for
     * good, so only non-owners who have never owned a group see the dialog.
     */
    val isTimerNewFeatureDialogShown: LiveData<Boolean> = nonEmptyGroupList.map { list ->
        val isOwner = list.any { it.isOwner }
        if (isOwner)
            localStore.putBoolean("is_first_timer_invite", false)
        isOwner.not() &&
                localStore.getBoolean("is_first_timer_invite", true)
    }.distinctUntilChanged()

    /**
     * On failure nothing is emitted and the value stays null, so message cycling never starts.
     */
    val _statusMessageList: LiveData<List<MessageEntity>> = liveData(context = ioContext) {
        val messageList = try {
            getStatueMessagesUseCase.suspendExecute(Unit)
        } catch (e: Throwable) {
            return@liveData
        }
        emit(messageList)
    }

    private var messageJob: Job = Job()
    private var statusMessageObserver: Observer<List<MessageEntity>>? = null
    private var currentMessageIndex: Int = 0
    private val messageIntervalMillis: Long = 3000L
    val currentMessageTrigger = MutableLiveData<MessageEntity>()
    val currentMessage = currentMessageTrigger

    val timerTitleTrigger = MutableLiveData<String>()
    val timerTitle = timerTitleTrigger
    val adMessageTrigger = MutableLiveData<CharSequence>()
    val adMessage = adMessageTrigger
    val switchTimerTrigger = MutableLiveData<Pair<String, BannerAd?>>()

    val adFlow = flow {
        val bannerAd = getBannerUseCase.getBanner(ScreenName.TIMER_EXIT, null)
        emit(bannerAd)
    }
        .flowOn(Dispatchers.IO)
        .catch {
            // Errors are only logged, and the flow then completes without emitting.
            Timber.d(it)
        }

    /**
     * Asks the shown ranking page to scroll back to its top, and the app bar to expand.
     */
    val scrollTopEvent = SingleLiveEvent<Unit>()

    /**
     * The position of the tab the fragment shows; the ranking pages read it as pendingStatus.
     */
    val selectedTabPosition = pendingStatusTrigger

    /**
     * Whether the invite tab has not been opened yet; opening it clears the flag.
     */
    val isFirstTimerInvite = MutableLiveData(localStore.getBoolean("is_first_timer_invite", true))

    /**
     * The status message shown: the fragment puts the placeholder first, then the cycled messages
     * follow (studyMessage).
     */
    val messageEntity = currentMessageTrigger
    val studyMessage: LiveData<MessageEntity> = currentMessage

    /**
     * A group's new name asked for by the ranking page, and the rename applied (null when it
     * failed).
     */
    val groupNameChangeRequest = changedGroupNameTrigger
    val changedGroupNameState = changedGroupName

    /**
     * The exit confirmation asked for by switchTimerWithDialog: its message and the exit banner,
     * null when none was fetched.
     */
    val exitDialogEvent: LiveData<Pair<String, BannerAd?>> = switchTimerTrigger

    /**
     * The state of the last request to leave a group.
     */
    val memberState = leaveUserGroupState

    /**
     * The id of the group whose invite link is to be sent: the group just made, or the one whose
     * invite row was tapped.
     */
    val inviteLinkEvent: LiveData<Int> = selectedGroupId

    /**
     * The state of the invite link being built, and the share text once it is.
     */
    val groupRequestState = requestState
    val shareInviteLink: LiveData<String> = sequenceTime

    /**
     * The state of the last request to make a group.
     */
    val groupUpdateState = createGroupState

    val studyGroupRefreshEvent = refreshTrigger

    /**
     * Asks the fragment to expand its app bar.
     */
    val expandAppBarEvent = SingleLiveEvent<Unit>()

    /**
     * A poke to show: the fragment then goes back to the first group's ranking.
     */
    val pokeEvent = SingleLiveEvent<Unit>()

    /**
     * The remaining-time sentence the fragment builds, shown under the timer.
     */
    val remainingMessage = adMessageTrigger

    /**
     * The state of the group list refresh (the rankings shown come with it).
     */
    val rankState = studyGroupListState

    /**
     * Today's total study time in milliseconds.
     */
    fun totalStudyTime(): LiveData<Long> = totalTime

    /**
     * Stops the timer: setPaused(false) takes the not-playing path, which records the total and
     * stops the notification service; the stop is counted for the timer's review popup.
     */
    fun stopTimer() {
        setPaused(false)
        viewModelScope.launch { dismissPauseDialog(this@StudyRoomViewModel) }
    }

    fun user(): LiveData<User> = me

    /**
     * Starts what the study room loads for itself once its view is made: the status messages,
     * shown one after another. The group list comes from the live list, which
     * requestStudyGroupUpdate refreshes from the server.
     */
    fun fetchStudyGroups() {
        skipMessage()
    }

    private val currentTabMyRankingTrigger = MutableLiveData<String>()

    /**
     * The selected group's id with the user's rank text in that group, each time the shown
     * ranking page reports the rank. Null when no group is selected.
     */
    val groupRankUpdate: LiveData<Pair<Int?, String>?> = currentTabMyRankingTrigger.map { rank ->
        studyGroupList.value?.getOrNull(pendingStatus.value ?: -1)?.let { it.id to rank }
    }

    fun setCurrentTabMyRankingTrigger(rank: String) {
        currentTabMyRankingTrigger.value = rank
    }

    /**
     * Whether the circle (group) timer mode is on: its timer is stopped only after a confirmation.
     */
    fun isCircleTimerOn(): Boolean = localStore.getBoolean("is_circle_timer_on", false)

    /**
     * Starts the timer when it is not running; when it is, fetches the exit banner and asks for
     * the exit dialog with message.
     */
    fun switchTimerWithDialog(message: String) {
        viewModelScope.launch { switchTimerWithDialog(this@StudyRoomViewModel, message) }
    }

    /**
     * Refreshes the study group list from the server; the list itself arrives through
     * studyGroupList.
     */
    fun requestStudyGroupUpdate() {
        viewModelScope.launch { requestStudyGroupUpdate(this@StudyRoomViewModel) }
    }

    // Cycles through the status messages, showing the next one every interval.
    fun skipMessage() {
        // Cancels the running cycle so a second call doesn't start another loop alongside it.
        messageJob.cancel(null)
        // When the messages aren't loaded yet, the first one waits one interval after loading.
        // Otherwise it shows immediately.
        val needDelay = _statusMessageList.value == null
        statusMessageObserver?.let { _statusMessageList.removeObserver(it) }
        val observer = Observer<List<MessageEntity>> { messages ->
            messageJob = viewModelScope.launch {
                if (needDelay) delay(messageIntervalMillis)

                while (true) {
                    // The index survives across calls, so cycling resumes where it stopped. With 3
                    // messages the order is 0, 1, 2, 0, ...
                    val message = messages.getOrNull(currentMessageIndex)

                    if (messages.lastIndex == currentMessageIndex) {
                        currentMessageIndex = 0
                    } else {
                        currentMessageIndex += 1
                    }
                    message?.let { currentMessageTrigger.value = it }

                    delay(messageIntervalMillis)
                }
            }
        }
        statusMessageObserver = observer
        _statusMessageList.observeForever(observer)
    }

    override fun onCleared() {
        statusMessageObserver?.let { _statusMessageList.removeObserver(it) }
        super.onCleared()
    }
}
