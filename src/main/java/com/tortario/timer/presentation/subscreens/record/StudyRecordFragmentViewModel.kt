/*
 * Drives a study record screen for either the signed-in account or another user on a chosen day.
 * Calling selectStudyRecord sets selectedDateRequest, and from it chained LiveData transformations
 * fetch the record and derive the profile, graph, visibility and poke values. Most of these switch
 * between the account's own data from me and the fetched record, depending on whether the request
 * is for "me". Several inputs, such as the compare key, placeholder message, statistics, school
 * and grade names, are set from outside and only passed on or mapped here. Pokes flow from
 * pokeTargetId into pokeState, which then updates isPoked and pokeCount.
 */
package com.tortario.timer.presentation.subscreens.record

import android.text.Spanned
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.filter
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.getHalfHourInMillis
import com.tortario.qanda.data.common.util.hoursToMillis
import com.tortario.timer.domain.entity.study_record.StudyRecordEntity
import com.tortario.timer.domain.usecase.poke.RequestPokeUseCase
import com.tortario.timer.domain.usecase.study_record.GetStudyRecordUseCase
import com.tortario.timer.domain.usecase.timer.GetCurrentTimerUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Members of AccountInfoViewModelDelegate, including me and emitMe, are forwarded to the injected
 * delegate.
 */
