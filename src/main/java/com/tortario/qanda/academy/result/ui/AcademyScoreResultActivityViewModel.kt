/*
 * Loads and holds the score report shown for an academy assignment. The assignment, class id,
 * submit flag and sprint pointer title come from saved state under the companion keys and are read
 * lazily on first access. initRequest fetches the title info and then the report, publishing
 * summaries and per-problem answer explanations and moving uiState from Loading to Success or
 * Error. loadReportUrl and reportAnswerErrors are separate one-off requests: the first publishes
 * the report URL, and the second sets answerErrorsReported when it succeeds.
 */
package com.tortario.qanda.academy.result.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.academy.R
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.ScoreResultInfo
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.model.Summary
import com.tortario.qanda.domain.academy.usecase.GetAcademyReportUrlUseCase
import com.tortario.qanda.domain.academy.usecase.GetReportTitleInfoUseCase
import com.tortario.qanda.domain.academy.usecase.GetReportUseCase
import com.tortario.qanda.domain.schoolexam.usecase.PostReportAnswerErrorsUseCase
import com.tortario.qanda.problemsolving.answer.mapper.toAnswer
import com.tortario.qanda.problemsolving.answer.mapper.toMarkResult
import com.tortario.qanda.problemsolving.answer.mapper.toMyAnswer
import com.tortario.qanda.problemsolving.answer.model.AnswerItemModel
import com.tortario.qanda.problemsolving.answer.model.MarkResult
import com.tortario.qanda.qnote.drawing.model.StudentAssignmentParcel
import com.tortario.qanda.qnote.drawing.model.toStudentAssignment
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AcademyScoreResultActivityViewModel @Inject constructor(
    private val reportTitleInfoUseCase: GetReportTitleInfoUseCase,
    private val postReportAnswerErrorsUseCase: PostReportAnswerErrorsUseCase,
    private val academyReportUrlUseCase: GetAcademyReportUrlUseCase,
    private val reportUseCase: GetReportUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Because the read is lazy, a missing key throws from requireNotNull at the first access, not
     * when the view model is built.
     */
    val fromSubmit: Boolean by lazy { requireNotNull(savedStateHandle.get<Boolean>(KEY_FROM_SUBMIT)) }
    /**
     * Converted from the parcel once and cached. The type check and all three requests read this
     * value.
     */
    val assignment: StudentAssignment by lazy {
        requireNotNull(savedStateHandle.get<StudentAssignmentParcel>(KEY_PROBLEM_CONTENTS)).toStudentAssignment()
    }
    /**
     * May be null, in which case loadReportUrl requests nothing.
     */
    val classId: Int? by lazy { savedStateHandle.get<Int>(KEY_CLASS_ID) }
    private val sprintPointerGroupTitle: String? by lazy { savedStateHandle.get<String>(KEY_SPRINT_POINTER_GROUP_TITLE) }
    val isTestProblem: Boolean by lazy { assignment.type == ContentType.TEST }

    /**
     * Set to true only by a successful reportAnswerErrors call. Nothing in this class sets it
     * back.
     */
    var answerErrorsReported = false

    private val mutableUiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> get() = mutableUiState

    private val mutableScoreResultInfo = MutableLiveData<ScoreResultInfo>()
    val scoreResultInfo: LiveData<ScoreResultInfo> get() = mutableScoreResultInfo

    private val mutableAnswerExplanations = MutableLiveData<List<AnswerItemModel.AnswerExplanationModel>>()
    val answerExplanations: LiveData<List<AnswerItemModel.AnswerExplanationModel>> get() = mutableAnswerExplanations

    private val mutableSummaries = MutableLiveData<List<Summary>>()
    val summaries: LiveData<List<Summary>> get() = mutableSummaries

    private val mutableReportUrl = SingleLiveEvent<String>()
    val reportUrl: SingleLiveEvent<String> get() = mutableReportUrl

    fun initRequest(context: Context) {
        // Only Success short-circuits, so a call made after an Error, or while a request is still
        // loading, starts another fetch.
        if (mutableUiState.value == UiState.Success) {
            return
        }

        mutableUiState.value = UiState.Loading

        launchCoroutine(viewModelScope) {
            runCatching {
                // The title depends on the content type. SPRINT_POINTER uses the group title from
                // saved state, or an empty string if it is absent. Types not listed also get an
                // empty string.
                val scoreResultTitle = when (assignment.type) {
                    ContentType.CIRCUIT -> context.getString(R.string.workbook_finish_circuittraningtitle)
                    ContentType.CLINIC -> context.getString(R.string.workbook_finish_clinictitle)
                    ContentType.HOMEWORK -> context.getString(R.string.workbook_finish_homeworktitle)
                    ContentType.TEST -> context.getString(R.string.workbook_finish_testtitle)
                    ContentType.SPRINT_POINTER -> sprintPointerGroupTitle.orEmpty()
                    else -> ""
                }
                // getOrThrow turns a failed result into an exception for runCatching. A failure
                // here therefore skips the report request and ends in Error.
                mutableScoreResultInfo.value = reportTitleInfoUseCase(assignment, scoreResultTitle).getOrThrow()

                // If this fails, scoreResultInfo has already been published while uiState still
                // becomes Error.
                val result = reportUseCase(assignment.name, assignment.type, assignment.problemCount).getOrThrow()
                mutableSummaries.value = result.first
                mutableAnswerExplanations.value = result.second.map {
                    // Each problem result becomes one explanation, in list order. The seventh
                    // argument is always MarkResult.NONE, whatever the grading result.
                    AnswerItemModel.AnswerExplanationModel(
                        it.problem,
                        it.order,
                        it.gradingResult.toMarkResult(),
                        it.toMyAnswer(true),
                        it.toAnswer(context),
                        it.solutionImage,
                        MarkResult.NONE,
                        it.duration
                    )
                }
            }.onSuccess {
                mutableUiState.value = UiState.Success
            }.onFailure {
                // The failure goes to the shared handler first, and only then does the screen
                // state switch to Error.
                ExceptionHandler.handleException(it)
                mutableUiState.value = UiState.Error
            }
        }
    }

    fun loadReportUrl() {
        launchCoroutine(viewModelScope) {
            // The academy id is parsed from the assignment name before the class id is checked, so
            // parsing runs even when no request follows.
            val academyId = AcademyParams.parse(assignment.name).academyId
            // Without a class id there is no report to load
            classId?.let {
                // On success the URL is published through setLiveDataValue. A failure is only
                // passed to the exception handler.
                academyReportUrlUseCase.getReportUrl(academyId, it)
                    .onSuccess(mutableReportUrl::setLiveDataValue)
                    .onFailure(ExceptionHandler::handleException)
            }
        }
    }

    fun reportAnswerErrors(answerErrors: List<String>) {
        launchCoroutine(viewModelScope) {
            // A failed post leaves answerErrorsReported unchanged, so the report can be sent
            // again.
            postReportAnswerErrorsUseCase(answerErrors)
                .onSuccess { answerErrorsReported = true }
                .onFailure(ExceptionHandler::handleException)
        }
    }

    companion object {
        /**
         * These strings must match the keys the launching code puts into the saved state, or the
         * lazy reads above find nothing.
         */
        const val KEY_FROM_SUBMIT = "fromSubmit"
        const val KEY_PROBLEM_CONTENTS = "problemContents"
        const val KEY_CLASS_ID = "classId"
        const val KEY_SPRINT_POINTER_GROUP_TITLE = "spGroupTitle"
    }
}
