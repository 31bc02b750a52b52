/*
 * Turns a long press into the pagination view's back action, but only while that view is
 * long-clickable; the press is always consumed.
 */
package com.tortario.qanda.qnote.drawing.view.trackheader

import android.view.View

class NavigationLongClickListener(
    private val view: TrackHeaderPaginationView
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        if (view.isLongClickable) {
            view.listener?.onBackPressed()
        }
        return true
    }

}
