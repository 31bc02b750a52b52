/*
 * Runs a study group's ranking page. setStudyGroup builds a request for the chosen group, and the
 * live ranking list, the user's rank, the adapter rows and the placeholder types all follow from
 * that request. Each new value in requestTime runs one page load, which stores the next page
 * number and the member count. When the user is missing from the list while their timer has run, a
 * one-shot observer on the load state sends their time through requestTickMeUseCase. Pokes and
 * tick requests are separate calls, and aliases at the end expose these streams to the view.
 */
package com.tortario.timer.presentation.subscreens.study_room.viewpager

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.common.usecase.suspendExecute
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity
import com.tortario.timer.domain.entity.study_group.StudyGroupRequestEntity
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity
import com.tortario.timer.domain.entity.wrapper.TickMeUpdateRequestWrapper
import com.tortario.timer.domain.usecase.poke.RequestPokeUseCase
import com.tortario.timer.domain.usecase.study_group.ranking.DeleteAllGroupRankingUseCase
import com.tortario.timer.domain.usecase.study_group.ranking.GetMyGroupRankingUseCase
import com.tortario.timer.domain.usecase.study_group.ranking.GetNextPageStudyGroupRankingUseCase
import com.tortario.timer.domain.usecase.study_group.ranking.LiveStudyGroupRankingUseCase
import com.tortario.timer.domain.usecase.study_group.ranking.NextPageRequest
import com.tortario.timer.domain.usecase.study_group.ranking.RequestTickMeUseCase
import com.tortario.timer.domain.usecase.study_group.ranking.RequestTickStudyRankingsUseCase
import com.tortario.timer.presentation.adapter.StudyGroupRankingAdapterItem
import com.tortario.timer.presentation.adapter.StudyGroupRankingFooter
import com.tortario.timer.presentation.adapter.StudyGroupRankingHeader
import com.tortario.timer.presentation.viewmodel.TimerViewModelDelegate
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import logging.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Several properties used in lambdas below (studentCountSource, myRank, studyGroupRankingState,
 * nextPage) are declared after the code that reads them. This works only because those lambdas run
 * once observed, after construction. Moving such a read into a plain initializer would see null.
 */
