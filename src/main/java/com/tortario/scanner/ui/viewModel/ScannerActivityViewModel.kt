/*
 * Holds the problem and solution scans of a school exam paper upload, sends camera, gallery and
 * crop results into the right list, and uploads each scan's image in the background as soon as it
 * is added or cropped. The value of currentScreen decides which list a call touches, and
 * currentIndex picks the scan within it, so callers set both before cropping, removing or
 * modifying. The upload method waits for pending image uploads, then sends all collected image
 * keys in one verification request while a timed progress counter runs.
 */
package com.tortario.scanner.ui.viewModel

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.loadBitmap
import com.tortario.qanda.data.common.util.saveBitmapToTempFile
import com.tortario.qanda.data.scanner.model.ImageStatus
import com.tortario.crop.data.model.SelectedImageParcel
import com.tortario.qanda.data.scanner.model.ScanData
import com.tortario.qanda.data.scanner.model.ScanData.Companion.copyWithImage
import com.tortario.qanda.data.schoolexam.model.PaperRequest
import com.tortario.qanda.data.schoolexam.model.PaperResponse
import com.tortario.qanda.data.schoolexam.model.SchoolExamUploadInfo
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.ui.LoadState
import com.tortario.scanner.domain.usecase.CheckPossibleUploadUseCase
import com.tortario.scanner.domain.usecase.VerifyDocumentUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.async
import logging.Logger
import kotlin.random.Random

