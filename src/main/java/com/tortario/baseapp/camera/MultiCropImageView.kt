/*
 * Shows one image read from a content URI, fitted into the view and turned by its EXIF angle, and
 * shades everything outside a list of crop regions while drawing frames and corner handles on
 * them. load() decodes a sampled bitmap on the IO dispatcher, sets degree and installs the
 * drawable, and updateLayout() then derives scale, drawMatrix and imageRect, which onDraw and the
 * crop mapping both read. crop() reopens the URI with a BitmapRegionDecoder, maps each region's
 * view bounds to source pixels through imageRect and degree, and decodes and rotates each piece.
 * onMeasure must run before load so that the content size drives both decoding and layout.
 */
package com.tortario.baseapp.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import base.app.util.image.ImageUtils

import com.tortario.qanda.R

import java.io.InputStream

import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Interactive crop frames are not supported.
 * This view focus on drawing Crop Bitmap at a time that user already set frames.
 */

class MultiCropImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs, 0), CoroutineScope {
    /**
     * Coroutines start on the main thread. The SupervisorJob keeps one failed child from
     * cancelling the others, and it is cancelled on detach so that pending callbacks are dropped.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + SupervisorJob()

    /**
     * A crop area given in normalized coordinates, with its bounds in view coordinates
     * for an image of the given height/width ratio fitted and centered in a [width] x [height] area.
     */
    class CropRegion(
        val normalized: RectF,
        ratio: Float,
        width: Int,
        height: Int
    ) {
        val bounds: RectF

        // ratio is the image height over its width. Example: ratio 1.5 in a 1000x1200 area gives
        // h/w = 1.2, so height limits: fittedWidth is 800, offsetX is 100, and normalized left
        // 0.25 maps to 300.
        init {
            val h = height.toFloat()
            val w = width.toFloat()
            val fittedWidth: Float
            val fittedHeight: Float
            if (ratio >= h / w) {
                fittedWidth = h / ratio
                fittedHeight = h
            } else {
                fittedHeight = ratio * w
                fittedWidth = w
            }
            val offsetX = (w - fittedWidth) / 2
            val offsetY = (h - fittedHeight) / 2
            bounds = RectF(
                normalized.left * fittedWidth + offsetX,
                normalized.top * fittedHeight + offsetY,
                normalized.right * fittedWidth + offsetX,
                normalized.bottom * fittedHeight + offsetY
            )
        }
    }

    /**
     * Null until load() installs a BitmapDrawable.
     */
    val bitmap: Bitmap?
        get() = (drawable as? BitmapDrawable)?.bitmap

    private var sourceUri: Uri? = null
    /**
     * Written by getImage on the IO thread and copied into degree on the main thread only after
     * decoding succeeds.
     */
    private var exifDegree: Int = 0
    var degree: Float = 0f
        private set

    private var scale: Float = 1f
    /**
     * Content size inside the padding, taken from onMeasure.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var imageWidth = 0f
    private var imageHeight = 0f
    private var drawMatrix = Matrix()
    /**
     * On-screen bounds of the scaled and rotated image. The overlay and both crop mappings measure
     * against it.
     */
    private var imageRect = RectF()
    private var center = PointF()
    /**
     * Set only by a completed updateLayout. Until then onDraw draws nothing, and onLayout keeps
     * retrying the layout.
     */
    private var layoutReady: Boolean = false

    private val density: Float
        get() = resources.displayMetrics.density

    private val frameStrokeWidth: Float = density * 1
    /**
     * A plain property, so assigning it does not invalidate the view. The bounds are read in view
     * coordinates by onDraw and by crop.
     */
    var cropRegions: List<CropRegion> = emptyList()

    private val overlayPaint by lazy {
        Paint().apply {
            color = context.getColor(R.color.crop_overlay)
            style = Paint.Style.FILL
        }
    }

    private val framePaint by lazy {
        Paint().apply {
            color = context.getColor(R.color.white)
            style = Paint.Style.STROKE
            strokeWidth = frameStrokeWidth
            isAntiAlias = true
        }
    }

