/*
 * Loads an image from a content or file URI at reduced size and finds the clockwise rotation
 * stored for it. decodeSampledBitmap calls calculateInSampleSize, which opens the URI once to read
 * only the bounds, and then opens it again to decode the pixels. getImageOrientation reads the
 * MediaStore orientation column for media authorities; for other URIs it resolves a file path
 * through getFileFromUri and reads its EXIF tag.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale

object CropImageUtils {

    @Throws
    fun decodeSampledBitmap(
        context: Context,
        sourceUri: Uri,
        reqSize: Int
    ): Bitmap? {
        try {
            // A null stream from the resolver skips the block, so the method returns null, as it
            // does when opening fails with a SecurityException or FileNotFoundException.
            context.contentResolver.openInputStream(sourceUri)?.use { input ->
                val options = BitmapFactory.Options().apply {
                    inSampleSize = calculateInSampleSize(context, sourceUri, reqSize)
                    inJustDecodeBounds = false
                }
                return BitmapFactory.decodeStream(input, null, options)!!
            }
        } catch (e: SecurityException) {
            Timber.d(e)
        } catch (e: FileNotFoundException) {
            Timber.d(e)
        }
        return null
    }

    /**
     * Returns the smallest power of two that brings both sides down to reqSize or less. For a
     * 4000x3000 image and reqSize 1024, 1 and 2 leave the width above 1024, and 4 gives 1000x750,
     * so 4 is returned.
     */
    fun calculateInSampleSize(
        context: Context,
        sourceUri: Uri,
        reqSize: Int
    ): Int {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        try {
            // Because inJustDecodeBounds is set, this decode fills only outWidth and outHeight and
            // allocates no pixels. A missing file is ignored here.
            context.contentResolver.openInputStream(sourceUri).use { input ->
                BitmapFactory.decodeStream(input, null, options)
            }
        } catch (e: FileNotFoundException) {
        }

        var inSampleSize = 1
        while (options.outWidth / inSampleSize > reqSize
            || options.outHeight / inSampleSize > reqSize
        ) {
            // The shift doubles the factor on each pass: 1, 2, 4, 8.
            inSampleSize = inSampleSize shl 1
        }
        return inSampleSize
    }

    /**
     * Returns 0, 90, 180 or 270. Any EXIF value other than the three plain rotations, including
     * flipped or undefined values, gives 0.
     */
    fun getImageOrientation(
        context: Context,
        sourceUri: Uri
    ): Int {
        val authority = sourceUri.authority?.lowercase(Locale.getDefault())
        // The authority is lowercased before the check, so any authority containing "media" in any
        // case goes to the MediaStore query.
        return if (authority != null && authority.contains("media")) {
            getImageOrientationMediaStore(context, sourceUri)
        } else {
            var orientation = 0
            val file = getFileFromUri(context, sourceUri)
            val exif = if (file == null) {
                ExifInterface.ORIENTATION_UNDEFINED
            } else {
                try {
                    ExifInterface(file.absolutePath).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED
                    )
                } catch (e: IOException) {
                    // An unreadable EXIF header counts as normal orientation, which maps to 0
                    // below.
                    ExifInterface.ORIENTATION_NORMAL
                }
            }

            when (exif) {
                ExifInterface.ORIENTATION_ROTATE_90 -> orientation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> orientation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> orientation = 270
            }

            orientation
        }
    }

    private fun getImageOrientationMediaStore(
        context: Context,
        sourceUri: Uri
    ): Int {
        val projection = arrayOf(MediaStore.Images.ImageColumns.ORIENTATION)
        var orientation = 0
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                sourceUri, projection, null, null, null
            )

            // Only the first row is read; a missing cursor or an empty result keeps 0.
            if (cursor != null && cursor.moveToFirst()) {
                orientation = cursor.getInt(0)
            }
        } catch (e: RuntimeException) {
            // Orientation stays 0
        } finally {
            cursor?.close()
        }
        return orientation
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun getFileFromUri(context: Context, uri: Uri): File? {
        var result: String? = null
        if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
            // For this authority the last path segment is used directly as the path, without
            // querying the resolver.
            if ("com.google.android.apps.photos.content" == uri.authority) {
                result = uri.lastPathSegment
            } else {
                var cursor: Cursor? = null
                try {
                    cursor = context.contentResolver.query(
                        uri,
                        arrayOf(MediaStore.Images.ImageColumns.DATA, OpenableColumns.DISPLAY_NAME),
                        null, null, null
                    )
                    if (cursor != null && cursor.moveToFirst()) {
                        // Gallery3d URIs take the display name column; every other content URI
                        // takes the DATA column holding the file path.
                        val columnIndex = when {
                            uri.toString().startsWith("content://com.google.android.gallery3d") -> {
                                cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            }
                            else -> cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                        }
                        // getColumnIndex returns -1 when the provider did not return that column,
                        // and the result then stays null.
                        if (columnIndex != -1) {
                            result = cursor.getString(columnIndex)
                        }
                    }
                } finally {
                    cursor?.close()
                }
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            result = uri.path
        }
        return if (result != null) File(result) else null
    }
}
