/*
 * Takes a photo with the fragment's camera and routes it by camera mode. In one mode it crops the
 * shot to the on-screen bound view, saves the crop as a JPEG and opens the expression chat with
 * both images. Every other mode opens the crop screen with the raw photo. Coroutine cancellation
 * passes through run, while other exceptions are caught and logged.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import android.graphics.Bitmap
import android.net.Uri
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.baseapp.decodeCroppedBitmap
import com.tortario.camera.createImageFile
import com.tortario.camera.takePicture
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import timber.log.Timber

class TakePictureTask(
    private val fragment: MainCameraFragment,
    private val mode: QandaCameraMode
) {

    /**
     * Without a camera nothing is captured. Any failure below is logged as an error, so the user
     * sees no navigation.
     */
    suspend fun run() {
        val camera = fragment.cameraInterface ?: return
        try {
            val fileUri = camera.takePicture()
            // Only the first camera mode crops the picture here and opens the expression chat
            when (mode.ordinal) {
                0 -> {
                    // The bounds from boundView are converted by the camera before decoding, and
                    // the same converted bounds are passed on to the chat.
                    val cropBounds = camera.normalizeCropBounds(fragment.binding.boundView.cropBounds)
                    // A null bitmap ends the run quietly: nothing is logged and no screen opens.
                    val croppedBitmap = decodeCroppedBitmap(
                        fragment.requireContext(),
                        fileUri,
                        cropBounds
                    ) ?: return
                    val croppedFile = createImageFile(fragment.requireContext())
                    FileOutputStream(croppedFile).use {
                        // Quality is 95 of 100. use closes the stream even if compress throws, and
                        // that failure then reaches the Timber.e catch.
                        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
                    }
                    val croppedUri = Uri.fromFile(croppedFile)
                    fragment.navigateWith(
                        MainCameraFragmentDirections.toExpressionChatActivity(
                            fileUri,
                            croppedUri,
                            cropBounds
                        )
                    )
                }
                else -> {
                    // The picture is not cropped here; the mode is sent along with the original
                    // file URI.
                    fragment.navigateWith(MainCameraFragmentDirections.toCropActivity(
                        mode,
                        fileUri
                    ))
                }
            }

        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the generic Exception
            // catch below.
            throw e
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
