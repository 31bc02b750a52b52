/*
 * Loads the solution records for one problem set and turns each into an explanation model that
 * holds the user's answer, the correct answer, images and timing. It then splits the models into
 * unmarked and marked lists and publishes them with a result summary through LiveData, while a
 * StateFlow reports loading, success or error. Manual grades go to the server through the patch
 * use case; the returned results are written back into the same models, and the lists are rebuilt.
 * For a school exam, once every answer has a result, the locally stored handwriting is rebuilt
 * into strokes, posted with its correctness, and removed from local storage.
 */
package com.tortario.qanda.schoolexam.answer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.util.Size

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortario.qanda.R
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.schoolexam.mapper.toSchoolExamString
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingUploadInfoEntity
import com.tortario.qanda.data.schoolexam.source.local.OmrAnswerDatabase
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.problemsolving.usecase.GetSolutionUseCase
import com.tortario.qanda.domain.schoolexam.model.AnswerDrawing
import com.tortario.qanda.domain.schoolexam.model.AnswerType
import com.tortario.qanda.domain.schoolexam.model.Drawing
import com.tortario.qanda.domain.schoolexam.model.GradingAnswers
import com.tortario.qanda.domain.schoolexam.model.GradingResult
import com.tortario.qanda.domain.schoolexam.model.Point
import com.tortario.qanda.domain.schoolexam.model.Stroke
import com.tortario.qanda.domain.schoolexam.usecase.GetProblemHashIdsUseCase
import com.tortario.qanda.domain.schoolexam.usecase.PatchAnswerSheetsUseCase
import com.tortario.qanda.domain.schoolexam.usecase.PostUseAnswerDrawingUseCase
import com.tortario.qanda.schoolexam.answer.mapper.toMarkResult
import com.tortario.qanda.schoolexam.answer.model.Answer
import com.tortario.qanda.schoolexam.answer.model.AnswerItemModel
import com.tortario.qanda.schoolexam.answer.model.MarkResult
import com.tortario.qanda.schoolexam.answer.model.MyAnswer
import com.tortario.qanda.schoolexam.answer.model.ResultInfo
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.schoolexam.omr.OmrSubjectiveCanvas

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

