/*
 * Turns a long press into a header-opened call on the pagination view's listener while that view
 * is long-clickable; the press is always consumed.
 */
package com.tortario.qanda.qnote.drawing.view.trackheader

import android.view.View

class PageLongClickListener(
    private val view: TrackHeaderPaginationView
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        if (view.isLongClickable) {
            view.listener?.onHeaderOpened()
        }
        return true
    }
}