@HiltViewModel
class ScannerActivityViewModel @Inject constructor(
    private val checkPossibleUploadUseCase: CheckPossibleUploadUseCase,
    private val verifyDocumentUseCase: VerifyDocumentUseCase,
    private val imageRepository: ImageUploadRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModelV2() {
    /**
     * Read from saved state under "input" on first access; a missing value throws at that point,
     * not at construction.
     */
    val uploadInfo: SchoolExamUploadInfo by lazy {
        requireNotNull(savedStateHandle.get<SchoolExamUploadInfo>("input"))
    }

    private val _currentScreen = MutableLiveData<CurrentScreen>(CurrentScreen.Step1_2)

    val currentScreen: LiveData<CurrentScreen>
        get() = _currentScreen

    /**
     * List order is kept in the image key lists of the paper request.
     */
    val problemScans = arrayListOf<ScanData>()
    val solutionScans = arrayListOf<ScanData>()

    val uploadProgress = MutableLiveData<Int>()
    val uploadState = MutableLiveData<LoadState<PaperResponse>>()
    val possibleUploadEvent = MutableLiveData<String>()

    /**
     * Shared position for removeCurrentScan, cropModifyDone and getCurrentUri; none of them checks
     * it against the list size.
     */
    var currentIndex = 0
    var previewWidth = 0

    var previewHeight = 0

    /**
     * Set by addCapturedUri on the camera modify screens and read back by getCurrentUri on the
     * retake screens.
     */
    var cameraModifyUri: Uri? = null

    var cropBitmap: Bitmap? = null

    fun setCurrentScreen(screen: CurrentScreen) {
        _currentScreen.value = screen
    }

    /**
     * Only the two problem crop screens and the two solution crop screens are accepted; the bitmap
     * is stored and that scan's upload restarts, and any other screen throws
     * IllegalStateException.
     */
    fun setCroppedBitmap(context: Context, bitmap: Bitmap, index: Int) {
        if (currentScreen.value == CurrentScreen.CropProblem || currentScreen.value == CurrentScreen.GalleryProblemCrop) {
            problemScans[index].cropBitmap = bitmap
            cropBitmapUpload(context, problemScans[index])
        } else if (currentScreen.value == CurrentScreen.CropSolution || currentScreen.value == CurrentScreen.GallerySolutionCrop) {
            solutionScans[index].cropBitmap = bitmap
            cropBitmapUpload(context, solutionScans[index])
        } else {
            error("Check CurrentScreen now - ${currentScreen.value}")
        }
    }

    private fun buildPaperRequest(paperRecruitmentKey: String): PaperRequest {
        val problemImageKeys =
            problemScans.map { requireNotNull(it.imageKey) }
        val solutionImageKeys =
            solutionScans.map { requireNotNull(it.imageKey) }
        // With a paperRecruitmentId of "paperRecruitmentGroups/12/paperRecruitments/34" this finds
        // "paperRecruitmentGroups/12"; with no match the group key is "".
        val paperRecruitmentGroupKey = Regex("(paperRecruitmentGroups/\\d+)").find(uploadInfo.paperRecruitmentId)?.value ?: ""
        return PaperRequest(
            problemImageKeys = problemImageKeys,
            answerImageKeys = solutionImageKeys,
            paperRecruitment = PaperRequest.PaperRecruitmentRequest(paperRecruitmentKey),
            paperRecruitmentGroup = PaperRequest.PaperRecruitmentGroupRequest(
                paperRecruitmentGroupKey
            )
        )
    }

    fun upload(context: Context, paperRecruitmentKey: String) {
        var progressJob: Job? = null
        uploadState.value = LoadState.Loading
        viewModelScope.launchCoroutine(Dispatchers.IO) {
            // This job is launched on viewModelScope, not as a child of the outer coroutine, so
            // both the success and failure paths cancel it explicitly.
            progressJob = viewModelScope.launchCoroutine {
                startUploadProgress()
            }
            try {
                // Scans still in Init are uploaded now, scans in Uploading have their running job
                // awaited, and Finished scans are skipped; problems all finish before solutions
                // start.
                problemScans.map {
                    async {
                        when (it.imageStatus) {
                            ImageStatus.Init -> uploadCroppedBitmapAndWait(context, it)
                            ImageStatus.Uploading -> it.job?.await()
                            ImageStatus.Finished -> null
                        }
                    }
                }.awaitAll()

                solutionScans.map {
                    async {
                        when (it.imageStatus) {
                            ImageStatus.Init -> uploadCroppedBitmapAndWait(context, it)
                            ImageStatus.Uploading -> it.job?.await()
                            ImageStatus.Finished -> null
                        }
                    }
                }.awaitAll()

                // A failed image upload is caught inside cropBitmapUpload and leaves the scan
                // without an imageKey, so buildPaperRequest's requireNotNull throws here and the
                // catch below reports Error.
                val registerPaperResponse =
                    verifyDocumentUseCase(buildPaperRequest(paperRecruitmentKey))

                progressJob?.cancel()
                uploadProgress.setLiveDataValue(100)
                // The pause keeps the 100 percent value on screen briefly before the state
                // changes.
                delay(500)
                uploadState.setLiveDataValue(LoadState.Success(registerPaperResponse))
            } catch (e: Exception) {
                Logger.d(e)
                progressJob?.cancel()
                uploadProgress.setLiveDataValue(100)
                delay(500)
                uploadState.setLiveDataValue(LoadState.Error(e))
            }
        }
    }

    private suspend fun uploadCroppedBitmapAndWait(context: Context, scanData: ScanData) {
        cropBitmapUpload(context, scanData).await()
    }

    /**
     * Progress is simulated, not measured: ten steps 500 ms apart each add 5 to 10, so after about
     * five seconds the value is between 50 and 100, then it is pinned at 99 until upload cancels
     * this and sets 100.
     */
    private suspend fun startUploadProgress() {
        uploadProgress.setLiveDataValue(0)
        repeat(10) {
            delay(500)
            val random = Random.Default.nextInt(5, 11)
            uploadProgress.setLiveDataValue((uploadProgress.value ?: 0) + random)
        }
        uploadProgress.setLiveDataValue(99)
    }

    /**
     * Accepts the plain crop and crop modify screens of each list; the scan's pending upload is
     * cancelled before it is removed so it cannot write into a dropped scan.
     */
    fun removeCurrentScan() {
        if (currentScreen.value == CurrentScreen.CropProblem || currentScreen.value == CurrentScreen.CropProblemModify) {
            problemScans[currentIndex].job?.cancel()
            problemScans.removeAt(currentIndex)
        } else if (currentScreen.value == CurrentScreen.CropSolution || currentScreen.value == CurrentScreen.CropSolutionModify) {
            solutionScans[currentIndex].job?.cancel()
            solutionScans.removeAt(currentIndex)
        } else {
            error("Check CurrentScreen now - ${currentScreen.value}")
        }
    }

    /**
     * Returns a Deferred with the use case's answer; when the target cannot take an upload, the
     * given type is also posted on possibleUploadEvent.
     */
    fun checkPossibleUpload(
        type: String,
        targetId: String
    ) = viewModelScope.async {
        val isUploadable = checkPossibleUploadUseCase(targetId)
        if (!isUploadable) {
            possibleUploadEvent.value = type
        }
        isUploadable
    }

    // Cancels the upload still running for this scan before starting a new one
    fun cropBitmapUpload(context: Context, scanData: ScanData): Deferred<Unit> {
        scanData.job?.cancel()
        // Runs on IO and marks the scan Uploading at once, so upload awaits this job instead of
        // starting a second one.
        val job = viewModelScope.async(Dispatchers.IO) {
            try {
                scanData.imageStatus = ImageStatus.Uploading
                // A cropped bitmap wins; without one the original image is loaded from its uri.
                val bitmap = scanData.cropBitmap
                    ?: loadBitmap(context, scanData.originalImageUri)

                val bitmapUri = saveBitmapToTempFile(
                    context = context,
                    bitmap = bitmap
                )

                val result = imageRepository.uploadImageUri(
                    localUri = bitmapUri.toString(),
                    imageKeySource = ImageKeySource.SCHOOL_EXAM_UPLOAD
                )
                // The stored key is the repository's key with ".jpg" appended.
                scanData.imageKey = result.key + ".jpg"
                scanData.imageStatus = ImageStatus.Finished
            } catch (e: Exception) {
                Logger.d(e)
                scanData.imageStatus = ImageStatus.Init
            }
            Unit
        }
        // Stored on the scan so a later crop, removal or upload can cancel or await it.
        scanData.job = job
        return job
    }

    /**
     * A re-cropped or retaken scan replaces scan currentIndex of the list the current screen edits, and its
     * upload starts.
     */
    fun cropModifyDone(context: Context, uri: Uri, bitmap: Bitmap) {
        val scans = when (currentScreen.value) {
            CurrentScreen.CropProblemModify, CurrentScreen.CropReTakeProblemModify -> problemScans
            CurrentScreen.CropSolutionModify, CurrentScreen.CropReTakeSolutionModify -> solutionScans
            else -> error("Check CurrentScreen now - ${currentScreen.value}")
        }
        // The old upload is cancelled before the scan is replaced, then the new scan starts its
        // own upload.
        scans[currentIndex].job?.cancel()
        scans[currentIndex] = scans[currentIndex].copyWithImage(uri, bitmap)
        cropBitmapUpload(context, scans[currentIndex])
    }

    /**
     * The solution pictures picked in the gallery become solution scans, to be cropped next.
     */
    fun galleryActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra adds no scans, but the screen still switches to solution cropping.
            result.data?.getParcelableArrayListExtra<SelectedImageParcel>("selected_uris")?.forEach { image ->
                solutionScans.add(ScanData(originalImageUri = Uri.parse(image.originalUri)))
            }
            setCurrentScreen(CurrentScreen.GallerySolutionCrop)
        }
    }

    /**
     * Camera and gallery screens append a new scan to their list, while the camera modify screens
     * only keep the uri for a later retake; any other screen throws.
     */
    fun addCapturedUri(uri: Uri) {
        when (currentScreen.value) {
            CurrentScreen.CameraTakeProblem -> {
                problemScans.add(
                    ScanData(originalImageUri = uri)
                )
            }

            CurrentScreen.CameraTakeSolution -> {
                solutionScans.add(
                    ScanData(originalImageUri = uri)
                )
            }

            CurrentScreen.CameraModifyProblem,
            CurrentScreen.CameraModifySolution -> {
                cameraModifyUri = uri
            }

            CurrentScreen.GalleryProblemCrop -> {
                problemScans.add(
                    ScanData(originalImageUri = uri)
                )
            }

            CurrentScreen.GallerySolutionCrop -> {
                solutionScans.add(
                    ScanData(originalImageUri = uri)
                )
            }
            else -> {
                error("Check CurrentScreen now - ${currentScreen.value}")
            }
        }
    }

    /**
     * Plain crop and modify screens return the original uri of scan currentIndex; retake screens
     * return the uri captured by the camera, throwing if none was set.
     */
    fun getCurrentUri(): Uri {
        return when (currentScreen.value) {
            CurrentScreen.CropProblem,
            CurrentScreen.CropProblemModify -> problemScans[currentIndex].originalImageUri

            CurrentScreen.CropSolution,
            CurrentScreen.CropSolutionModify -> solutionScans[currentIndex].originalImageUri

            CurrentScreen.CropReTakeProblemModify,
            CurrentScreen.CropReTakeSolutionModify -> {
                requireNotNull(cameraModifyUri)
            }

            else -> error("check current mode now - ${currentScreen.value}")
        }
    }

    /**
     * Takes the last path segment, so ".../paperRecruitments/34" gives 34; a non-numeric segment
     * gives 0.
     */
    fun parseUploadInfoId(): Int {
        return uploadInfo.paperRecruitmentId.split("/").last().toIntOrNull() ?: 0
    }
}