@HiltViewModel
class StudyGroupRankingPageViewModel @Inject constructor(
    private val localStore: LocalStore,
    private val getNextPageStudyGroupRankingUseCase: GetNextPageStudyGroupRankingUseCase,
    private val getMyGroupRankingUseCase: GetMyGroupRankingUseCase,
    private val deleteAllGroupRankingUseCase: DeleteAllGroupRankingUseCase,
    private val requestPokeUseCase: RequestPokeUseCase,
    private val requestTickStudyRankingsUseCase: RequestTickStudyRankingsUseCase,
    private val requestTickMeUseCase: RequestTickMeUseCase,
    private val liveStudyGroupRankingUseCase: LiveStudyGroupRankingUseCase,
    timerViewModelDelegate: TimerViewModelDelegate,
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
) :
    BaseViewModelV2(),
    TimerViewModelDelegate by timerViewModelDelegate,
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

    /**
     * Only setStudyGroup writes this. The list, the rank fetch, the adapter rows and the
     * placeholder types switch on it, so a new group restarts all of them.
     */
    private val studyGroupRequest = MutableLiveData<StudyGroupRequestEntity>()
    /**
     * Each of the five placeholder streams emits the same request type string, so they all change
     * together whenever a new request is set.
     */
    val studyGroupPlaceHolderIcon = studyGroupRequest.map(StudyGroupRequestEntity::type)
    val studyGroupPlaceHolderTitle = studyGroupRequest.map(StudyGroupRequestEntity::type)
    val studyGroupPlaceHolderDescription = studyGroupRequest.map(StudyGroupRequestEntity::type)
    val studyGroupPlaceHolderButtonText = studyGroupRequest.map(StudyGroupRequestEntity::type)
    val studyGroupPlaceHolderButtonProfileFixTarget = studyGroupRequest.map(StudyGroupRequestEntity::type)

    /**
     * The rows come from liveStudyGroupRankingUseCase for the current request. Each emission also
     * updates the rank and may schedule a tick for the user.
     */
    val studyGroupRanking: LiveData<List<StudyGroupRankingEntity>> =
        studyGroupRequest.switchMap {
            liveStudyGroupRankingUseCase.execute(it)
        }.map { ranking ->
            val isMeFound = ranking.indexOfFirst { it.isMe }
            val elapsedTime = elapsedTime.value

            if (isMeFound >= 0) {
                // The user is on the list, so the count is raised from 0 to at least 1.
                if (studentCountSource.value == 0L) {
                    studentCountSource.value = 1
                }
                myRank.value = isMeFound.toLong() + 1
            } else if (elapsedTime != null && elapsedTime > 0) {
                // Captured once, when the observer is registered. A later change to me is not seen
                // by this tick.
                val me = me.value
                // Waits for the next ranking state, reports the user's time once and then stops observing.
                studyGroupRankingState.observeForever(
                    object : Observer<ResponseState> {
                        // observeForever delivers the current value at once if one exists. That
                        // first call is skipped, so the tick waits for the next load result.
                        private var skipCurrent = studyGroupRankingState.value != null

                        override fun onChanged(value: ResponseState) {
                            if (skipCurrent) {
                                skipCurrent = false
                                return
                            }
                            val observer = this
                            viewModelScope.launchCoroutine {
                                if (me != null) {
                                    studyGroupRequest.value?.let { studyGroupRequestEntity ->
                                        val cachedTimerTotalTime = this@StudyGroupRankingPageViewModel.elapsedTime.value?.let {
                                            // The elapsed time is in milliseconds and the tick is
                                            // sent in seconds, so 90500 becomes 90.
                                            val newTime = it / 1000
                                            newTime
                                        } ?: run {
                                            // With no elapsed time, the stored timer total is used
                                            // instead.
                                            localStore.cachedTimerTotalTime
                                        }

                                        val meOnList =
                                            studyGroupRanking.value?.find { it.isMe } != null

                                        val isEmpty = studyGroupRankingState.value is ResponseState.Empty
                                        val isFinish = studyGroupRankingState.value is ResponseState.Finished
                                        // A null state counts as an error here, which makes the
                                        // create flag false.
                                        val isNotError = studyGroupRankingState.value?.let { it !is ResponseState.Failed } ?: run {
                                            false
                                        }
                                        // A zero total sends nothing, but the observer is still
                                        // removed below.
                                        if (cachedTimerTotalTime != 0L) {
                                            Logger.log("Should Create Ranking  ${!(!(isEmpty || isFinish) || meOnList || !isNotError)}")
                                            Logger.log("${studyGroupRankingState.value} isEmpty $isEmpty isFinish $isFinish isMeOnList $meOnList isNotError $isNotError")
                                            // The flag reduces to (Empty or Finished) and not on
                                            // the list and not Failed. For example, Finished with
                                            // the user absent gives true, so the count grows by
                                            // one and the tick asks to create the user's row.
                                            if (studentCountSource.value != null && (!(!(isEmpty || isFinish) || meOnList || !isNotError))) {
                                                studentCountSource.value = studentCountSource.value?.plus(1)
                                            }
                                            requestTickMeUseCase.suspendExecute(
                                                TickMeUpdateRequestWrapper(
                                                    !(!(isEmpty || isFinish) || meOnList || !isNotError),
                                                    studyGroupRequestEntity,
                                                    runningState.value == true,
                                                    cachedTimerTotalTime,
                                                    me,
                                                ),
                                            )
                                        }
                                    }
                                }
                                // Removal happens inside the coroutine, after the tick. It also
                                // runs when me or the request is null, so each observer handles
                                // one state change at most.
                                studyGroupRankingState.removeObserver(observer)
                            }
                        }
                    },
                )
            }
            Logger.log("List $ranking")
            ranking
        }
    /**
     * One header, one row per entry, then one footer. Three entries give five items. The header's
     * flag is true only for the "user-group" type.
     */
    val studyGroupRankingAdapterItems = studyGroupRequest.switchMap { studyGroupRequestEntity ->
        studyGroupRanking.map { items ->
            listOf(StudyGroupRankingHeader(studyGroupRequestEntity.type == "user-group")) +
                items.map {
                    StudyGroupRankingAdapterItem(
                        false,
                        false,
                        it,
                    )
                } +
                listOf(StudyGroupRankingFooter())
        }
    }

    /**
     * Written by page loads, by error handling, by the first-entry bump to 1, and by the
     * create-row increment. distinctUntilChanged drops repeated counts.
     */
    private val studentCountSource = MutableLiveData<Long>()
    val studentCount = studentCountSource.distinctUntilChanged()

    private val myRank = MutableLiveData<Long>()
    private val emptyRankText = "..."
    /**
     * Merges the rank taken from the list index with a rank fetched per request. The fetched value
     * is written to myRank, so it reaches the mediator through the first source.
     */
    private val myRankSource = MediatorLiveData<Long>().apply {
        addSource(myRank) {
            value = it
        }
        addSource(
            studyGroupRequest.switchMap { studyGroupRequestEntity ->
                liveData {
                    // A failed fetch is only logged and nothing is emitted, so the shown rank
                    // keeps its previous value.
                    try {
                        emit(
                            getMyGroupRankingUseCase.suspendExecute(
                                studyGroupRequestEntity,
                            ).myRank,
                        )
                    } catch (e: Throwable) {
                        Logger.logThrowable(e)
                    }
                }
            },
        ) {
            myRank.value = it
        }
    }

    /**
     * Rank 0 or no rank shows "...". Any other rank is formatted, so 12 shows as formatNumber(12).
     */
    @SuppressLint("StringFormatInvalid")
    val myGroupRankingAsString = myRankSource.map {
        it?.run {
            if (this != 0L) {
                formatNumber(this.toInt())
            } else {
                emptyRankText
            }
        } ?: emptyRankText
    }

    private val requestTime = MutableLiveData<Long>()
    /**
     * Each new requestTime value cancels the previous load block and starts a new one for the
     * current request and the stored nextPage.
     */
    val studyGroupRankingState = requestTime.switchMap {
        liveData<ResponseState>(uiContext) {
            // With no group chosen yet, no state is emitted at all.
            val studyGroupRequestEntity = studyGroupRequest.value ?: return@liveData
            emit(ResponseState.Loading)
            try {
                // While the rank still shows "...", it is fetched first, so the tab gets a rank
                // even before the list contains the user.
                if (myGroupRankingAsString.value == emptyRankText) {
                    myRank.value = withContext(ioContext) {
                        getMyGroupRankingUseCase.suspendExecute(
                            studyGroupRequestEntity,
                        ).myRank
                    }
                }
                withContext(ioContext) {
                    // Passes the stored nextPage. setStudyGroup resets it to null for a new group.
                    getNextPageStudyGroupRankingUseCase.suspendExecute(
                        NextPageRequest(studyGroupRequestEntity, nextPage.value),
                    )
                }
            } catch (e: Throwable) {
                Logger.logThrowable(e)
                // A SerializationException is treated as an empty group with zero members. Any
                // other failure is reported as Failed, and nextPage stays unchanged.
                if (e is SerializationException) {
                    emit(ResponseState.Empty)
                    studentCountSource.value = 0
                } else {
                    emit(ResponseState.Failed(e))
                }
                return@liveData
            }.let { response ->
                if (response.studentCount == 0L && elapsedTime.value != null && elapsedTime.value == 0L) {
                    emit(ResponseState.Empty)
                } else {
                    if (response.nextPage == null) {
                        emit(ResponseState.Finished)
                    } else {
                        emit(ResponseState.Succeed())
                    }
                }
                // Stored after emitting. The next requestTime load continues from here, and a null
                // value means there is no further page.
                nextPage.value = response.nextPage
                studentCountSource.value = response.studentCount
            }
        }
    }

    private val nextPage: MutableLiveData<Int> = MutableLiveData<Int>()

    val pokeTarget = MutableLiveData<StudyGroupRankingEntity>()
    /**
     * Setting pokeTarget sends one poke for that entry's id. Failure emits Failed, success emits
     * Succeed and records the flag. Both paths then emit null, so a later poke's result is
     * delivered again.
     */
    val pokeState = pokeTarget.switchMap {
        liveData<ResponseState?>(uiContext) {
            emit(ResponseState.Loading)
            try {
                withContext(ioContext) {
                    requestPokeUseCase.suspendExecute(it.id)
                }
            } catch (e: Throwable) {
                emit(ResponseState.Failed(e))
                emit(null)
                return@liveData
            }
            emit(ResponseState.Succeed())
            // This flag is what isPokeTutorialShown reads.
            localStore.putBoolean(
                "is_used_timer_poke",
                true,
            )
            emit(null)
        }
    }.distinctUntilChanged()

    fun setStudyGroup(studyGroupEntity: StudyGroupEntity) {
        viewModelScope.launch {
            withContext(ioContext) {
                // Stored rankings are cleared before the new request is set, so the live list for
                // the new group starts without the old rows.
                deleteAllGroupRankingUseCase.suspendExecute()
            }
            nextPage.value = null
            me.value.let { me ->
                studyGroupRequest.value =
                    if (studyGroupEntity.type != "user-group") {
                        StudyGroupRequestEntity(
                            me = me,
                            type = studyGroupEntity.type,
                        )
                    } else {
                        StudyGroupRequestEntity(
                            me = me,
                            id = studyGroupEntity.id!!,
                        )
                    }
            }
            // nextPage was reset above, so the group's ranking loads again from its first page.
            if (nextPage.value == null) {
                requestTime.value = System.currentTimeMillis()
            }
        }
    }

    /**
     * Whether the poke tutorial has been passed: it is, once the user has poked someone.
     */
    fun isPokeTutorialShown(): Boolean = localStore.getBoolean("is_used_timer_poke", false)

    /**
     * Writes the user's current time into their own row, when they are on the shown ranking.
     * The time is taken as the ranking's user row expects it, like the first tick above.
     */
    fun tickMeIfOnRanking(me: User?) {
        // Without a user there is no row to tick.
        me ?: return
        val studyGroupRequestEntity = studyGroupRequest.value ?: return
        // Proceeds only if the current list holds the user's row. The create flag below is
        // therefore false.
        if (studyGroupRanking.value?.any { it.isMe } != true) return
        // The conversion matches the first tick: 125000 ms becomes 125 seconds. The stored total
        // is used when no elapsed time exists.
        val elapsedSecond = elapsedTime.value?.let { it / 1000 } ?: localStore.cachedTimerTotalTime
        viewModelScope.launch {
            requestTickMeUseCase.suspendExecute(
                TickMeUpdateRequestWrapper(
                    false,
                    studyGroupRequestEntity,
                    runningState.value == true,
                    elapsedSecond,
                    me,
                ),
            )
        }
    }

    /**
     * Sends the rows currently held, or an empty list if none have loaded yet.
     */
    fun tickTokVisibleRanking() {
        viewModelScope.launch {
            val list = studyGroupRanking.value ?: emptyList()
            requestTickStudyRankingsUseCase.suspendExecute(
                list,
            )
        }
    }

    /**
     * A tap on the ranking's "more" row: the time of the tap asks for the next page.
     */
    val expandRankingEvent = requestTime

    /**
     * The rows shown, the state of the page loads, and the member count drawn by the header row.
     */
    val rankings = studyGroupRankingAdapterItems
    val rankingState = studyGroupRankingState
    val rankingCount = studentCount

    /**
     * The user's rank in the group as shown on the group's tab.
     */
    val myRanking = myGroupRankingAsString

    /**
     * The group type that picks the empty ranking's icon, title, subtitle and button text, and the
     * profile field its button opens.
     */
    val notFoundIconType = studyGroupPlaceHolderIcon
    val titleType = studyGroupPlaceHolderTitle
    val subtitleType = studyGroupPlaceHolderDescription
    val emptyTextType = studyGroupPlaceHolderButtonText
    val profileGroupType = studyGroupPlaceHolderButtonProfileFixTarget
}
