/*
 * Holds the crop screen's state as LiveData and runs automatic crop detection. startAutoCrop asks
 * a use case which auto crop mode fits the camera mode, runs detection on a rotated copy of the
 * bitmap, and passes the targets to processCropTargets. processCropTargets filters and sorts them,
 * then publishes either the one target nearest the centre or all of them, together with an aspect
 * ratio. autoCropType must be set before processCropTargets runs, because it chooses the branch.
 * clearAutoCrop waits for the detection job to finish cancelling before it closes the model.
 */
package com.tortario.qanda.presenetation.cropV2

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.tortario.auto_crop.domain.entity.AutoCropType
import com.tortario.auto_crop.domain.usecase.GetAutoCropTargetUseCase
import com.tortario.auto_crop.domain.usecase.RequestAutoCropUseCase
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.baseapp.camera.CroppedResult
import com.tortario.qanda.data.rotate

import e20.CropRequest

import gs.CropTarget

import ht.AccountInfoViewModelDelegate

import `is`.CloseAutoCropModelUseCase

import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

import xs.Event
import xs.asLiveData
import xs.eventLiveDataOf
import xs.mutableLiveDataOf

import yr.SearchAdManagerDelegate

class CropActivityViewModel(
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
    searchAdManagerDelegate: SearchAdManagerDelegate,
    private val getAutoCropTargetUseCase: GetAutoCropTargetUseCase,
    private val requestAutoCropUseCase: RequestAutoCropUseCase,
    private val closeAutoCropModelUseCase: CloseAutoCropModelUseCase,
) : BaseViewModelV2(),
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate,
    SearchAdManagerDelegate by searchAdManagerDelegate {

    private val _loading: MutableLiveData<Boolean> = mutableLiveDataOf()
    val loading: LiveData<Boolean> = _loading.asLiveData()

    /**
     * Each event carries the chosen targets paired with the rotation they were found under.
     */
    private val _cropTargets = MutableLiveData<Event<Pair<List<CropTarget>, Float>>>()
    val cropTargets: LiveData<Event<Pair<List<CropTarget>, Float>>> = _cropTargets.asLiveData()

    private val _cropRatio = MutableLiveData<Float>()
    val cropRatio: LiveData<Float> = _cropRatio.asLiveData()

    private val _cropResult = MutableLiveData<Event<CroppedResult>>()
    val cropResult: LiveData<Event<CroppedResult>> = _cropResult.asLiveData()

    private val _croppedResult = MutableLiveData<Event<CroppedResult>>()
    val croppedResult: LiveData<Event<CroppedResult>> = _croppedResult.asLiveData()

    private val _cropFlag = MutableLiveData<Event<Boolean>>()
    val cropFlag: LiveData<Event<Boolean>> = _cropFlag

    private val _uri = MutableLiveData<Uri>()
    val uri: LiveData<Uri> = _uri

    private val cropRequest: MutableLiveData<Event<CropRequest>> = eventLiveDataOf()
    /**
     * A map transformation only emits while it has an active observer, so requests posted earlier
     * reach the observer when it attaches.
     */
    val cropRequestLive: LiveData<Event<CropRequest>> =
        Transformations.map(cropRequest, CropEventMapper())

    fun requestCrop(cropRequest: CropRequest) {
        this.cropRequest.value = Event(cropRequest)
    }

    fun calculateAspectRatio(rotation: Float, result: Bitmap): Float {
        // Swaps the sides unless the rotation is a multiple of 180. For example, a 1000x800 bitmap
        // gives 0.8 at 0 degrees and 1.25 at 90. Because Kotlin's % keeps the sign, -90 also
        // swaps, and 360 does not.
        return if (rotation % 180 == 0f) {
            result.height.toFloat() / result.width
        } else {
            result.width.toFloat() / result.height
        }
    }

    fun filterAndSortCrops(cropTargets: List<CropTarget>): List<CropTarget> {
        return cropTargets
            .filter { it.rect.width * it.rect.height > MIN_CROP_AREA }
            .sortedWith(CropScoreComparator())
    }

    fun distanceFromCenter(target: CropTarget): Double {
        // Treats rect coordinates as fractions of the image, with the centre at 0.5, 0.5.
        val centerX = 0.5
        val centerY = 0.5
        // Measures from the rect's x, y point. For example, x 0.8 and y 0.9 give sqrt(0.09 + 0.16)
        // = 0.5.
        return sqrt(
            (target.rect.x - centerX).pow(2) +
                    (target.rect.y - centerY).pow(2)
        )
    }

    fun processCropTargets(
        cropTargets: List<CropTarget>,
        rotation: Float,
        result: Bitmap,
    ) {
        // An empty list leaves hasMultipleCrops and every LiveData unchanged.
        if (cropTargets.isEmpty()) return

        val filteredTargets = filterAndSortCrops(cropTargets)
        // Counts what survives the area filter, not the raw detections.
        hasMultipleCrops = filteredTargets.size > 1

        when (autoCropType) {
            AutoCropType.V1 -> {
                // Picks the target nearest to the image center, if any lies closer than 1.0
                var closestTarget: CropTarget? = null
                var minDistance = 1.0
                for (target in filteredTargets) {
                    val distance = distanceFromCenter(target)
                    // Strict less-than means that on equal distance the earlier target, which has
                    // the higher score after sorting, is kept.
                    if (distance < minDistance) {
                        closestTarget = target
                        minDistance = distance
                    }
                }
                // With no target closer than 1.0, nothing is published, not even the ratio.
                if (closestTarget == null) return
                // The ratio comes from the unrotated bitmap plus the rotation, not from the
                // rotated copy sent to detection.
                _cropRatio.value = calculateAspectRatio(rotation, result)
                _cropTargets.value = Event(Pair(listOf(closestTarget), rotation))
            }

            AutoCropType.V2 -> {
                _cropRatio.value = calculateAspectRatio(rotation, result)
                _cropTargets.value = Event(Pair(filteredTargets, rotation))
            }

            else -> Unit
        }
    }

    fun setCropFlag(value: Boolean) {
        _cropFlag.value = Event(value)
    }

    fun setUri(uri: Uri) {
        _uri.value = uri
    }

    /**
     * NONE also stands after a failed detection; only startAutoCrop changes it.
     */
    var autoCropType: AutoCropType = AutoCropType.NONE
        private set

    private var cropIndex = 0
    var hasMultipleCrops = false
        private set
    private var cropJob: Job? = null

    fun getCropIndex(): Int = cropIndex

    fun setCropIndex(index: Int) {
        this.cropIndex = index
    }

    fun postCroppedResult(croppedResult: CroppedResult) {
        _croppedResult.value = Event(croppedResult)
    }

    fun postCropResult(croppedResult: CroppedResult) {
        _cropResult.value = Event(croppedResult)
    }

    fun clearAutoCrop() {
        re0.a_2.a("autoCropModel closeModel invoke")

        // Stops a running auto crop before the model is closed
        CoroutineScope(Dispatchers.Main).launch {
            // Joining makes sure the detection job has fully stopped before the model is closed.
            // The launch is not tied to viewModelScope, so clearing the ViewModel does not cancel
            // it.
            cropJob?.cancelAndJoin()

            closeAutoCropModelUseCase.close()
        }
    }

    fun startAutoCrop(bitmap: Bitmap, rotation: Float, qandaCameraMode: String) {
        // viewModelScope runs on the main thread, so the direct .value writes below are allowed.
        cropJob = viewModelScope.launch {
            try {
                autoCropType = getAutoCropTargetUseCase.execute(qandaCameraMode)
                if (autoCropType != AutoCropType.NONE) {
                    // Loading only shows when a mode applies. It is cleared after processing even
                    // when no target was found.
                    _loading.value = true
                    val rotated = bitmap.rotate(rotation)

                    val cropTargets = requestAutoCropUseCase.execute(rotated)
                    // Receives the original bitmap, so the aspect ratio is worked out from its own
                    // size and the rotation.
                    processCropTargets(cropTargets, rotation, bitmap)
                    _loading.value = false
                }
            } catch (e: Throwable) {
                re0.a_2.d(e)

                // Any failure, including cancellation from clearAutoCrop, resets the mode and
                // hides the loading state.
                autoCropType = AutoCropType.NONE
                _loading.value = false
            }
        }
    }

    companion object {
        private const val MIN_CROP_AREA = 0.005f
    }
}
