/*
 * Takes camera frames from CameraX and rate-limits them through an Rx subject. Each frame that
 * gets through is converted into a reused bitmap and cropped to the area that a supplied rectangle
 * marks in view coordinates. The crop is then passed to a subclass-defined ML Kit detection.
 * Subclasses supply detectInImage and receive results through onDetected or onDetectError. The
 * frame stays open until detection succeeds or fails, and is closed at once if conversion or
 * cropping throws.
 */
package com.tortario.qanda.baseapp.camera.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.media.Image
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import imageconverter.ImageConverter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.Logger
import java.util.concurrent.TimeUnit
import java.util.function.Supplier
import kotlin.math.roundToInt

@SuppressLint("UnsafeExperimentalUsageError", "RestrictedApi")
abstract class BaseImageAnalyzer<T>(
    private val containerSize: Size,
    val croppedRectF: Supplier<RectF>,
    private val imageConverter: ImageConverter
) : ImageAnalysis.Analyzer {
    /**
     * Reused while incoming frames keep the same width and height. A new ARGB_8888 bitmap replaces
     * it when the size changes.
     */
    private var bitmapBuffer: Bitmap? = null
    /**
     * Every frame from analyze goes here, and subscribeImages throttles the stream before any
     * conversion work.
     */
    private var imageProxySubject: PublishSubject<ImageProxy> = PublishSubject.create()
    val disposables = CompositeDisposable()

    init {
        // Frames are processed at most once per 400 ms. Disposing disposables ends this
        // subscription.
        subscribeImages(400L).addTo(disposables)
    }

    override fun analyze(imageProxy: ImageProxy) {
        imageProxySubject.onNext(imageProxy)
    }

    private fun closeFrame(imageProxy: ImageProxy, image: Image) {
        imageProxy.close()
        image.close()
    }

    private fun detectText(cropped: Bitmap, closeFrame: () -> Unit): Task<T> {
        // Rotation 0 is passed because cropBitmap has already turned the crop upright.
        val inputImage = InputImage.fromBitmap(cropped, 0)
        return detectInImage(inputImage)
            .addOnSuccessListener {
                handleDetectSuccess(cropped, closeFrame, it)
            }
            .addOnFailureListener {
                handleDetectFailure(closeFrame, it)
            }
    }

    abstract fun detectInImage(input: InputImage): Task<T>

    private fun handleDetectSuccess(cropped: Bitmap, closeFrame: () -> Unit, it: T) {
        onDetected(it, cropped)
        closeFrame()
    }

    abstract fun onDetected(detected: T, cropped: Bitmap)

    /**
     * Both outcomes call the subclass hook first and close the frame afterwards, so the frame
     * stays open for the whole detection.
     */
    private fun handleDetectFailure(closeFrame: () -> Unit, it: Exception) {
        onDetectError(it)
        closeFrame()
    }

    abstract fun onDetectError(e: Exception)

    /**
     * Maps the view-space crop rectangle onto the bitmap and cuts it out, rotated upright. Returns
     * null if the mapped area does not fit inside the bitmap.
     */
    private fun cropBitmap(
        bitmap: Bitmap,
        imageInfo: ImageInfo,
        croppedRectF: RectF,
        containerSize: Size
    ): Bitmap? {
        val targetedWidth: Int
        val targetedHeight: Int

        val bitmapRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val displayRect = RectF(0f, 0f, containerSize.width.toFloat(), containerSize.height.toFloat())
        val cropRect = RectF(croppedRectF)
        val matrix = Matrix()

        // Translate all rect to the center of the transformed view
        matrix.setTranslate(-displayRect.width() * 0.5f, -displayRect.height() * 0.5f)

        // rotate view to portrait
        matrix.postRotate(-imageInfo.rotationDegrees.toFloat())
        matrix.mapRect(displayRect)
        matrix.mapRect(cropRect)

        // scale displayRect to bitmap.size and scale cropRect with displayRect scaled
        matrix.setRectToRect(displayRect, bitmapRect, Matrix.ScaleToFit.CENTER)
        // setRectToRect replaced the earlier translate-and-rotate, so this maps the rotated crop
        // rect into bitmap pixels. For example, a 1080x1920 container at 90 degrees becomes a
        // 1920x1080 rect. For a 640x480 bitmap, CENTER picks a scale of 1/3, giving a 640x360 area
        // placed 60 px from the top.
        matrix.mapRect(cropRect)

        // This matrix only rotates the cut-out region by the frame rotation, so the result is
        // upright.
        matrix.setRotate(imageInfo.rotationDegrees.toFloat())

        try {
            targetedWidth = cropRect.width().roundToInt()
            targetedHeight = cropRect.height().roundToInt()

            return Bitmap.createBitmap(
                bitmap,
                cropRect.left.roundToInt(),
                cropRect.top.roundToInt(),
                targetedWidth,
                targetedHeight,
                matrix,
                false
            )
        } catch (e: Exception) {
            // An out-of-bounds crop makes createBitmap throw. It is logged and null is returned,
            // which the consumer turns into an exception.
            Logger.d(e)
            return null
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun createImageConsumer() = { imageProxy: ImageProxy ->
        val frameImage = imageProxy.image

        if (frameImage != null) {
            try {
                // Update the bitmap buffer with new image frame
                val buffer =
                    this.bitmapBuffer
                        .takeIf { it != null && it.width == frameImage.width && it.height == frameImage.height }
                        ?: Bitmap.createBitmap(frameImage.width, frameImage.height, Bitmap.Config.ARGB_8888)
                            .also { this.bitmapBuffer = it }

                // Writes the camera Image into the reused buffer's pixels.
                this.imageConverter.convert(frameImage, buffer)

                val imageInfo = imageProxy.imageInfo
                // The crop rectangle is read from the supplier again for each frame, so changes to
                // it apply to the next processed frame.
                val croppedBitmap =
                    cropBitmap(buffer, imageInfo, croppedRectF.get(), containerSize)
                        ?: throw IllegalStateException("empty croppedBitmap")

                // From here on, the detection listeners close the frame, not this consumer.
                detectText(croppedBitmap) {
                    closeFrame(imageProxy, frameImage)
                }
            } catch (e: Exception) {
                // Any failure before detection starts closes the frame immediately.
                closeFrame(imageProxy, frameImage)
                Logger.d(e)
            }
        }
    }

    private fun subscribeImages(intervalMs: Long): Disposable {
        // With emitLast false, throttleLatest emits the first frame at once and then the latest
        // frame of each interval, dropping the others. A frame still pending when the stream
        // completes is not emitted.
        val imageLoadStream = imageProxySubject.throttleLatest(
            intervalMs,
            TimeUnit.MILLISECONDS,
            false
        )

        val imageConsumer = createImageConsumer()

        // The consumer runs on whichever thread emits from the throttled stream.
        return imageLoadStream.subscribe {
            imageConsumer(it)
        }
    }
}
