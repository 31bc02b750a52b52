/*
 * Downloads the auto-crop TFLite model through Firebase, builds an interpreter for it and uses it
 * to pick one crop box per bitmap. init() suspends until the download finishes and stores the
 * interpreter. predict() first runs init() if no interpreter exists. It then resizes the bitmap to
 * the model's input and runs the model into a reused output array. Finally it filters and
 * deduplicates the boxes and returns the one nearest the image centre. The output array, tensor
 * image and last chosen location persist between calls.
 */
package com.tortario.autocrop.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.ml.modeldownloader.DownloadType
import com.tortario.qanda.data.autocrop.model.Location
import dh.b_2
import java.time.Instant
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import ju.e_2
import ju.g
import nf.d_2
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate
import org.tensorflow.lite.nnapi.NnApiDelegate
import org.tensorflow.lite.support.image.ops.ResizeOp

/**
 * Finds a crop area in a bitmap with a TFLite model downloaded through Firebase.
 */
class Predictor(
    private val context: Context,
) {
    data class CustomOptions(
        var numOfThread: Int = 2,
        var delegate: Delegate = Delegate.CPU,
        var nnApiHalfPrecision: Boolean = false,
    )

    /**
     * Never reassigned here, so every interpreter is built with the defaults: CPU delegate and two
     * threads.
     */
    private var options = CustomOptions()

    private val firebaseApp: d_2 by lazy { d_2.d() }
    private val fileManager by lazy { b_2(firebaseApp) }
    private var gpuDelegate: GpuDelegate? = null
    private var nnApiDelegate: NnApiDelegate? = null
    private var interpreter: Interpreter? = null
    private var bestLocation: Location? = null

    enum class Delegate {
        CPU, GPU, NN_API
    }

    /**
     * Receives the model output as one batch of 6300 rows. predict reads each row as centre x,
     * centre y, width and height at indices 0 to 3, and the score at index 4.
     */
    private val locations: Array<Array<FloatArray>> by lazy {
        arrayOf(Array(YOLO_OUTPUT_SIZE) { FloatArray(6) })
    }

    /**
     * Maps output tensor 0 to locations, so each run overwrites the same array.
     */
    private val outputBuffer by lazy {
        mapOf(0 to locations)
    }

    /**
     * GPU is added only when the device supports it, otherwise no delegate is added and the
     * interpreter runs on the CPU. The chosen delegate is also kept in gpuDelegate or
     * nnApiDelegate.
     */
    private fun buildInterpreterOptions(options: CustomOptions): Interpreter.Options =
        Interpreter.Options().apply {
            when (options.delegate) {
                Delegate.GPU -> {
                    if (CompatibilityList().isDelegateSupportedOnThisDevice) {
                        CompatibilityList()
                        val delegate = GpuDelegate(GpuDelegate.Options())
                        gpuDelegate = delegate
                        addDelegate(delegate)
                    }
                }

                Delegate.NN_API -> {
                    val delegate =
                        if (options.nnApiHalfPrecision) {
                            val optionsNN = NnApiDelegate.Options()
                            optionsNN.a = true
                            optionsNN.b = true
                            NnApiDelegate(optionsNN)
                        } else {
                            NnApiDelegate()
                        }
                    nnApiDelegate = delegate
                    addDelegate(delegate)
                }

                else -> Unit
            }
            setNumThreads(options.numOfThread)
        }

    val center = PointF(0.5f, 0.5f)

    /**
     * Reads the interpreter's input shape, so it must first be touched after init() has set
     * interpreter, or checkNotNull throws.
     */
    private val tfInputSize by lazy {
        val inputShape =
            checkNotNull(interpreter?.f()?.a()) { "Must be initialize interpreter" }
        Size(inputShape[2], inputShape[1]) // indices 1 and 2 of the input shape are height and width
    }

    /**
     * Manhattan distance from the box centre to (0.5, 0.5). For example, a rect from 0.2 to 0.6
     * wide and 0.1 to 0.5 high has centre (0.4, 0.3), giving 0.1 + 0.2 = 0.3.
     */
    private fun centerDistance(location: Location): Float {
        return Math.abs(center.x - ((location.rect.right + location.rect.left) / 2f)) +
                Math.abs(center.y - ((location.rect.bottom + location.rect.top) / 2f))
    }

    private val tensorImage = g(DataType.FLOAT32)
    /**
     * Built lazily on the first predict, once tfInputSize can be read. It resizes to the model's
     * input height and width with nearest-neighbour sampling, then applies a second op.
     */
    private val tfImageProcessor by lazy {
        val builder = e_2.a_2()
        builder.a(
            ResizeOp(
                tfInputSize.height,
                tfInputSize.width,
                ResizeOp.ResizeMethod.NEAREST_NEIGHBOR
            )
        )
        builder.a(ku.a_2(iu.a_2()))
        e_2(builder)
    }

    /**
     * Resumes with a new interpreter on download success, or with the download exception on
     * failure. If result or result?.a() is null, it resumes with an exception.
     */
    suspend fun init(): Interpreter =
        suspendCancellableCoroutine { continuation ->
            val startTime = Instant.now().toEpochMilli()
            val conditions = ch.b_2()
            val app = d_2.d()
            Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.")
            app.b(ch.f_2::class.java)
                .e("AutoCropV2", DownloadType.LOCAL_MODEL_UPDATE_IN_BACKGROUND, conditions)
                .addOnSuccessListener { result ->
                    if (result?.a() == null) continuation.resumeWithException(IllegalStateException("Model file is not available"))
                    result?.a()?.let { file ->
                        ru.a_2.a
                            .a("Downloaded time ${Instant.now().toEpochMilli() - startTime}")
                        val ldStartTime = System.currentTimeMillis()
                        runCatching {
                            // The interpreter is stored and returned before the file path goes to
                            // fileManager. A later failure there finds the continuation no longer
                            // active, so it is only passed to ru.a_2.a.d.
                            continuation.resume(
                                Interpreter(
                                    file,
                                    buildInterpreterOptions(options)
                                ).also { interpreter = it }
                            )
                            fileManager.a("AutoCropV2", file.path)
                        }.onFailure {
                            ru.a_2.a.d(it)
                            if (continuation.isActive) continuation.resumeWithException(it)
                        }
                        val ldTime = System.currentTimeMillis() - ldStartTime
                        ru.a_2.a.a("Allocation time : $ldTime")
                    }
                }
                .addOnFailureListener {
                    ru.a_2.a.d(it)
                    continuation.resumeWithException(it)
                }

        }

    suspend fun predict(bitmap: Bitmap): Location? {
        // Loads the model on first use; a download or interpreter failure propagates out of
        // predict.
        if (interpreter == null) init()
        Size(bitmap.width, bitmap.height)
        val procImage = tfImageProcessor.process(tensorImage.apply { load(bitmap) })

        interpreter?.runForMultipleInputsOutputs(arrayOf(procImage.buffer), outputBuffer)

        val location = outputBuffer[0]
        val location2 = location?.get(0)

        // Keeps rows with a score above 0.3, highest score first.
        val predictions =
            if (location != null && location2 != null) location2.filter { it[4] > 0.3 }
            else null
        val sortedPredictions = predictions?.sortedByDescending { it[4] }

        // No row passed the threshold, so null is returned, not an earlier result.
        if (sortedPredictions.isNullOrEmpty()) return null

        val topBox = sortedPredictions.first()
        val sortedIterator = sortedPredictions.listIterator()
        val restList = sortedPredictions.drop(1).toMutableList()

        // Drop the boxes that overlap a suppressor with an IoU above 0.3
        while (sortedIterator.hasNext()) {
            val suppressor = sortedIterator.next()
            // Only the top box and boxes not yet removed act as suppressors. topBox is never in
            // restList, so it always survives.
            if (suppressor !== topBox && suppressor !in restList) continue
            val restIterator = restList.listIterator()
            val suppressorBox = RectF(
                suppressor[0] - suppressor[2] / 2,
                suppressor[1] - suppressor[3] / 2,
                suppressor[0] + suppressor[2] / 2,
                suppressor[1] + suppressor[3] / 2
            )

            while (restIterator.hasNext()) {
                val restBox = restIterator.next()
                if (restBox === suppressor) continue
                val others = RectF(
                    restBox[0] - restBox[2] / 2,
                    restBox[1] - restBox[3] / 2,
                    restBox[0] + restBox[2] / 2,
                    restBox[1] + restBox[3] / 2
                )
                val intersection = RectF()
                val result = intersection.setIntersect(suppressorBox, others)
                val intersectionArea = intersection.width() * intersection.height()
                val unionArea = (suppressorBox.width() * suppressorBox.height()
                        + others.width() * others.height() - intersectionArea)
                // Example: boxes spanning 0.3 to 0.7 and 0.4 to 0.8 horizontally, both 0.3 to 0.7
                // vertically, intersect in 0.12. Their union is 0.16 + 0.16 - 0.12 = 0.20, so the
                // IoU of 0.6 removes the second box.
                val iou = intersectionArea / unionArea
                if (result && iou > 0.3) {
                    restIterator.remove()
                }
            }
        }

        val boundingBox = listOf(topBox) + restList
        // Clamps corners into 0 to 1 and drops boxes that became empty. For example, centre x 0.1
        // with width 0.4 gives left 0 instead of -0.1.
        val results = boundingBox.map {
            Location(
                RectF(
                    0f.coerceAtLeast(it[0] - it[2] / 2),
                    0f.coerceAtLeast(it[1] - it[3] / 2),
                    1f.coerceAtMost(it[0] + it[2] / 2),
                    1f.coerceAtMost(it[1] + it[3] / 2)
                ),
                it[4]
            )
        }.filter { it.rect.isEmpty.not() }

        // Picks the box closest to the centre. On ties, indexOf takes the first match, which has
        // the higher score since the list keeps score order.
        results.minOfOrNull { centerDistance(it) }?.let { distance ->
            val resultsDistance = results.map { centerDistance(it) }
            val idx = resultsDistance.indexOf(distance)
            if (idx != -1) {
                bestLocation = results[idx]
            }
        }

        // If every box became empty after clamping, the location from an earlier call is returned.
        return bestLocation
    }

    companion object {
        /**
         * Row count of the model output; locations must match the output tensor's shape.
         */
        private const val YOLO_OUTPUT_SIZE = 6300
    }
}
