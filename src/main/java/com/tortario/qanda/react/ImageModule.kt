package com.tortario.qanda.react

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Base64
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.module.annotations.ReactModule
import com.tortario.qanda.core.graphics.toBitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@ReactModule(name = ImageModule.NAME)
class ImageModule(reactContext: ReactApplicationContext) : NativeImageModuleSpec(reactContext) {

    companion object {
        const val NAME = "ImageModule"
        /**
         * Side length used when convertToCropImage gets a target size that truncates to zero or
         * less.
         */
        private const val DEFAULT_TARGET_SIZE = 640
        private const val FILL_COLOR = -9276814 // opaque gray 0xFF727272
    }

    /**
     * Encodes at JPEG quality 100; Base64.DEFAULT wraps the output with line breaks, so the string
     * is not a single line.
     */
    private fun bitmapToBase64(bitmap: Bitmap): String {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Packs pixels row by row as interleaved R, G, B little-endian floats scaled to 0..1, dropping
     * alpha. A 640 by 640 bitmap yields 640*640*3*4 = 4,915,200 bytes.
     */
    private fun bitmapToFloat32Array(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // 3 channels (RGB) * 4 bytes per float
        val buffer = ByteBuffer.allocate(width * height * 3 * 4).order(ByteOrder.LITTLE_ENDIAN)

        for (pixel in pixels) {
            val r = Color.red(pixel) / 255.0f
            val g = Color.green(pixel) / 255.0f
            val b = Color.blue(pixel) / 255.0f

            buffer.putFloat(r)
            buffer.putFloat(g)
            buffer.putFloat(b)
        }

        return buffer.array()
    }

    /**
     * Estimates a JPEG quality for re-encoding from the file's bytes per pixel, reading only
     * header bounds so no pixels are decoded. Example: a 4000 by 3000 image in a 6000 KB file
     * gives 6,144,000 / 12,000,000 ≈ 0.51 bytes per pixel, which lands in the 75 band. A missing
     * file or any exception yields 90.
     */
    private fun detectOriginalImageQuality(path: String): Int {
        try {
            val file = File(path)
            if (!file.exists()) return 90 // 기본값

            // Integer division drops any remainder below 1 KB before the ratio is taken.
            val fileSizeKb = file.length() / 1024

            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)
            val width = options.outWidth
            val height = options.outHeight

            val pixelCount = width * height
            val bytesPerPixel = (fileSizeKb * 1024).toDouble() / pixelCount

            return when {
                bytesPerPixel < 0.5 -> 60
                bytesPerPixel < 1.0 -> 75
                bytesPerPixel < 2.0 -> 85
                bytesPerPixel < 3.0 -> 90
                else -> 95
            }
        } catch (e: Exception) {
            return 90
        }
    }

    /**
     * Fallback for getImageSize when no cache copy exists: reads bounds straight from the content
     * stream and resolves with isContentUri set but no orientation field. A null stream rejects
     * with STREAM_ERROR.
     */
    private fun getContentUriImageSize(uriString: String, promise: Promise) {
        try {
            val uri = Uri.parse(uriString)
            reactApplicationContext.contentResolver.openInputStream(uri)?.use { inputStream ->
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeStream(inputStream, null, options)

                val result = WritableNativeMap().apply {
                    putInt("width", options.outWidth)
                    putInt("height", options.outHeight)
                    putString("path", uriString)
                    putBoolean("isContentUri", true)
                }
                promise.resolve(result)
            } ?: promise.reject("STREAM_ERROR", "Could not open input stream for URI: $uriString")
        } catch (e: Exception) {
            promise.reject("CONTENT_URI_ERROR", "Error processing content URI: ${e.message}")
        }
    }

    /**
     * Copies the URI's bytes into a new cacheDir file so later steps can work on a plain path.
     * Callers delete the copy once they are done with it. If the stream is null, the empty file is
     * removed and its path is still returned.
     */
    private fun handleContentUri(uriString: String): String {
        try {
            val uri = Uri.parse(uriString)
            val contentResolver = reactApplicationContext.contentResolver

            // 임시 파일 생성
            val tempFile = File.createTempFile(
                "image_",
                ".jpg",
                reactApplicationContext.cacheDir
            )

            // Content URI에서 직접 스트림 복사
            contentResolver.openInputStream(uri)?.use { input ->
                tempFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            } ?: tempFile.delete()

            return tempFile.absolutePath
        } catch (e: Exception) {
            // Rewraps any failure as a plain Exception, so callers see only its message inside
            // their own rejection.
            throw Exception("Failed to handle content URI: ${e.message}")
        }
    }

