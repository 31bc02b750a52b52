/*
 * Backs a problem-solving screen for one problem content taken from saved state. At construction
 * it loads track info and the single-problem list in parallel coroutines, and `uiState` merges
 * their two load states into one screen state. Track info sets the grading status, and observing
 * `gradingStatus` turns that status into showing the explanation or the OMR panel. When the
 * content is not yet graded and has times, a one-second countdown publishes the formatted
 * remaining time and RUNNING/END notices. `submit` uploads drawings taken from `bitmapProvider`
 * and then requests grading, while `addViewTime` reports per-problem viewing time until the
 * countdown ends.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.util.nullIfBlank
import com.tortario.qanda.baseapp.util.saveBitmapToCacheFiles
import com.tortario.qanda.core.state.ApiState
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingStrokeDbEntity
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingUploadInfoEntity
import com.tortario.qanda.data.schoolexam.source.local.OmrAnswerDatabase
import com.tortario.qanda.domain.academy.model.NextAssignmentState
import com.tortario.qanda.domain.academy.usecase.GetNextAssignmentStateUseCase
import com.tortario.qanda.domain.academy.usecase.UploadAssignmentDrawingsUseCase
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.problemsolving.model.ProblemContent.AcademyAssignment
import com.tortario.qanda.domain.problemsolving.model.ProblemContent.AcademyAssignment.AssignmentType
import com.tortario.qanda.domain.problemsolving.model.TrackInfo
import com.tortario.qanda.domain.problemsolving.usecase.FetchProblemsUseCase
import com.tortario.qanda.domain.problemsolving.usecase.GetSingleProblemsUseCase
import com.tortario.qanda.domain.problemsolving.usecase.GetTrackGradingStatusUseCase
import com.tortario.qanda.domain.problemsolving.usecase.GetTrackInfoUseCase
import com.tortario.qanda.domain.problemsolving.usecase.GetUnCheckedCountUseCase
import com.tortario.qanda.domain.problemsolving.usecase.PostGradingUseCase
import com.tortario.qanda.domain.problemsolving.usecase.UpdateViewTimeUseCase
import com.tortario.qanda.domain.schoolexam.model.AttachmentPackageType
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.domain.schoolexam.model.Point
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.domain.schoolexam.model.Stroke
import com.tortario.qanda.domain.schoolexam.usecase.GetAnswerPdfAttachmentUseCase
import com.tortario.qanda.domain.schoolexam.usecase.GetProblemPdfAttachmentUseCase
import com.tortario.qanda.schoolexam.drawing.model.ExplanationData
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.schoolexam.omr.OmrSubjectiveCanvas
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.net.URL
import java.util.Timer
import javax.inject.Inject
import kotlin.concurrent.fixedRateTimer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt-injected; the `ProblemViewTimeDelegate` members, including `consumeElapsed`, are forwarded
 * to `viewTimeDelegate`. Construction throws `IllegalArgumentException` through `requireNotNull`
 * when saved state lacks "entryPoint" or "problemContents".
 */
