/*
 * Holds the shared state and submission flow for a problem-solving screen, where subclasses supply
 * the problem content, OMR answers and the upload and grading calls. submit runs the upload and
 * then the grading request, and maps HTTP error bodies either to one-off events on submitErrors or
 * to an Error submitState. updateOmrAnswer writes each edited answer item to OmrAnswerDatabase
 * under the problem content's name. uiState merges answerState and loadState into one screen
 * state.
 */
package com.tortario.qanda.problemsolving

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.academy.model.SubmitErrorDto
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.data.schoolexam.source.local.OmrAnswerDatabase
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.problemsolving.answer.model.AnswerExplanationInfo
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException

/**
 * Subclasses implement the abstract suspend members that submit calls, and the OMR persistence in
 * updateOmrAnswer keys rows by getProblemContent().name.
 */
abstract class ProblemSolvingViewModel(
    val omrAnswerDatabase: OmrAnswerDatabase
) : ViewModel() {
    val submitting = MutableLiveData(false)

    abstract fun getProblemContent(): ProblemContent
    abstract suspend fun getOmrData(): List<OmrObjectiveAnswerItem>
    abstract suspend fun getUnmarkedSubmissionCount(): Int
    abstract suspend fun uploadUserDrawing(context: Context)
    abstract suspend fun requestGrading()

    /**
     * Pairs the academy flag with a General explanation. Overrides can post other
     * AnswerExplanationInfo kinds to the same LiveData.
     */
    open fun showExplanation(isAcademyProblem: Boolean) {
        explanationInfo.setLiveDataValue(
            isAcademyProblem to AnswerExplanationInfo.General()
        )
    }

    /**
     * submitState goes to Loading before the coroutine starts. The upload must finish before
     * grading is requested. onSubmit and the GRADED_PARTIALLY status run only if both calls return
     * without throwing.
     */
    open fun submit(context: AppCompatActivity, onSubmit: () -> Unit) {
        submitState.updateState(UiState.Loading)
        viewModelScope.launch {
            try {
                submitting.setLiveDataValue(false)
                uploadUserDrawing(context)
                requestGrading()
                onSubmit()
                gradingStatus.setLiveDataValue(GradingStatus.GRADED_PARTIALLY)
                submitState.updateState(UiState.Success)
            } catch (err: Throwable) {
                // runCatching turns a failed body read or JSON decode into null, so a malformed or
                // empty error body falls through to the generic branch. A non-HTTP throwable also
                // gives a null dto.
                val dto = (err as? HttpException)
                    ?.runCatching {
                        val body = response()?.errorBody()
                        if (body != null && body.contentLength() > 0) {
                            defaultJson.decodeFromString<SubmitErrorDto>(body.string())
                        } else {
                            null
                        }
                    }
                    ?.getOrNull()
                // The branches are checked in order, so a NOT_FOUND code wins even when an
                // already-submitted violation is also present. The first two branches only emit an
                // event and leave submitState unchanged.
                when {
                    dto?.grpcCode == "NOT_FOUND" -> {
                        submitErrorEvents.emit(ProblemSolvingSubmitError.NotFound)
                    }
                    dto?.details?.any { it.violations.any { v -> v.type == SubmitErrorDto.FailDetail.ViolationType.E_ALREADY_SUBMITTED } } == true -> {
                        submitErrorEvents.emit(ProblemSolvingSubmitError.AlreadySubmitted)
                    }
                    else -> {
                        ExceptionHandler.handleException(err)
                        submitState.updateState(UiState.Error)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The save runs inside the database transaction through OmrAnswerSaveRunnable. A failure
         * is passed to ExceptionHandler instead of propagating to the caller.
         */
        fun saveSubjectiveAnswer(
            viewModel: ProblemSolvingViewModel,
            problemId: String,
            item: OmrObjectiveAnswerItem.Subjective
        ) {
            try {
                viewModel.omrAnswerDatabase.runInTransaction(
                    OmrAnswerSaveRunnable(
                        viewModel,
                        problemId,
                        item
                    )
                )
            } catch (e: Throwable) {
                ExceptionHandler.handleException(e)
            }
        }
    }

    val explanationInfo = MutableLiveData<Pair<Boolean, AnswerExplanationInfo>>()
    val gradingStatus = MutableLiveData(GradingStatus.NONE)

    /**
     * The value is lazy because answerState and loadState are declared below it and are not yet
     * initialised while this line runs during construction.
     */
    val uiState by lazy {
        combineTransform(answerState, loadState) { answerS, loadS ->
            listOf(answerS, loadS)
                .run {
                    // Error outranks Loading, which outranks Success. For example, answer Success
                    // with load Loading gives Loading, and answer Idle with load Success gives
                    // Idle. Until the first combination arrives, subscribers see Loading.
                    when {
                        any { it is UiState.Error } -> emit(UiState.Error)

                        any { it is UiState.Loading } -> emit(UiState.Loading)

                        all { it is UiState.Success } -> emit(UiState.Success)

                        else -> emit(UiState.Idle)
                    }
                }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState.Loading)
    }

    // MutableStateFlow 인 경우에만 값을 갱신한다.
    fun <T> StateFlow<T>.updateState(value: T) {
        (this as? MutableStateFlow<T>)?.value = value
    }

    /**
     * Exposed as a mutable flow, but submit changes it only through updateState.
     */
    val submitState = MutableStateFlow<UiState>(UiState.Idle)
    protected val answerState = MutableStateFlow<UiState>(UiState.Idle)
    protected val loadState = MutableStateFlow<UiState>(UiState.Idle)

    /**
     * It is created with no replay or buffer, so an event emitted while nothing collects
     * submitErrors is dropped rather than queued.
     */
    private val submitErrorEvents = MutableSharedFlow<ProblemSolvingSubmitError>()

    /**
     * 제출 단계에서 발생한 실패를 외부에 알림.
     */
    val submitErrors: SharedFlow<ProblemSolvingSubmitError> =
        submitErrorEvents.asSharedFlow()

    /**
     * Each call starts its own coroutine with Dispatchers.Default. Any database error is sent to
     * ExceptionHandler. Item types other than the three handled here are ignored.
     */
    open fun updateOmrAnswer(item: OmrObjectiveAnswerItem) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                when (item) {
                    is OmrObjectiveAnswerItem.FiveObjective -> {
                        omrAnswerDatabase.omrAnswerDao().updateSubmittedAnswers(
                            trackId = getProblemContent().name,
                            problemNumber = item.questionNumber,
                            submittedAnswerId = item.checkedIndex,
                            marked = item.userUnknown
                        )
                    }

                    is OmrObjectiveAnswerItem.Subjective -> {
                        // For subjective items only the unknown flag is updated in the DAO here.
                        // The answer text itself is persisted separately by saveSubjectiveAnswer
                        // on the next line.
                        omrAnswerDatabase.omrAnswerDao().updateAnswerFlags(
                            trackId = getProblemContent().name,
                            problemNumber = item.questionNumber,
                            userUnknown = item.userUnknown
                        )
                        saveSubjectiveAnswer(this@ProblemSolvingViewModel, getProblemContent().name, item)
                    }

                    is OmrObjectiveAnswerItem.NumberSubjective -> {
                        // Empty input clears the stored answer with an empty set. Otherwise the
                        // text becomes a single-element set.
                        val answers = if (item.inputNumber.isEmpty()) {
                            emptySet()
                        } else {
                            // Input that does not parse as an Int, such as "1.5" or text too long
                            // for an Int, is stored as 0.
                            setOf(item.inputNumber.toIntOrNull() ?: 0)
                        }
                        omrAnswerDatabase.omrAnswerDao().updateSubmittedAnswers(
                            trackId = getProblemContent().name,
                            problemNumber = item.questionNumber,
                            submittedAnswerId = answers,
                            marked = item.userUnknown
                        )
                    }

                    else -> {}
                }
            } catch (throwable: Throwable) {
                ExceptionHandler.handleException(throwable)
            }
        }
    }
}
