/*
 * Detects crop boxes in a single bitmap with a TensorFlow Lite interpreter. detect letterboxes the
 * image into an inputSize square, writes its pixels into imageByteBuffer through the subclass's
 * addPixelValue, and lets the subclass's runInference fill outputBuffer. It then turns each anchor
 * row into a box and runs per-class non-max suppression. letterbox stores the scaled size and
 * padding offsets in mutable fields that decodeDetections reads later, so one detect call has to
 * finish before the next starts. createModel picks the float or quantized subclass and derives the
 * anchor count from inputSize.
 */
package com.tortario.auto_crop.data

import android.graphics.Bitmap
import android.graphics.Canvas
import detector.AdjustTracker
import detector.DetectedCropBox
import detector.Detector
import model.FloatAutoCropModel
import model.QuantizedAutoCropModel
import org.tensorflow.lite.Interpreter
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.PriorityQueue
import kotlin.math.min
import kotlin.math.pow

abstract class BaseAutoCropModel(
    private val modelName: String,
    protected val interpreter: Interpreter,
    protected val labelList: List<String>,
    protected val inputSize: Int,
    protected val anchorCount: Int,
    private val scoreThreshold: Float,
    private val iouThreshold: Float,
    private val maxDetections: Int,
    private val sigma: Float,
) : Detector<Bitmap> {

    /**
     * Lazy because byteSize is an abstract property set by the subclass after this base
     * constructor runs. With byteSize 4 and inputSize 640 the buffer is 4*1*640*640*3 = 4,915,200
     * bytes.
     */
    protected val imageByteBuffer: ByteBuffer by lazy {
        ByteBuffer
            .allocateDirect(byteSize * batchSize * inputSize * inputSize * colorChannel)
            .apply { order(ByteOrder.nativeOrder()) }
    }

    protected val outputBuffer: Map<Int, Any> by lazy {
        HashMap<Int, Any>().apply {
            // Each anchor row holds four box values, the objectness confidence at index 4, and
            // then one score per label, so three labels give rows of 8 floats.
            put(0, Array(1) { Array(anchorCount) { FloatArray(labelList.size + 5) } })
        }
    }

    // 레터박스 처리를 위한 값 변수
    private var scaledWidth = inputSize
    /**
     * These fields are written by letterbox and read by decodeDetections to undo the padding and
     * scaling.
     */
    private var scaledHeight = inputSize
    private var offsetX = 0f
    private var offsetY = 0f

    /**
     * Chooses which subclass createModel builds.
     */
    enum class ClassifierModel {
        FLOAT,
        QUANTIZED,
    }

    /**
     * Bytes per channel value; this sets the input buffer size.
     */
    protected abstract val byteSize: Int

    override fun name(): String = modelName

    /**
     * Called once per pixel in row-major order; the buffer has room for three values of byteSize
     * bytes per pixel.
     */
    protected abstract fun addPixelValue(pixelValue: Int)

    override fun close() {
        interpreter.close()
    }

    /**
     * The order is required: letterbox must set the offsets before decodeDetections uses them.
     */
    override fun detect(data: Bitmap): List<DetectedCropBox> {
        // 전처리
        val processedBitmap = letterbox(data)

        // fillInputBuffer() 함수로 ByteBuffer에 이미지 데이터 채우기
        fillInputBuffer(processedBitmap)

        // interpreter에 입력하고 추론하는 함수 호출
        runInference()

        // outputBuffer의 출력 텐서를 검출 결과로 변환
        // -> 후처리(NMS) 함수도 호출
        return decodeDetections()
    }

    protected fun fillInputBuffer(processedImage: Bitmap?) {
        // Rewinding makes each call overwrite the buffer from the start instead of overflowing it.
        imageByteBuffer.rewind()
        val intValues = IntArray(inputSize * inputSize)
        // A null image leaves intValues all zero, so zero pixels are written. getPixels assumes
        // the bitmap is inputSize square, which letterbox guarantees.
        processedImage?.getPixels(
            intValues,
            0, processedImage.width,
            0, 0,
            processedImage.width, processedImage.height
        )

        var pixel = 0
        for (i in 0 until inputSize) {
            for (j in 0 until inputSize) {
                addPixelValue(intValues[pixel++])
            }
        }
    }

    /**
     * Expected to feed imageByteBuffer to the interpreter and fill outputBuffer[0], which
     * decodeDetections reads.
     */
    protected abstract fun runInference()

    private fun decodeDetections(): List<DetectedCropBox> {
        val results = ArrayList<DetectedCropBox>()
        val output = outputBuffer[0] as Array<Array<FloatArray>>

        for (anchor in 0 until anchorCount) {
            val confidence: Float = output[0][anchor][4]
            val classification = FloatArray(labelList.size) { classIndex ->
                output[0][anchor][classIndex + 5]
            }
            // If every class score is 0 or below, maxClasses stays -1; that box matches no class
            // in nonMaxSuppression and is dropped.
            var maxClasses = -1
            var maxClassConfidence = 0.0f
            for (c in classification.indices) {
                if (classification[c] > maxClassConfidence) {
                    maxClasses = c
                    maxClassConfidence = classification[c]
                }
            }
            //Score & getting Box
            if (confidence > scoreThreshold) {
                val centerX = output[0][anchor][0]
                val centerY = output[0][anchor][1]
                val w = output[0][anchor][2]
                val h = output[0][anchor][3]
                // Coordinates are normalized, so the offset is subtracted and the result stretched
                // by inputSize/scaled size. For a 1280x720 source at 640, offsetY is 0.21875 and
                // scaledHeight is 360, so y=0.5 maps to (0.5-0.21875)*640/360 = 0.5. Left and top
                // are clamped at 0, and right and bottom at 1.
                val adjustTracker = AdjustTracker(
                    0f.coerceAtLeast((centerX - w / 2f - offsetX) * inputSize / scaledWidth),
                    0f.coerceAtLeast((centerY - h / 2f - offsetY) * inputSize / scaledHeight),
                    1f.coerceAtMost((centerX + w / 2f - offsetX) * inputSize / scaledWidth),
                    1f.coerceAtMost((centerY + h / 2f - offsetY) * inputSize / scaledHeight)
                )
                results.add(
                    DetectedCropBox(
                        confidence,
                        adjustTracker,
                        maxClasses
                    )
                )
            }
        }

        // nmsList is grouped by class index, so take keeps lower class indices first rather than
        // the highest scores overall.
        return nonMaxSuppression(results).take(maxDetections)
    }

    private fun nonMaxSuppression(rawDetection: ArrayList<DetectedCropBox>): ArrayList<DetectedCropBox> {
        val nmsList = ArrayList<DetectedCropBox>()
        for (i in 0 until labelList.size) {
            // The comparator is reversed so the queue head is the highest score.
            val pq = PriorityQueue<DetectedCropBox>(
                50,
            ) { a, b ->
                b.score.compareTo(a.score)
            }

            for (dr in rawDetection)
                if (dr.classId == i)
                    pq.add(dr)

            while (pq.size > 0) {
                // Only index 0 of the copied heap is guaranteed to be the maximum. The rest are
                // unsorted, but they go back into the queue anyway.
                val detections_nms = pq.toTypedArray<DetectedCropBox>()
                val max = detections_nms[0]
                nmsList.add(max)
                pq.clear()

                for (j in 1 until detections_nms.size) {
                    val detection = detections_nms[j]
                    // Boxes overlapping the kept one at or above iouThreshold are dropped, and the
                    // remaining boxes are handled in the next loop pass.
                    if (iou(max.box, detection.box) < iouThreshold) {
                        pq.add(detection)
                    }
                }
            }
        }
        return nmsList
    }

    open fun unionArea(a: AdjustTracker, b: AdjustTracker): Float {
        val intersection = intersectionArea(a, b)
        // The areas of both boxes are added and the shared intersection is subtracted once.
        return (a.right - a.left) *
                (a.bottom - a.top) +
                (b.right - b.left) *
                (b.bottom - b.top) -
                intersection
    }

    open fun intersectionArea(a: AdjustTracker, b: AdjustTracker): Float {
        // Each box is converted to a center and length per axis for overlapLength.
        val xOverlap = overlapLength(
            (a.left + a.right) / 2, (a.right - a.left),
            (b.left + b.right) / 2, (b.right - b.left)
        )
        val yOverlap = overlapLength(
            (a.top + a.bottom) / 2, (a.bottom - a.top),
            (b.top + b.bottom) / 2, (b.bottom - b.top)
        )
        // A negative overlap on either axis means the boxes are disjoint, so the area is 0.
        return if (xOverlap < 0 || yOverlap < 0) 0f else xOverlap * yOverlap
    }

    open fun overlapLength(
        centerA: Float,
        lengthA: Float,
        centerB: Float,
        lengthB: Float
    ): Float {
        val start1 = centerA - lengthA / 2
        val start2 = centerB - lengthB / 2
        val end1 = centerA + lengthA / 2
        val end2 = centerB + lengthB / 2

        // Smaller end minus larger start; for [0,0.4] and [0.3,0.6] this gives 0.4-0.3 = 0.1, and
        // it is negative when the ranges are apart.
        val end = if (end1 < end2) end1 else end2
        val start = if (start1 > start2) start1 else start2

        return end - start
    }

    open fun iou(a: AdjustTracker, b: AdjustTracker): Float {
        return intersectionArea(a, b) / unionArea(a, b)
    }

    // letterbox 전처리로 CV 처리
    private fun letterbox(srcImg: Bitmap): Bitmap {
        var scaledBit = srcImg
        var srcH = scaledBit.height
        var srcW = scaledBit.width
        // r is capped at 1, so smaller images are never upscaled. For 1280x720 at 640, r is 0.5,
        // giving 640x360.
        var r = min(inputSize.toFloat() / Math.max(srcH, srcW).toFloat(), 1f)
        scaledHeight = (srcH * r).toInt()
        scaledWidth = (srcW * r).toInt()

        scaledBit = Bitmap.createScaledBitmap(scaledBit, scaledWidth, scaledHeight, true)

        var paddedImage = Bitmap.createBitmap(inputSize, inputSize, Bitmap.Config.RGB_565)
        val canvas = Canvas(paddedImage)
        // Integer division centers the image; for 640x360 this gives left 0 and top 320-180 = 140.
        val left = paddedImage.width / 2 - scaledWidth / 2
        val top = paddedImage.height / 2 - scaledHeight / 2

        // 글로벌 변수로 스케일된 값 이용한 오프셋 선언
        offsetX = left.toFloat() / inputSize
        offsetY = top.toFloat() / inputSize

        // 새 비트맵의 가운데에 축소한 원래 이미지를 붙임.
        canvas.drawBitmap(scaledBit, left.toFloat(), top.toFloat(), null)

        return paddedImage
    }

    companion object {
        private const val batchSize = 1
        private const val colorChannel = 3

        fun createModel(
            modelName: String,
            modelFile: File,
            classifierModel: ClassifierModel = ClassifierModel.FLOAT,
            inputSize: Int = 640, // 모델에서 지정한 inputSize 필요함.
            scoreThreshold: Float = 0.6f, // Object confidence
            iouThreshold: Float = 0.3f,   // NMS IoU threshold
            interpreterOptions: Interpreter.Options = Interpreter.Options(),
            maxDetections: Int = 10,
            sigma: Float = 0.2f
        ): BaseAutoCropModel {
            // The class id in each result is an index into this fixed list.
            val labels = listOf("problem", "tail", "problem-head")

            // The interpreter is built before the subclass is chosen and is closed by close().
            val interpreter = Interpreter(modelFile, interpreterOptions)

            // anchor 사이즈 계산
            val anchorCount =
                (((inputSize / 32).toDouble().pow(2.0) + (inputSize / 16).toDouble().pow(2.0) + (inputSize / 8).toDouble()
                    .pow(2.0)) * 3).toInt()

            return when (classifierModel) {
                ClassifierModel.FLOAT ->
                    FloatAutoCropModel(
                        modelName,
                        interpreter,
                        labels,
                        inputSize,
                        anchorCount,
                        scoreThreshold,
                        iouThreshold,
                        maxDetections,
                        sigma
                    )
                ClassifierModel.QUANTIZED ->
                    QuantizedAutoCropModel(
                        modelName,
                        interpreter,
                        labels,
                        inputSize,
                        anchorCount,
                        scoreThreshold,
                        iouThreshold,
                        maxDetections,
                        sigma
                    )
            }
        }
    }
}
