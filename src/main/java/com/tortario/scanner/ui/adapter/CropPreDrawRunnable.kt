package com.tortario.scanner.ui.adapter

import android.view.View
import com.tortario.scanner.ui.model.MultiScanData
import com.tortario.scanner.ui.view.ImageCropView

/** Restores the predicted crop corners before the crop view is drawn. */
class CropPreDrawRunnable(
    private val cropView: ImageCropView,
    private val scanData: MultiScanData,
    private val page: ViewHolderPage
) : Runnable {

    override fun run() {
        // Until a prediction exists, the crop view shows its default corners rather than a
        // reused view's earlier ones.
        scanData.predictorResult?.let { result ->
            with(page.binding.cropView) {
                // Clears earlier corners before the prediction is applied to a reused view.
                resetCorners()
                updateCorners(result, false)
                visibility = View.VISIBLE
            }
        } ?: page.binding.cropView.run {
            resetCorners()
            invalidate()
        }
    }
}
