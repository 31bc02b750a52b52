package com.tortario.qanda.schoolexam.drawing.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Usable directly wherever an extras-producer lambda is expected.
 */
class QNoteActivityDefaultExtras(
    private val activity: ComponentActivity
) : () -> CreationExtras {
    // No custom extras producer is supplied, so the activity's defaults are used
    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        // A producer that returns null also falls back to the activity's defaults.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
