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
        // Nothing happens until a prediction exists, so the crop view keeps its current
        // visibility.
        scanData.predictorResult?.let { result ->
            with(page.binding.cropView) {
                // Clears earlier corners before the prediction is applied to a reused view.
                resetCorners()
                updateCorners(result, false)
                visibility = View.VISIBLE
            }
        }
    }
}
