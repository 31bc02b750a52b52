/*
 * Runs the scanner's TFLite model on a bitmap and returns normalized points with scores. init
 * fetches the model file through Firebase Model Downloader, builds an interpreter and records the
 * model path. predict calls init if no interpreter exists, then resizes and normalizes the image
 * and runs the model into two outputs. It then turns each location index from output 0 into a grid
 * point and a probability from output 1. The lazy sizes and processor read tensor shapes on first
 * use, so they need an interpreter and keep those first shapes from then on.
 */
package com.tortario.scanner.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Size
import com.google.firebase.FirebaseApp
import com.google.firebase.ml.modeldownloader.CustomModelDownloadConditions
import com.google.firebase.ml.modeldownloader.DownloadType
import com.google.firebase.ml.modeldownloader.FirebaseModelDownloader
import com.tortario.crop.presentation.ModelFileManager
import com.tortario.qanda.data.scanner.model.PredictorResult
import java.time.Instant
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp

class Predictor(private val context: Context) {

    /**
     * Thread count handed to Interpreter.Options in init.
     */
    data class CustomOptions(val numOfThread: Int = 2)

    private var options: CustomOptions = CustomOptions()
    /**
     * Set by init on success; predict treats null as not yet loaded.
     */
    var interpreter: Interpreter? = null

    private val firebaseApp: FirebaseApp by lazy {
        FirebaseApp.getInstance()
    }

    private val fileManager: ModelFileManager by lazy {
        ModelFileManager(firebaseApp)
    }

    /**
     * Reused by every predict call, which loads a new bitmap into it.
     */
    private val tensorImage = TensorImage(DataType.FLOAT32)

    private lateinit var locations: Array<LongArray>
    private lateinit var probability: Array<Array<Array<FloatArray>>>
    private lateinit var outputShape: IntArray
    private lateinit var outputBuffer: Map<Int, Array<out Any>>

    private val tfInputSize by lazy {
        val shape = interpreter?.getInputTensor(0)?.shape()
            ?: throw IllegalStateException("Must be initialize interpreter")
        // Width comes from index 2 and height from index 1 of the input shape, e.g. [1, 320, 240,
        // 3] gives 240 wide by 320 high.
        Size(shape[2], shape[1])
    }

    private val tfOutputSize by lazy {
        val shape = interpreter?.getOutputTensor(1)?.shape()
            ?: throw IllegalStateException("Must be initialize interpreter")
        // Width comes from index 3 and height from index 2 of output 1, e.g. [1, 4, 64, 48] gives
        // 48 by 64.
        Size(shape[3], shape[2])
    }

    /**
     * Resizes to the input size, divides by 255, then subtracts each channel's mean and divides by
     * its deviation; a red value of 255 becomes 1.0, then (1 - 0.485) / 0.229 ≈ 2.25.
     */
    private val tfImageProcessor: ImageProcessor by lazy {
        ImageProcessor.Builder()
            .add(
                ResizeOp(
                    tfInputSize.height,
                    tfInputSize.width,
                    ResizeOp.ResizeMethod.BILINEAR
                )
            )
            .add(NormalizeOp(0f, 255f))
            .add(
                NormalizeOp(
                    floatArrayOf(.485F, .456F, .406F),
                    floatArrayOf(.229F, .224F, .225F)
                )
            )
            .build()
    }

    /**
     * LOCAL_MODEL_UPDATE_IN_BACKGROUND returns a local copy when one exists and fetches updates in
     * the background.
     */
    suspend fun init(): Interpreter = suspendCancellableCoroutine { cont ->
        val start = Instant.now().toEpochMilli()

        val conditions = CustomModelDownloadConditions
            .Builder()
            .build()
        FirebaseModelDownloader
            .getInstance(FirebaseApp.getInstance())
            .getModel("ScannerV1", DownloadType.LOCAL_MODEL_UPDATE_IN_BACKGROUND, conditions)
            .addOnSuccessListener {
                val modelFile = it?.file
                if (modelFile != null) {

                    Timber.d("Downloaded time ${Instant.now().toEpochMilli() - start}")

                    // Separate clock so interpreter creation is timed apart from the download.
                    val start = System.currentTimeMillis()
                    try {
                        val interpreterOptions =
                            Interpreter.Options()
                        interpreterOptions.setNumThreads(options.numOfThread)

                        interpreter = Interpreter(modelFile, interpreterOptions)

                        cont.resume(interpreter!!)

                        // Runs after resume, so a failure here is only logged; the isActive check
                        // in catch blocks a second resume.
                        fileManager.saveModelPath("ScannerV1", modelFile.path)
                    } catch (ex: Exception) {
                        Timber.e(ex)
                        if (cont.isActive) cont.resumeWithException(ex)
                    }

                    val end = System.currentTimeMillis()

                    Timber.d("Allocation time : ${end - start}")
                } else {
                    // A success without a file still fails the suspended caller.
                    cont.resumeWithException(IllegalStateException("Model file is not available"))
                }
            }
            .addOnFailureListener {
                Timber.e(it)
                cont.resumeWithException(it)
            }
    }

    suspend fun predict(bitmap: Bitmap): PredictorResult {

        if (interpreter == null) {
            // Suspends until loading ends; a failed load throws from here.
            this@Predictor.init()
        }

        // preprocess image
        tensorImage.load(bitmap)
        val inputImage = tfImageProcessor.process(tensorImage)

        // output interpreter setting
        val outputTensor0Shape =
            interpreter?.getOutputTensor(0)?.shape()
                ?: throw IllegalStateException("Must be initialize interpreter")
        // Output 0 holds flat grid indexes, one row per batch entry.
        locations = Array(outputTensor0Shape[0]) {
            LongArray(outputTensor0Shape[1])
        }

        val outputTensor1Shape =
            interpreter?.getOutputTensor(1)?.shape()
                ?: throw IllegalStateException("Must be initialize interpreter")
        outputShape = outputTensor1Shape

        // Output 1 holds probabilities in four dimensions; the last two form the grid that the
        // location indexes point into.
        probability = Array(outputTensor1Shape[0]) {
            Array(outputShape[1]) {
                Array(outputShape[2]) {
                    FloatArray(outputShape[3])
                }
            }
        }
        // Keys are the interpreter's output tensor indexes.
        outputBuffer = mapOf(
            0 to locations,
            1 to probability
        )

        // predict interpreter
        interpreter?.runForMultipleInputsOutputs(arrayOf(inputImage.buffer), outputBuffer)

        val w = tfOutputSize.width
        val h = tfOutputSize.height
        val pointFList = mutableListOf<PointF>()
        val scoreFList = mutableListOf<Float>()
        // Each value is a flat grid index and its position picks the channel. With width 48, index
        // 100 gives x 4 and y 2, a score of probability[0][position][2][4] and a point of (4/48,
        // 2/h).
        locations[0].forEachIndexed { index, data ->
            val location = data.toInt()
            val x = location % outputShape[3]
            val y = location / outputShape[3]
            scoreFList.add(probability[0][index][y][x])
            pointFList.add(PointF(
                x.toFloat() / w,
                y.toFloat() / h
            ))
        }

        return PredictorResult(pointFList, scoreFList)
    }

    companion object {

    }
}
