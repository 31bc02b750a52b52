/*
 * Crops an image to a width:height ratio by keeping its full width and only its top rows. It
 * writes the crop as a JPEG temp file and returns that file's Uri. All work runs on the IO
 * dispatcher. Below API 28, the source file's Exif orientation is copied onto the new file.
 */
package com.tortario.scanner.domain.usecase

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import com.tortario.qanda.baseapp.camera.createTempImageFile
import com.tortario.qanda.baseapp.ui.camera.CropImageUtils
import com.tortario.qanda.data.common.util.loadBitmap
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CropBitmapWithRatioUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    suspend operator fun invoke(
        imageUri: Uri,
        ratioWidth: Int,
        ratioHeight: Int
    ): Uri {
        return withContext(Dispatchers.IO) {
            val bitmap = loadBitmap(context, imageUri)
            val imagePath = CropImageUtils.getFileFromUri(context, imageUri)?.absolutePath
            // The height is width × ratioHeight / ratioWidth, truncated and capped at the bitmap
            // height. For example, a 1000×2000 image at 3:4 keeps 1000×750, while 1:3 would ask
            // for 3000 rows and keeps all 2000.
            val horizontalHeight = (bitmap.width.toFloat() * (ratioHeight.toFloat() / ratioWidth.toFloat())).toInt().coerceAtMost(bitmap.height)
            val clippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, horizontalHeight)
            // Read before the output is written so the orientation can be copied later. It is null
            // when the Uri resolves to no file.
            val originalExif = imagePath?.let { ExifInterface(it) }
            val outputFile = context.createTempImageFile()
            val fileOutputStream = FileOutputStream(outputFile)
            try {
                // Written at quality 100. The stream is closed in finally even if compress throws.
                clippedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.flush()
            } finally {
                fileOutputStream.close()
            }

            // API < 28에서는 원본 이미지의 방향(Exif) 정보를 직접 붙여줌
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    // With no source file there is no orientation to copy, so the output Uri is
                    // returned unchanged.
                    if (originalExif == null) return@withContext outputFile.toUri()
                    val resultExif = ExifInterface(outputFile.absolutePath)
                    resultExif.setAttribute(ExifInterface.TAG_ORIENTATION, originalExif.getAttribute(ExifInterface.TAG_ORIENTATION))
                    resultExif.saveAttributes()
                }
            } catch (e: Exception) {
                // Exif failures are only logged; the cropped file is still returned.
                Timber.d(e)
            }


            outputFile.toUri()
        }
    }
}
