package com.tortario.qanda.baseapp.ui

class SnapScrollRunnable(private val snapHelper: CenterSnapHelper,
                         private val position: Int) : Runnable {
    /**
     * Always true, so only the smooth branches run.
     */
    private val smooth = true
    override fun run() {
        val recyclerView = snapHelper.recyclerView
        if (recyclerView == null || recyclerView.layoutManager == null) {
            return
        }
        // With a view holder, the snap distance drives the scroll. Otherwise, position is passed
        // on instead.
        val viewHolder = recyclerView.H(position)
        viewHolder?.let {
            snapHelper.calculateDistanceToFinalSnap(recyclerView.layoutManager!!, it.itemView)
        }?.also {
            when {
                smooth -> recyclerView.l0(it[0], it[1], null, false)
                else -> recyclerView.scrollBy(it[0], it[1])
            }
        } ?: when {
            smooth -> recyclerView.m0(position)
            else -> recyclerView.k0(position)
        }
    }
}
