/*
 * Custom RelativeLayout that inflates a layout with an image view and a text-detect overlay view.
 * It loads the image from a Uri, File or string key and passes detection overlay infos to the
 * overlay. Both child views are looked up once in init, so the lateinit fields are set before any
 * setter can run.
 */
package com.tortario.qanda.baseapp.ui.ocrTextDetector

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.data.common.util.uriToFile

import java.io.File

class OcrTextDetectView : RelativeLayout {
    lateinit var root: View
    lateinit var imageView: ImageView
    lateinit var overlayView: OcrTextDetectOverlayView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // View.inflate with this as root attaches the layout to this view and returns this, so
        // root is this view itself, not the inflated child.
        root = inflate(context, R.layout.ocr_text_detect_view, this)

        imageView = root.findViewById(R.id.ocr_text_detect_image)
        overlayView = root.findViewById(R.id.ocr_text_detect_overlay)
    }

    fun setImage(uri: Uri) {
        loadImage(imageView, uri.uriToFile(context))
    }

    /**
     * OcrTextDetectView에 overlayInfo를 세팅한다.
     */
    fun setOcrTextDetectInfo(info: OcrTextDetectInfo) {
        // Period is zeroed first, so the overlay already holds period 0 when it receives the new
        // infos.
        overlayView.period = 0f
        overlayView.setOverlayInfos(info.overlayInfos)
    }


    fun setImage(file: File) {
        loadImage(imageView, file)
    }

    fun setImage(key: String) {
        loadImage(imageView, key)
    }
}
