package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.core.view.ViewCompat
import app.base.ui.presentation.main.home.widget.FormulaPreviewRetryLayoutChangeListener

/**
 * Same readiness check as CropPreviewReadyAction; only the deferred listener differs.
 */
class FormulaPreviewRetryAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        val binding = fragment.binding
        val view = binding.cropViewFormulaCameraPreview
        // Update right away if the preview is already laid out, otherwise after its next layout
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            fragment.updateFormulaPreview(true)
        } else {
            view.addOnLayoutChangeListener(FormulaPreviewRetryLayoutChangeListener(fragment))
        }
    }
}
