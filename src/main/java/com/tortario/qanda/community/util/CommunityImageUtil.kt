/*
 * Extension functions load community images into views. A tall-image viewer gets a small thumbnail
 * first and then the original at a size the GPU can handle. Profile pictures are cropped to a
 * circle with a thin border. Thumbnails show a shimmer while loading and a default square image on
 * error. The shimmer settings and the thumbnail URL rule are shared by the helpers below.
 */
package com.tortario.qanda.community.util

import android.opengl.GLES10
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import coil.size.Dimension
import coil.size.Size
import coil.transform.CircleCropTransformation
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.google.android.material.imageview.ShapeableImageView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.ui.image.DisplaySizeResolver
import com.tortario.qanda.baseapp.ui.image.loadImageConfigured
import com.tortario.qanda.baseapp.ui.image.transform.BorderTransformation
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import timber.log.Timber

/**
 * One shimmer configuration is shared by every thumbnail: a one-second, left-to-right alpha sweep
 * that starts by itself.
 */
private val shimmerConfig = Shimmer.AlphaHighlightBuilder()
    .setDuration(1000)
    .setBaseAlpha(0.95f)
    .setHighlightAlpha(0.9f)
    .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
    .setAutoStart(true)
    .build()

/**
 * A width of zero or above 500 is capped at 500, so width 320 gives "url?width=320" and width 1200
 * gives "url?width=500".
 */
private fun buildThumbnailUrl(width: Int, url: String): String {
    val thumbnailWidth = if (width == 0 || width > 500) 500 else width
    return "$url?width=$thumbnailWidth"
}

fun SubsamplingScaleImageView.loadOriginalImage(url: String, width: Int, height: Int) {
    // Main.immediate keeps the GL query and both setImage calls on the main thread, while the
    // decoding below runs on IO.
    launchCoroutine(CoroutineScope(Dispatchers.Main.immediate)) {
        val thumbnailAsync = async(Dispatchers.IO) {
            CoilImage.loadImage(context) {
                setModel { buildThumbnailUrl(width, url) }
            }.drawable
        }

        val maxSize = IntArray(1).also {
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, it, 0)
        }[0]
        // Images larger than the maximum texture area are decoded at display size instead
        val targetSize =
            if (maxSize == 0 || width == 0 || height == 0 || width * height >= maxSize * maxSize) {
                // With a maximum texture size of 4096, a 5000x4000 image (20,000,000 pixels) meets
                // or exceeds 16,777,216 and is therefore decoded at display size.
                DisplaySizeResolver(context).size()
            } else {
                Size(Dimension.Pixels(width), Dimension.Pixels(height))
            }

        val originalAsync = async(Dispatchers.IO) {
            CoilImage.loadImage(context) {
                setSize { targetSize }
                setModel { url }
            }.drawable
        }
        // The thumbnail is no longer needed once the original has finished
        originalAsync.invokeOnCompletion {
            thumbnailAsync.cancel()
        }

        // If the original finishes first, the cancelled thumbnail's await throws; runCatching logs
        // the error and nothing is set.
        runCatching {
            thumbnailAsync.await()?.toBitmap()
        }
            .onFailure { Timber.e(it) }
            .getOrNull()
            ?.let {
                setImage(ImageSource.cachedBitmap(it))
            }

        // The original replaces whatever thumbnail was already set on the same view.
        runCatching {
            originalAsync.await()?.toBitmap()
        }
            .onFailure { Timber.e(it) }
            .getOrNull()
            ?.let {
                setImage(ImageSource.cachedBitmap(it))
            }
    }
}

fun ShapeableImageView.setCommunityProfile(url: String?) {
    loadImageConfigured(url) {
        // The circle crop runs before the border, so the 1dp ring is drawn around the
        // already-round image.
        transformations(
            listOf(
                CircleCropTransformation(),
                BorderTransformation(
                    ContextCompat.getColor(this@setCommunityProfile.context, R.color.backgroundProfileImage),
                    dpToPx(1)
                )
            )
        )
    }
}

fun ImageView.setThumbnail(url: String, width: Int) {
    // Each call creates its own ShimmerDrawable, because drawables carry per-view state, but all
    // of them reuse the shared configuration.
    val placeHolder = ShimmerDrawable().apply { setShimmer(shimmerConfig) }
    scaleType = ImageView.ScaleType.CENTER_CROP
    loadImageConfigured(buildThumbnailUrl(width, url)) {
        placeholder(placeHolder)
        error(
            ContextCompat.getDrawable(
                this@setThumbnail.context,
                R.drawable.ic_bg_default_square_thumbnail_500
            )
        )
    }
}
