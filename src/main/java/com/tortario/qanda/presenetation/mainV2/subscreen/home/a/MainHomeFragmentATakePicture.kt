/*
 * Captures a photo through the fragment's camera interface and routes it by camera mode.
 * Expression-calculator mode crops the capture to the on-screen crop view, saves the crop as a
 * JPEG and opens the expression chat with both images; every other mode passes the raw capture to
 * the crop screen.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.graphics.Bitmap

import androidx.core.net.toUri

import app.base.qanda.presentation.main.subscreen.home.variant.ToCropActivity
import app.base.qanda.presentation.main.subscreen.home.variant.ToExpressionChatActivity

import com.tortario.baseapp.R
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.camera.captureImage
import com.tortario.camera.createImageFile

import timber.log.Timber

suspend fun MainHomeFragmentA.takePicture(
    mode: QandaCameraMode
) {
    // Without a camera interface the call returns at once, so nothing is captured or navigated.
    val cameraInterface = cameraInterface ?: return

    try {
        val uri = cameraInterface.captureImage()
        when (mode) {
            QandaCameraMode.CAMERA_EXPRESSION_CALCULATOR -> {
                val cameraLayout = binding.cameraPreview.cropView

                // Crop bounds relative to the captured image
                val cropBound = cameraInterface.normalize(cameraLayout.cropBounds)
                val croppedBitmap = R.style.loadCroppedBitmap(requireContext(), uri, cropBound)

                // A null bitmap ends the call with no navigation and nothing logged.
                croppedBitmap?.let { bm ->
                    val croppedFile = requireContext().createImageFile()

                    // The use block closes the file stream even if compression throws.
                    croppedFile.outputStream().use {
                        bm.compress(Bitmap.CompressFormat.JPEG, 95, it)
                    }

                    val croppedImage = croppedFile.toUri()
                    navigate(
                        ToExpressionChatActivity(
                            uri,
                            croppedImage,
                            cropBound
                        )
                    )
                }
            }
            else -> {
                navigate(
                    ToCropActivity(
                        mode,
                        uri
                    )
                )
            }
        }

    } catch (ex: Exception) {
        // Failures from capture, cropping, file writing or navigation are only logged at debug
        // level; the caller sees no error.
        Timber.d(ex)
    }
}
