/*
 * Forwards scroll callbacks to an OnChangeListener: a calls onScrollStarted on every call whatever
 * the state, and b reports the position found through snapHelper only when it differs from the
 * last one reported.
 */
package com.tortario.qanda.community.ui.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.f0_2

open class SnapPositionListener(
    private val snapHelper: f0_2,
    private val onChangeListener: OnChangeListener
) : RecyclerView.r_2() {

    /**
     * Starts at -1, which is also what b reports when no position is found.
     */
    private var snapPosition: Int = -1

    override fun a(newState: Int, recyclerView: RecyclerView) {
        onChangeListener.onScrollStarted()
    }

    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Falls back to -1 when there is no layout manager or when either lookup gives null.
        val position = recyclerView.layoutManager?.let { snapHelper.d(it) }
            ?.let { RecyclerView.m_2.R(it) }?: -1
        // Storing the position after the callback keeps repeated calls with the same value silent.
        if (snapPosition != position) {
            onChangeListener.onSnapPositionChanged(position)
            snapPosition = position
        }
    }

    interface OnChangeListener {
        fun onScrollStarted()
        fun onSnapPositionChanged(position: Int)
    }
}