class AnswerExplanationViewModel(
    private val getSolutionUseCase: GetSolutionUseCase,
    private val getProblemHashIdsUseCase: GetProblemHashIdsUseCase,
    private val postUseAnswerDrawingUseCase: PostUseAnswerDrawingUseCase,
    private val patchAnswerSheetsUseCase: PatchAnswerSheetsUseCase,
    private val omrAnswerDatabase: OmrAnswerDatabase,
) : ViewModel() {

    /**
     * Set only when getSolutions succeeds; updateManualResult reads it, so grading has to come
     * after a successful load, or the access throws and the state turns to Error.
     */
    private lateinit var answerSheetId: String
    /**
     * Assigned before the load starts and read by refreshAnswerState to decide whether drawings
     * are uploaded.
     */
    private lateinit var problemContent: ProblemContent

    private val _unmarkedAnswers =
        MutableLiveData<List<AnswerItemModel.AnswerExplanationModel>>()
    val unmarkedAnswers: LiveData<List<AnswerItemModel.AnswerExplanationModel>> = _unmarkedAnswers
    private val _markedAnswers =
        MutableLiveData<List<AnswerItemModel.AnswerExplanationModel>>()
    val markedAnswers: LiveData<List<AnswerItemModel.AnswerExplanationModel>> = _markedAnswers
    private val _resultInfo = MutableLiveData<ResultInfo>()
    val resultInfo: LiveData<ResultInfo> = _resultInfo

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState

    /**
     * Each mutable model in this list is shared with the published lists, so updating a model's
     * result or expanded flag here also changes what the unmarked and marked lists hold.
     */
    private var answerExplanations: List<AnswerItemModel.AnswerExplanationModel> = emptyList()
    private val manualResults = mutableMapOf<String, MarkResult>()

    /**
     * Builds one explanation model per solution record, numbered from 1 in record order, then
     * publishes the lists with isComplete false, so isSuccess stays false after a plain load.
     */
    fun getSolutions(context: Context, problemContent: ProblemContent) {
        // Once a load has succeeded, later calls return at once, so a screen that is recreated
        // does not refetch; after an Error or while Loading, the call runs again.
        if (uiState.value == UiState.Success) return
        this.problemContent = problemContent
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            getSolutionUseCase(problemContent)
                .onSuccess { solutions ->
                    answerExplanations = solutions.records.mapIndexed { index, it ->
                        AnswerItemModel.AnswerExplanationModel(
                            name = it.id,
                            number = index + 1,
                            result = it.result.toMarkResult(),
                            answer = when (it.answerType) {
                                // Multiple-choice answers keep the user's choice and whether the
                                // record's manual mark flag is set.
                                AnswerType.MULTIPLE_CHOICE -> MyAnswer.MultipleChoice(
                                    myAnswer = it.userAnswer.toSchoolExamString(),
                                    isVerified = it.manualMark.flag
                                )

                                AnswerType.SHORT_ANSWER -> {
                                    // Short answers in an academy assignment use the integer
                                    // subjective form; every other content type uses the free-text
                                    // subjective form.
                                    if (problemContent is ProblemContent.AcademyAssignment) {
                                        MyAnswer.IntegerSubjective(
                                            myAnswer = it.userAnswer.toSchoolExamString(),
                                            isVerified = it.manualMark.flag,
                                        )
                                    } else {
                                        MyAnswer.Subjective(
                                            myAnswer = it.userAnswer.toSchoolExamString(),
                                            isVerified = it.manualMark.flag,
                                        )
                                    }
                                }

                                // Drawing answers are shown with the same free-text subjective
                                // form as short answers.
                                AnswerType.DRAWING -> {
                                    MyAnswer.Subjective(
                                        myAnswer = it.userAnswer.toSchoolExamString(),
                                        isVerified = it.manualMark.flag,
                                    )
                                }

                                else -> throw IllegalStateException()
                            },
                            problemAnswer = when (it.answerType) {
                                // If the correct choice cannot be converted to display text, the
                                // raw value is put into a localized wrong-choice message instead,
                                // so one bad record does not fail the whole load.
                                AnswerType.MULTIPLE_CHOICE -> Answer.MultipleChoice(
                                    try {
                                        it.correctAnswer.toSchoolExamString()
                                    } catch (e: Exception) {
                                        context.getString(
                                            R.string.school_exam_wrong_choice,
                                            it.correctAnswer.toString()
                                        )
                                    }
                                )

                                // Short and drawing answers carry the correct text plus an
                                // optional answer image with its pixel size; a record without an
                                // image gives a null answerImage.
                                AnswerType.SHORT_ANSWER, AnswerType.DRAWING -> Answer.Subjective(
                                    problemAnswer = it.correctAnswer.toSchoolExamString(),
                                    answerImage = it.image?.let { answer ->
                                        Answer.Subjective.AnswerImage(
                                            answer = Size(answer.width, answer.height),
                                            answerUrl = answer.uri,
                                        )
                                    }
                                )

                                else -> error(it.correctAnswer.toSchoolExamString())
                            },
                            solutionImage = it.solutionImage,
                            manualResult = MarkResult.NONE,
                            duration = it.duration,
                        )
                    }

                    // The sheet id is the part of the resource name before the first slash: for
                    // "sheet1/records", it is "sheet1". A name without a slash is used whole.
                    answerSheetId = solutions.name.split("/").first()
                    refreshAnswerState(false)
                    _uiState.value = UiState.Success
                }
                .onFailure {
                    _uiState.value = UiState.Error
                }
        }
    }

    /**
     * Sends each manual grade, keyed by record id, to the server. Correct and wrong map to the
     * matching grading results, and any other mark is sent as unspecified.
     */
    fun updateManualResult(manualResults: Map<String, MarkResult>, examId: String) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            try {
                val response =
                    patchAnswerSheetsUseCase(
                        examId = examId,
                        answerSheetId = answerSheetId,
                        answers = manualResults.map {
                            GradingAnswers.Grading(
                                id = it.key,
                                result = when (it.value) {
                                    MarkResult.CORRECT_ANSWER -> GradingResult.CORRECT
                                    MarkResult.WRONG_ANSWER -> GradingResult.INCORRECT
                                    else -> GradingResult.GRADING_UNSPECIFIED
                                }
                            )
                        }
                    ).getOrThrow()
                // Only the records that were graded in this call are written back, so the results
                // of the other records stay as they were loaded.
                val ids = manualResults.map { it.key }

                // Each graded model takes the result returned by the server rather than the value
                // that was sent, and is collapsed before the lists are rebuilt.
                response.records.filter { ids.contains(it.id) }.forEach { answer ->
                    answerExplanations.firstOrNull { it.name == answer.id }
                        ?.also {
                            it.result = answer.result.toMarkResult()
                            it.expanded = false
                        }
                }
                // Passing true lets the summary report success once the patch leaves no record
                // unmarked.
                refreshAnswerState(true)
                _uiState.value = UiState.Success
            } catch (e: Exception) {
                ExceptionHandler.handleException(e)
                _uiState.value = UiState.Error
            }
        }
    }

    /**
     * Splits the models by whether their result is NONE, keeping record order in each list, then
     * derives the summary from those two lists.
     */
    private fun refreshAnswerState(isComplete: Boolean = false) {
        val (unmarkedList, markedList) = answerExplanations.let { explanations ->
            val unmarked = mutableListOf<AnswerItemModel.AnswerExplanationModel>()
            val marked = mutableListOf<AnswerItemModel.AnswerExplanationModel>()

            explanations.forEach {
                if (it.result == MarkResult.NONE) {
                    unmarked.add(it)
                } else {
                    marked.add(it)
                }
            }

            unmarked to marked
        }

        if (unmarkedList.isNotEmpty()) {
            // Only the first unmarked item is set to expanded, so the next answer waiting for a
            // grade opens on its own; the other items keep whatever flag they had.
            unmarkedList[0].expanded = true
        }

        _unmarkedAnswers.value = unmarkedList
        _markedAnswers.value = markedList

        // Counts come from the marked list only. For example, with 5 records where 3 are correct,
        // 1 is wrong and 1 is NONE, the summary is 3 correct, 1 wrong and 1 unmarked.
        val numOfCorrectAnswer = markedList.count { it.result == MarkResult.CORRECT_ANSWER }
        val numOfWrongAnswer = markedList.count { it.result == MarkResult.WRONG_ANSWER }
        // Records whose result is ERROR are listed by number and name, and they are not counted as
        // correct or wrong.
        val errorAnswers =
            markedList.filter { it.result == MarkResult.ERROR }
                .map { ResultInfo.ErrorInfo(it.number, it.name) }
        val numOfNonMarkedAnswer = unmarkedList.size
        val isSuccess = isComplete && unmarkedList.isEmpty()

        _resultInfo.value =
            ResultInfo(
                numOfCorrectAnswer = numOfCorrectAnswer,
                numOfWrongAnswer = numOfWrongAnswer,
                numOfNonMarkedAnswer = numOfNonMarkedAnswer,
                errorAnswers = errorAnswers,
                isSuccess = isSuccess,
                answerExtras = answerExplanations.map {
                    // Extras cover every record, including unmarked ones, which are reported as
                    // unspecified, together with each record's duration.
                    ResultInfo.Extra(
                        name = it.name,
                        duration = it.duration,
                        result = when (it.result) {
                            MarkResult.CORRECT_ANSWER -> GradingResult.CORRECT
                            MarkResult.WRONG_ANSWER -> GradingResult.INCORRECT
                            else -> GradingResult.GRADING_UNSPECIFIED
                        }
                    )
                }
            )

        val solvedSchoolExam =
            problemContent as? ProblemContent.SchoolExam ?: return
        // The upload runs only when no record is left at NONE; on an empty list, all returns true,
        // so it runs then too.
        if (answerExplanations.all { it.result != MarkResult.NONE }) {
            val examId = solvedSchoolExam.examId
            val explanationModels = answerExplanations

            // Runs on the IO dispatcher because it makes database and network calls. It uses the
            // exam id and model list captured above.
            viewModelScope.launch(Dispatchers.IO) {
                uploadUserDrawing(viewModel = this@AnswerExplanationViewModel, examId = examId, explanationModels = explanationModels)
            }
        }
    }

    /**
     * Posts one drawing for each stored upload entry, using the exam's problem hash ids looked up
     * by problem number.
     */
    private suspend fun uploadUserDrawing(
        viewModel: AnswerExplanationViewModel,
        examId: String,
        explanationModels: List<AnswerItemModel.AnswerExplanationModel>
    ) {
        try {
            val problemIds = viewModel.getProblemHashIdsUseCase(examId).getOrThrow()
            val infos = viewModel.omrAnswerDatabase.answerDrawingUploadInfoDao().getUploadInfos(examId)
            for (info in infos) {
                val drawing = info.buildDrawing(examId = examId, viewModel = viewModel)
                // Entries whose problem number has no hash id are skipped and stay in storage.
                val problemId = problemIds[info.problemNumber] ?: continue
                // Correctness comes from the explanation model with the same number; if none
                // matches, the entry counts as not correct.
                val markResult =
                    explanationModels.firstOrNull { info.problemNumber == it.number }?.result
                        ?: MarkResult.NONE
                val isCorrect = markResult == MarkResult.CORRECT_ANSWER
                viewModel.postUseAnswerDrawingUseCase(
                    AnswerDrawing(
                        problemHashId = problemId,
                        isCorrect = isCorrect,
                        machineAnswers = info.machineAnswers,
                        answer = drawing
                    )
                ).getOrThrow()
                // An entry is deleted only after its post succeeds. A failure throws out of the
                // loop, so that entry and all later ones stay stored for a later refresh.
                viewModel.omrAnswerDatabase.answerDrawingUploadInfoDao().delete(examId, info.problemNumber)
            }
        } catch (e: Exception) {
            // Any failure is logged at debug level and not surfaced to the UI state.
            Timber.d(e)
        }
    }

    /**
     * Rebuilds the strokes for one problem from its stored points and traces each stroke onto a
     * bitmap of the entity's width and height.
     */
    private fun OmrAnswerDrawingUploadInfoEntity.buildDrawing(
        examId: String,
        viewModel: AnswerExplanationViewModel
    ): Drawing {
        val path = Path()
        val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val storages =
            viewModel.omrAnswerDatabase.omrAnswerDrawingDao().getDrawings(this.problemNumber, examId)

        val strokes = mutableListOf<Stroke>()
        // Points are grouped by stroke id; groupBy keeps the order in which stroke ids first
        // appear and the stored order of points within each stroke.
        storages
            .groupBy { it.strokeId }
            .values
            .forEach { points ->
                path.rewind()
                val convertedPoints = mutableListOf<Point>()
                // The zero start values are never used as coordinates, because the first point
                // only moves the path and then sets them.
                var prevX = 0f
                var prevY = 0f

                // Points are stored relative to the canvas size; curves run through the midpoints
                points.forEachIndexed { index, point ->
                    val pointFF = PointF(this.width * point.x, this.height * point.y)
                    // Each later point adds a quadratic curve: the previous point is the control
                    // point, and the end is the midpoint. With previous (10,20) and current
                    // (30,40), the control is (10,20) and the end is (20,30).
                    if (index == 0) path.moveTo(pointFF.x, pointFF.y)
                    else path.quadTo(
                        prevX,
                        prevY,
                        (pointFF.x + prevX) / 2,
                        (pointFF.y + prevY) / 2
                    )
                    prevX = pointFF.x
                    prevY = pointFF.y
                    // The stored stroke keeps the scaled pixel coordinates, not the curve
                    // midpoints. For a width of 200 and a stored x of 0.5, the saved x is 100.
                    convertedPoints += Point(x = prevX, y = prevY)
                }
                canvas.drawPath(path, OmrSubjectiveCanvas.STROKE_WIDTH_PAINT)

                strokes += Stroke(convertedPoints.toList())
            }

        return Drawing(strokes)
    }
}
