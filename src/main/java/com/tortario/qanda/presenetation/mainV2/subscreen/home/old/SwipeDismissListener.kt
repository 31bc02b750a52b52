/*
 * On swipe dismissal cancels any running view animation, such as the pending auto-hide slide,
 * hides the layout and calls the optional onDismiss; drag state changes are ignored.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.view.View
import com.tortario.baseapp.view.behavior.SwipeDismissBehavior

class SwipeDismissListener(private val layout: androidx.coordinatorlayout.widget.CoordinatorLayout, private val onDismiss: (() -> Unit)?) :
    SwipeDismissBehavior.OnDismissListener {
    override fun onDragStateChanged(state: Int) {}
    
    override fun onDismiss(view: View) {
        view.animate().cancel()
        layout.visibility = View.GONE
        onDismiss?.invoke()
    }
}
