/*
 * Handles the end of a swipe dismissal. It stops any animation still running on the swiped view,
 * hides the whole layout with GONE, then runs the optional callback if one was given.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.tortario.baseapp.view.behavior.SwipeDismissBehavior

class DismissListener(private val layout: CoordinatorLayout,
                                       private val onDismissed: (() -> Unit)?) :
    SwipeDismissBehavior.OnDismissListener {
    override fun onDismiss(view: View) {
        // Cancelling stops a pending auto-dismiss slide set up by DismissSetupRunnable from still
        // moving the view after it is gone.
        view.animate().cancel()
        layout.visibility = View.GONE
        onDismissed?.invoke()
    }

    override fun onDragStateChanged(state: Int) {}
}
