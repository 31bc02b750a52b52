package com.tortario.qanda.community.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.community.databinding.FragDetailFeedBinding

/**
 * Scrolls the detail feed list to [scrollPosition], unless it is -1 or the fragment is inactive.
 */
class ScrollToPositionRunnable(
    private val scrollPosition: Int?,
    private val detailBaseFragment: DetailBaseFragment<*, *>
) : Runnable {
    override fun run() {
        // -1 means there is no target. The scroll is also skipped while the fragment is inactive.
        if (scrollPosition == -1 || detailBaseFragment.isFragmentInactive()) return
        // The binding must be FragDetailFeedBinding with a LinearLayoutManager, or the cast
        // throws. Offset 0 puts the item at the top.
        val layoutManager = (detailBaseFragment.binding as FragDetailFeedBinding).recyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(scrollPosition!!, 0)
    }
}
