/*
 * Lays out up to three image thumbnails in a fixed grid and, for four or more images, overlays a
 * "+ N" counter on the bottom-right tile. setImageUri stores the list, sets which children are
 * visible and requests a layout. onMeasure then takes its height from calculateHeight, and
 * onLayout positions the children by image count. A one-shot layout listener binds thumbnails,
 * click handlers and the counter text after that pass. Children are addressed by index, so every
 * method depends on the order set up in init: three images, then the TextView.
 */
package com.tortario.qanda.community.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.tortario.qanda.community.R
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.baseapp.util.setFont
import com.tortario.qanda.community.util.setThumbnail
import com.tortario.qanda.domain.community.model.Image

class FeedGridView(context: Context, attrs: AttributeSet?) :
    ViewGroup(context, attrs) {

    /**
     * Half of the gap is taken from each side of a split, so neighbouring tiles end up (4).dp
     * apart.
     */
    private val imageGap = (4).dp / 2
    private val minHeight = (112).dp
    private val maxHeight = (240).dp
    private val shapeAppearanceModel = ShapeAppearanceModel.builder(
        context,
        0,
        2132083192
    ).build()
    /**
     * Set only by setImageUri; a null list falls into the else branch of onLayout, like zero or
     * three or more images.
     */
    private var images: List<Image>? = null
    private var imageClickListener: CommunityImageClickListener? = null
    /**
     * Passed unchanged to every image click, along with logFromId.
     */
    var tagText: String = ""
    var logFromId: String = ""

    // Height for a single image follows its aspect ratio, clamped to [minHeight, maxHeight]
    private fun calculateHeight(): Int {
        if (images?.size == 1) {
            val width = images?.get(0)?.width
            val height = images?.get(0)?.height

            if (width != null && height != null) {
                // Scales the image height to the width that super.onMeasure recorded; e.g. a
                // 1000x500 image in a 600 px wide view gives 300, which is then clamped, while a
                // 1000x100 image gives 60 and is raised to minHeight.
                val scaledHeight = height.toFloat() / width * measuredWidth
                return when {
                    scaledHeight < minHeight -> minHeight
                    scaledHeight > maxHeight -> maxHeight
                    else -> scaledHeight.toInt()
                }
            }
        }

        // Reached for two or more images, an empty or null list, or a single image whose width or
        // height is null.
        return maxHeight
    }

    init {
        // Indices 0 to 2 are the image tiles and index 3 is the counter TextView; onLayout and
        // setImageUri rely on this order.
        for (i in 0 until 3) {
            addView(
                ShapeableImageView(context).apply {
                    this.shapeAppearanceModel = this@FeedGridView.shapeAppearanceModel
                    setBackgroundResource(2131232438)
                    (1).dp.let {
                        // Half of (1).dp on every side insets the image inside its background.
                        setPadding(it / 2, it / 2, it / 2, it / 2)
                    }
                }
            )
        }

        addView(
            TextView(context).apply {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(2131165339)
                )
                setTextColor(ContextCompat.getColorStateList(context, R.color.white))
                setFont(2131296258)
                setBackgroundResource(2131231406)
            }
        )
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val width = right - left
        // Picks the arrangement by image count; null, zero and three or more all take the else
        // branch.
        when (images?.size) {
            1 -> {
                getChildAt(0).layout(0, 0, width, measuredHeight)
            }
            2 -> {
                // With measuredWidth 600 and a gap of 2, the left tile spans 0..298 and the right
                // one 302..600.
                getChildAt(0)
                    .layout(0, 0, (measuredWidth / 2) - imageGap, measuredHeight)
                getChildAt(1)
                    .layout((measuredWidth / 2) + imageGap, 0, width, measuredHeight)
            }
            else -> {
                // A full-height tile on the left and two tiles stacked on the right, split at half
                // the height with the same gap.
                getChildAt(0)
                    .layout(0, 0, (measuredWidth / 2) - imageGap, measuredHeight)
                getChildAt(1)
                    .layout((measuredWidth / 2) + imageGap, 0, width, (measuredHeight / 2) - imageGap)
                getChildAt(2)
                    .layout((measuredWidth / 2) + imageGap, (measuredHeight / 2) + imageGap, width, measuredHeight)

                // The counter is placed over the bottom-right tile and takes exactly its bounds.
                if (childCount == 4) {
                    getChildAt(3).apply {
                        measureChild(this, 0, 0)
                        // A LayoutParams with fixed sizes makes the next measureChild give the
                        // TextView exact specs of the tile size, whatever parent spec is passed.
                        layoutParams =
                            LayoutParams(
                                width - ((this@FeedGridView.measuredWidth / 2) + imageGap),
                                this@FeedGridView.measuredHeight - ((this@FeedGridView.measuredHeight / 2) + imageGap)
                            )
                        measureChild(this, MeasureSpec.AT_MOST, MeasureSpec.AT_MOST)
                        layout(
                            (this@FeedGridView.measuredWidth / 2) + imageGap,
                            (this@FeedGridView.measuredHeight / 2) + imageGap,
                            width,
                            this@FeedGridView.measuredHeight
                        )
                        (this as TextView).gravity = Gravity.CENTER
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure records a measured width first, which calculateHeight reads; the height
        // it records is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            calculateHeight()
        )
    }

    fun setImageClickListener(listener: CommunityImageClickListener) {
        imageClickListener = listener
    }

    @SuppressLint("SetTextI18n")
    fun setImageUri(images: List<Image>?) {
        this.images = images

        visibility = View.VISIBLE
        val size = images?.size ?: 0

        // Child 0 shows whenever the view does; each further child shows only when there are more
        // images than its index, so the counter appears from four images up.
        visibility = if (size > 0) View.VISIBLE else View.GONE
        getChildAt(1).visibility = if (size > 1) View.VISIBLE else View.GONE
        getChildAt(2).visibility = if (size > 2) View.VISIBLE else View.GONE
        getChildAt(3).visibility = if (size > 3) View.VISIBLE else View.GONE

        requestLayout()

        // Binding waits for the next layout pass; the listener removes itself on its first call,
        // so it runs once for each setImageUri.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                // The return inside the inline lambda leaves onLayoutChange, so index 3 sets the
                // counter and later images are skipped; e.g. five images show "+ 2".
                images?.forEachIndexed { index, image ->
                    if (index > 2) {
                        (getChildAt(index) as TextView).text =
                            "+ ${images.size - 3}"
                        return
                    }

                    (getChildAt(index) as ShapeableImageView).apply {
                        // A missing image width is passed as 0.
                        setThumbnail(image.url, image.width ?: 0)

                        setOnClickListener {
                            // Reads the list at click time, so a later setImageUri changes what is
                            // sent, while index is fixed when the handler is set.
                            val currentImages = this@FeedGridView.images
                            if (currentImages != null && imageClickListener != null)
                                imageClickListener?.onImageClick(
                                    index,
                                    tagText,
                                    logFromId,
                                    currentImages
                                )
                        }
                    }
                }
            }
        })
    }
}
