package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.core.view.ViewCompat
import app.base.ui.presentation.main.home.widget.FormulaPreviewModeLayoutChangeListener

class FormulaModeFirstAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // Cleared before the layout check, so it is stored even when the preview update waits for
        // layout.
        fragment.localStore.putBoolean("is_formula_mode_first", false)
        val binding = fragment.binding
        val view = binding.cropViewFormulaCameraPreview
        // Update right away if the preview is already laid out, otherwise after its next layout
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            fragment.updateFormulaPreview(true)
        } else {
            view.addOnLayoutChangeListener(FormulaPreviewModeLayoutChangeListener(fragment))
        }
    }
}
