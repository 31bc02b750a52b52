/*
 * Scrolls a CenterSnapHelper's RecyclerView so the item at position snaps into place, smoothly or
 * instantly.
 */
package com.tortario.qanda.baseapp.ui

class SnapScrollRunnable(private val snapHelper: CenterSnapHelper,
                         private val position: Int,
                         private val smooth: Boolean = true) : Runnable {
    override fun run() {
        val recyclerView = snapHelper.recyclerView
        // Does nothing until the helper is attached to a RecyclerView that has a layout manager.
        if (recyclerView == null || recyclerView.layoutManager == null) {
            return
        }
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
        viewHolder?.let {
            snapHelper.calculateDistanceToFinalSnap(recyclerView.layoutManager!!, it.itemView)
        }?.also {
            when {
                smooth -> recyclerView.smoothScrollBy(it[0], it[1])
                else -> recyclerView.scrollBy(it[0], it[1])
            }
        } ?: when {
            smooth -> recyclerView.smoothScrollToPosition(position)
            else -> recyclerView.scrollToPosition(position)
        }
    }
}
