/*
 * Starts a delayed task when a finger goes down on a note cover, and drops it if the finger lifts
 * or the gesture is cancelled first. Each press cancels any earlier timer and schedules a fresh
 * ScrapNoteOderTimerTask 200 ms later. The task is also stored in timerTaskRef, so other code
 * holding the same reference can see or cancel it.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.MotionEvent
import android.view.View
import com.tortario.scrapnote.ui.viewholder.NoteCoverViewHolder
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class TimerTouchListener(
    private val timerTaskRef: Ref.ObjectRef<TimerTask?>,
    private val orderAdapter: ScrapNoteOderAdapter,
    private val viewHolder: NoteCoverViewHolder
) : View.OnTouchListener {
    private var timer: Timer? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            this.timer?.cancel()
            val timer: Timer = Timer("noteOrder", false)
            this.timer = timer
            val task = ScrapNoteOderTimerTask(orderAdapter, viewHolder)
            timer.schedule(task, 200)
            timerTaskRef.element = task
            return true
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            timerTaskRef.element?.let {
                it.cancel()
            }
            timer?.cancel()
            timer = null
            return true
        } else {
            // Other actions, such as moves, are not consumed.
            return false
        }
    }
}
