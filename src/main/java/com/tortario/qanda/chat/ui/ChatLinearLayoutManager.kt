/*
 * Lays out chat items in a vertical list that is not reversed.
 */
package com.tortario.qanda.chat.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

class ChatLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {
    // Layout failures are logged instead of crashing the screen.
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (error: Throwable) {
            // The failing pass is abandoned here, so items may stay partly laid out until the next
            // layout pass.
            Logger.logError(error)
        }
    }
}
