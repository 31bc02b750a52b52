package com.tortario.qanda.advertisement.search.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.gms.internal.mlkit_common.a_2

class ActivityCreationExtrasProvider(private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // No custom extras producer is supplied, so the activity's defaults are used.
        val extrasProducer: (() -> CreationExtras?)? = null
        // The safe call skips invoking while the producer is null; a producer that returns null
        // still falls back.
        val extras = extrasProducer?.invoke()
        if (extras == null) {
            return a_2.i(fragment, "requireActivity().defaultViewModelCreationExtras")
        }
        return extras
    }
}