@HiltViewModel
class StudyRecordFragmentViewModel @Inject constructor(
    val localStore: LocalStore,
    val requestPokeUseCase: RequestPokeUseCase,
    val getCurrentTimerUseCase: GetCurrentTimerUseCase,
    val getStudyRecordUseCase: GetStudyRecordUseCase,
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate {
    init {
        // The screen loads the record once me emits, and each view model's delegate loads its own.
        emitMe(viewModelScope)
    }

    /**
     * Compared with the selected compare key each time selectedCompareRecord maps. A match picks
     * the grade comparison and any other key picks school, so this must be set before keys arrive.
     */
    var myKey: String = ""
    /**
     * Read only when graphPlaceHolderButtonText maps a key, so changing either text later does not
     * update a label already shown.
     */
    var myGraphButtonText: String = ""
    var otherGraphButtonText: String = ""

    /**
     * The first value is a user id string or "me", and the second is the day's epoch milliseconds.
     */
    val selectedDateRequest = MutableLiveData<Pair<String, Long>>()

    val isMe = selectedDateRequest.map { (userIdOrMe) -> userIdOrMe == "me" }

    /**
     * switchMap drops the previous request's builder when a new request arrives. A failed load
     * emits nothing, so observers keep the last record.
     */
    val studyRecord: LiveData<StudyRecordEntity> = selectedDateRequest.switchMap { request ->
        liveData<StudyRecordEntity>(uiContext) {
            emitStudyRecord(request)
        }
    }.distinctUntilChanged()

    val nickName = isMe.switchMap { isMe ->
        if (isMe) me.map { it.nickname }
        else studyRecord.map { it.nickname }
    }

    val profileImage = isMe.switchMap { isMe ->
        if (isMe) me.map { it.profileImageUri }
        else studyRecord.map { it.profileImageUrl }
    }

    /**
     * For the own account, the timer counts as in use when a current timer exists without an end
     * timestamp. This check runs once each time isMe changes.
     */
    val isTimerInUse = isMe.switchMap { isMe ->
        if (isMe) liveData<Boolean>(ioContext) {
            val currentTimer = getCurrentTimerUseCase.suspendExecute(Unit)
            emit(currentTimer != null && !currentTimer.hasEndAtTimestamp())
        } else studyRecord.map { it.inUse }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Profile Data
    ///////////////////////////////////////////////////////////////////////////
    val grade = studyRecord.map { it.grade?.name ?: "" }
    /**
     * Appends a trailing space to the school name, giving an empty string when there is no school.
     */
    val school = studyRecord.map { it.school?.name?.let { "$it " } ?: "" }

    /**
     * A null or blank message becomes null, and any other message is wrapped in double quotes, for
     * example hi becomes "hi" with the quotes.
     */
    val studyMessage = isMe.switchMap { isMe ->
        if (isMe) me.map { it.studyMessage }
        else studyRecord.map { it.studyMessage }
    }.map { if (it.isNullOrBlank()) null else "\"$it\"" }

    /**
     * isMe is read only when studyMessage emits, so a change to isMe alone does not recompute
     * this.
     */
    val isStudyMessageEditButtonVisible = studyMessage.map { it == null && isMe.value == true }

    ///////////////////////////////////////////////////////////////////////////
    // Graph
    ///////////////////////////////////////////////////////////////////////////
    val selectedDate = selectedDateRequest.map { (_, timestamp) -> timestamp }
    val compareRecordInput = MutableLiveData<String>()
    val compareRecordInputLive: LiveData<String> = compareRecordInput

    val responseState = MutableLiveData<ResponseState>()

    // Graph
    val selectedCompareRecordInput = MutableLiveData<String>()
    val selectedCompareRecordKey: LiveData<String> = selectedCompareRecordInput

    /**
     * Null when the record has no grade or school comparison entry for the chosen key.
     */
    private val selectedCompareRecord: LiveData<StudyRecordEntity.CompareRecordEntity?> =
        selectedCompareRecordKey.switchMap { key ->
            studyRecord.map { studyRecord ->
                when (key) {
                    myKey -> studyRecord.grade
                    else -> studyRecord.school
                }
            }
        }

    /**
     * The placeholder shows only on the own record when there is no comparison data.
     */
    val isGraphPlaceHolderVisible = selectedCompareRecord.switchMap { compareRecord ->
        isMe.map { isMe -> isMe && compareRecord == null }
    }
    val graphPlaceHolderMessageInput = MutableLiveData<Spanned>()
    val graphPlaceHolderMessage: LiveData<Spanned> = graphPlaceHolderMessageInput

    val graphPlaceHolderButtonText = selectedCompareRecordKey.map { key ->
        if (key == myKey) myGraphButtonText
        else otherGraphButtonText
    }

    /**
     * Seconds become milliseconds, for example 90 becomes 90000, to match the millisecond
     * thresholds in buildGraphValue.
     */
    private val elapsedTime = studyRecord.map { it.elapsedSecond * 1000 }
    /**
     * Missing comparison data defaults to 45000 s, which is 12.5 hours and maps to 1f. The average
     * defaults to 30000 s, about 8.3 hours, which maps to 5/6.
     */
    private val precedenceTime = selectedCompareRecord.map {
        (it?.precedenceSecond ?: 45000) * 1000
    }
    private val averageTime = selectedCompareRecord.map {
        (it?.avgElapsedSecond ?: 30000) * 1000
    }

    val myRecordGraphValue = elapsedTime.map { it.buildGraphValue() }
    val precedenceRecordGraphValue = precedenceTime.map { it.buildGraphValue() }
    val averageRecordGraphValue = averageTime.map { it.buildGraphValue() }

    // Statistics
    val statisticsDescriptionInput = MutableLiveData<StatisticsDescription>()
    val statisticsDescription: LiveData<StatisticsDescription> = statisticsDescriptionInput

    // School
    val schoolNameInput = MutableLiveData<CharSequence>()
    val schoolName: LiveData<CharSequence> = schoolNameInput

    /**
     * Visible once a non-null school name has been set.
     */
    val isSchoolStatisticsVisible = schoolName.map { it != null }
    /**
     * The input button shows only on the own record without school statistics. The icon shows on
     * the own record or whenever statistics exist.
     */
    val isSchoolInputButtonVisible = isSchoolStatisticsVisible.switchMap { visible ->
        isMe.map { isMe -> !visible && isMe }
    }
    val isSchoolIconVisible = isSchoolStatisticsVisible.switchMap { visible ->
        isMe.map { isMe -> isMe || visible }
    }

    // Grade
    val gradeNameInput = MutableLiveData<CharSequence>()
    val gradeName: LiveData<CharSequence> = gradeNameInput

    val isGradeStatisticsVisible = gradeName.map { it != null }
    val isGradeInputButtonVisible = isGradeStatisticsVisible.switchMap { visible ->
        isMe.map { isMe -> !visible && isMe }
    }
    val isGradeIconVisible = isGradeStatisticsVisible.switchMap { visible ->
        isMe.map { isMe -> isMe || visible }
    }

    // Poke
    val pokeTargetId = MutableLiveData<Int>()
    /**
     * Pokes aimed at the own user id are filtered out. Each accepted id starts a new request that
     * emits Loading, then Succeed or Failed. Success also marks isPoked and stores a local flag.
     */
    val pokeState: LiveData<ResponseState> =
        pokeTargetId.filter { pokeTargetId ->
            pokeTargetId != me.value?.userId
        }.switchMap { id ->
            liveData<ResponseState>(ioContext) {
                emit(ResponseState.Loading)
                runCatching {
                    requestPokeUseCase.suspendExecute(id)
                }.onSuccess {
                    isPoked.postValue(true)
                    emit(ResponseState.Succeed())
                    localStore.putBoolean("is_used_timer_poke", true)
                }.onFailure {
                    Timber.e(it)
                    emit(ResponseState.Failed(it))
                }
            }
        }.distinctUntilChanged()

    /**
     * Seeded from each loaded record, and incremented by isPoked after a successful poke.
     */
    val pokeCount = MediatorLiveData<Long>().apply {
        addSource(studyRecord) { value = it.pokeCount }
    }

    val isPoked: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(pokeState) {
            if (it is ResponseState.Succeed) {
                value = true
                // If no count has been loaded yet, the value stays null rather than becoming 1.
                pokeCount.value = pokeCount.value?.plus(1)
            }
        }
        addSource(studyRecord) {
            // The own record always reads as poked, whatever the record's isPoke says.
            value = it.isPoke || isMe.value == true
        }
    }

    val pokeCountAsString: LiveData<String> =
        pokeCount.map {
            // For example, 10000 shows as "9999+" and 9999 shows unchanged.
            if (it > 9999) "9999+"
            else "$it"
        }

    fun selectStudyRecord(timestamp: Long, userId: Int?) {
        // A null userId selects the own record. For example, selectStudyRecord(t, 42) requests
        // ("42", t).
        val userIdOrMe = userId?.toString() ?: "me"
        selectedDateRequest.value = userIdOrMe to timestamp
    }

    // Loads the record for the requested user and date, publishing the loading state along the way.
    private suspend fun LiveDataScope<StudyRecordEntity>.emitStudyRecord(request: Pair<String, Long>) {
        responseState.value = ResponseState.Loading
        val (userIdOrMe, timestamp) = request
        // The timestamp is turned into a yyyy-MM-dd day string using the default locale's
        // calendar, and that string is what the use case receives.
        val datetime = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timestamp)
        // Success sets Succeed and emits the entity. Failure only posts Failed, leaving
        // studyRecord at its previous value.
        kotlin.runCatching {
            withContext(ioContext) {
                // No record for the day counts as a failed load.
                checkNotNull(getStudyRecordUseCase.suspendExecute(userIdOrMe to datetime))
            }
        }.onSuccess {
            responseState.value = ResponseState.Succeed()
            emit(it)
        }.onFailure {
            responseState.postValue(ResponseState.Failed(it))
        }
    }

    /**
     * Maps milliseconds to a fraction in sixths. Range ends overlap, and when takes the first
     * match, so exactly 30 minutes gives 1/6 and exactly 2 hours gives 1/3. For example, 90
     * minutes gives 1/3, 7 hours gives 5/6, and a negative value falls through to 1f.
     */
    private fun Long.buildGraphValue(): Float {
        return when (this) {
            0L -> 0f // 0시간
            in 0.hoursToMillis()..getHalfHourInMillis() -> 1f / 6 // 30분 이하
            in getHalfHourInMillis()..2.hoursToMillis() -> 1f / 3 // 2시간 이하
            in 2.hoursToMillis()..3.hoursToMillis() -> 1f / 2 // 3시간 이하
            in 3.hoursToMillis()..6.hoursToMillis() -> 2 / 3f // 6시간 이하
            in 6.hoursToMillis()..10.hoursToMillis() -> 5 / 6f // 10시간 이하
            else -> 1f // 10시간 초과
        }
    }

    /**
     * Set from outside through statisticsDescriptionInput. This view model only re-exposes it.
     */
    data class StatisticsDescription(
        val school: String,
        val grade: String,
        val schoolDiff: Long,
        val gradeDiff: Long,
    )
}
