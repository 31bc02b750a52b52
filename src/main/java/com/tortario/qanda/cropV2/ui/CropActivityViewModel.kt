/*
 * Holds the crop screen's state as LiveData and runs auto-crop. startAutoCrop rotates the bitmap,
 * passes it to the auto-crop use case, keeps only the large-enough detected box nearest the image
 * center, and publishes that box with the rotation and an aspect ratio. Auto-crop runs are
 * chained, and clearAutoCrop waits for the latest run before closing the model, so it belongs
 * after the last startAutoCrop call.
 */
package com.tortario.qanda.cropV2.ui

import ads.SearchAdManagerDelegate
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import autocrop.CloseAutoCropUseCase
import com.tortario.auto_crop.domain.usecase.RequestAutoCropUseCase
import com.tortario.qanda.baseapp.ui.AccountInfoDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.ui.camera.CroppedResult
import crop.CropRequest
import detection.DetectedCropBox
import imageutil.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import launcher.CoroutineLauncher
import livedata.LiveDataUtils
import livedata.ValueEvent
import logging.Logger
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Account-info and search-ad members are forwarded to the constructor arguments through Kotlin
 * interface delegation.
 */
class CropActivityViewModel(
    private val accountInfoViewModelDelegate: AccountInfoDelegate,
    private val searchAdManagerDelegate: SearchAdManagerDelegate,
    private val requestAutoCropUseCase: RequestAutoCropUseCase,
    private val closeAutoCropModelUseCase: CloseAutoCropUseCase,
) : BaseViewModelV2(), AccountInfoDelegate by accountInfoViewModelDelegate, SearchAdManagerDelegate by searchAdManagerDelegate {

    private val mutableLoading = LiveDataUtils.mutableLiveData<Boolean>()
    val loading = LiveDataUtils.toLiveData(mutableLoading)

    /**
     * The pair holds the chosen box, as a one-element list, and the Float rotation the detection
     * ran with.
     */
    private val mutableAutoCropResult = MutableLiveData<ValueEvent<Pair<List<DetectedCropBox>, Float>>>()
    val autoCropResult = LiveDataUtils.toLiveData(mutableAutoCropResult)

    /**
     * Height divided by width of the bitmap as it looks after rotation; it is set only alongside
     * an auto-crop result.
     */
    private val mutableCropRatio = MutableLiveData<Float>()
    val cropRatio = LiveDataUtils.toLiveData(mutableCropRatio)

    private val mutableCropResults = MutableLiveData<ValueEvent<CroppedResult>>()
    val cropResults = LiveDataUtils.toLiveData(mutableCropResults)

    private val mutableCropOutput = MutableLiveData<ValueEvent<CroppedResult>>()
    val cropOutput = LiveDataUtils.toLiveData(mutableCropOutput)

    private val mutableSuccess = MutableLiveData<ValueEvent<Boolean>>()
    val success: LiveData<ValueEvent<Boolean>> get() = mutableSuccess

    private val mutableCroppedUri = MutableLiveData<Uri>()
    val croppedUri: LiveData<Uri> = mutableCroppedUri

    private val mutableCropRequest =
        LiveDataUtils.mutableEventLiveData<CropRequest>()
    val cropRequests: LiveData<ValueEvent<CropRequest>> =
        mutableCropRequest.map { it }

    /**
     * Whole-degree rotation stored through setRotation and getRotation; startAutoCrop takes its
     * own Float rotation and does not read this field.
     */
    private var rotation: Int = 0

    private var autoCropJob: Job? = null

    fun postCropRequest(cropRequest: CropRequest) {
        mutableCropRequest.value = ValueEvent(cropRequest)
    }

    fun postSuccess(code: Boolean) {
        mutableSuccess.value = ValueEvent(code)
    }

    fun setCroppedUri(uri: Uri) {
        mutableCroppedUri.value = uri
    }

    fun startAutoCrop(bitmap: Bitmap, rotation: Float) {
        // Each call waits for the earlier job before running, so clearAutoCrop awaiting the latest
        // covers them all.
        val previousJob = autoCropJob
        autoCropJob = CoroutineLauncher.launch(viewModelScope) {
            try{
                previousJob?.join()
                // Because the earlier run has finished by now, its closing loading=false cannot
                // cut this run's loading state short.
                mutableLoading.value = true
                val scaledBitmap = BitmapUtils.rotate(bitmap, rotation)
                // Detection sees the rotated bitmap, while the aspect ratio is later taken from
                // the unrotated original plus the rotation.
                val detectedBox = requestAutoCropUseCase.invoke(scaledBitmap)
                selectBestCrop(detectedBox, rotation, bitmap)
                mutableLoading.value = false
            } catch (e: Throwable) {
                Logger.logError(e)
                // Loading is cleared on failure as well, so an exception does not leave the screen
                // stuck in the loading state.
                mutableLoading.value = false
            }


        }
    }

    fun clearAutoCrop(){
        Logger.log("autoCropModel closeModel invoke")
        // The close runs in a fresh main-dispatcher scope rather than viewModelScope, so it is not
        // tied to that scope's cancellation.
        CoroutineLauncher.launch( CoroutineScope(Dispatchers.Main) ){
            autoCropJob?.join()
            closeAutoCropModelUseCase.invoke()
        }
    }


    fun setRotation(rotate: Int) {
        rotation = rotate
    }

    fun getRotation() = rotation

    // ---------------------
    // Auto-crop logic
    // ---------------------

    // Picks the candidate closest to the image center, only if it lies within distance 1.0
    private fun selectBestCrop(
        candidates: List<DetectedCropBox>,
        rotation: Float,
        originalBitmap: Bitmap
    ) {
        // With no detections, nothing is posted and observers keep whatever result they last saw.
        if (candidates.isEmpty()) return

        // The score-descending order matters only for ties: the strict less-than check below keeps
        // the first box met, which is then the higher-scored one.
        val validCandidates = filterValidCandidates(candidates)

        var bestCrop: DetectedCropBox? = null
        var minDistance = 1.0
        for (candidate in validCandidates) {
            val distance = distanceFromCenter(candidate)
            if (distance < minDistance) {
                bestCrop = candidate
                minDistance = distance
            }
        }

        bestCrop?.let {
            mutableCropRatio.value = aspectRatioOf(rotation, originalBitmap)
            mutableAutoCropResult.value = ValueEvent(listOf(it) to rotation)
        }
    }

    private fun filterValidCandidates(candidates: List<DetectedCropBox>): List<DetectedCropBox> {
        return candidates
            .filter { it.cropInfo.height * it.cropInfo.width > 0.005f }
            .sortedByDescending { it.score }
    }

    private fun distanceFromCenter(crop: DetectedCropBox): Double {
        // For a box at x=0.8 and y=0.9, dx=0.3 and dy=0.4, giving a distance of 0.5, which beats
        // the starting limit of 1.0.
        val dx = crop.cropInfo.x - 0.5
        val dy = crop.cropInfo.y - 0.5
        return sqrt(dx.pow(2) + dy.pow(2))
    }

    private fun aspectRatioOf(rotate: Float, originalBitmap: Bitmap): Float {
        // For a 1000×2000 bitmap (width×height), rotation 0 gives 2000/1000 = 2.0 and rotation 90
        // gives 1000/2000 = 0.5; -180 also counts as portrait because -180 % 180 is -0, which
        // equals 0.
        val isPortrait = rotate % 180 == 0f
        val height: Float = if (isPortrait) originalBitmap.height.toFloat() else originalBitmap.width.toFloat()
        val width: Int = if (isPortrait) originalBitmap.width else originalBitmap.height
        return height / width
    }


}
