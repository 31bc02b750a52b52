/*
 * Shows an image under an OcrTextDetectOverlayView, loading it from a Uri, a string key or a file.
 * The Uri and file overloads fall back to the app logo when loading throws; the key overload has
 * no such fallback.
 */
package com.tortario.baseapp.view.ocrTextDetector

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tortario.qanda.R
import shared.app.base.image.loadImage
import shared.app.base.view.ocr.OcrTextDetectInfo
import shared.app.util.resolveUri
import java.io.File

class OcrTextDetectView : RelativeLayout {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    lateinit var root: View
    lateinit var imageView: ImageView
    lateinit var overlayView: OcrTextDetectOverlayView

    init {
        root = View.inflate(context, R.layout.ocr_text_detect_view, this)
        imageView = root.findViewById(R.id.ocr_text_detect_image)
        overlayView = root.findViewById(R.id.ocr_text_detect_overlay)
    }

    fun setImage(uri: Uri) {
        try {
            // The Uri is first resolved against this view's context before loading.
            imageView.loadImage(resolveUri(uri, context), true)
        } catch (e: Exception) {
            imageView.loadImage(R.drawable.qandalogo, true)
        }
    }

    fun setImage(key: String) {
        // Any exception from loading here reaches the caller.
        imageView.loadImage(key, true)
    }

    fun setImage(cropImageFile: File) {
        try {
            imageView.loadImage(cropImageFile, true)
        } catch (e: Exception) {
            imageView.loadImage(R.drawable.qandalogo, true)
        }
    }

    fun setOcrTextDetectInfo(info: OcrTextDetectInfo) {
        // Unsupported: always throws.
        overlayView
        throw NullPointerException()
    }
}
