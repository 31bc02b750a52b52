/*
 * Hides the given CoordinatorLayout with GONE; it serves as the end action of the auto-dismiss
 * slide.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class HideRunnable(private val layout: CoordinatorLayout) : Runnable {
    override fun run() {
        layout.visibility = View.GONE
    }
}
