/*
 * Loads, sizes, orients, rotates and saves bitmaps that are read from content URIs, using the
 * application context for all stream access. Before any full decode, loadBitmap and loadThumbnail
 * first call applySampleSize, which reads only the image bounds and picks a power-of-two
 * downscale. loadBitmap then reads the EXIF orientation from one stream and decodes the pixels
 * from a second. It passes the result to the private Int overload of rotate, which recycles the
 * bitmap it was given. saveBitmap writes JPEG files into the app's files directory and returns
 * file URIs.
 */
package com.tortario.qanda.community.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Size
import com.tortario.qanda.core.graphics.openStream
import com.tortario.qanda.data.community.repository.CommunityBitmapProcessor
import androidx.exifinterface.media.ExifInterface
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

internal class CommunityBitmapProcessorImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : CommunityBitmapProcessor {
    /**
     * The source bitmap is kept; the result is sized to the rotated bounds.
     */
    override fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        // Filtering is on here, while the EXIF path below builds its bitmap unfiltered.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    override fun getImageSize(uri: Uri): Size {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Only the bounds are decoded. If no stream opens, the options keep their unset out
        // fields, and those are what the returned Size holds.
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        return Size(options.outWidth, options.outHeight)
    }

    override fun loadBitmap(uri: Uri): Bitmap? {
        val bitmapOptions = BitmapFactory.Options()
        applySampleSize(bitmapOptions, uri)
        return try {
            // 1 (normal) is used when the image has no orientation tag
            val orientation = context.openStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
            } ?: return null
            val bitmap = context.openStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, bitmapOptions)
            } ?: return null
            // The orientation is an Int, so this calls the private EXIF overload, not the public
            // Float rotate.
            rotate(bitmap, orientation)
        } catch (e: IOException) {
            Logger.d(e)
            null
        }
    }

    /**
     * Maps an EXIF orientation code to a flip and/or rotation about the origin. For 1 or 0 the
     * input bitmap is returned as it is. For every other code the input is recycled, and callers
     * must use only the returned bitmap.
     */
    private fun rotate(bitmap: Bitmap, orientation: Int): Bitmap {
        // undefined or normal orientation needs no transform
        if (orientation == 1 || orientation == 0) return bitmap
        val matrix = Matrix()
        when (orientation) {
            2 -> matrix.postScale(-1f, 1f, 0f, 0f) // flip horizontal
            4 -> matrix.postScale(1f, -1f, 0f, 0f) // flip vertical
            6 -> matrix.postRotate(90f, 0f, 0f)
            3 -> matrix.postRotate(180f, 0f, 0f)
            8 -> matrix.postRotate(270f, 0f, 0f)
            5 -> { // transpose
                matrix.postScale(-1f, 1f, 0f, 0f)
                matrix.postRotate(270f, 0f, 0f)
            }
            7 -> { // transverse
                matrix.postScale(-1f, 1f, 0f, 0f)
                matrix.postRotate(90f, 0f, 0f)
            }
            else -> {}
        }

        return try {
            val oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            oriented
        } finally {
            // This runs even if createBitmap throws, so the input bitmap is recycled on failure as
            // well.
            bitmap.recycle()
        }
    }

    /**
     * Uses the same sample size as loadBitmap but applies no EXIF orientation.
     */
    override fun loadThumbnail(uri: Uri): Bitmap? {
        val options = BitmapFactory.Options()
        applySampleSize(options, uri)
        val inputStream = context.contentResolver.openInputStream(uri)
        return inputStream?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    override fun saveBitmap(bitmap: Bitmap): Uri {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "IMG_$timeStamp"
        val storageDir: File = context.filesDir

        // createTempFile inserts a generated part between the prefix and ".jpg", so saves made
        // within the same second still get distinct names.
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)

        val ostream = FileOutputStream(image)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream)

        ostream.close()

        return Uri.fromFile(image)
    }

    /**
     * This must run before the real decode. It fills the bounds, sets inSampleSize, and turns
     * inJustDecodeBounds back off so that the caller's next decode returns pixels.
     */
    fun applySampleSize(options: BitmapFactory.Options, uri: Uri) {
        options.apply {
            inJustDecodeBounds = true
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, this) }
            val height = outHeight
            val width = outWidth
            var scale = 1
            // Halves each side until the pixel count is at most 4,000,000. For example, 4032x3024
            // (12,192,768) gives scale 2, which yields 2016x1512 (3,048,192).
            while ((height / scale) * (width / scale) > 4000000) scale *= 2
            inSampleSize = scale
            inJustDecodeBounds = false
        }
    }
}
