/*
 * Base for ML Kit analyzers fed by CameraX. Frames passed to analyze go into a PublishSubject that
 * is throttled to one frame per 400 ms. Each kept frame is converted into a reused ARGB bitmap,
 * cut to the croppedRectF region after it is mapped from container coordinates into the frame, and
 * rotated upright. The result is handed to the subclass's runDetection, and the subclass's
 * onSuccess or onFailure receives the outcome. A processed frame's ImageProxy and Image are closed
 * when detection finishes, or at once if conversion or cropping throws.
 */
package com.tortario.camera.view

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

import converter.ImageConverter

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import java.util.function.Supplier

import kotlin.math.roundToInt

import timber.log.Timber

@SuppressLint("UnsafeExperimentalUsageError", "RestrictedApi")
abstract class BaseImageAnalyzer<T>(
    private val containerSize: Size,
    val croppedRectF: Supplier<RectF>,
    private val imageConverter: ImageConverter,
) : ImageAnalysis.Analyzer {
    /**
     * Reused while frames keep the same size; replaced and stored again when the size changes.
     * Example: 640x480 frames share one buffer, and a 1280x720 frame allocates a new one.
     */
    private var bitmapBuffer: Bitmap? = null
    private var imageProxySubject = PublishSubject.create<ImageProxy>()
    val disposables = CompositeDisposable()

    init {
        // The subscription starts at construction and lasts until disposables is disposed.
        subscribeImages(400).addTo(disposables)
    }

    override fun analyze(imageProxy: ImageProxy) {
        // Only forwards the frame. Closing happens in imageConsumer.
        imageProxySubject.onNext(imageProxy)
    }

    private fun detectInBitmap(
        bitmap: Bitmap,
        block: () -> Unit
    ): Task<T> {
        // Rotation is 0 because cropAndRotateBitmap has already turned the bitmap upright.
        val inputImage = InputImage.fromBitmap(bitmap, 0)
        return runDetection(inputImage)
            .addOnSuccessListener { success ->
                onSuccess(success, bitmap)
                // Runs after the subclass callback on both outcomes, so the frame stays open until
                // detection has used the bitmap.
                block()
            }
            .addOnFailureListener {
                onFailure(it)
                block()
            }
    }

    abstract fun runDetection(inputImage: InputImage): Task<T>

    abstract fun onSuccess(detectedTextBlock: T, croppedBitmap: Bitmap?)

    abstract fun onFailure(exception: Exception)

    @SuppressLint("UnsafeOptInUsageError")
    private fun imageConsumer(): (ImageProxy) -> Unit {
        return { imageProxy ->
            imageProxy.image?.let { imageProxyImage ->
                try {
                    val buffer =
                        bitmapBuffer.takeIf {
                            it != null &&
                                    it.width == imageProxyImage.width &&
                                    it.height == imageProxyImage.height
                        }
                            ?: Bitmap
                                .createBitmap(
                                    imageProxyImage.width,
                                    imageProxyImage.height,
                                    Bitmap.Config.ARGB_8888,
                                )
                                .also { buffer -> bitmapBuffer = buffer }
                    imageConverter.convert(imageProxyImage, buffer)
                    val croppedBitmap = cropAndRotateBitmap(
                        bitmap = buffer,
                        imageInfo = imageProxy.imageInfo,
                        croppedRectF = croppedRectF.get(),
                        targetSize = containerSize
                    ) ?: error("empty croppedBitmap")

                    // On this path closing waits for the Task's listeners; the try does not close
                    // the frame itself.
                    detectInBitmap(croppedBitmap) { closeImage(imageProxy, imageProxyImage) }
                } catch (error: Exception) {
                    closeImage(imageProxy, imageProxyImage)
                    Timber.d(error)
                }
            }
        }
    }

    private fun closeImage(
        imageProxy: ImageProxy,
        image: Image,
    ) {
        imageProxy.close()
        image.close()
    }

    /**
     * croppedRectF is in targetSize coordinates. Example: a 1080x1920 container at rotation 90
     * over a 640x480 frame: centred and rotated it is 1920x1080, the CENTER fit scales by 1/3, and
     * a crop of the whole container maps to left 0, top 60, 640x360.
     */
    private fun cropAndRotateBitmap(
        bitmap: Bitmap,
        imageInfo: ImageInfo,
        croppedRectF: RectF,
        targetSize: Size,
    ): Bitmap? {
        val bitmapRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val containerRect = RectF(0f, 0f, targetSize.width.toFloat(), targetSize.height.toFloat())
        val croppedRect = RectF(croppedRectF)
        val matrix = Matrix().apply {
            setTranslate(-containerRect.width() * 0.5f, -containerRect.height() * 0.5f)
        }
        matrix.postRotate(-imageInfo.rotationDegrees.toFloat())
        matrix.mapRect(containerRect)
        matrix.mapRect(croppedRect)

        // This replaces the earlier translate and rotate, which only served to rotate the two
        // rectangles.
        matrix.setRectToRect(containerRect, bitmapRect, Matrix.ScaleToFit.CENTER)

        matrix.mapRect(croppedRect)

        // camera rotation
        matrix.setRotate(imageInfo.rotationDegrees.toFloat())

        // The matrix now holds only the rotation, which createBitmap applies to the cut-out. A
        // rectangle outside the bitmap throws and yields null.
        return try {
            Bitmap.createBitmap(
                bitmap,
                croppedRect.left.roundToInt(),
                croppedRect.top.roundToInt(),
                croppedRect.width().roundToInt(),
                croppedRect.height().roundToInt(),
                matrix,
                false
            )
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }



    private fun subscribeImages(intervalMilli: Long): Disposable {
        // With emitLast false, the first frame passes at once, then at most one frame per
        // interval, the latest seen in that window. A frame still pending when the source
        // completes is dropped.
        return imageProxySubject.throttleLatest(
            intervalMilli,
            TimeUnit.MILLISECONDS,
            false,
        ).subscribe(imageConsumer())
    }


}
