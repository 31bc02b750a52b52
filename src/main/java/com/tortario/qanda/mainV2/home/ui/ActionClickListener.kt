package com.tortario.qanda.mainV2.home.ui

import android.view.View
import kotlin.jvm.internal.Ref

/** Forwards the click to the view model, ignoring clicks that come within [intervalMillis] of the last handled one. */
private class ActionClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: MainCameraFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // If the same LongRef is handed to other listeners, a handled click here also holds them
        // off.
        if (now - lastClickTime.element >= intervalMillis) {
            MainCameraFragment.getViewModelOf(fragment).onActionButtonClick()
            // Stored only after forwarding, so rapid ignored taps do not extend the wait.
            lastClickTime.element = now
        }
    }
}
