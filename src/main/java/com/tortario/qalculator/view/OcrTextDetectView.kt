/*
 * Shows an image with an OCR overlay view stacked over it, and sizes the overlay to the area the
 * image fills. setImageDrawable sets the drawable and then defers sizing to the next pre-draw
 * pass, once the image view has been measured. A bitmap that fits is left at its size and only the
 * overlay is resized; a larger bitmap is scaled down, and both views are resized to the new size.
 * setOcrTextDetectInfo, start and clear pass straight through to the overlay. The lateinit views
 * exist only after init, which only the AttributeSet constructors call.
 */
package com.tortario.qalculator.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tortario.qalculator.R
import alsavex.jang.imagesmaple.OcrTextDetectInfo
import alsavex.jang.imagesmaple.OcrTextDetectOverlayView
import java.util.NoSuchElementException

class OcrTextDetectView : RelativeLayout {

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    lateinit var root: View

    lateinit var imageView: ImageView
    lateinit var overlayView: OcrTextDetectOverlayView

    private fun init(context: Context?) {
        root = inflate(context, R.layout.ocr_text_detect_view, this)

        imageView = root.findViewById(R.id.ocr_text_detect_image)
        overlayView = root.findViewById(R.id.ocr_text_detect_overlay)
    }


    /**
     * The original drawable is shown first, and scaleImage may later replace it with a scaled-down
     * copy.
     */
    fun setImageDrawable(resource: Drawable) {
        imageView.setImageDrawable(resource)
        scaleImage(resource)
    }

    /**
     * The period is set on the overlay before the points are drawn.
     */
    fun setOcrTextDetectInfo(info: OcrTextDetectInfo) {
        overlayView.setPeriod(info.period)
        overlayView.drawOverlays(info.points)
    }

    fun start() {
        overlayView.start()
    }

    fun clear() {
        overlayView.clear()
    }

    // Fits the bitmap into the measured image view and sizes the overlay to match.
    private fun scaleImage(drawable: Drawable) {
        var bWidth = 0
        var bHeight = 0
        // A drawable that is not a BitmapDrawable raises ClassCastException here, which the catch
        // below does not handle.
        try {
            val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
            bWidth = bitmap.width
            bHeight = bitmap.height
            // Measured sizes are zero until layout has run, so the fitting waits for the next
            // pre-draw pass.
            imageView.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener removes itself before doing anything else, so each
                        // scaleImage call fits the image only once.
                        imageView.viewTreeObserver.removeOnPreDrawListener(this)
                        val imageViewWidth: Int = imageView.measuredWidth
                        val imageViewHeight: Int = imageView.measuredHeight
                        // If the view is at least as large as the bitmap, the overlay takes the
                        // view width, or the view height when that is the tighter side, and keeps
                        // the bitmap aspect. For example, a 400x300 bitmap in
                        // an 800x900 view gives an 800x600 overlay.
                        if (imageViewWidth >= bWidth && imageViewHeight >= bHeight) {
                            // Compares bHeight/bWidth with imageViewHeight/imageViewWidth by
                            // cross-multiplying in Long, which avoids division and Int overflow.
                            // For example, a 400x300 bitmap in a 900x600 view gives 270000 >
                            // 240000, so the height is the tighter side and the overlay is
                            // 800x600.
                            if (bHeight.toLong() * imageViewWidth <= imageViewHeight.toLong() * bWidth) {
                                scaleOverlayImageView(imageViewWidth, (bHeight * imageViewWidth).toFloat().div(bWidth).toInt())
                            } else {
                                scaleOverlayImageView((bWidth * imageViewHeight).toFloat().div(bHeight).toInt(), imageViewHeight)
                            }
                        } else {
                            // At least one side of the bitmap exceeds the view. Taking the smaller
                            // ratio makes both sides fit. For example, a 1600x1200 bitmap in an
                            // 800x900 view has ratios 0.5 and 0.75, so the bitmap, image view and
                            // overlay all become 800x600.
                            val widthRatio = imageViewWidth.toFloat() / bWidth
                            val heightRatio = imageViewHeight.toFloat() / bHeight
                            var scaleRatio: Float = widthRatio
                            if (widthRatio > heightRatio) scaleRatio = heightRatio
                            val mMatrix = Matrix()
                            mMatrix.postScale(scaleRatio, scaleRatio)
                            // The filter flag is true, so the downscaled copy is smoothed.
                            val resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight, mMatrix, true)
                            val newDrawable = BitmapDrawable(resizedBitmap)
                            imageView.setImageDrawable(newDrawable)
                            // The image view is resized only in this branch; when the bitmap fits,
                            // the view keeps its measured size.
                            scaleImageView((bWidth * scaleRatio).toInt(), (bHeight * scaleRatio).toInt())
                            scaleOverlayImageView((bWidth * scaleRatio).toInt(), (bHeight * scaleRatio).toInt())
                        }
                        return true
                    }
                })
        } catch (e: NullPointerException) {
            // A NullPointerException raised while reading the bitmap is reported as
            // NoSuchElementException.
            throw NoSuchElementException("No drawable on given view")
        }
    }

    /**
     * Applies the size on the next pre-draw pass. The cast requires the image view's parent to be
     * a RelativeLayout.
     */
    private fun scaleImageView(width: Int, height: Int) {
        imageView.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        imageView.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams: RelativeLayout.LayoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.width = width
                        layoutParams.height = height
                        imageView.layoutParams = layoutParams
                        return true
                    }
                })
    }
    /**
     * Uses the generic LayoutParams, so this works whatever the overlay's parent is. Returning
     * true lets the current frame draw.
     */
    private fun scaleOverlayImageView(width: Int, height: Int) {
        overlayView.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        overlayView.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams: ViewGroup.LayoutParams = overlayView.layoutParams
                        layoutParams.width = width
                        layoutParams.height = height
                        overlayView.layoutParams = layoutParams
                        return true
                    }
                })
    }
}
