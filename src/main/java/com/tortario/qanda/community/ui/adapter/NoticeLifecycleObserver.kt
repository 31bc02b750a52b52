package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class NoticeLifecycleObserver(
    private val adapter: NoticePagerAdapter
) : r5.d_2 {


    override fun P(owner: r5.j) {

    }

    override fun onStart(owner: r5.j) {
    }

    override fun onResume(owner: r5.j) {
        // Restart auto-scrolling after a delay
        if (adapter.itemCount > 1) {
            // The first automatic scroll comes 3000 ms after resume.
            adapter.handler.value.postDelayed(adapter.autoScrollRunnable, 3000L)
        }
    }

    override fun onPause(owner: r5.j) {
        // Stop auto-scrolling while paused
        if (adapter.itemCount > 1) {
            // Removing the runnable stops the next scheduled scroll. The pager step is skipped if
            // no RecyclerView with a ViewPager2 parent is found.
            adapter.handler.value.removeCallbacks(adapter.autoScrollRunnable)
            (adapter.recyclerViewRef?.get() as? RecyclerView)?.parent?.let {
                (it as? ViewPager2)?.b()
            }
        }
    }

    override fun onStop(owner: r5.j) {

    }

    override fun onDestroy(owner: r5.j) {
    }
}
