/*
 * Backs the school exam note screen: it caches a track's problem PDF locally, loads the track and
 * its grading status, turns locally stored OMR answers into list items, uploads rendered answer
 * drawings and publishes explanation info. getProblems starts the PDF download and getTrackInfo
 * side by side; getTrackInfo stores the track entity and grading status. The init observer reacts
 * to a completed grading by calling showExplanation, which does nothing until the track entity is
 * set. The inherited LiveData states and the shared omrAnswerDatabase are the state the steps pass
 * between them.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.saveBitmapsToCache
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingStrokeDbEntity
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingUploadInfoEntity
import com.tortario.qanda.data.schoolexam.model.SubjectiveData
import com.tortario.qanda.data.schoolexam.source.local.OmrAnswerDatabase
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.AttachmentPackageType
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.domain.schoolexam.model.Point
import com.tortario.qanda.domain.schoolexam.model.Stroke
import com.tortario.qanda.domain.schoolexam.model.TrackEntity
import com.tortario.qanda.domain.schoolexam.usecase.FetchTrackProblemsUseCase
import com.tortario.qanda.domain.schoolexam.usecase.GetAnswerPdfAttachmentUseCase
import com.tortario.qanda.domain.schoolexam.usecase.GetProblemPdfAttachmentUseCase
import com.tortario.qanda.domain.schoolexam.usecase.GetTrackGradingStatusUseCase
import com.tortario.qanda.domain.schoolexam.usecase.GetTrackInfoUseCase
import com.tortario.qanda.domain.schoolexam.usecase.GetUnCheckedCountUseCase
import com.tortario.qanda.domain.schoolexam.usecase.PostAnswerSheetUseCase
import com.tortario.qanda.problemsolving.ProblemSolvingViewModel
import com.tortario.qanda.problemsolving.answer.model.AnswerExplanationInfo
import com.tortario.qanda.problemsolving.answer.model.DrawingPointModel
import com.tortario.qanda.problemsolving.answer.model.groupPoints
import com.tortario.qanda.problemsolving.omr.OmrSubjectiveCanvas
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class SchoolExamNoteViewModel @Inject constructor(
    private val getProblemPdfAttachmentUseCase: GetProblemPdfAttachmentUseCase,
    private val getAnswerPdfAttachmentUseCase: GetAnswerPdfAttachmentUseCase,
    private val fetchTrackProblemsUseCase: FetchTrackProblemsUseCase,
    omrAnswerDatabase: OmrAnswerDatabase,
    private val getTrackInfoUseCase: GetTrackInfoUseCase,
    private val getTrackGradingStatusUseCase: GetTrackGradingStatusUseCase,
    private val getUnCheckedCountUseCase: GetUnCheckedCountUseCase,
    private val imageUploadRepository: ImageUploadRepository,
    private val postAnswerSheetUseCase: PostAnswerSheetUseCase,
    savedStateHandle: SavedStateHandle,
) : ProblemSolvingViewModel(omrAnswerDatabase) {

    /**
     * requireNotNull makes construction throw if the saved state has no "trackId"; every load,
     * query and upload below is keyed by this value.
     */
    val trackId = requireNotNull(savedStateHandle.get<String>("trackId"))

    val entryPoint = requireNotNull(savedStateHandle.get<String>("entryPoint"))

    var pendingCount = 0

    private val _trackEntity = MutableLiveData<TrackEntity>()
    val trackEntity: LiveData<TrackEntity> = _trackEntity

    /**
     * Holds the Uri of the locally cached PDF file, not the remote URL; it stays null until a
     * download or cache hit succeeds, and getProblems treats non-null as already loaded.
     */
    private val _problemPdfUrl = MutableLiveData<Uri?>()
    val problemPdfUrl: LiveData<Uri?> = _problemPdfUrl

    init {
        // Collects gradingStatus for the ViewModel's lifetime, so each time the status becomes
        // GRADED_COMPLETED the graded explanation is built again.
        gradingStatus
            .asFlow()
            .onEach {
                if (it == GradingStatus.GRADED_COMPLETED) {
                    showExplanation(true)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Sets answerState to Loading, then picks the grading status by attachment package type: PDF
     * goes straight to ANSWER with Success and makes no grading status call, GENERAL may fetch
     * problems and then asks for the grading status, and UNSPECIFIED marks NONE with Error.
     */
    private suspend fun getTrackInfo() {
        answerState.updateState(UiState.Loading)
        getTrackInfoUseCase(trackId).onSuccess { trackEntity ->
            when (trackEntity.attachmentPackageType) {
                AttachmentPackageType.ATTACHMENT_PACKAGE_TYPE_UNSPECIFIED -> {
                    setLiveDataValue(gradingStatus, GradingStatus.NONE)
                    answerState.updateState(UiState.Error)
                }

                AttachmentPackageType.GENERAL -> {
                    runCatching {
                        // Fetching happens only when the local table has no answers for this
                        // track, so a track with answers already stored keeps them and skips the
                        // network fetch.
                        val storedRowsCount = omrAnswerDatabase.omrAnswerDao().getAnswers(trackId).size
                        if (storedRowsCount == 0) {
                            fetchTrackProblemsUseCase.invoke(trackId).getOrThrow()
                        }
                        // getOrThrow failures are caught by the runCatching around this branch and
                        // reported as an error state.
                        getTrackGradingStatusUseCase(trackId)
                            .onSuccess { gradingStatus ->
                                setLiveDataValue(this.gradingStatus, gradingStatus)
                                // The grading status is published before getOrThrow, so a failure
                                // of this call reaches the onFailure below as an Error state
                                // instead.
                                answerState.updateState(UiState.Success)
                            }
                            .getOrThrow()
                    }.onFailure {
                        ExceptionHandler.handleException(it)
                        answerState.updateState(UiState.Error)
                    }
                }

                AttachmentPackageType.PDF -> {
                    setLiveDataValue(gradingStatus, GradingStatus.ANSWER)
                    answerState.updateState(UiState.Success)
                }

                else -> {}
            }
            // Set after the branch for every package type, including UNSPECIFIED and unmatched
            // ones; showExplanation depends on this value being present.
            _trackEntity.value = trackEntity
        }.onFailure {
            ExceptionHandler.handleException(it)
            answerState.updateState(UiState.Error)
        }
    }


    /**
     * On a repeat call with the PDF already cached, only the track info is refreshed. Otherwise
     * the download runs in a nested launch, so getTrackInfo at the end starts without waiting for
     * it, and loadState and answerState advance independently.
     */
    fun getProblems(cacheDir: File) {
        viewModelScope.launch {
            if (_problemPdfUrl.value != null) {
                getTrackInfo()
                return@launch
            }

            loadState.updateState(UiState.Loading)
            viewModelScope.launch {
                getProblemPdfAttachmentUseCase(trackId)
                    .onSuccess {
                        // When there is no PDF uri, loadState is set to Error.
                        val pdfUrl = it.problemsOnlyPdfUri ?: run {
                            loadState.updateState(UiState.Error)
                            return@onSuccess
                        }
                        runCatching {
                            // save pdf as cache and create uri from URL
                            val path = URL(pdfUrl).path
                            val filePath = path.replace("/", "_").replace("-", "")

                            val uri = withContext(Dispatchers.IO) {
                                val file = File(cacheDir, filePath)

                                // An existing file counts as a finished download and is reused
                                // with no network access.
                                if (file.exists()) return@withContext file.toUri()

                                // Copies the stream in 4096-byte chunks until read returns -1,
                                // which signals end of stream.
                                try {
                                    URL(pdfUrl).openStream().use { input ->
                                        FileOutputStream(file).use { output ->
                                            val buffer = ByteArray(4096)
                                            var bytesRead = input.read(buffer)
                                            while (bytesRead != -1) {
                                                output.write(buffer, 0, bytesRead)
                                                bytesRead = input.read(buffer)
                                            }
                                            output.flush()
                                        }
                                    }
                                } catch (e: Exception) {
                                    // The partial file is removed before rethrowing, because the
                                    // exists check above would otherwise treat it as a complete
                                    // cached PDF on the next call.
                                    file.delete()
                                    throw e
                                }
                                file.toUri()
                            }

                            // This runs after withContext has returned to the launching context,
                            // so the LiveData value is set directly rather than posted.
                            _problemPdfUrl.value = uri
                            loadState.updateState(UiState.Success)
                        }.onFailure {
                            Timber.d(it)
                            loadState.updateState(UiState.Error)
                        }
                    }.onFailure {
                        ExceptionHandler.handleException(it)
                        loadState.updateState(UiState.Error)
                    }
            }
            getTrackInfo()
        }
    }

    /**
     * For every upload record of the track without an image key, it renders the drawing, saves it
     * as a PNG at quality 100, uploads it and stores the returned key. One runCatching wraps the
     * whole loop, so the first failure stops the remaining records and is only logged. Records
     * already updated keep their keys, and a later call skips them.
     */
    override suspend fun uploadUserDrawing(
        context: Context
    ) {
        withContext(Dispatchers.IO) {
            runCatching {
                omrAnswerDatabase.answerDrawingUploadInfoDao()
                    .getUploadInfos(trackId)
                    .forEach { uploadInfo ->
                        val key = uploadInfo.answerImageKey
                        // A non-empty key means this problem's drawing already has an uploaded
                        // file, so the upload is skipped.
                        if (!key.isNullOrEmpty()) return@forEach

                        val bitmap = renderDrawingBitmap(uploadInfo)
                        val filePaths = context.saveBitmapsToCache(
                            100,
                            Bitmap.CompressFormat.PNG,
                            bitmap
                        )
                        // With no saved file there is nothing to upload; the key stays empty, so
                        // the next call tries this record again.
                        if (filePaths.isEmpty()) return@forEach

                        val fileKey = imageUploadRepository.uploadImageFile(
                            origin = filePaths[0],
                            imageKeySource = ImageKeySource.SCHOOL_EXAM_USER_DRAWING
                        )

                        omrAnswerDatabase.answerDrawingUploadInfoDao()
                            .updateAnswerImageKey(uploadInfo.problemNumber, trackId, fileKey.key)
                    }
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    /**
     * A failed database read is logged and yields an empty list. An answer type other than CHOICE,
     * SHORT_ANSWER or ESSAY throws out of this function, because the mapping is not wrapped.
     */
    override suspend fun getOmrData(): List<OmrObjectiveAnswerItem> {
        val problemContent = getProblemContent()
        val omrAnswerDbMap = runCatching {
            omrAnswerDatabase.omrAnswerDao()
                .getAnswersWithStrokes(trackId)
        }.getOrElse {
            Timber.d(it)
            emptyMap()
        }

        return omrAnswerDbMap.map { (omrAnswer, drawingStrokes) ->
            when (omrAnswer.type) {
                "CHOICE" -> OmrObjectiveAnswerItem.FiveObjective(
                    problemName = omrAnswer.name,
                    questionNumber = omrAnswer.problemNumber,
                    userUnknown = omrAnswer.userUnknown,
                    checkedIndex = omrAnswer.objectiveAnswer ?: emptySet()
                )

                "SHORT_ANSWER" -> OmrObjectiveAnswerItem.Subjective.ShortAnswer(
                    problemName = omrAnswer.name,
                    questionNumber = omrAnswer.problemNumber,
                    subjectiveData = drawingStrokes.toSubjectiveData(),
                    userUnknown = omrAnswer.userUnknown
                )

                "ESSAY" -> OmrObjectiveAnswerItem.Subjective.Essay(
                    problemName = omrAnswer.name,
                    questionNumber = omrAnswer.problemNumber,
                    subjectiveData = drawingStrokes.toSubjectiveData(),
                    userUnknown = omrAnswer.userUnknown
                )

                else -> throw IllegalStateException("not supported type: ${omrAnswer.type}")
            }
        }
    }

    override fun getProblemContent(): ProblemContent {
        return ProblemContent.SchoolExam(trackId)
    }

    /**
     * A failed count is logged and reported as 0, so callers cannot tell a failure from no
     * unmarked submissions.
     */
    override suspend fun getUnmarkedSubmissionCount(): Int {
        return getUnCheckedCountUseCase(trackId)
            .onFailure {
                Timber.d(it)
            }
            .getOrDefault(0)
    }

    /**
     * getOrThrow passes a failed submission on to the caller as an exception.
     */
    override suspend fun requestGrading() {
        postAnswerSheetUseCase(trackId).getOrThrow()
    }

    /**
     * Does nothing while the track entity or its package type is null. GENERAL needs no request.
     * For PDF, a failed request or a missing URI gives an empty url instead of stopping. Any other
     * type is logged and nothing is published. When it succeeds, explanationInfo receives the
     * isGraded flag paired with the info.
     */
    override fun showExplanation(isGraded: Boolean) {
        viewModelScope.launch {
            val result = _trackEntity.value ?: return@launch
            val type = result.attachmentPackageType ?: return@launch

            val info = when (type) {
                AttachmentPackageType.GENERAL -> {
                    AnswerExplanationInfo.General()
                }

                AttachmentPackageType.PDF -> {
                    val pdfAttachment = getAnswerPdfAttachmentUseCase(trackId).getOrNull()
                    AnswerExplanationInfo.Pdf(
                        url = pdfAttachment?.answersOnlyPdfUri ?: ""
                    )
                }

                else -> {
                    Timber.d(
                        IllegalArgumentException("not supported attachment package type - $type")
                    )
                    return@launch
                }
            }

            setLiveDataValue(explanationInfo, isGraded to info)
        }
    }

    companion object {
        /**
         * Declared as an extension in the companion so it can read omrAnswerDatabase and trackId.
         * It draws every stored stroke of one problem onto a new ARGB_8888 bitmap of the recorded
         * size. Rows are grouped by strokeId, and each group becomes one path in the order the
         * groups first appear.
         */
        private fun SchoolExamNoteViewModel.renderDrawingBitmap(
            uploadInfo: OmrAnswerDrawingUploadInfoEntity,
        ): Bitmap {
            val path = Path()
            val bitmap = Bitmap.createBitmap(
                uploadInfo.bitmapWidth,
                uploadInfo.bitmapHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            omrAnswerDatabase.schoolExamAnswerDrawingDao()
                .getDrawings(uploadInfo.problemNumber, trackId)
                .groupBy { it.strokeId }
                .values
                .flatMapTo(mutableListOf()) {
                    // Rewinding clears the shared path before each stroke, so each drawPath draws
                    // only the current stroke and not earlier ones again.
                    path.rewind()
                    val points = mutableListOf<Point>()
                    var prevX = 0f
                    var prevY = 0f
                    it.forEachIndexed { index, stroke ->
                        val point = PointF(uploadInfo.bitmapWidth * stroke.pointX, uploadInfo.bitmapHeight * stroke.pointY)
                        if (index == 0) {
                            path.moveTo(point.x, point.y)
                        } else {
                            // Smooths the line by using the previous point as the control point
                            // and ending at the midpoint: previous (0,0) and current (10,20) end
                            // the curve at (5,10). Because of this, the final half segment up to a
                            // stroke's last point is not drawn.
                            path.quadTo(prevX, prevY, (point.x + prevX) / 2, (point.y + prevY) / 2)
                        }
                        prevX = point.x
                        prevY = point.y
                        points.add(Point(prevX, prevY))
                    }
                    canvas.drawPath(path, OmrSubjectiveCanvas.strokePaint)
                    listOf(Stroke(points = points.toList()))
                }
            return bitmap
        }

        /**
         * A null stroke list stays null. Otherwise each row becomes a DrawingPointModel and the
         * models are grouped by groupPoints, with a null result replaced by an empty list. Width
         * and height are passed as 0.
         */
        private fun List<OmrAnswerDrawingStrokeDbEntity>?.toSubjectiveData(): SubjectiveData? {
            return this?.let {
                val list = it.map { stroke -> DrawingPointModel(stroke.pointId, stroke.pointX, stroke.pointY) }
                SubjectiveData(0, 0, ArrayList(list).groupPoints().orEmpty())
            }
        }
    }
}
