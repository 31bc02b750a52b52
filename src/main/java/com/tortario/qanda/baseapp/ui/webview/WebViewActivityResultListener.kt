/*
 * Delivers a result to the activity chosen by kind. For 0 it casts the activity to
 * BaseWebViewActivity and sends the Int payment state to its web view; otherwise it casts to
 * ScrapNoteCreateCardActivity and adds a cropped camera image. A wrong activity or value type
 * throws ClassCastException.
 */
package com.tortario.qanda.baseapp.ui.webview

import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.getImageSize
import com.tortario.qanda.domain.scrapnote.model.Image
import com.tortario.scrapnote.ui.activity.ScrapNoteCreateCardActivity

class WebViewActivityResultListener(
    val activity: BaseActivity,
    val kind: Int
) : h.a_2 {
    override fun a(value: Any?) {
        when (kind) {
            0 -> with(activity as BaseWebViewActivity) {
                val state = value as Int
                webView.sendPaymentResult(state)
            }
            else -> with(activity as ScrapNoteCreateCardActivity) {
                // image
                value as CameraResult?

                val imageUri = value?.cropResult?.croppedUri ?: return

                // A null result or a missing cropped URI returns early; otherwise the image's own
                // width and height are stored before the card is refreshed.
                val size = imageUri.getImageSize()
                createCardViewModel.images.add(
                    Image(size.width, size.height, null, imageUri.toString())
                )
                createCardViewModel.updateCard()
            }
        }
    }
}
