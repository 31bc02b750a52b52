package com.tortario.qanda.baseapp.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardHeightListener(
    private val view: View,
    private val onKeyboardShown: (() -> Unit)?,
    private val onKeyboardHidden: (() -> Unit)?
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)

        // The keyboard counts as shown when it hides more than 20% of the root view.
        val heightDiff = view.rootView.height - (r.bottom - r.top)
        // This runs on every layout pass, so a callback may fire again for the same state. Root
        // 2000 px with 1400 visible gives 600 > 400, which counts as shown.
        if (heightDiff > view.rootView.height * 0.2f) {
            onKeyboardShown?.invoke()
        } else {
            onKeyboardHidden?.invoke()
        }
    }
}
