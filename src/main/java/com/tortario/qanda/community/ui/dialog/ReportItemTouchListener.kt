/*
 * Marks a report reason as selected when the finger lifts off its row.
 */
package com.tortario.qanda.community.ui.dialog

import android.view.MotionEvent
import android.view.View
import com.tortario.qanda.community.model.SingleSelectItem

class ReportItemTouchListener (
    private val dialog: ReportDialog,
    private val item: SingleSelectItem,
    ) : View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    dialog.selectReason(item)
                }
            }

            // Returning false leaves the event unconsumed, so the view's own touch and click
            // handling still runs.
            return false
        }
    }
