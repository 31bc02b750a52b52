/*
 * Image view for a comment attachment that shows only the first image of a list and hides itself
 * when the list is null or empty. Clicks are forwarded, with the whole list, to an
 * ImageClickListener. Its size is fixed by the first image's aspect rather than by the layout, and
 * the image is loaded again whenever the size changes.
 */
package com.tortario.community.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.tortario.community.model.ImageResponse
import com.tortario.community.util.loadImage
import listener.ImageClickListener
import resources.R
import util.DpUtils

class CommentImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val smallSize = DpUtils.dp(150)
    private val largeSize = DpUtils.dp(190)
    private val cornerRadius = DpUtils.dp(16)

    private var imageClickListener: ImageClickListener? = null
    private var images: List<ImageResponse>? = null
    var tagText = ""
    var logFromId = ""

    init {
        setOnClickListener(::onImageClicked)

        val padding = DpUtils.dp(1) / 2
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.comment_image_background)
        // Clips the content to the background's outline, so the image follows the background
        // shape.
        clipToOutline = true
    }

    /**
     * Ignores the parent's measure specs. A single image with known dimensions that is taller than
     * wide, e.g. 400 by 600, gets 150dp by 190dp, and any other single image gets 190dp by 150dp.
     * Lists of several images, or a missing dimension, give 150dp by 190dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getImageWidth(), getImageHeight())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        images?.let {
            if (it.isEmpty()) return@let

            loadImage(
                this,
                it[0].url,
                it[0].width?.toInt() ?: 0,
                cornerRadius
            )
        }
    }

    private fun onImageClicked(view: View) {
        // Always reports index 0 together with tagText and logFromId. Nothing happens when no
        // images or no listener are set.
        images?.let { imageClickListener?.onImageClick(it, 0, tagText, logFromId) }
    }

    fun setImageClickListener(listener: ImageClickListener) {
        imageClickListener = listener
    }

    fun setImageUrl(images: List<ImageResponse>?) {
        this.images = images

        if (images.isNullOrEmpty()) {
            isVisible = false
            return
        }

        isVisible = true
        loadImage(
            this,
            images[0].url,
            images[0].width?.toInt() ?: 0,
            cornerRadius
        )
    }

    private fun getImageHeight(): Int {
        return images?.let {
            if (it.size != 1 || it[0].width == null || it[0].height == null) {
                return@let largeSize
            }
            return if (it[0].width!!.toInt() < it[0].height!!.toInt()) largeSize else smallSize
        } ?: largeSize
    }

    private fun getImageWidth(): Int {
        return images?.let {
            if (it.size != 1 || it[0].width == null || it[0].height == null) {
                return@let smallSize
            }
            return if (it[0].width!!.toInt() < it[0].height!!.toInt()) smallSize else largeSize
        } ?: smallSize
    }
}