    /**
     * Returns null instead of throwing when the path cannot be decoded; callers turn that into
     * BITMAP_LOAD_ERROR.
     */
    private fun loadBitmap(path: String): Bitmap? {
        try {
            if (path.startsWith("content://")) {
                val uri = Uri.parse(path)
                val inputStream = reactApplicationContext.contentResolver.openInputStream(uri)
                return BitmapFactory.decodeStream(inputStream)
            } else {
                val bitmap = BitmapFactory.decodeFile(path)
                // The file is decodable; load it again through the Uri-based loader
                if (bitmap != null) return Uri.fromFile(File(path)).toBitmap(reactApplicationContext)
                return null
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Letterboxes into a targetSize square: the image is scaled by the smaller ratio so it fits
     * whole, then centered on a FILL_COLOR background. Example: 1280 by 720 into 640 gives scale
     * 0.5, a 640 by 360 image, left 0 and top (640 - 360) / 2 = 140.
     */
    private fun resizeAndPadBitmap(original: Bitmap, targetSize: Int): Bitmap {
        val originalWidth = original.width
        val originalHeight = original.height
        val scale = minOf(
            targetSize.toFloat() / originalWidth.toFloat(),
            targetSize.toFloat() / originalHeight.toFloat()
        )

        // Truncation can leave a side a pixel short of the ideal size; the float offsets below
        // still center what remains.
        val newWidth = (originalWidth * scale).toInt()
        val newHeight = (originalHeight * scale).toInt()
        val scaledBitmap = Bitmap.createScaledBitmap(original, newWidth, newHeight, true)

        val result = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(FILL_COLOR)

        val left = (targetSize - newWidth) / 2f
        val top = (targetSize - newHeight) / 2f

        canvas.drawBitmap(scaledBitmap, left, top, null)
        return result
    }

    /**
     * Letterboxes the image at filePath into a square of targetSize and returns it as base64 JPEG,
     * base64 float tensor, or a JPEG file in cacheDir, picked by returnType in any letter case.
     */
    override fun convertToCropImage(filePath: String, targetSize: Double, returnType: String, promise: Promise) {
        try {
            val path = when {
                filePath.startsWith("file://") -> filePath.replace("file://", "")
                filePath.startsWith("content://") -> handleContentUri(filePath)
                else -> filePath
            }

            val originalBitmap = loadBitmap(path).also {
                if (filePath.startsWith("content://")) File(path).delete()
            } ?: run {
                promise.reject("BITMAP_LOAD_ERROR", "Failed to load bitmap from path: $filePath")
                return
            }

            // Truncates first, so 0.9 becomes 0 and falls back to 640.
            val actualTargetSize = if (targetSize.toInt() <= 0) DEFAULT_TARGET_SIZE else targetSize.toInt()
            val resizedBitmap = resizeAndPadBitmap(originalBitmap, actualTargetSize)

            when (returnType.lowercase()) {
                "base64" -> {
                    val base64 = bitmapToBase64(resizedBitmap)
                    promise.resolve(WritableNativeMap().apply {
                        putString("data", base64)
                        putInt("width", resizedBitmap.width)
                        putInt("height", resizedBitmap.height)
                    })
                }
                "tensor" -> {
                    val tensorBytes = bitmapToFloat32Array(resizedBitmap)
                    val tensorData = Base64.encodeToString(tensorBytes, Base64.DEFAULT)
                    promise.resolve(WritableNativeMap().apply {
                        putString("tensorData", tensorData)
                        putInt("width", resizedBitmap.width)
                        putInt("height", resizedBitmap.height)
                        putInt("channels", 3)
                    })
                }
                "file" -> {
                    // This file stays in cacheDir; its path goes to the caller, who owns it.
                    val tempFile = File.createTempFile(
                        "auto_crop_image_",
                        ".jpg",
                        reactApplicationContext.cacheDir
                    )

                    tempFile.outputStream().use { outS ->
                        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outS)
                    }

                    promise.resolve(WritableNativeMap().apply {
                        putString("path", tempFile.absolutePath)
                        putInt("width", resizedBitmap.width)
                        putInt("height", resizedBitmap.height)
                    })
                }
                else -> {
                    promise.reject(
                        "INVALID_RETURN_TYPE",
                        "Invalid return type: $returnType. Must be one of: base64, file, tensor"
                    )
                }
            }

            // Recycled after the promise settles, including after the invalid returnType
            // rejection; the encoded results no longer need these bitmaps.
            originalBitmap.recycle()
            resizedBitmap.recycle()
        } catch (e: Exception) {
            promise.reject("CONVERSION_ERROR", "Error converting image: ${e.message}")
        }
    }

    /**
     * Crops a rectangle given in source pixels, rotates it and writes a JPEG into cacheDir,
     * resolving with only its path. Only quality is optional; without it the quality is estimated
     * from the source file.
     */
    override fun cropImage(options: ReadableMap, promise: Promise) {
        try {
            // Get all parameters directly from ReadableMap
            val filePath = options.getString("filePath") ?: ""
            val offsetX = options.getDouble("offsetX")
            val offsetY = options.getDouble("offsetY")
            val cropWidth = options.getDouble("cropWidth")
            val cropHeight = options.getDouble("cropHeight")
            val rotation = options.getDouble("rotation")
            val requestedQuality = if (options.hasKey("quality")) {
                options.getDouble("quality")
            } else {
                null
            }
            
            val path = when {
                filePath.startsWith("file://") -> filePath.replace("file://", "")
                filePath.startsWith("content://") -> handleContentUri(filePath)
                else -> filePath
            }

            val quality = requestedQuality?.toInt() ?: detectOriginalImageQuality(path)

            val originalBitmap = loadBitmap(path).also {
                if (filePath.startsWith("content://")) File(path).delete()
            } ?: run {
                promise.reject("BITMAP_LOAD_ERROR", "Failed to load bitmap from path: $filePath")
                return
            }

            // Offsets are clamped into the image and sizes to what remains past them. Example: a
            // 1000 pixel wide image with offsetX 900 and cropWidth 300 gives x 900 and width 100;
            // offsetX 5000 becomes 999, leaving width at most 1.
            val x = offsetX.toInt().coerceIn(0, originalBitmap.width - 1)
            val y = offsetY.toInt().coerceIn(0, originalBitmap.height - 1)
            
            val width = cropWidth.toInt().let { w ->
                val maxWidth = originalBitmap.width - x
                if (w > maxWidth) maxWidth else w
            }
            
            val height = cropHeight.toInt().let { h ->
                val maxHeight = originalBitmap.height - y
                if (h > maxHeight) maxHeight else h
            }

            // Only a zero or negative requested size reaches here, since clamping alone always
            // leaves at least one pixel.
            if (width <= 0 || height <= 0) {
                originalBitmap.recycle()
                promise.reject("CROP_OUT_OF_BOUNDS", "Crop area is out of image bounds.")
                return
            }

            val croppedBitmap = Bitmap.createBitmap(originalBitmap, x, y, width, height)

            val matrix = Matrix()
            // The remainder keeps the sign: 450 becomes 90 and -90 stays -90. Angles that are not
            // multiples of 90 enlarge the output to the rotated bounds.
            val rot = rotation.toFloat() % 360f
            if (rot != 0f) {
                matrix.postRotate(rot)
            }
            val resultBitmap = Bitmap.createBitmap(
                croppedBitmap, 0, 0, croppedBitmap.width, croppedBitmap.height, matrix, true
            )

            val tempFile = File.createTempFile(
                "cropped_image_",
                ".jpg",
                reactApplicationContext.cacheDir
            )

            tempFile.outputStream().use { outS ->
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outS)
            }

            originalBitmap.recycle()
            croppedBitmap.recycle()
            resultBitmap.recycle()

            promise.resolve(WritableNativeMap().apply {
                putString("path", tempFile.absolutePath)
            })
        } catch (e: Exception) {
            promise.reject("CROP_ERROR", "Error cropping image: ${e.message}")
        }
    }

    /**
     * Resolves the displayed width and height, swapping the stored dimensions when EXIF marks a
     * quarter-turn rotation.
     */
    override fun getImageSize(filePath: String, promise: Promise) {
        try {
            val path = when {
                filePath.startsWith("file://") -> filePath.replace("file://", "")
                filePath.startsWith("content://") -> handleContentUri(filePath)
                else -> filePath
            }
            val file = File(path)

            if (!file.exists()) {
                if (filePath.startsWith("content://")) {
                    getContentUriImageSize(filePath, promise)
                    return
                }
                promise.reject("FILE_NOT_FOUND", "Image file not found: $filePath")
                return
            }

            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(file.absolutePath, options)

            val exifInterface = ExifInterface(file.absolutePath)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // The cache copy is removed only after both the bounds decode and the EXIF read have
            // used it.
            if (filePath.startsWith("content://")) file.delete()

            val width: Int
            val height: Int

            // Only ROTATE_90 and ROTATE_270 swap: a 4000 by 3000 file tagged ROTATE_90 reports
            // width 3000 and height 4000.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90,
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    width = options.outHeight
                    height = options.outWidth
                }
                else -> {
                    width = options.outWidth
                    height = options.outHeight
                }
            }

            promise.resolve(WritableNativeMap().apply {
                putInt("width", width)
                putInt("height", height)
                putString("path", filePath) // 원본 경로 유지
                putInt("orientation", orientation)
            })
        } catch (e: Exception) {
            promise.reject("ERROR_GETTING_SIZE", "Error getting image size: ${e.message}")
        }
    }

    override fun getName(): String = NAME
}