    private val handlePaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.corner_thickness)
            strokeCap = Paint.Cap.ROUND
            color = ContextCompat.getColor(context, R.color.color_primary)
        }
    }

    private val bitmapPaint by lazy { Paint().apply { isFilterBitmap = true } }

    /**
     * Runs on the IO dispatcher from crop(). It decodes at full source resolution, so the crops
     * are not limited by the sampled display bitmap. Errors are logged and rethrown, and the
     * finally block frees the decoder and closes the stream in every case. An empty cropRegions
     * list yields an empty list.
     */
    private fun getCroppedBitmapsFromUri(): List<CroppedResult> {
        val results = mutableListOf<CroppedResult>()
        var stream: InputStream? = null
        var regionDecoder: BitmapRegionDecoder? = null
        try {
            stream = context.contentResolver.openInputStream(sourceUri ?: error("sourceUri is NULL"))
            val decoder = BitmapRegionDecoder.newInstance(stream, false).also { regionDecoder = it }
            val fullWidth = decoder.width
            val fullHeight = decoder.height

            cropRegions.forEach { region ->
                // 디코딩용 픽셀 Rect
                var pixelRect = region.bounds.toPixelRect(fullWidth, fullHeight)

                // 디코딩용 Rect를 원본 좌표계로 역회전
                val angle = degree.takeIf { it != 0f }
                // Rotating by -angle about the origin leaves the rect at negative coordinates.
                // Example: a 3000x4000 source at 90° with pixelRect (100,200,300,400) maps to x
                // 200..400 and y -300..-100, and the shift below moves y to 3700..3900.
                if (angle != null) {
                    val m = Matrix().apply { setRotate(-angle) }
                    val tmp = RectF()
                    m.mapRect(tmp, RectF(pixelRect))

                    // Only an axis that went negative is shifted, so 90° moves y, 270° moves x and
                    // 180° moves both.
                    val dx = if (tmp.left < 0f) fullWidth.toFloat() else 0f
                    val dy = if (tmp.top < 0f) fullHeight.toFloat() else 0f
                    tmp.offset(dx, dy)
                    // toInt truncates toward zero, so fractional edges move inward or outward
                    // depending on their sign.
                    pixelRect = Rect(tmp.left.toInt(), tmp.top.toInt(), tmp.right.toInt(), tmp.bottom.toInt())
                }

                // The region comes back in source orientation. Rotating it by angle returns it to
                // the displayed orientation, and because createBitmap sizes its output from the
                // rotated bounds, 90° swaps width and height.
                var bmp: Bitmap = decoder.decodeRegion(pixelRect, BitmapFactory.Options())
                if (angle != null) {
                    val width = bmp.width
                    val height = bmp.height
                    val m = Matrix().apply {
                        setRotate(angle, (bmp.width / 2).toFloat(), (bmp.height / 2).toFloat())
                    }
                    val rotated = Bitmap.createBitmap(bmp, 0, 0, width, height, m, true)
                    // createBitmap can return its source unchanged, so the intermediate is
                    // recycled only when it is neither the displayed bitmap nor the result.
                    if (bmp != bitmap && bmp != rotated) bmp.recycle()
                    bmp = rotated
                }

                // This ratio is computed against the content size, not the full pixels. The same
                // object is passed as both of the first two arguments.
                val ratio = RectF(region.bounds).toCroppedRatio()
                val croipped = CroppedResult(ratio, ratio, region.normalized)
                croipped.bitmap = bmp
                results += croipped
            }
        } catch (t: Throwable) {
            Timber.d(t)
            throw t
        } finally {
            regionDecoder?.recycle()
            ImageUtils.closeQuietly(stream)
        }

        return results
    }

    /**
     * A single factor taken from the widths scales both axes. Example: degree 0, a 3000x4000
     * source, imageRect left 125 and width 750 give scaleX 4, so bounds left 200 maps to 800 - 500
     * = 300. Left and top are clamped at 0, and right and bottom at the oriented full size.
     */
    fun RectF.toPixelRect(fullWidth: Int, fullHeight: Int): Rect {
        val viewWidth = fullWidth.toFloat()
        val viewHeight = fullHeight.toFloat()

        val scaleX = orientedWidth(degree, viewWidth, viewHeight) / imageRect.width()

        val offsetX = imageRect.left * scaleX
        val offsetY = imageRect.top * scaleX

        val px = ((left * scaleX) - offsetX).roundToInt()
        val py = ((top * scaleX) - offsetY).roundToInt()
        val pr = ((right * scaleX) - offsetX).roundToInt()
        val pb = ((bottom * scaleX) - offsetY).roundToInt()

        val maxW = orientedWidth(degree, viewWidth, viewHeight).roundToInt()
        val maxH = orientedHeight(degree, viewWidth, viewHeight).roundToInt()

        return Rect(
            px.coerceAtLeast(0),
            py.coerceAtLeast(0),
            pr.coerceAtMost(maxW),
            pb.coerceAtMost(maxH)
        )
    }

    /**
     * This uses the same mapping as toPixelRect but with separate X and Y scales against viewWidth
     * and viewHeight. It then divides by that size, so the edges become fractions, from 0 to 1, of
     * the displayed image.
     */
    fun RectF.toCroppedRatio(): CropImageView.CroppedRectRatio {
        val w = viewWidth.toFloat()
        val h = viewHeight.toFloat()

        val scaleX = orientedWidth(degree, w, h) / imageRect.width()
        val scaleY = orientedHeight(degree, w, h) / imageRect.height()

        val offsetX = imageRect.left * scaleX
        val offsetY = imageRect.top * scaleY

        val px = ((left * scaleX) - offsetX).roundToInt()
        val py = ((top * scaleY) - offsetY).roundToInt()
        val pr = ((right * scaleX) - offsetX).roundToInt()
        val pb = ((bottom * scaleY) - offsetY).roundToInt()

        val maxW = orientedWidth(degree, w, h).roundToInt()
        val maxH = orientedHeight(degree, w, h).roundToInt()

        val originWidth = maxW.toFloat()
        val originHeight = maxH.toFloat()

        return CropImageView.CroppedRectRatio(
            originWidth,
            originHeight,
            px.coerceAtLeast(0) / originWidth,
            py.coerceAtLeast(0) / originHeight,
            pr.coerceAtMost(maxW) / originWidth,
            pb.coerceAtMost(maxH) / originHeight
        )
    }

    /**
     * The sides are swapped whenever degree is not a multiple of 180. That means 90 and 270 swap,
     * 0, 180 and 360 do not, and an angle such as 45 also swaps.
     */
    fun orientedWidth(degree: Float, width: Float, height: Float): Float {
        return when (degree % 180 == 0f) {
            true -> width
            else -> height
        }
    }

    fun orientedHeight(degree: Float, width: Float, height: Float): Float {
        return when (degree % 180 == 0f) {
            true -> height
            else -> width
        }
    }

    /**
     * The image is first translated so its centre sits on the view centre. Scaling and rotating
     * then pivot on that shared centre.
     */
    fun updateMatrix() {
        drawMatrix.reset()
        drawMatrix.setTranslate(center.x - imageWidth * 0.5f, center.y - imageHeight * 0.5f)
        drawMatrix.postScale(scale, scale, center.x, center.y)
        drawMatrix.postRotate(degree, center.x, center.y)
    }

    /**
     * A zero size, as before measuring, returns early and leaves layoutReady false. Without a
     * drawable the image size falls back to the area size.
     */
    fun updateLayout(width: Int, height: Int) {
        if (width == 0 || height == 0) return

        val wf = width.toFloat()
        val hf = height.toFloat()
        center = PointF(wf * 0.5f + paddingLeft, hf * 0.5f + paddingTop)

        val degree = this.degree

        drawable?.let {
            imageWidth = it.intrinsicWidth.toFloat()
            imageHeight = it.intrinsicHeight.toFloat()
        }
        if (imageWidth <= 0f) imageWidth = wf
        if (imageHeight <= 0f) imageHeight = hf

        val sourceRatio = wf / hf
        val imageRatio = orientedWidth(degree, imageWidth, imageHeight) / orientedHeight(degree, imageWidth, imageHeight)

        // This is a fit-inside scale. Example: a 1080x1440 area (ratio 0.75) and a 4000x3000 image
        // at 90° give an oriented 3000x4000 (ratio 0.75), so scale = 1080 / 3000 = 0.36. The else
        // branch is reached only when a ratio is NaN.
        scale = when {
            imageRatio >= sourceRatio -> wf / orientedWidth(degree, imageWidth, imageHeight)
            imageRatio < sourceRatio -> hf /orientedHeight(degree, imageWidth, imageHeight)
            else -> 1f
        }

        updateMatrix()

        val src = RectF(0f, 0f, imageWidth, imageHeight)
        imageRect = RectF().also { drawMatrix.mapRect(it, src) }
        layoutReady = true
        invalidate()
    }

    /**
     * The public setters all throw, so load() is the only way to set an image and degree and
     * sourceUri stay tied to the drawable.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        throw UnsupportedOperationException("")
    }

    override fun setImageURI(uri: Uri?) {
        throw UnsupportedOperationException("")
    }

    override fun setImageResource(resId: Int) {
        throw UnsupportedOperationException("")
    }

    /**
     * If the view has not been measured, updateLayout returns early on zero size and onLayout
     * retries it later.
     */
    private fun setImageDrawableInternal(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        this.drawable?.let {
            updateLayout(viewWidth, viewHeight)
        }
    }

    /**
     * Once the job is cancelled, the scope stays cancelled, so later load or crop calls start
     * cancelled and never run.
     */
    override fun onDetachedFromWindow() {
        coroutineContext[Job]?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Clears to transparent. Rebuilding the matrix each frame keeps it in step with the current
     * degree and scale.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(0)

        if (layoutReady.not()) return
        updateMatrix()
        val source = bitmap ?: return

        // 원본 이미지 회전 + 스케일
        canvas.drawBitmap(source, drawMatrix, bitmapPaint)

        // 오버레이 - 다중 영역
        val overlay = Path().apply {
            // floor and ceil widen the rect to whole pixels so no unshaded sliver is left at the
            // image edge. The outer rect winds clockwise and each region counter-clockwise, so
            // under the default winding rule every region becomes a hole. Where two regions
            // overlap the winding count reaches -1, so that overlap is shaded again.
            addRect(RectF(floor(imageRect.left), floor(imageRect.top), ceil(imageRect.right), ceil(imageRect.bottom)), Path.Direction.CW)
            cropRegions.forEach { cropRegion ->
                addRoundRect(cropRegion.bounds, FloatArray(8) { 12f }, Path.Direction.CCW)
            }
        }
        canvas.drawPath(overlay, overlayPaint)

        // 프레임
        cropRegions.forEach {
            // The frames are square-cornered, while the holes have 12-unit rounded corners.
            canvas.drawRect(it.bounds, framePaint)
        }

        // 프레임 핸들링
        val thickness = resources.getDimension(R.dimen.corner_thickness)
        val length = resources.getDimension(R.dimen.corner_length)
        // Insetting by half the stroke keeps each handle's stroke inside its region's bounds.
        val half = thickness / 2f
        cropRegions.forEach {
            val left = it.bounds.left + half
            val top = it.bounds.top + half
            val right = it.bounds.right - half
            val bottom = it.bounds.bottom - half

            // Each corner gets two lines of corner_length running along its two edges.
            canvas.drawLine(left, top, left + length, top, handlePaint)
            canvas.drawLine(left, top, left, top + length, handlePaint)
            canvas.drawLine(left, bottom, left + length, bottom, handlePaint)
            canvas.drawLine(left, bottom, left, bottom - length, handlePaint)
            canvas.drawLine(right, top, right - length, top, handlePaint)
            canvas.drawLine(right, top, right, top + length, handlePaint)
            canvas.drawLine(right, bottom, right - length, bottom, handlePaint)
            canvas.drawLine(right, bottom, right, bottom - length, handlePaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (drawable != null && !layoutReady) {
            updateLayout(viewWidth, viewHeight)
        }
    }

    /**
     * The spec size is taken whatever the mode, and the padding is subtracted to give the content
     * size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        viewWidth = width - paddingLeft - paddingRight
        viewHeight = height - paddingTop - paddingBottom
    }

    /**
     * The callback runs on the main thread. On failure the error is only logged and onComplete is
     * never called.
     */
    fun crop(onComplete: (List<CroppedResult>) -> Unit) {
        launch {
            withContext(Dispatchers.IO) {
                runCatching { getCroppedBitmapsFromUri() }
            }.onSuccess(onComplete)
                .onFailure { Timber.d(it) }
        }
    }

    /**
     * sourceUri is set on the main thread before the IO work. If decoding fails, the previous
     * image and degree stay and onLoaded is not called.
     */
    fun load(uri: Uri, onLoaded: () -> Unit) {
        launch {
            sourceUri = uri
            withContext(Dispatchers.IO) {
                runCatching { getImage() }
            }.onSuccess { bmp ->
                degree = exifDegree.toFloat()
                setImageDrawableInternal(BitmapDrawable(resources, bmp))
                onLoaded()
            }.onFailure { Timber.d(it) }
        }
    }

    private fun getImage(): Bitmap {
        val uri = sourceUri ?: error("sourceUrl is NULL")
        exifDegree = ImageUtils.getRotationDegree(context, uri)
        val maxSize = ImageUtils.getMaxBitmapSize()
        // The decode target is the longer side of the content area, or the maximum bitmap size
        // when the view has not been measured.
        val reqSize = viewWidth.coerceAtLeast(viewHeight).takeIf { it != 0 } ?: maxSize
        val bitmap = ImageUtils.decodeSampledBitmapFromUri(context, uri, reqSize)
        return bitmap
    }
}
