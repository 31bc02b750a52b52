/*
 * Image helpers for the community screens. Local images are decoded with a bounds-only pass
 * followed by a downsampled pixel pass, and can be written back as JPEG temp files. Remote images
 * get a width query of at most 500 for previews. The full-size loader fetches that preview and the
 * original in parallel and shows the preview until the original arrives.
 */
package com.tortario.community.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.opengl.GLES10
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil.size.DisplaySizeResolver
import coil.size.PixelSize
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.core.coroutines.launchCoroutine
import image.load
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import logging.Logger
import resource.R

/**
 * This single shimmer configuration is shared by every placeholder drawable that setThumbnail
 * creates.
 */
private val shimmerConfig = Shimmer.AlphaHighlightBuilder()
    .setDuration(1000)
    .setBaseAlpha(0.95f)
    .setHighlightAlpha(0.9f)
    .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
    .setAutoStart(true)
    .build()

/**
 * Doubles the sample size until the sampled pixel count is at most 4,000,000. For example,
 * 6000×4000 gives 24M pixels at 1 and 6M at 2, then 1,500×1,000 (1.5M) at 4, so it returns 4.
 */
private fun calculateInSampleSize(options: BitmapFactory.Options): Int {
    val (height: Int, width: Int) = options.run { outHeight to outWidth }
    val maxSize = 2000 * 2000
    var inSampleSize = 1

    while ((height / inSampleSize * (width / inSampleSize) > maxSize)) {
        inSampleSize *= 2
    }

    return inSampleSize
}

/**
 * The first pass only fills outWidth and outHeight, which the sample size calculation needs. The
 * second pass decodes the pixels. The result is null if the second stream can't be opened or the
 * decode fails.
 */
fun decodeSampledBitmap(context: Context, uri: Uri): Bitmap? {
    return BitmapFactory.Options().run {
        inJustDecodeBounds = true
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, this) }
        // Calculate inSampleSize
        inSampleSize = calculateInSampleSize(this)

        // Decode bitmap with inSampleSize set
        inJustDecodeBounds = false
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, this) }
    }
}

/**
 * Reads only the image header, so no pixels are allocated. The result is ordered as (width,
 * height).
 */
fun getImageSize(context: Context, uri: Uri): Pair<Int, Int> {
    return BitmapFactory.Options().run {
        inJustDecodeBounds = true
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, this) }
        Pair(outWidth, outHeight)
    }
}

/**
 * Writes the bitmap at full JPEG quality into the app's internal files directory. createTempFile
 * adds a unique part to the name, so two calls in the same second get different files.
 */
fun saveBitmapToTempFile(context: Context, bitmap: Bitmap): Uri {
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val storageDir: File? = context.filesDir
    val editedFile = File.createTempFile(
        "IMG_$timeStamp",
        ".jpg",
        storageDir
    )

    val stream = FileOutputStream(editedFile)
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    stream.close()
    return Uri.fromFile(editedFile)
}

private fun String.addWidth(width: Int): String {
    // A width of 0 or anything above 500 becomes 500. For example, 300 gives "?width=300" and 800
    // gives "?width=500".
    val previewWidth = if (width == 0 || width > 500) 500 else width
    return "" + this + "?width=$previewWidth"
}

fun ImageView.loadOriginalImage(url: String, width: Int, height: Int) {
    CoroutineScope(Dispatchers.Main.immediate).launchCoroutine {
        // The preview and the original load at the same time on IO, while the results are applied
        // to the view on Main.
        val thumbnailResult = async(Dispatchers.IO) {
            CoilImage.submit(context) {
                data { url.addWidth(width) }
            }.drawable
        }

        val maxTextureSize = IntArray(1)
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0)
        val maxOpenGlTextureSize: Int = maxTextureSize[0]

        // The requested size is used only when the GL texture limit is known and the area is below
        // its square. For example, with a limit of 4096 (16,777,216 pixels), 3000×4000 is used as
        // given. Otherwise the display size is used.
        val size = if (
            maxOpenGlTextureSize != 0 &&
            width != 0 &&
            height != 0 &&
            (width * height) < (maxOpenGlTextureSize * maxOpenGlTextureSize)
        ) {
            PixelSize(width, height)
        } else {
            DisplaySizeResolver(context).size()
        }

        val originalResult = async(Dispatchers.IO) {
            CoilImage.submit(context) {
                this.size { size }
                data { url }
            }.drawable
        }
        // Once the original image is done, the thumbnail is no longer needed
        originalResult.invokeOnCompletion { thumbnailResult.cancel() }

        // If the original finishes first, the preview is cancelled and awaiting it throws. Here
        // that means no preview is shown.
        val thumbnail = try {
            thumbnailResult.await()
        } catch (e: CancellationException) {
            Logger.d(e)
            null
        }
        // The preview or nothing is shown first, then replaced once the original has been awaited.
        setImageDrawable(thumbnail)
        setImageDrawable(originalResult.await())
    }
}

/**
 * Any margin passed as null keeps its current value. The function does nothing when the layout
 * params don't support margins. Reassigning layoutParams applies the change.
 */
fun View.updateMargins(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return

    params.setMargins(
        start ?: params.leftMargin,
        top ?: params.topMargin,
        end ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )

    layoutParams = params
}

/**
 * Shows a center-cropped preview at the capped width, with a shimmer while it loads and an error
 * drawable if the load fails.
 */
fun ImageView.setThumbnail(url: String, width: Int, height: Int) {
    val shimmerDrawable = ShimmerDrawable().apply {
        setShimmer(shimmerConfig)
    }

    scaleType = ImageView.ScaleType.CENTER_CROP

    load(url.addWidth(width)) {
        placeholder(shimmerDrawable)
        error(ContextCompat.getDrawable(context, R.drawable.image_error))
    }
}
