/*
 * Finds one crop rectangle in a bitmap using a TensorFlow Lite detector fetched through Firebase
 * model downloading. init suspends until the model file arrives, builds the Interpreter with the
 * CPU, GPU or NNAPI setup from options, and records the file path. predict calls init first if no
 * interpreter exists yet. It then resizes and crops or pads the bitmap and runs the model into a
 * reused output array. From the result it keeps confident boxes, removes overlapping ones, and
 * returns the surviving box nearest the image center, remembering it in lastLocation.
 */
package com.tortario.crop.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import com.google.firebase.FirebaseApp
import com.google.firebase.ml.modeldownloader.CustomModel
import com.google.firebase.ml.modeldownloader.CustomModelDownloadConditions
import com.google.firebase.ml.modeldownloader.DownloadType
import com.google.firebase.ml.modeldownloader.FirebaseModelDownloader
import com.tortario.qanda.data.autocrop.model.Location
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import java.time.Instant
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate
import org.tensorflow.lite.nnapi.NnApiDelegate
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp

class Predictor @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Null until init succeeds; predict checks this to decide whether to call init.
     */
    var interpreter: Interpreter? = null

    /**
     * Image center in normalized coordinates, matching the 0..1 box coordinates that predict
     * produces.
     */
    private val center = PointF(0.5f, 0.5f)

    /**
     * Read by createInterpreterOptions only when init builds the interpreter, so changing it
     * afterwards does not affect an existing interpreter.
     */
    data class CustomOptions(
        var numOfThread: Int = 2,
        var delegate: Delegate = Delegate.CPU,
        var nnApiHalfPrecision: Boolean = false
    )

    enum class Delegate {
        CPU, GPU, NN_API
    }

    var options = CustomOptions()

    /**
     * Each createInterpreterOptions call that picks GPU or NN_API replaces the matching field with
     * a new delegate.
     */
    var gpuDelegate: GpuDelegate? = null
    var nnApiDelegate: NnApiDelegate? = null

    /**
     * Output tensor storage of 1 batch × 6300 rows × 6 floats; the interpreter overwrites it on
     * every run, so predict reads it before the next run.
     */
    private val locations by lazy { Array(1) { Array(6300) { FloatArray(6) } } }
    /**
     * Maps output tensor index 0 to locations, the form runForMultipleInputsOutputs takes.
     */
    private val outputBuffer: Map<Int, Any> by lazy { mapOf(0 to locations) }

    private var lastLocation: Location? = null

    /**
     * GPU is added only when the compatibility list supports this device; otherwise, as with CPU,
     * no delegate is added and the interpreter runs on its own threads. The thread count applies
     * in every case.
     */
    private fun createInterpreterOptions(options: CustomOptions): Interpreter.Options {
        val interpreterOptions = Interpreter.Options()
        when (options.delegate) {
            Delegate.GPU -> {
                val compatibleList = CompatibilityList()
                if (compatibleList.isDelegateSupportedOnThisDevice) {
                    gpuDelegate = GpuDelegate(CompatibilityList().bestOptionsForThisDevice)
                    interpreterOptions.addDelegate(gpuDelegate)
                }
            }
            Delegate.NN_API -> {
                // Half precision lets NNAPI compute in FP16 and also allows its CPU
                // implementation.
                nnApiDelegate = if (options.nnApiHalfPrecision) {
                    NnApiDelegate(NnApiDelegate.Options().also {
                        it.setAllowFp16(true)
                        it.setUseNnapiCpu(true)
                    })
                } else {
                    NnApiDelegate()
                }
                interpreterOptions.addDelegate(nnApiDelegate)
            }
            else -> {
            }
        }
        interpreterOptions.numThreads = options.numOfThread
        return interpreterOptions
    }

    // Manhattan distance between the box center and the image center
    private fun distanceToCenter(location: Location): Float {
        // A box from (0.2, 0.3) to (0.6, 0.5) has center (0.4, 0.4), giving 0.1 + 0.1 = 0.2.
        val rect = location.location
        val absolute = abs(center.x - (rect.right + rect.left) / 2) +
            abs(center.y - (rect.bottom + rect.top) / 2)
        return absolute
    }

    private val firebaseApp: FirebaseApp by lazy {
        FirebaseApp.getInstance()
    }
    private val fileManager: ModelFileManager by lazy {
        ModelFileManager(firebaseApp)
    }

    /**
     * Suspends until Firebase reports the model, then resumes with the new interpreter or with the
     * download or construction error.
     */
    suspend fun init() = suspendCancellableCoroutine<Interpreter> { cont ->
        val downloadStartedTime = Instant.now().toEpochMilli()
        val conditions = CustomModelDownloadConditions.Builder().build()

        // With this download type, a local copy is returned when present while a newer one is
        // fetched in the background.
        FirebaseModelDownloader.getInstance()
            .getModel(
                MODEL_NAME,
                DownloadType.LOCAL_MODEL_UPDATE_IN_BACKGROUND,
                conditions
            )
            .addOnSuccessListener { model: CustomModel? ->
                val modelFile = model?.file
                // A success without a file is turned into an exception, so the caller does not
                // resume with a null model.
                if (modelFile != null) {
                    Timber.d("Downloaded time ${Instant.now().toEpochMilli() - downloadStartedTime}")

                    val startedTime = System.currentTimeMillis()
                    try {
                        interpreter = Interpreter(modelFile, createInterpreterOptions(options))
                        interpreter?.let {
                            cont.resume(it)
                            // The path is saved only after a successful build; if saving throws,
                            // the catch below sees the continuation is already resumed and does
                            // not resume it again.
                            fileManager.saveModelPath(MODEL_NAME, modelFile.path)
                        }
                    } catch (exception: Throwable) {
                        Timber.e(exception)
                        if (cont.isActive) cont.resumeWithException(exception)
                    }
                    val timeforAllocation = ((System.currentTimeMillis() - startedTime))

                    Timber.d("Allocation time : $timeforAllocation")
                } else {
                    cont.resumeWithException(IllegalStateException("Model file is not available"))
                }
            }
            .addOnFailureListener { error ->
                Timber.e(error)
                cont.resumeWithException(error)
            }
    }

    /**
     * Computed once, on the first predict after init. It takes dimension 2 of the input shape as
     * width and dimension 1 as height, and throws if no interpreter exists yet.
     */
    private val tfInputSize by lazy {
        val inputShape = interpreter?.getInputTensor(0)?.shape()
            ?: throw IllegalStateException("Must be initialize interpreter")

        Size(inputShape[2], inputShape[1])
    }

    /**
     * A single FLOAT32 image reused by every predict call; load replaces its content.
     */
    private val inputImage = TensorImage(DataType.FLOAT32)

    /**
     * Resizes to the model input with nearest-neighbor sampling, then crops or pads to the
     * operator's fixed target. It is built lazily because it needs tfInputSize.
     */
    private val tfImageProcessor by lazy {
        ImageProcessor.Builder()
            .add(ResizeOp(tfInputSize.height, tfInputSize.width, ResizeOp.ResizeMethod.NEAREST_NEIGHBOR))
            .add(ResizeWithCropOrPaddingOpWithColor())
            .build()
    }

    suspend fun predict(input: Bitmap): Location? {
        // Sets up the interpreter on first use; any init failure propagates to the caller.
        if (interpreter == null) init()

        inputImage.load(input)
        val processedImage = tfImageProcessor.process(inputImage)

        // Fills locations in place through outputBuffer.
        interpreter?.runForMultipleInputsOutputs(arrayOf(processedImage.buffer), outputBuffer)
        val notFiltered = outputBuffer[0] as? Array<Array<FloatArray>>
        // Each row: center x, center y, width, height, score
        return notFiltered
            ?.get(0)
            ?.filter {
                // Keeps only rows whose score exceeds 0.3.
                it[4] > 0.3
            }
            ?.sortedByDescending {
                it[4]
            }
            ?.let {
                // Returns null from predict when no row passes the score threshold.
                if (it.isEmpty()) return null

                // Converts a center-size row to corner form: center (0.5, 0.5) with size 0.4 × 0.2
                // gives (0.3, 0.4, 0.7, 0.6).
                fun getLocation(it: FloatArray): RectF {
                    val halfWidth = it[2] / 2f
                    val halfHeight = it[3] / 2f
                    return RectF(
                        it[0] - halfWidth,
                        it[1] - halfHeight,
                        it[0] + halfWidth,
                        it[1] + halfHeight
                    )
                }

                val maxScoreBoundary = it.first()
                // Candidates below the top box, in descending score order; overlapping ones are
                // removed from this list.
                val boundaries = it.drop(1).toMutableList()

                // Drop boxes that overlap too much (IoU) with a higher-scoring one
                it.forEach { maxScore ->
                    val start = boundaries.indexOf(maxScore) + 1
                    // A row no longer in boundaries was suppressed, so it suppresses nothing. The
                    // top box is never in the list, so indexOf yields -1 and the top box is
                    // compared with every entry.
                    if (start == 0 && maxScore !== maxScoreBoundary) return@forEach
                    // Compares only the lower-scoring rows after this one.
                    val iter = boundaries.listIterator(start)
                    val maxScoreLocation = getLocation(maxScore)
                    while (iter.hasNext()) {
                        val next = iter.next()
                        val nextScoreLocation = getLocation(next)

                        val intersection = RectF()
                        val isIntersect = intersection.setIntersect(
                            maxScoreLocation,
                            nextScoreLocation
                        )
                        val area = intersection.width() * intersection.height()
                        val union = (nextScoreLocation.height() * nextScoreLocation.width()) +
                                (maxScoreLocation.height() * maxScoreLocation.width()) - area
                        // Boxes (0, 0, 0.4, 0.4) and (0.2, 0.2, 0.6, 0.6) overlap by 0.04 within a
                        // union of 0.28, an IoU near 0.14, so both stay.
                        val iou = area / union
                        // isIntersect covers rects that do not overlap, where the intersection is
                        // not set.
                        if (isIntersect && iou > 0.3) {
                            iter.remove()
                        }
                    }
                }

                // Survivors in score order, top box first.
                val allBoundaries = listOf(maxScoreBoundary) + boundaries
                allBoundaries
                    .map { row ->
                        val halfWidth = row[2] / 2f
                        val halfHeight = row[3] / 2f
                        // Clamps corners into the 0..1 image range; a box wholly outside it
                        // collapses to empty and is dropped below.
                        val rect = RectF(
                            (row[0] - halfWidth).coerceAtLeast(0f),
                            (row[1] - halfHeight).coerceAtLeast(0f),
                            (row[0] + halfWidth).coerceAtMost(1f),
                            (row[1] + halfHeight).coerceAtMost(1f)
                        )

                        Location(
                            rect,
                            row[4]
                        )
                    }
                    .filterNot {
                        it.location.isEmpty
                    }
                    .minByOrNull {
                        // Among survivors, the box nearest the center wins, not the highest score.
                        distanceToCenter(it)
                    }
                    ?.also { lastLocation = it }

                // Yields the stored previous box when every survivor was empty after clamping.
                lastLocation
            }
    }

    companion object {
        /**
         * Name under which the model is downloaded and its path is saved.
         */
        private const val MODEL_NAME = "AutoCropV2"
    }
}
