package com.tortario.qanda.mainV2.home.ui

import android.view.View
import kotlin.jvm.internal.Ref

/** Finishes the activity, ignoring clicks that come within [intervalMillis] of the last handled one. */
private class CloseClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: MainCameraFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // With a 500 ms interval and a last handled click at 1000, a click at 1400 is ignored and
        // one at 1500 finishes.
        if (now - lastClickTime.element >= intervalMillis) {
            fragment.requireActivity().finish()
            // Stored only for handled clicks, so ignored taps never push the window later.
            lastClickTime.element = now
        }
    }
}
