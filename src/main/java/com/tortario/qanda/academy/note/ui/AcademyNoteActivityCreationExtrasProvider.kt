/*
 * Supplies ViewModel creation extras for the activity: an optional producer is tried first, and
 * the activity's defaults are used otherwise.
 */
package com.tortario.qanda.academy.note.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AcademyNoteActivityCreationExtrasProvider(
    private val activity: ComponentActivity
) : () -> CreationExtras {

    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        // A producer that returns null also falls back to the defaults.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
