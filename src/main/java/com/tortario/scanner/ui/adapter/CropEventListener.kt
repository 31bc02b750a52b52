/*
 * Forwards crop-view events to callbacks: each corner change reports the page's adapter position
 * with corners scaled to the source image's pixel size, and validity of the quadrilateral goes to
 * onToggle.
 */
package com.tortario.scanner.ui.adapter

import com.tortario.scanner.ui.model.MultiScanData
import com.tortario.scanner.ui.view.ImageCropView

class CropEventListener(
    private val onToggle: (Boolean) -> Unit,
    private val page: ViewHolderPage,
    private val data: MultiScanData,
    private val onCropped: (Int, FloatArray) -> Unit
) : ImageCropView.EventListener {
    override fun onCornersChanged() {
        onCropped(
            page.bindingAdapterPosition,
            with(this.page.binding.cropView) { scaleCorners(this@CropEventListener.data.imageWidth, this@CropEventListener.data.imageHeight) }
        )
    }

    override fun onQuadrilateralValid(valid: Boolean) {
        onToggle(valid)
    }
}
