/*
 * Runnable that hides the given coordinator layout by setting it GONE, and it serves as the end
 * action of the banner's auto-hide slide.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.view.View

class HideLayoutRunnable(private val layout: androidx.coordinatorlayout.widget.CoordinatorLayout) : java.lang.Runnable {
    override fun run() {
        layout.visibility = View.GONE
    }
}
