/*
 * Loads images from URIs as mutable software bitmaps, encodes them as JPEG with a pixel cap, and
 * writes them to app storage. `saveBitmapToTempFile` relies on `toJpegBytes`, so every saved file
 * goes through the same downscaling. `getFileFromUri` and `createTempImageUri` move between URIs
 * and files in opposite directions.
 */
package com.tortario.qanda.data.common.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Picture
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.sqrt
import androidx.core.net.toFile
import timber.log.Timber

/**
 * Asks for a mutable bitmap backed by ordinary memory, so callers can change its pixels or draw
 * into it.
 */
@RequiresApi(28)
fun configureDecoder(decoder: ImageDecoder) {
    decoder.setMutableRequired(true)
    decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
}

@Throws(IOException::class)
fun loadBitmap(context: Context, uri: Uri): Bitmap = if (Build.VERSION.SDK_INT >= 28) {
    val source = ImageDecoder.createSource(context.contentResolver, uri)
    ImageDecoder.decodeBitmap(source) { decoder, _, _ -> configureDecoder(decoder) }
} else {
    val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
    val drawable = BitmapDrawable(context.resources, bitmap)

    drawable.bitmap
}



fun Bitmap.toJpegBytes(): ByteArray {
    var resizedBitmap = this
    // Images above 4,000,000 pixels are scaled on both sides by the square root of the area ratio,
    // which keeps the aspect ratio. For example, 4000×3000 scales by about 0.577 to 2309×1732.
    if (width * height > 4_000_000) {
        val length = sqrt(4_000_000.toDouble() / (width * height))
        resizedBitmap = Bitmap.createScaledBitmap(this, (width * length).toInt(), (height * length).toInt(), true)
    }
    val stream = ByteArrayOutputStream()
    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
    return stream.toByteArray()
}

fun Context.getFileFromUri(uri: Uri): File {
    // A content URI is resolved through the media `DATA` column to a file path. Any other URI goes
    // through `toFile`, which only accepts the file scheme.
    return if (uri.toString().startsWith("content://")) {
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
            val columnIndex = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

            cursor.moveToFirst()
            Timber.d(cursor.getString(columnIndex))
            File(cursor.getString(columnIndex))
        } finally {
            cursor?.close()
        }
    } else {
        uri.toFile()
    }
}

fun saveBitmapToTempFile(context: Context?, bitmap: Bitmap?): Uri? {
    context ?: return null
    bitmap ?: return null

    val format = SimpleDateFormat("yyyyMMdd_HHmmss")
    val date = format.format(Date())

    try {
        // The timestamp only prefixes the name, and `createTempFile` adds its own unique part, so
        // saves within the same second do not collide.
        val file = File.createTempFile("IMG_$date", ".jpg", context.filesDir)
        val bitmapData = bitmap.toJpegBytes()

        val fos = FileOutputStream(file)
        try {
            fos.write(bitmapData)
            fos.flush()
        } finally {
            fos.close()
        }

        return Uri.fromFile(file)
    } catch (e: Exception) {
        e.printStackTrace()
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
    }
    return null
}

fun Picture.toBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The white fill goes down first, so transparent parts of the picture end up white.
    canvas.drawColor(Color.WHITE)
    canvas.drawPicture(this)
    return bitmap
}

/**
 * A new empty JPEG file in the cache, as a content URI of the app's file provider, for a camera app to write into.
 */
fun createTempImageUri(context: Context): Uri {
    val file = File.createTempFile("IMG_", ".jpg", context.cacheDir)
    // `getUriForFile` throws `IllegalArgumentException` unless a provider with this authority
    // lists the cache directory in its paths.
    return androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".tools.QandaFileProvider", file)
}
