/*
 * Loads a problem set's answer sheet, splits its answers into an unmarked list and a marked list
 * with a tally, and lets the user submit manual gradings that are patched to the server and merged
 * back. getSolutions fills the explanation list and must succeed first, since it sets the content
 * and sheet id that later calls read. Both getSolutions and updateManualResult end in
 * publishResults, which rebuilds the LiveData lists and the summary from the shared explanation
 * list. For school exams, once no answer is left unmarked, stored OMR strokes are rebuilt into
 * drawings and uploaded in the background.
 */
package com.tortario.qanda.problemsolving.answer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingUploadInfoEntity
import com.tortario.qanda.data.schoolexam.source.local.OmrAnswerDatabase
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.problemsolving.usecase.GetSolutionUseCase
import com.tortario.qanda.domain.schoolexam.model.AnswerDrawing
import com.tortario.qanda.domain.schoolexam.model.Drawing
import com.tortario.qanda.domain.schoolexam.model.GradingAnswers
import com.tortario.qanda.domain.schoolexam.model.Point
import com.tortario.qanda.domain.schoolexam.model.Stroke
import com.tortario.qanda.domain.schoolexam.usecase.GetProblemHashIdsUseCase
import com.tortario.qanda.domain.schoolexam.usecase.PatchAnswerSheetsUseCase
import com.tortario.qanda.domain.schoolexam.usecase.PostUseAnswerDrawingUseCase
import com.tortario.qanda.problemsolving.answer.mapper.toAnswer
import com.tortario.qanda.problemsolving.answer.mapper.toMarkResult
import com.tortario.qanda.problemsolving.answer.mapper.toMyAnswer
import com.tortario.qanda.problemsolving.answer.model.AnswerItemModel.AnswerExplanationModel
import com.tortario.qanda.problemsolving.answer.model.MarkResult
import com.tortario.qanda.problemsolving.answer.model.ResultInfo
import com.tortario.qanda.problemsolving.answer.model.ResultInfo.ErrorInfo
import com.tortario.qanda.problemsolving.answer.model.ResultInfo.Extra
import com.tortario.qanda.problemsolving.answer.model.toGradingResult
import com.tortario.qanda.problemsolving.omr.OmrSubjectiveCanvas
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class AnswerExplanationViewModel @Inject constructor(
    private val getSolutionUseCase: GetSolutionUseCase,
    private val getProblemHashIdsUseCase: GetProblemHashIdsUseCase,
    private val postUseAnswerDrawingUseCase: PostUseAnswerDrawingUseCase,
    private val patchAnswerSheetsUseCase: PatchAnswerSheetsUseCase,
    private val omrAnswerDatabase: OmrAnswerDatabase,
) : ViewModel() {
    /**
     * Holds the items whose result is still NONE; the first of them is published expanded.
     */
    private val _unmarkedItems: MutableLiveData<List<AnswerExplanationModel>> = MutableLiveData()
    val unmarkedItemsLiveData: LiveData<List<AnswerExplanationModel>> get() = _unmarkedItems

    private val _markedItems: MutableLiveData<List<AnswerExplanationModel>> = MutableLiveData()
    val markedItemsLiveData: LiveData<List<AnswerExplanationModel>> get() = _markedItems

    /**
     * Holds the correct and wrong counts, the error list, per-answer extras and whether manual
     * grading has finished.
     */
    private val _resultInfo: MutableLiveData<ResultInfo> = MutableLiveData()
    val resultInfoLiveData: LiveData<ResultInfo> get() = _resultInfo

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow: StateFlow<UiState> = _uiState

    /**
     * This is the shared source for both lists. Its items are changed in place during manual
     * grading, where their result and expanded flags are updated, and the list itself is
     * reassigned only by getSolutions.
     */
    private var _explanations = listOf<AnswerExplanationModel>()
    private lateinit var problemContent: ProblemContent
    private lateinit var answerSheetId: String

    val manualResults = LinkedHashMap<String, MarkResult>()

    /**
     * Assigns LiveData values directly, so it must run on the main thread. Both callers invoke it
     * from viewModelScope coroutines, which run on the main dispatcher by default.
     */
    private fun publishResults(isManualChanged: Boolean) {
        val unmarkedItems = ArrayList<AnswerExplanationModel>()
        val markedItems = ArrayList<AnswerExplanationModel>()

        _explanations.forEach { answer ->
            if (answer.result == MarkResult.NONE) {
                unmarkedItems.add(answer)
            } else {
                markedItems.add(answer)
            }
        }

        // Only the first unmarked item is forced open; other items keep whatever expanded flag
        // they already carry.
        if (unmarkedItems.isNotEmpty()) {
            unmarkedItems[0].expanded = true
        }

        _unmarkedItems.value = unmarkedItems
        _markedItems.value = markedItems

        // For example, five answers with two correct, one wrong, one error and one unmarked yield
        // 2 correct, 1 wrong, one ErrorInfo and an unmarked count of 1.
        val correctAnswer = markedItems.count { it.result == MarkResult.CORRECT_ANSWER }
        val wrongAnswer = markedItems.count { it.result == MarkResult.WRONG_ANSWER }
        val errors = markedItems
            .filter { it.result == MarkResult.ERROR }
            .map { ErrorInfo(it.number, it.name) }
        val unmarked = unmarkedItems.size
        // This requires isManualChanged, so the initial load from getSolutions never reports
        // completion, even when the server has already graded everything.
        val allCorrected = isManualChanged && unmarkedItems.isEmpty()
        // Extras cover every explanation, marked or not, in list order.
        val extra = _explanations.map { Extra(it.name, it.duration, it.result.toGradingResult()) }
        _resultInfo.value =
            ResultInfo(correctAnswer, wrongAnswer, unmarked, errors, allCorrected, extra)

        // upload the OMR answer drawings once every answer is marked
        (problemContent as? ProblemContent.SchoolExam)?.let { schoolExam ->
            if (!_explanations.any { it.result == MarkResult.NONE }) {
                val schoolId = schoolExam.trackId
                // Captures the list reference so the background upload reads the items as they
                // were at launch, even if getSolutions later reassigns the field.
                val currentItems = _explanations
                viewModelScope.launch(Dispatchers.Default) {
                    try {
                        // A failure here or in any later upload throws out of the loop. The
                        // remaining entities are then skipped and the exception is only logged.
                        val problemHashIds = getProblemHashIdsUseCase(schoolId).getOrThrow()
                        val uploadInfos = omrAnswerDatabase.answerDrawingUploadInfoDao()
                            .getUploadInfos(schoolId)
                        uploadInfos.forEach { entity ->
                            val drawing = buildDrawing(schoolId, entity)
                            // Entities whose problem number has no hash id are skipped without
                            // uploading.
                            val problemHashId = problemHashIds[entity.problemNumber] ?: return@forEach
                            // This is false when no explanation has that number or when its result
                            // is anything other than CORRECT_ANSWER.
                            val answerIsCorrect = currentItems
                                .find { it.number == entity.problemNumber }
                                ?.result == MarkResult.CORRECT_ANSWER
                            val answerDrawing = AnswerDrawing(
                                hashId = problemHashId,
                                correctByUser = answerIsCorrect,
                                imageKey = entity.answerImageKey,
                                drawing = drawing,
                            )
                            postUseAnswerDrawingUseCase(answerDrawing).getOrThrow()
                            omrAnswerDatabase.answerDrawingUploadInfoDao()
                                .updateUploadStatus(schoolId, 1)
                        }
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds one problem's stored strokes, grouped by stroke id, into a Drawing whose points are
     * the stored values scaled by the bitmap size. Each stroke is also traced as a smoothed path
     * onto a fresh canvas with the shared stroke paint.
     */
    private fun buildDrawing(
        trackId: String,
        entity: OmrAnswerDrawingUploadInfoEntity,
    ): Drawing {
        val mPath = Path()
        val bitmap = Bitmap.createBitmap(entity.bitmapWidth, entity.bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val strokes = omrAnswerDatabase.schoolExamAnswerDrawingDao()
            .getDrawings(entity.problemNumber, trackId)

        return Drawing(strokes.groupBy { it.strokeId }
            .map { (_, strokeItems) ->
                mPath.rewind()
                val points = mutableListOf<Point>()

                var mx = 0f
                var my = 0f
                var touchX: Float
                var touchY: Float
                strokeItems.forEachIndexed { index, item ->
                    val touch = PointF(entity.bitmapWidth * item.pointX,
                        entity.bitmapHeight * item.pointY)
                    touchX = touch.x
                    touchY = touch.y
                    if (index == 0) {
                        mPath.moveTo(touchX, touchY)
                    } else {
                        // Smooths the line by using the previous point as the control point and
                        // ending at the midpoint; from (0,0) to (10,20) the segment ends at
                        // (5,10). The recorded Point list still keeps the raw scaled touches, not
                        // these midpoints.
                        mPath.quadTo(mx, my, (touchX + mx) / 2, (touchY + my) / 2)
                    }
                    mx = touchX
                    my = touchY
                    points.add(Point(mx, my))
                }
                canvas.drawPath(mPath, OmrSubjectiveCanvas.strokePaint)
                Stroke(points.toList())
            })
    }

    /**
     * Does nothing once a load has succeeded; while a load is running or after an error, a new
     * call starts another load.
     */
    fun getSolutions(context: Context, problemContent: ProblemContent) {
        if (_uiState.value != UiState.Success) {
            this.problemContent = problemContent
            viewModelScope.launch {
                _uiState.value = UiState.Loading

                getSolutionUseCase(problemContent)
                    .onSuccess { answerSheets ->
                        _explanations = answerSheets.answers.mapIndexed { index, answer ->
                            AnswerExplanationModel(
                                answer.problem,
                                index + 1,
                                answer.gradingResult.toMarkResult(),
                                answer.toMyAnswer(problemContent is ProblemContent.AcademyAssignment),
                                answer.toAnswer(context),
                                answer.solutionImage,
                                MarkResult.NONE,
                                answer.duration
                            )
                        }

                        // Keeps the text before the first slash, so "abc/def" becomes "abc"; a
                        // name with no slash is kept whole.
                        answerSheetId = answerSheets.name.split("/").first()
                        publishResults(false)
                        _uiState.value = UiState.Success
                    }
                    .onFailure {
                        _uiState.value = UiState.Error
                    }
            }
        }
    }

    /**
     * The grading keys are problem names, matched against the answers in the patched sheet. If no
     * load has succeeded, reading the uninitialized answerSheetId throws inside the try, so the
     * state ends as Error.
     */
    fun updateManualResult(grading: Map<String, MarkResult>, userId: String) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading

            try {
                val gradingAnswers =
                    grading.map { GradingAnswers.Grading(it.key, it.value.toGradingResult()) }
                val targetProblems = grading.keys.toList()

                val answerSheets =
                    patchAnswerSheetsUseCase(userId, answerSheetId, gradingAnswers).getOrThrow()
                // Only answers named in the grading map are updated. Matched items are collapsed
                // so that publishResults reopens just the first remaining unmarked one.
                answerSheets.answers.filter { answer -> targetProblems.contains(answer.problem) }
                    .forEach { answer ->
                        _explanations.find { it.name == answer.problem }?.let {
                            it.result = answer.gradingResult.toMarkResult()
                            it.expanded = false
                        }
                    }
                publishResults(true)
                _uiState.value = UiState.Success
            } catch (e: Exception) {
                ExceptionHandler.handleException(e)
                _uiState.value = UiState.Error
            }
        }
    }
}
