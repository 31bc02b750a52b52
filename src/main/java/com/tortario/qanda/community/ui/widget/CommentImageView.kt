/*
 * An image view for a comment that shows the first attached image's thumbnail at a fixed size.
 * onMeasure ignores the parent's specs and uses getImageWidth and getImageHeight. A single image
 * with known dimensions is drawn portrait or landscape to match its own shape, and every other
 * case is drawn portrait. setImageUrl stores the list, sets visibility and loads the thumbnail. A
 * tap passes index 0, tagText, logFromId and the full list to the listener.
 */
package com.tortario.qanda.community.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.community.R
import com.tortario.qanda.community.util.setThumbnail
import com.tortario.qanda.domain.community.model.Image

class CommentImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    /**
     * These sizes are in pixels, converted from dp when the view is created.
     */
    private val shortSide = 150.dp
    private val longSide = 190.dp


    private var images: List<Image>? = null

    /**
     * For example, one image that is 300 by 600 gives longSide, 190dp. Several images, or a
     * missing width or height, also give longSide.
     */
    private fun getImageHeight(): Int {
        images?.let {
            if(it.size == 1)
                it[0].run {
                    val width = width
                    val height = height
                    if(width != null && height != null){
                        return if(width < height)
                            longSide
                        else
                            shortSide
                    }
                }
        }
        return longSide
    }
    /**
     * This mirrors getImageHeight, so the result is always the other side: 300 by 600 gives
     * shortSide, 150dp wide.
     */
    private fun getImageWidth(): Int {
        images?.let {
            if(it.size == 1)
                it[0].run {
                    val width = width
                    val height = height
                    if(width != null && height != null){
                        return if(width < height)
                            shortSide
                        else
                            longSide
                    }
                }
        }
        return shortSide
    }
    /**
     * Passed unchanged to the image click listener.
     */
    var tagText: String = ""
    var logFromId: String = ""
    private var imageClickListener:CommunityImageClickListener?=null



    init {
        16.dp
        // A tap does nothing until both images and a listener are set.
        setOnClickListener {
            images?.let { imageClickListener?.onImageClick(0, tagText, logFromId, it) }
        }

        (1.dp/2).apply { setPadding(this,this,this,this) }
        // The half-dp padding on every side shows the outline background, and clipToOutline trims
        // the image to the background's shape.
        setBackgroundResource(R.drawable.bg_gray_outline)
        clipToOutline = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super is not called, so the view always takes the computed size.
        setMeasuredDimension(getImageWidth(), getImageHeight())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reloads the first image's thumbnail after a size change, passing its width or 0 when the
        // width is null.
        images?.let {
            if(it.isNotEmpty()) {
                it[0].run {
                    setThumbnail(url, width?.toInt() ?: 0)
                }
            }
        }
    }

    fun setImageClickListener(listener: CommunityImageClickListener) {
        imageClickListener = listener
    }

    fun setImageUrl(images: List<Image>?) {
        this.images = images
        // The list is stored first so that later measuring and taps use it; a null or empty list
        // hides the view.
        if (images.isNullOrEmpty()) this@CommentImageView.visibility = View.GONE
        else {
            this@CommentImageView.visibility = View.VISIBLE

            // Only the first image is loaded, even when several are attached.
            images[0].run {
                setThumbnail(url, width?.toInt() ?: 0)
            }
        }
    }

}
