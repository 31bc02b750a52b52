/*
 * Handles taps on a camera mode item, acting as the shutter only when the tapped mode is already
 * selected. A tap on another mode just snaps the carousel to that position. A tap on the selected
 * mode is debounced by one second, logged per mode, and then a picture is taken in the fragment's
 * lifecycle scope. For FORMULA the photo is cropped to the preview's crop bounds, saved as a JPEG
 * and passed to onFormulaSampleCropped. Other modes pass the raw photo URI to updateCameraResult.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.graphics.Bitmap
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.tortario.baseapp.R
import com.tortario.baseapp.adjust.TrackEvent
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.camera.createImageFile
import com.tortario.camera.takePicture
import kotlinx.coroutines.launch
import timber.log.Timber

class CameraModeClickListener(private val fragment: HomeFragment) : (QandaCameraMode, Int) -> Unit {
    override fun invoke(clickedCameraMode: QandaCameraMode, intValue: Int) {
        val currentCameraMode = fragment.viewModel.selectedCameraMode.value
        // No selected mode yet means the carousel state is unknown, so the tap is dropped.
        if (currentCameraMode == null) {
            return
        }
        if (currentCameraMode != clickedCameraMode) {
            // Snapping returns before lastActionTime is touched, so mode switches never start the
            // shutter debounce.
            fragment.snapHelper.snapToPosition(intValue, true)
            return
        }
        // With lastActionTime at 5000, a tap at 5600 is ignored, and a tap at 6000 proceeds
        // because 6000 < 6000 is false.
        if (System.currentTimeMillis() < fragment.lastActionTime + 1000) {
            return
        }

        when (currentCameraMode) {
            QandaCameraMode.SEARCH -> {
                R.style.logEvent(fragment, "camera_search_shoot_click")

                if (fragment.viewModel.bottomSheetMessageUseCase.value == true) {
                    R.style.logEvent(fragment, "tuto_home_search_click")
                }
                R.style.trackEvent(TrackEvent.SEARCH_TRY)
                R.style.trackEvent(TrackEvent.SEARCH_TRY_UNIQUE)
            }

            QandaCameraMode.FORMULA -> {
                R.style.trackEvent(TrackEvent.QALCUL)
                R.style.trackEvent(TrackEvent.QALCUL_UNIQUE)
            }

            else -> {}
        }

        R.style.logEventWithParams(
            fragment,
            "camera",
            "action" to "shoot_click",
            "mode" to when (currentCameraMode) {
                QandaCameraMode.FORMULA -> "formula"
                QandaCameraMode.SEARCH -> "search"
                QandaCameraMode.QUESTION -> "question"
                QandaCameraMode.TRANSLATION -> "translation"
            }
        )
        fragment.cameraModeBinding.shutterButton.animateShutter()
        fragment.lifecycleScope.launch {
            // If no camera interface is attached, nothing is captured, but the shutter has already
            // animated and lastActionTime is still updated below.
            val captureUsecase = fragment.cameraInterface ?: return@launch

            try {
                val photoUri = captureUsecase.takePicture()
                if (currentCameraMode == QandaCameraMode.FORMULA) {
                    // The preview's crop bounds are mapped into image coordinates before cropping,
                    // and this mapped rect is also passed on with the result.
                    val cropRect =
                        captureUsecase.mapToImageBounds(fragment.binding.cameraPreview.getCropBounds())

                    val croppedBitmap =
                        R.style.cropBitmap(fragment.requireContext(), photoUri, cropRect) ?: return@launch
                    val croppedFile = createImageFile(fragment.requireContext())
                    croppedFile.outputStream().use {
                        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
                    }

                    fragment.viewModel.onFormulaSampleCropped(
                        croppedUri = croppedFile.toUri(),
                        originUri = photoUri,
                        rect = cropRect
                    )
                } else {
                    fragment.viewModel.updateCameraResult(uri = photoUri)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        // Set as soon as the coroutine is launched, not when capture finishes, so the one-second
        // window runs from the tap.
        fragment.lastActionTime = System.currentTimeMillis()
    }
}
