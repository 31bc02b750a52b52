package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.core.view.ViewCompat
import app.base.ui.presentation.main.home.widget.FormulaPreviewLayoutChangeListener

/**
 * Matches FormulaPreviewRetryAction except for the listener class on the deferred path.
 */
class CropPreviewReadyAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        val binding = fragment.binding
        val view = binding.cropViewFormulaCameraPreview
        // Update right away if the preview is already laid out, otherwise after its next layout
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            // A view with a pending layout request still waits.
            fragment.updateFormulaPreview(true)
        } else {
            view.addOnLayoutChangeListener(FormulaPreviewLayoutChangeListener(fragment))
        }
    }
}
