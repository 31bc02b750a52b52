/*
 * Shows one image fitted and rotated inside the view's padded area, and cuts several crop regions
 * out of the full-size source. fitImage computes a fit-inside scale and updateMatrix builds the
 * draw matrix about the content centre. The image's on-screen bounds are kept in imageRect, which
 * every conversion between view and image coordinates uses. onDraw paints the bitmap, then the
 * shaded mask, frames and corner handles for each entry in cropRegions. getCroppedBitmapsFromUri
 * reopens sourceUri, maps each crop rect into the full-resolution source, undoes the rotation,
 * decodes that region and turns it back. onMeasure must set the content size first, because
 * fitImage does nothing while either dimension is zero.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Color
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

import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.util.BitmapDecoder

import java.io.InputStream

import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

import timber.log.Timber

/**
 * Only a BitmapDrawable reaches the screen; with any other drawable, bitmap is null and onDraw
 * draws neither image nor overlay.
 */
class MultiCropImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), CoroutineScope {
    /**
     * cropRect is in view pixels, the same frame as imageRect, and is what gets drawn and cropped;
     * originalRect is only passed through into the result. Both are lateinit and throw if read
     * before assignment.
     */
    class CropRegion {
        lateinit var originalRect: RectF
        lateinit var cropRect: RectF
    }

    /**
     * Written from BitmapDecoder.calculateSampleSize each time getImage runs.
     */
    private var sampleSize = 0
    /**
     * Rotation in degrees about the content centre; selectWidth and selectHeight treat any value
     * that is not a multiple of 180 as a quarter turn.
     */
    var degree: Float = 0.0f
        private set
    /**
     * Content size inside the padding, written by onMeasure.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Intrinsic drawable size, falling back to the content size when the drawable reports none or
     * a negative size (see computeScale).
     */
    private var imageWidth = 0.0f
    private var imageHeight = 0.0f
    /**
     * Set by the first successful fitImage; from then on onLayout stops refitting and onDraw
     * starts drawing.
     */
    private var hasImage: Boolean = false

    private var sourceUri: Uri? = null

    private var scale = 1.0f
    private var imageMatrix = Matrix() // draw
    /**
     * Axis-aligned bounds of the drawn image in view pixels, after scale and rotation.
     */
    private var imageRect = RectF()

    private var translation = PointF()

    private val density: Float
        get() = resources.displayMetrics.density

    /**
     * One density-independent pixel.
     */
    private var frameStrokeWidth = density * 1

