/*
 * Runs once from a timer, reporting the holder to the adapter's listener as selected, then cancels
 * itself.
 */
package com.tortario.scrapnote.ui.adapter

import com.tortario.scrapnote.ui.viewholder.NoteCoverViewHolder
import java.util.TimerTask

class ScrapNoteOderTimerTask(
    val adapter: ScrapNoteOderAdapter,
    val holder: NoteCoverViewHolder
) : TimerTask() {
    override fun run() {
        adapter.eventListener.onItemSelected(holder)
        cancel()
    }
}
