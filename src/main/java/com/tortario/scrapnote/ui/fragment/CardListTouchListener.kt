/*
 * Tells the card list fragment's event listener when a touch is in progress, flagging refreshing
 * true on press or move and false on lift or cancel.
 */
package com.tortario.scrapnote.ui.fragment

import android.view.MotionEvent
import android.view.View

class CardListTouchListener(private val fragment: ScrapNoteCardListFragment) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                fragment.eventListener?.onRefreshingChanged(true)
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                fragment.eventListener?.onRefreshingChanged(false)
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