@HiltViewModel
class QNoteActivityViewModel @Inject constructor(
    private val getProblemPdfAttachmentUseCase: GetProblemPdfAttachmentUseCase,
    private val getAnswerPdfAttachmentUseCase: GetAnswerPdfAttachmentUseCase,
    private val fetchProblemsUseCase: FetchProblemsUseCase,
    private val postGradingUseCase: PostGradingUseCase,
    private val omrAnswerDatabase: OmrAnswerDatabase,
    private val getTrackInfoUseCase: GetTrackInfoUseCase,
    private val getSingleProblemsUseCase: GetSingleProblemsUseCase,
    private val updateViewTimeUseCase: UpdateViewTimeUseCase,
    private val getTrackGradingStatusUseCase: GetTrackGradingStatusUseCase,
    private val uploadAssignmentDrawingsUseCase: UploadAssignmentDrawingsUseCase,
    private val getNextAssignmentStateUseCase: GetNextAssignmentStateUseCase,
    private val getUnCheckedCountUseCase: GetUnCheckedCountUseCase,
    private val imageUploadRepository: ImageUploadRepository,
    private val viewTimeDelegate: ProblemViewTimeDelegate,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), ProblemViewTimeDelegate by viewTimeDelegate {

    /**
     * Matched against `SingleProblem.number`, not a list index, by `getSingleProblemOmrData`;
     * starts at 0.
     */
    var currentProblemNumber: Int = DEFAULT_INDEX

    /**
     * Set by the screen and called with each problem's list index during upload; while it is null
     * every bitmap is null, so no upload parameter is built.
     */
    var bitmapProvider: (suspend (Int) -> Bitmap?)? = null

    private val _omrVisibleLiveData = MutableLiveData(false)
    val omrVisibleLiveData: LiveData<Boolean> = _omrVisibleLiveData

    private val _explanationDataLiveData = MutableLiveData<ExplanationData>()
    val explanationDataLiveData: LiveData<ExplanationData> = _explanationDataLiveData

    val entryPoint = requireNotNull(savedStateHandle.get<String>("entryPoint"))
    private val problemContent = requireNotNull(savedStateHandle.get<ProblemContent>("problemContents"))

    /**
     * Null for any content that is not an `AcademyAssignment`, so such content gets the 0-second
     * warning threshold and never matches CIRCUIT_TRAINING.
     */
    private val assignmentType: AssignmentType? by lazy {
        (problemContent as? AcademyAssignment)?.assignmentType
    }

    /**
     * Holds the running countdown so `cancelExamTimer` can stop it; null when none is running.
     */
    private var timer: Timer? = null

    private val _gradingStatusLiveData = MutableLiveData<GradingStatus>(
        GradingStatus.NONE
    )

    /**
     * `map` runs only while `gradingStatus` has an active observer, so the explanation and OMR
     * side effects fire per emission and only when observed; the status itself passes through
     * unchanged.
     */
    val gradingStatus: LiveData<GradingStatus> = _gradingStatusLiveData.map { gradingStatus ->
        when (gradingStatus) {
            GradingStatus.GRADED_COMPLETED -> {
                showExplanation(true)
            }
            GradingStatus.NOT_GRADED -> {
                if (isAcademyAssignment()) showOmr(true)
            }
            else -> Unit
        }

        gradingStatus
    }

    private val trackApiState = MutableStateFlow<ApiState>(ApiState.Loading)

    /**
     * Set to true the first time `uiState` emits Success and reset only in `onCleared`.
     */
    var hasLoadedUiState = false

    private val _uiStateLiveData = MutableLiveData<UiState>()
    val uiStateLiveData: LiveData<UiState> = _uiStateLiveData

    private val _trackInfoLiveData = MutableLiveData<TrackInfo>()
    val trackInfoLiveData: LiveData<TrackInfo> = _trackInfoLiveData

    val summary = _trackInfoLiveData.map {
        // Example: drawing required on a CIRCUIT_TRAINING assignment gives false; on
        // non-assignment content, where the type is null, the result equals `isDrawingRequired`.
        val isDrawingRequiredToSolve = it.isDrawingRequired && assignmentType != AssignmentType.CIRCUIT_TRAINING

        Event(isDrawingRequiredToSolve)
    }

    private val _fileUriLiveData = MutableLiveData<Uri>()
    val fileUriLiveData: LiveData<Uri> = _fileUriLiveData

    private val _singleProblemsLiveData = MutableLiveData<List<SingleProblem>>()
    val singleProblemsLiveData: LiveData<List<SingleProblem>> = _singleProblemsLiveData

    private val _nextAssignmentStateLiveData = MutableLiveData<NextAssignmentState>()
    val nextAssignmentStateLiveData: LiveData<NextAssignmentState> = _nextAssignmentStateLiveData

    private val singleProblemsApiState = MutableStateFlow<ApiState>(ApiState.Loading)

    val uiState = combineTransform<ApiState, ApiState, UiState>(
        trackApiState,
        singleProblemsApiState,
    ) { trackApiState, fetchProblemsApiState ->
        val stateList = listOf(trackApiState, fetchProblemsApiState)
        // The track state is checked before the problems state. Example: track Loading and
        // problems Failed gives Loading; track Success and problems Failed gives Error; both
        // Success gives Success.
        val currentApiState =
            stateList.firstOrNull { it == ApiState.Loading || it == ApiState.Failed }
                ?: ApiState.Success

        emit(
            when (currentApiState) {
                ApiState.Loading -> UiState.Loading
                ApiState.Failed -> UiState.Error
                else -> UiState.Success
            }
                .also {
                    // Side effect of emission, so it only happens while `uiState` is being
                    // collected.
                    if (it is UiState.Success) hasLoadedUiState = true
                }
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(0),
        UiState.Loading,
    )

    /**
     * Used as the remaining time: `getTrackInfo` parses it and the timer decrements it once per
     * second.
     */
    private var startTime: Duration = Duration.ZERO
    private var endTime: Duration = Duration.ZERO

    private val _timerNotificationLiveData = MutableLiveData<TimerNotificationType>()
    val timerNotificationLiveData: LiveData<TimerNotificationType> = _timerNotificationLiveData

    /**
     * Pair of formatted remaining time and a warning flag, true for TEST at 300 seconds or less
     * remaining, otherwise only at zero.
     */
    private val _timerLiveData = MutableLiveData<Pair<String, Boolean>>()
    val timerLiveData: LiveData<Pair<String, Boolean>> = _timerLiveData

    /**
     * The three coroutines are independent, so their completion order is not fixed.
     */
    init {
        viewModelScope.launch {
            _gradingStatusLiveData.postValue(GradingStatus.NONE)
        }
        viewModelScope.launch {
            // Catches what escapes `getTrackInfo`, such as the rethrown grading-status failure, a
            // database error or a malformed time string, and marks the track load failed.
            runCatching { getTrackInfo() }.onFailure {
                ExceptionHandler.handleException(it)
                trackApiState.value = ApiState.Failed
            }
        }
        viewModelScope.launch {
            getSingleProblems()
        }
    }

    /**
     * Copies the URL stream into `cacheDir/fileName` on the IO dispatcher, replacing any existing
     * file, and returns a file Uri.
     */
    private suspend fun downloadUrl(
        cacheDir: File,
        fileUrl: String,
        fileName: String,
    ): Uri = withContext(Dispatchers.IO) {
        val file = File(cacheDir, fileName)
        URL(fileUrl).openStream().use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        Uri.fromFile(file)
    }

    private suspend fun getSingleProblems() {
        // Resets to Loading first, so `uiState` shows Loading during a reload.
        singleProblemsApiState.value = ApiState.Loading
        val result = getSingleProblemsUseCase(problemContent)

        // `postValue` delivers the list asynchronously, so the Success state can be seen before
        // the list arrives.
        result.onSuccess { results ->
            _singleProblemsLiveData.postValue(results)

            singleProblemsApiState.value = ApiState.Success
        }

        result.onFailure {
            ExceptionHandler.handleException(it)
            singleProblemsApiState.value = ApiState.Failed
        }
    }

    /**
     * Writes `_trackInfoLiveData.value` directly, which needs the main thread that
     * `viewModelScope` uses by default.
     */
    private suspend fun getTrackInfo() {
        trackApiState.value = ApiState.Loading
        val result = getTrackInfoUseCase(problemContent)

        result.onSuccess { trackInfo ->
            _trackInfoLiveData.value = trackInfo

            when (trackInfo.attachmentPackageType) {
                AttachmentPackageType.ATTACHMENT_PACKAGE_TYPE_UNSPECIFIED -> {
                    _gradingStatusLiveData.postValue(GradingStatus.NONE)
                    trackApiState.value = ApiState.Failed
                }
                AttachmentPackageType.GENERAL -> {
                    // Fetches problems only when no drawings are stored locally for this content
                    // id.
                    if (omrAnswerDatabase.omrAnswerDao()
                            .countDrawings(problemContent.id) == 0
                    ) {
                        fetchProblemsUseCase.fetchProblems(problemContent)
                    }
                    // `getOrThrow` rethrows a failed status lookup out of this method, where
                    // `init` turns it into a Failed track state.
                    getTrackGradingStatusUseCase(problemContent).onSuccess { status ->
                        _gradingStatusLiveData.value = status
                        trackApiState.value = ApiState.Success
                    }.getOrThrow()
                }
                AttachmentPackageType.PDF -> {
                    _gradingStatusLiveData.postValue(GradingStatus.ANSWER)
                    trackApiState.value = ApiState.Success
                }
                else -> Unit
            }

            if (_gradingStatusLiveData.value == GradingStatus.NOT_GRADED) {

                val startTimeText = trackInfo.startTime
                val endTimeText = trackInfo.endTime

                // Both times are required. `parseIsoString` runs before `runCatching`, so a
                // malformed string propagates to the handler in `init`.
                if (startTimeText != null && endTimeText != null) {
                    val parsedStartTime = Duration.parseIsoString(startTimeText)
                    val parsedEndTime = Duration.parseIsoString(endTimeText)

                    runCatching {
                        startTime = parsedStartTime
                        endTime = parsedEndTime

                        // Example: TEST with 240 seconds left gives true; any other type gives
                        // true only at 0 seconds.
                        val b = startTime.inWholeSeconds <= if (assignmentType == AssignmentType.TEST) 300L else 0L

                        _timerLiveData.value = Pair(formatElapsedTime(parsedStartTime), b)

                        // When no time remains, END is published at once and no timer starts.
                        if (startTime == Duration.ZERO) {
                            _timerNotificationLiveData.value = TimerNotificationType.END
                        } else {
                            startExamTimer()
                        }
                    }.onFailure {
                        ExceptionHandler.handleException(it)
                    }
                }
            }

            // Runs after the status is set, because the next-assignment lookup depends on
            // GRADED_COMPLETED.
            checkNextProblem()
        }

        result.onFailure {
            ExceptionHandler.handleException(it)
            trackApiState.value = ApiState.Failed
        }
    }

    /**
     * `fixedRateTimer` runs its task on a background thread, which is why every update here uses
     * `postValue`.
     */
    private fun startExamTimer() {
        _timerNotificationLiveData.postValue(TimerNotificationType.RUNNING)

        // Cancels any previous timer so that a repeat call replaces the countdown rather than
        // adding a second one.
        cancelExamTimer()
        // Counts the remaining exam time down once per second.
        timer = fixedRateTimer(period = 1000L) {
            startTime -= 1.seconds
            // Example: 3 seconds remaining gives ticks at 2, 1 and 0. On the last tick END is
            // posted and the timer cancels itself, and the display clamps at zero.
            if (startTime <= Duration.ZERO) {
                startTime = Duration.ZERO
                _timerNotificationLiveData.postValue(TimerNotificationType.END)
                cancelExamTimer()
            }
            _timerLiveData.postValue(
                Pair(
                    formatElapsedTime(startTime),
                    startTime.inWholeSeconds <= if (assignmentType == AssignmentType.TEST) 300L else 0L
                )
            )
        }
    }

    /**
     * `getOrThrow` turns a failed grading post into an exception for `submit` to catch.
     */
    private suspend fun requestGrading() = postGradingUseCase(problemContent).getOrThrow()

    private suspend fun uploadAcademyUserDrawings(context: Context) {
        // Returns without uploading if the problem list has not loaded yet.
        val problems = _singleProblemsLiveData.value ?: return
        val params = arrayListOf<UploadAssignmentDrawingsUseCase.Param>()
        for ((index, problem) in problems.withIndex()) {
            val bitmap = bitmapProvider?.invoke(index)
            val fileUri = runCatching {
                // Saves each bitmap to cache as a JPEG at quality 80. Any exception yields a null
                // Uri, which skips that problem.
                saveBitmapToCacheFiles(context, 80, Bitmap.CompressFormat.JPEG, bitmap).firstOrNull()
            }.getOrNull()
                ?.let { Uri.fromFile(it).toString() }

            val subNumber = nullIfBlank(
                problem.problemInfos.firstOrNull()?.subNumber
            )
            val trackTitle = nullIfBlank(_trackInfoLiveData.value?.trackTitle)

            // A parameter is built only when sub-number, track title, file Uri and bitmap are all
            // present; blank strings count as missing.
            if (subNumber != null && trackTitle != null && fileUri != null) {
                bitmap?.let {
                    params.add(
                        UploadAssignmentDrawingsUseCase.Param(
                            it.width,
                            subNumber,
                            trackTitle,
                            fileUri,
                            it.height
                        )
                    )
                }
            }
        }

        // Non-assignment content stops here after the bitmaps have been written to cache.
        val assignment = problemContent as? AcademyAssignment ?: return

        if (params.isNotEmpty()) {
            // Launched in a new scope outside `viewModelScope`, so `submit` neither waits for the
            // upload nor sees its errors, and the upload is not cancelled by `onCleared`.
            CoroutineScope(Dispatchers.Default).launch {
                uploadAssignmentDrawingsUseCase(assignment.assignmentId, params)
            }
        }
    }

    /**
     * Builds an ARGB_8888 bitmap of the entity's size and draws the stored strokes for this answer
     * and content id, grouped by `strokeId`, with the shared stroke paint.
     */
    private fun renderAnswerDrawing(entity: OmrAnswerDrawingUploadInfoEntity): Bitmap {
        val path = Path()
        val bitmap = Bitmap.createBitmap(
            entity.width,
            entity.height,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)

        val schoolExamAnswerDrawingDao =
            omrAnswerDatabase.schoolExamAnswerDrawingDao()
        val omrStrokes = schoolExamAnswerDrawingDao.getDrawings(
            entity.answerId,
            problemContent.id,
        )
        val strokes = mutableListOf<Stroke>()
        omrStrokes.groupBy { omr ->
            omr.strokeId
        }.values.forEach {
            // Rewinds the shared path so each stroke is drawn without the previous stroke's
            // segments.
            path.rewind()

            val points = mutableListOf<Point>()
            var touchX = 0f
            var touchY = 0f

            for ((index, stroke) in it.withIndex()) {
                // Stored coordinates are fractions of the image. Example: width 1000 and x 0.25
                // give 250.
                val x = entity.width * stroke.x
                val y = entity.height * stroke.y

                if (index == 0) {
                    path.moveTo(x, y)
                } else {
                    // Smooths the line by curving from the previous point toward the midpoint.
                    // Example: previous (100,100) and current (200,140) give control point
                    // (100,100) and end point (150,120).
                    path.quadTo(
                        touchX, touchY,
                        (x + touchX) / 2, (y + touchY) / 2
                    )
                }

                touchX = x
                touchY = y

                points.add(Point(touchX, touchY))
            }

            canvas.drawPath(path, OmrSubjectiveCanvas.strokePaint)
            strokes.add(Stroke(points.toList()))
        }

        return bitmap
    }

    private suspend fun checkNextProblem() {
        // Only a GRADED_COMPLETED status queries the next assignment; any other status, or a
        // failed query, yields None.
        val state = if (_gradingStatusLiveData.value != GradingStatus.GRADED_COMPLETED) {
            NextAssignmentState.None
        } else {
            getNextAssignmentStateUseCase(problemContent).getOrDefault(NextAssignmentState.None)
        }
        _nextAssignmentStateLiveData.postValue(state)
    }

    /**
     * Any throwable is reported and replaced by an empty map, so callers never see a failure.
     */
    suspend fun getOmrData(): Map<OmrAnswerDbEntity, List<OmrAnswerDrawingStrokeDbEntity>> =
        try {
            omrAnswerDatabase.omrAnswerDao()
                .getOmrAnswers(problemContent.id)
        } catch (t: Throwable) {
            ExceptionHandler.handleException(t)
            mapOf()
        }

    suspend fun getSingleProblemOmrData(): Map<OmrAnswerDbEntity, List<OmrAnswerDrawingStrokeDbEntity>> =
        try {
            // `return` inside the `try` gives an empty map when no loaded problem has the current
            // number; a null DAO result also becomes empty.
            val problem =
                _singleProblemsLiveData.value?.find { it.number == currentProblemNumber }
                    ?: return mapOf()
            omrAnswerDatabase.omrAnswerDao().getOmrAnswersByProblemIds(
                problemContent.id,
                problem.problemInfos.map { it.id },
            ) ?: mapOf()
        } catch (t: Throwable) {
            ExceptionHandler.handleException(t)
            mapOf()
        }

    private fun isAcademyAssignment(): Boolean = problemContent is AcademyAssignment

    /**
     * Reads track info at launch time; if it or its package type is null, nothing is shown.
     */
    private fun showExplanation(show: Boolean) {
        viewModelScope.launch {
            val trackInfo = trackInfoLiveData.value ?: return@launch
            val packageType = trackInfo.attachmentPackageType ?: return@launch

            when (packageType) {
                AttachmentPackageType.ATTACHMENT_PACKAGE_TYPE_UNSPECIFIED -> "not supported attachment package type - $packageType".also {
                    ExceptionHandler.handleException(IllegalArgumentException(it))
                }
                // GENERAL explanations carry no URL. PDF explanations carry the answer attachment
                // URL, and a failed lookup is only reported.
                AttachmentPackageType.GENERAL -> _explanationDataLiveData.postValue(
                    ExplanationData(
                        show, null
                    )
                )
                AttachmentPackageType.PDF -> {
                    val attachment = getAnswerPdfAttachmentUseCase(problemContent.id)
                    attachment.onSuccess {
                        _explanationDataLiveData.postValue(
                            ExplanationData(
                                show, it.url
                            )
                        )
                    }

                    attachment.onFailure { ExceptionHandler.handleException(it) }
                }
                else -> Unit
            }
        }
    }

    private fun showOmr(show: Boolean) {
        viewModelScope.launch {
            _omrVisibleLiveData.postValue(show)
        }
    }

    /**
     * Zero or negative durations display as 00:00:00, and hours are not capped. Example: 3725
     * seconds gives "01:02:05".
     */
    private fun formatElapsedTime(elapsed: Duration): String {
        val safeElapsed = if (elapsed.inWholeMilliseconds > 0) elapsed else Duration.ZERO

        return safeElapsed.toComponents { hours, minutes, seconds, _ ->
            hours.toString().padStart(2, '0') + ":" +
                minutes.toString().padStart(2, '0') + ":" +
                seconds.toString().padStart(2, '0')
        }
    }

    /**
     * Called from the timer's own thread when it reaches zero, from `startExamTimer` and from
     * `onCleared`; calling it with no timer does nothing.
     */
    fun cancelExamTimer() {
        try {
            timer?.cancel()
            timer = null
        } catch (e: Exception) {
            ExceptionHandler.handleException(e)
        }
    }

    /**
     * Reports through `uiStateLiveData`, separate from the `uiState` flow. Grading starts as soon
     * as the upload has been launched, and any exception from either step publishes Error.
     */
    fun submit(context: QNoteActivity) {
        _uiStateLiveData.postValue(UiState.Loading)

        viewModelScope.launch {
            runCatching {
                uploadAcademyUserDrawings(context)
                requestGrading()
            }.onSuccess {
                _uiStateLiveData.postValue(UiState.Success)
            }.onFailure {
                ExceptionHandler.handleException(it)
                _uiStateLiveData.postValue(UiState.Error)
            }
        }
    }

    /**
     * `position` is matched to a problem number. Elapsed time is consumed before the checks, so it
     * is discarded when the countdown has ended or no problem matches.
     */
    fun addViewTime(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val t = consumeElapsed()
                val timerType = timerNotificationLiveData.value

                if (timerType == TimerNotificationType.END) return@launch

                val problems = singleProblemsLiveData.value
                    ?.find { it.number == position } ?: return@launch
                updateViewTimeUseCase(
                    problemContent.id, problems.problemInfos.map { it.id }, t
                )
            } catch (e: Exception) {
                ExceptionHandler.handleException(e)
            }
        }
    }

    /**
     * Cancels the countdown so its thread stops posting after the ViewModel is cleared.
     */
    override fun onCleared() {
        hasLoadedUiState = false
        cancelExamTimer()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * RUNNING is posted when a countdown starts. END is posted when it reaches zero or the
     * remaining time is zero at load, and after END `addViewTime` stops reporting.
     */
    enum class TimerNotificationType {
        RUNNING, END,
    }
}
