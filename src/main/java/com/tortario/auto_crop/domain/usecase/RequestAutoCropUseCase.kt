/*
 * Finds crop boxes in a bitmap, either with an on-device model or, once the repository is flagged,
 * through the repository's remote detect. Each call loads the model from a stored constant if
 * needed, downscales the image, runs detection under a time limit and logs the model name, elapsed
 * time and flag state. A timeout or a missing model gives an empty result and may record a retry,
 * which can set the flag so later calls switch to remote detection.
 */
package com.tortario.auto_crop.domain.usecase

import android.graphics.Bitmap
import analytics.FirebaseLogger
import constants.ConstantRepository
import cropmodel.CropRect
import cropmodel.DetectedCropBox
import croprepository.AutoCropRepository
import croprepository.ModelRepository
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.rx3.await

class RequestAutoCropUseCase(
    private val autoCropRepository: AutoCropRepository<Bitmap>,
    private val modelRepository: ModelRepository<Bitmap>,
    private val constantRepository: ConstantRepository,
    private val firebaseLogger: FirebaseLogger
) {
    companion object {
        private const val TAG = "auto_crop_model_v1"
        private const val IMAGE_SIZE = 640L
        private const val RETRY_THRESHOLD = 0
        private const val WAIT_MILLIS = 500L
    }

    private val waitMillis: Long
        get() {
            if (!autoCropRepository.isFlagged) {
                isLimitReached()
            }
            return WAIT_MILLIS
        }

    /**
     * The whole call, including model loading and inference, runs on the IO dispatcher.
     */
    suspend operator fun invoke(bitmap: Bitmap) = withContext(Dispatchers.IO) {
        // A model is loaded only while none is loaded and the flag is clear; the string stored
        // under TAG is what load receives.
        if (modelRepository.getLoadedModel() == null && !autoCropRepository.isFlagged) {
            modelRepository.load(constantRepository.loadString(TAG).await())
        }

        inference(bitmap)
    }

    private fun isLimitReached() = autoCropRepository.remaining < 0

    /**
     * Does nothing unless remaining is below zero; otherwise it bumps the count and sets the flag
     * once the count reaches RETRY_THRESHOLD.
     */
    private fun recordRetry() {
        if (!isLimitReached()) return

        autoCropRepository.count++

        if (autoCropRepository.count >= RETRY_THRESHOLD) {
            autoCropRepository.isFlagged = true
        }
    }

    private suspend fun inference(bitmap: Bitmap): List<DetectedCropBox> {
        val logTime = System.currentTimeMillis()

        val widthF = bitmap.width.toFloat()
        val heightF = bitmap.height.toFloat()

        // Scales so the longer side becomes IMAGE_SIZE, keeping the aspect ratio. 1280x720 becomes
        // 640x360 and 720x1280 becomes 360x640. A square 1000x1000 takes the else branch and
        // becomes 640x640. 500x300 is passed through unchanged.
        val resizedBitmap = if (max(max(widthF, heightF).toLong(), IMAGE_SIZE) > IMAGE_SIZE) {
            if (widthF / heightF > 1f) {
                Bitmap.createScaledBitmap(
                    bitmap,
                    IMAGE_SIZE.toInt(),
                    (heightF * IMAGE_SIZE / widthF).toInt(),
                    true
                )
            } else {
                Bitmap.createScaledBitmap(
                    bitmap,
                    (widthF * IMAGE_SIZE / heightF).toInt(),
                    IMAGE_SIZE.toInt(),
                    true
                )
            }
        } else {
            bitmap
        }

        // Null here means either the time limit ran out or no model was loaded, so both cases
        // record a retry and return an empty list.
        val cropBoxes = withTimeoutOrNull(waitMillis) {
            runClassifyImage(resizedBitmap)
        } ?: run {
            recordRetry()
            emptyList()
        }

        // The elapsed time covers resizing and detection, not model loading.
        val elapsedTime = System.currentTimeMillis() - logTime
        firebaseLogger.logInference(
            modelRepository.getLoadedModel()?.getName().toString(),
            elapsedTime,
            autoCropRepository.isFlagged
        )

        return cropBoxes
    }

    private suspend fun runClassifyImage(bitmap: Bitmap): List<DetectedCropBox>? =
        // When flagged, detection runs through the repository instead of the loaded model
        if (autoCropRepository.isFlagged) {
            autoCropRepository
                .detect(bitmap)
                .map {
                    // Only the first score and label are used, and the box is read as left, top,
                    // width, height, so each array needs at least that many entries.
                    DetectedCropBox(
                        score = it.scores[0].toFloat(),
                        rect = CropRect(
                            left = it.box[0].toFloat(),
                            top = it.box[1].toFloat(),
                            width = it.box[2].toFloat(),
                            height = it.box[3].toFloat()
                        ),
                        label = it.labels[0].toInt()
                    )
                }
        } else {
            // Null when no model is loaded.
            modelRepository.getLoadedModel()?.classify(bitmap)
        }
}