    private val overlayPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            color = ContextCompat.getColor(context, R.color.crop_overlay)
            style = Paint.Style.FILL
        }
    }

    private val framePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            style = Paint.Style.STROKE
            color = Color.TRANSPARENT
            strokeWidth = frameStrokeWidth
        }
    }

    private val handlePaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.crop_handle_thickness)
            strokeCap = Paint.Cap.ROUND
            color = ContextCompat.getColor(context, R.color.crop_handle)
        }
    }

    private val bitmapPaint by lazy {
        Paint().apply {
            isFilterBitmap = true
        }
    }

    val bitmap: Bitmap?
        get() = (drawable as? BitmapDrawable)?.bitmap


    private var cropRegions: List<CropRegion> = emptyList()

    /**
     * The public setters are blocked; an image comes in only through setImageDrawableInternal,
     * which also refits it.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        throw UnsupportedOperationException("")
    }

    override fun setImageResource(resId: Int) {
        throw UnsupportedOperationException("")
    }

    override fun setImageURI(uri: Uri?) {
        throw UnsupportedOperationException("")
    }

    /**
     * Returns one result per crop region, in cropRegions order, each holding the cropped bitmap at
     * source resolution in the displayed orientation.
     */
    private fun getCroppedBitmapsFromUri(): List<CroppedResult> {
        var stream: InputStream? = null
        var decoder: BitmapRegionDecoder? = null
        val list = arrayListOf<CroppedResult>()
        try {
            stream = checkNotNull(
                context.contentResolver.openInputStream(sourceUri ?: throw IllegalStateException("sourceUri is NULL"))
            )
            // The region decoder reads the full-resolution source, so width and height here are
            // the source's dimensions, not the displayed bitmap's.
            checkNotNull(BitmapRegionDecoder.newInstance(stream, false)).also { decoder = it }.run {
                val width: Int = width
                val height: Int = height
                // Each rect is first mapped into the rotated frame of the source, where a quarter
                // turn swaps width and height.
                cropRegions
                    .forEach { cropRegion ->
                        var croppedImageRect = mapToBitmapRect(cropRegion.cropRect, width, height)
                        if (degree != 0f) {
                            // Map the rect back into the unrotated source image
                            croppedImageRect = Matrix().run {
                                // Rotating by -degree about the origin lands the rect at negative
                                // coordinates. At 90 degrees a point (x, y) becomes (y, -x), and
                                // adding the source height to the negative top brings it back
                                // inside the source; at 180 degrees both axes are shifted.
                                setRotate(-degree)
                                RectF().also {
                                    mapRect(it, RectF(croppedImageRect))
                                    it.offset(if (it.left < 0) width.toFloat() else 0f, if (it.top < 0) height.toFloat() else 0f)
                                }
                            }.run {
                                // Edges are truncated, not rounded, to whole pixels.
                                Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                            }
                        }
                        // The decoded region is unrotated, straight from the source.
                        var cropped = decodeRegion(croppedImageRect, BitmapFactory.Options())
                        if (degree != 0f) {
                            // Rotating back gives the crop the orientation seen on screen.
                            cropped = getRotatedBitmap(cropped).also {
                                // createBitmap may return its input unchanged, so the input is
                                // recycled only when it is neither that result nor the displayed
                                // bitmap.
                                if (cropped != this@MultiCropImageView.bitmap && cropped != it) {
                                    cropped.recycle()
                                }
                            }
                        }
                        // Fractions relative to the displayed image, used for both ratio
                        // arguments.
                        val ratio = toCroppedRectRatio(RectF(cropRegion.cropRect))
                        val result = CroppedResult(ratio, ratio, cropRegion.originalRect)
                        result.bitmap = cropped
                        list.add(result)
                    }
            }
        } catch (th: Throwable) {
            // A failure ends the loop: regions decoded so far are returned and the rest are
            // dropped.
            Timber.e(th)
        } finally {
            // Runs on success and failure alike, and copes with either resource never having been
            // opened.
            decoder?.recycle()
            BitmapDecoder.closeQuietly(stream)
        }
        return list
    }

    /**
     * Requests the larger content dimension, or BitmapDecoder's default size while the view is
     * still unmeasured.
     */
    private fun getImage(): Bitmap {
        val sourceUri = sourceUri ?: throw IllegalStateException("sourceUrl is NULL")
        sampleSize = BitmapDecoder.calculateSampleSize(context, sourceUri)
        val defaultSize = BitmapDecoder.getDefaultSize()
        val viewSize = viewWidth.coerceAtLeast(viewHeight)
        val requestSize = if (viewSize != 0) viewSize else defaultSize
        return BitmapDecoder.decodeSampledBitmapFromUri(context, sourceUri, requestSize)
    }

    private fun setImageDrawableInternal(drawable: Drawable) {
        super.setImageDrawable(drawable)
        relayout()
    }

    /**
     * Scales a view rect onto a bitmap of the given size, in its rotated frame. At 0 degrees the
     * factor is bitmapWidth / imageRect.width; at 90 it is bitmapHeight / imageRect.width, because
     * the on-screen width shows the source height. Example: imageRect from x 0 to 1080 and a
     * 3000-pixel-wide bitmap give a factor of about 2.78, so a crop left of 540 becomes 1500.
     * Edges are rounded, and each is clamped only on its outer side.
     */
    fun mapToBitmapRect(
        cropRect: RectF,
        bitmapWidth: Int,
        bitmapHeight: Int
    ): Rect {
        val viewToImageScale = selectHeight(degree, bitmapWidth.toFloat(), bitmapHeight.toFloat()) / imageRect.width()
        val dl = imageRect.left * viewToImageScale
        val dt = imageRect.top * viewToImageScale
        val left = (cropRect.left * viewToImageScale - dl).roundToInt()
        val top = (cropRect.top * viewToImageScale - dt).roundToInt()
        val right = (cropRect.right * viewToImageScale - dl).roundToInt()
        val bottom = (cropRect.bottom * viewToImageScale - dt).roundToInt()

        val maxWidth = selectHeight(degree, bitmapWidth.toFloat(), bitmapHeight.toFloat()).roundToInt()
        val maxHeight = selectWidth(degree, bitmapWidth.toFloat(), bitmapHeight.toFloat()).roundToInt()
        return Rect(
            /* left = */ left.coerceAtLeast(0),
            /* top = */ top.coerceAtLeast(0),
            /* right = */ right.coerceAtMost(maxWidth),
            /* bottom = */ bottom.coerceAtMost(maxHeight)
        )
    }

    /**
     * Expresses a rect as fractions of the displayed image, counted in a frame the size of the
     * content area (swapped at a quarter turn). Example: content width 1080, imageRect from 0 to
     * 1080 and rect left 270 give 270 / 1080 = 0.25. Values are rounded to whole units before
     * dividing and clamped to 0..1.
     */
    fun toCroppedRectRatio(rect: RectF): CropImageView.CroppedRectRatio {
        val scaleX: Float = selectHeight(degree, viewWidth.toFloat(), viewHeight.toFloat()) / imageRect.width()
        val scaleY: Float = selectWidth(degree, viewWidth.toFloat(), viewHeight.toFloat()) / imageRect.height()
        val validLeft = (rect.left * scaleX - imageRect.left * scaleX).roundToInt()
        val validTop = (rect.top * scaleY - imageRect.top * scaleY).roundToInt()
        val validRight = (rect.right * scaleX - imageRect.left * scaleX).roundToInt()
        val validBottom = (rect.bottom * scaleY - imageRect.top * scaleY).roundToInt()

        val maxWidth = selectHeight(degree, viewWidth.toFloat(), viewHeight.toFloat()).roundToInt()
        val maxHeight = selectWidth(degree, viewWidth.toFloat(), viewHeight.toFloat()).roundToInt()

        val croppedImageWidth = maxWidth.toFloat()
        val croppedImageHeight = maxHeight.toFloat()
        return CropImageView.CroppedRectRatio(
            croppedImageWidth,
            croppedImageHeight,
            validLeft.coerceAtLeast(0) / croppedImageWidth,
            validTop.coerceAtLeast(0) / croppedImageHeight,
            validRight.coerceAtMost(maxWidth) / croppedImageWidth,
            validBottom.coerceAtMost(maxHeight) / croppedImageHeight
        )
    }

    /**
     * Fit-inside scale: compares the content aspect with the on-screen image aspect and scales by
     * the limiting side. Example: content 1080x1920 and image 3000x4000 at 0 degrees give 0.5625
     * <= 0.75, so the scale is 1080 / 3000 = 0.36 and the image shows as 1080x1440. The last
     * branch is reached only when a comparison involves NaN. The call also refreshes imageWidth
     * and imageHeight from the drawable.
     */
    fun computeScale(
        viewWidth: Int,
        viewHeight: Int,
        degree: Float
    ): Float {
        drawable?.run {
            imageWidth = intrinsicWidth.toFloat()
            imageHeight = intrinsicHeight.toFloat()
        }

        if (imageWidth <= 0f) imageWidth = viewWidth.toFloat()
        if (imageHeight <= 0f) imageHeight = viewHeight.toFloat()
        return when {
            viewWidth.toFloat() / viewHeight.toFloat() <= getScaledHeight(degree) / getScaledWidth(degree) -> viewWidth.toFloat() / getScaledHeight(degree)
            viewWidth.toFloat() / viewHeight.toFloat() > getScaledHeight(degree) / getScaledWidth(degree) -> viewHeight.toFloat() / getScaledWidth(degree)
            else -> 1.0f
        }
    }

    /**
     * Order matters: frames and handles are painted over the shaded mask.
     */
    fun drawCropOverlay(canvas: Canvas) {
        drawOverlayMask(canvas)
        drawFrames(canvas)
        drawHandles(canvas)
    }

    fun drawFrames(canvas: Canvas) {
        cropRegions.forEach { cropRegion ->
            canvas.drawRect(cropRegion.cropRect, framePaint)
        }
    }

    /**
     * handleLength holds the stroke thickness and handleRadius the arm length. Each corner gets an
     * L of two lines, inset by half the stroke so the stroke stays inside the rect; that makes
     * eight lines per region.
     */
    fun drawHandles(canvas: Canvas) {
        val handleLength = resources.getDimension(R.dimen.crop_handle_thickness)
        val handleRadius = resources.getDimension(R.dimen.crop_handle_length)
        val offset = handleLength / 2f

        cropRegions.forEach {
            val left = it.cropRect.left + offset
            val top = it.cropRect.top + offset
            val right = it.cropRect.right - offset
            val bottom = it.cropRect.bottom - offset
            canvas.drawLine(left, top, left + handleRadius, top, handlePaint)
            canvas.drawLine(left, top, left, top + handleRadius, handlePaint)
            canvas.drawLine(left, bottom, left + handleRadius, bottom, handlePaint)
            canvas.drawLine(left, bottom, left, bottom - handleRadius, handlePaint)
            canvas.drawLine(right, top, right - handleRadius, top, handlePaint)
            canvas.drawLine(right, top, right, top + handleRadius, handlePaint)
            canvas.drawLine(right, bottom, right - handleRadius, bottom, handlePaint)
            canvas.drawLine(right, bottom, right, bottom - handleRadius, handlePaint)
        }
    }

    /**
     * The outer rect is widened to whole pixels and wound clockwise, and each crop rect is wound
     * counter-clockwise with 12-pixel corner radii. Under the default winding fill this leaves
     * each crop area unshaded. Where two crop rects overlap, the count is nonzero again, so the
     * overlap is shaded.
     */
    fun drawOverlayMask(canvas: Canvas) {
        val mask = Path()
        mask.addRect(
            RectF(
                floor(imageRect.left.toDouble()).toFloat(),
                floor(imageRect.top.toDouble()).toFloat(),
                ceil(imageRect.right.toDouble()).toFloat(),
                ceil(imageRect.bottom.toDouble()).toFloat()
            ), Path.Direction.CW
        )
        cropRegions.forEach {
            mask.addRoundRect(it.cropRect, floatArrayOf(12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f), Path.Direction.CCW)
        }
        canvas.drawPath(mask, overlayPaint)
    }

    /**
     * Rotates about the centre; createBitmap with a matrix sizes its result to the rotated bounds,
     * so a quarter turn swaps width and height.
     */
    fun getRotatedBitmap(bitmap: Bitmap): Bitmap {
        val newWidth = bitmap.width
        val newHeight = bitmap.height

        val matrix = Matrix().apply {
            setRotate(degree, (bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat())
        }
        return Bitmap.createBitmap(bitmap, 0, 0, newWidth, newHeight, matrix, true)
    }

    /**
     * Returns imageHeight at 0 or 180 degrees and imageWidth otherwise: the image's vertical
     * extent on screen, before scaling.
     */
    fun getScaledWidth(degree: Float): Float {
        return selectWidth(degree, imageWidth, imageHeight)
    }

    /**
     * The horizontal counterpart of getScaledWidth: imageWidth at 0 or 180 degrees, imageHeight
     * otherwise.
     */
    fun getScaledHeight(degree: Float): Float {
        return selectHeight(degree, imageWidth, imageHeight)
    }

    /**
     * Main-thread context with a supervisor job, so one failing child does not cancel its
     * siblings.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.Main.immediate + SupervisorJob()

    /**
     * Once cancelled the job stays cancelled, so coroutines launched after a reattach do not run.
     */
    override fun onDetachedFromWindow() {
        coroutineContext[Job]?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * The matrix is rebuilt on every frame from scale, translation and degree.
     */
    public override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)
        if (!hasImage) return

        updateMatrix()
        bitmap?.run {
            canvas.drawBitmap(this, imageMatrix, bitmapPaint)
            drawCropOverlay(canvas)
        }
    }

    /**
     * Fits only once: after hasImage is set, later layouts leave scale and position alone, so a
     * size change needs relayout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (drawable != null && !this@MultiCropImageView.hasImage) {
            fitImage(this@MultiCropImageView.viewWidth, this@MultiCropImageView.viewHeight)
        }
    }

    /**
     * Takes the spec sizes as given, whatever the measure mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        viewWidth = width - paddingLeft - paddingRight
        viewHeight = height - paddingTop - paddingBottom
    }

    /**
     * Moves the image centre to translation, then scales and rotates about that point, so the
     * centre stays fixed.
     */
    fun updateMatrix() {
        imageMatrix.reset()
        imageMatrix.setTranslate(translation.x - imageWidth * 0.5f, translation.y - imageHeight * 0.5f)
        imageMatrix.postScale(scale, scale, translation.x, translation.y)
        imageMatrix.postRotate(degree, translation.x, translation.y)
    }

    /**
     * translation is the centre of the content area, shifted by the left and top padding.
     */
    fun fitImage(viewWidth: Int, viewHeight: Int) {
        if (viewWidth == 0 || viewHeight == 0) return
        translation = PointF(paddingLeft + 0.5f * viewWidth, paddingTop + 0.5f * viewHeight)
        scale = computeScale(viewWidth, viewHeight, degree)
        updateMatrix()
        val baseImageRectF = RectF(0f, 0f, imageWidth, imageHeight)
        val imageRectF = RectF()
        // mapRect yields the bounding box, so at a quarter turn imageRect is as wide as the scaled
        // image is tall.
        imageMatrix.mapRect(imageRectF, baseImageRectF)
        imageRect = imageRectF
        hasImage = true
        invalidate()
    }

    fun relayout() {
        if (drawable == null) return
        fitImage(viewWidth, viewHeight)
    }

    /**
     * Picks opposite at 0 and 180 degrees and normal otherwise; selectHeight does the reverse.
     */
    fun selectWidth(
        degree: Float,
        normal: Float,
        opposite: Float
    ): Float = if (degree % 180 == 0f) opposite else normal

    fun selectHeight(
        degree: Float,
        normal: Float,
        opposite: Float
    ): Float = if (degree % 180 != 0f) opposite else normal

    companion object
}
