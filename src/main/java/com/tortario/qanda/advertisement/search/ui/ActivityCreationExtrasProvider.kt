/*
 * Supplies ViewModel creation extras for a fragment: the producer's result if a producer was
 * passed, otherwise the host activity's default extras.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val fragment: Fragment,
    private val extrasProducer: (() -> CreationExtras)? = null,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The activity fallback runs only when no producer was passed, and requireActivity throws
        // if the fragment is not attached.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
