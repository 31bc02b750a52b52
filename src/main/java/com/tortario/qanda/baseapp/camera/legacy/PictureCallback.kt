/*
 * Saves one preview frame as a picture. The raw frame is encoded to JPEG in a new temp file, and
 * the sensor's mounting angle is recorded as the EXIF orientation. Front-lens images are flipped
 * horizontally and rewritten. The file's Uri is then passed to onSavedPicture on the thread that
 * delivered the frame, while any exception is posted through the interface's executor to onError.
 */
package com.tortario.qanda.baseapp.camera.legacy

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import androidx.exifinterface.media.ExifInterface
import android.net.Uri
import com.tortario.qanda.baseapp.camera.CameraLens
import com.tortario.qanda.baseapp.camera.createTempImageFile
import com.tortario.qanda.data.common.util.loadBitmap
import java.io.FileOutputStream

internal class PictureCallback(
    private val cameraInterface: LegacyCameraInterface,
    private val onSavedPicture: (Uri) -> Unit,
    private val onError: (Exception) -> Unit,
) : Camera.PreviewCallback {
    override fun onPreviewFrame(bytes: ByteArray, camera: Camera) {
        try {
            val previewSize = camera.parameters.previewSize

            val file = cameraInterface.context.createTempImageFile()
            FileOutputStream(file).use { fos ->
                val yuvImage = YuvImage(
                    bytes,
                    camera.parameters.previewFormat,
                    previewSize.width,
                    previewSize.height,
                    null
                )
                // The whole frame is compressed at quality 95, using the preview size and format
                // from the parameters to read the frame bytes.
                yuvImage.compressToJpeg(
                    Rect(0, 0, previewSize.width, previewSize.height),
                    95,
                    fos
                )
            }

            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(
                findCameraId(cameraInterface.lens),
                cameraInfo
            )
            // The mounting angle is looked up again for the camera findCameraId picks for the
            // lens. An angle of 0 skips the EXIF write entirely.
            val rotation = cameraInfo.orientation

            if (rotation != 0) {
                // Only 90, 180 and 270 map to rotation tags; any other angle is written as normal.
                val exifOrientation: Int = when (rotation) {
                    90 -> ExifInterface.ORIENTATION_ROTATE_90
                    180 -> ExifInterface.ORIENTATION_ROTATE_180
                    270 -> ExifInterface.ORIENTATION_ROTATE_270
                    else -> ExifInterface.ORIENTATION_NORMAL
                }

                ExifInterface(file.absolutePath).also {
                    it.setAttribute(
                        ExifInterface.TAG_ORIENTATION,
                        exifOrientation.toString()
                    )
                    it.saveAttributes()
                }
            }

            val uri = Uri.fromFile(file)
            if (cameraInterface.lens == CameraLens.FRONT) {
                // Front camera frames are mirrored back horizontally.
                val bitmap =
                    loadBitmap(cameraInterface.context, uri)
                // preScale(-1, 1) mirrors across the vertical axis, and createBitmap with this
                // matrix returns a flipped copy of the same size.
                val flip = Matrix().apply { preScale(-1f, 1f) }
                val fixed = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    flip,
                    false
                )
                // The flipped copy overwrites the same temp file at quality 100, so the Uri passed
                // on points to the same path.
                val out = FileOutputStream(file)
                fixed.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.close()
                onSavedPicture(Uri.fromFile(file))
            } else {
                onSavedPicture(uri)
            }
        } catch (e: Exception) {
            // Errors go through the executor, so onError runs on that executor rather than on the
            // preview callback thread.
            cameraInterface.executor.execute {
                onError(e)
            }
        }
    }
}
