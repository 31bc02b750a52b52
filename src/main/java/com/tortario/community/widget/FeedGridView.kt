/*
 * Arranges up to three images in a grid, with a "+N" counter laid over the last cell when the list
 * holds more than three. setImageUri stores the list, sets child visibility and requests layout,
 * then waits for the next layout pass to load each image and attach its click handler, so images
 * load into cells that already have sizes. onMeasure takes the full available width and gets the
 * height from getCalculateHeight. onLayout places the children by list size: one full cell, two
 * side-by-side halves, or a left half beside two stacked right quarters. Every method reaches
 * children by index, so the order children are added in init matters.
 */
package com.tortario.community.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tortario.community.model.ImageResponse
import com.tortario.community.util.loadCommunityImage
import com.tortario.qanda.baseapp.util.applyTextStyle
import listener.FeedImageClickListener
import resources.R
import s3.b_2
import units.DpUtils

/**
 * Only the two-argument constructor is declared, so the view can be created by layout inflation
 * but not from a Context alone.
 */
class FeedGridView constructor(
    context: Context,
    set: AttributeSet,
) :
    ViewGroup(context, set) {

    /**
     * Each cell edge is pulled back by this half-gap on both sides of a split, so the space
     * between two cells is the full 4dp.
     */
    private val gridGap = DpUtils.dpToPx(4) / 2
    /**
     * The min and max bounds clamp only the single-image height; every other case uses maxHeight
     * directly.
     */
    private val minHeight = DpUtils.dpToPx(112)
    private val maxHeight = DpUtils.dpToPx(240)
    private var images: List<ImageResponse>? = null
    private var imageClickListener: FeedImageClickListener? = null

    var tagText = ""
    var logFromId = ""

    init {
        // The order here fixes the indices used everywhere else: children 0–2 are the image cells
        // and child 3 is the counter text.
        repeat(3) {
            val imageView = ImageView(context).apply {
                setBackgroundResource(R.drawable.feed_grid_image_background)
                // Integer division halves the pixel count and rounds any odd pixel down.
                val padding = DpUtils.dpToPx(1) / 2
                setPadding(padding, padding, padding, padding)
            }
            addView(imageView)
        }
        val moreTextView = TextView(context).apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.feed_grid_more_text_size)
            )
            setTextColor(b_2.e(context, R.color.feed_grid_more_text))
            applyTextStyle(R.font.feed_grid_more_text_font)
            setBackgroundColor(b_2.d(context, R.color.feed_grid_more_background))
        }
        addView(moreTextView)
    }

    /**
     * The aspect ratio is used only for one image with a known, nonzero width. Example:
     * measuredWidth 300, image 400×200 gives 300*200/400 = 150, which is then clamped into
     * [minHeight, maxHeight]. It reads measuredWidth, so it must run after super.onMeasure has set
     * it.
     */
    private fun getCalculateHeight(): Int {
        val height: Int
        if (images?.size == 1 && images!![0].width != null && images?.get(0)?.height != null &&
            images!![0].width!!.toInt() != 0
        )
            height =
                (measuredWidth * images!![0].height!!.toInt() / images!![0].width!!.toInt())
                    .coerceIn(minHeight, maxHeight)
        else
            height = maxHeight
        return height
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // A null or empty list also falls into the else branch, but setImageUri makes the view
        // GONE in that case.
        when (images?.size) {
            1 -> {
                getChildAt(0).layout(
                    0,
                    0,
                    right - left,
                    measuredHeight
                )
            }

            2 -> {
                getChildAt(0).layout(
                    0,
                    0,
                    measuredWidth / 2 - gridGap,
                    measuredHeight
                )
                getChildAt(1).layout(
                    measuredWidth / 2 + gridGap,
                    0,
                    right - left,
                    measuredHeight
                )
            }

            else -> {
                getChildAt(0).layout(
                    0,
                    0,
                    measuredWidth / 2 - gridGap,
                    measuredHeight
                )
                getChildAt(1).layout(
                    measuredWidth / 2 + gridGap,
                    0,
                    right - left,
                    measuredHeight / 2 - gridGap
                )
                getChildAt(2).layout(
                    measuredWidth / 2 + gridGap,
                    measuredHeight / 2 + gridGap,
                    right - left,
                    measuredHeight
                )
                // The counter is measured and laid out only when the view holds exactly the four
                // children added in init.
                if (childCount == 4) {
                    val moreTextView = getChildAt(3)
                    measureChild(moreTextView, 0, 0)
                    // These params hold exact pixel sizes matching the bottom-right cell.
                    // measureChild therefore gives the child exactly that size, whatever parent
                    // spec is passed. Allocating them here is why DrawAllocation is suppressed.
                    moreTextView.layoutParams =
                        LayoutParams(
                            right - left - (measuredWidth / 2 + gridGap),
                            measuredHeight - (measuredHeight / 2 + gridGap)
                        )
                    measureChild(moreTextView, MeasureSpec.AT_MOST, MeasureSpec.AT_MOST)

                    // The counter covers the same rectangle as child 2, and centre gravity puts
                    // the "+N" text in the middle of that image.
                    moreTextView.layout(
                        measuredWidth / 2 + gridGap,
                        measuredHeight / 2 + gridGap,
                        right - left,
                        measuredHeight
                    )
                    (moreTextView as TextView).gravity = Gravity.CENTER
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The super call only fills in a default measured size, which getCalculateHeight reads
        // before the height is replaced. Children are not measured here; the image cells get their
        // sizes only from layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, getCalculateHeight());
    }

    fun setImageClickListener(listener: FeedImageClickListener) {
        imageClickListener = listener
    }

    @SuppressLint("SetTextI18n")
    fun setImageUri(images: List<ImageResponse>?) {
        this.images = images
        this.visibility = VISIBLE
        val size = images?.size ?: 0
        // Visibility is set twice, and the second assignment decides the result: GONE for a null
        // or empty list.
        this.visibility = if (size > 0) VISIBLE else GONE
        // Child 0 is never hidden. Each further cell, and the counter, is shown only when the list
        // has enough entries.
        getChildAt(1).visibility = if (size > 1) VISIBLE else GONE
        getChildAt(2).visibility = if (size > 2) VISIBLE else GONE
        getChildAt(3).visibility = if (size > 3) VISIBLE else GONE
        requestLayout()
        // The listener runs once, after the layout that requestLayout triggers, so images load
        // into cells that already have their sizes.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                // This uses the list passed to this call, not the field, which a later call may
                // have replaced.
                images?.let { listImages ->
                    listImages.forEachIndexed { index, imageResponse ->
                        if (index > 2) {
                            val textView = getChildAt(3) as TextView
                            textView.text =
                                "+ ${listImages!!.size - 3}"
                            return
                        }
                        val imageView = getChildAt(index) as ImageView
                        imageView.loadCommunityImage(
                            imageResponse.url,
                            imageResponse.width ?: 0,
                            0
                        )
                        imageView.setOnClickListener {
                            // The field is read at click time, so a click reports whatever list is
                            // current, together with this cell's index.
                            val images = this@FeedGridView.images
                            imageClickListener?.let {
                                images?.let { listImages ->
                                    imageClickListener?.onImageClick(
                                        listImages,
                                        index,
                                        tagText,
                                        logFromId
                                    )
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
