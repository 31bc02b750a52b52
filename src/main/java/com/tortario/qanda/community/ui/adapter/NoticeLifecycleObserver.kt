/*
 * Ties the notice pager's auto scroll to a lifecycle. Resume posts the adapter's scroll runnable
 * after three seconds. Pause removes it and ends any fake drag on the ViewPager2 that holds the
 * adapter's RecyclerView. Both act only when there is more than one item, and the other callbacks
 * do nothing.
 */
package com.tortario.qanda.community.ui.adapter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class NoticeLifecycleObserver(
    private val adapter: NoticePagerAdapter
) : DefaultLifecycleObserver {


    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        // Restart auto-scrolling after a delay
        if (adapter.itemCount > 1) {
            adapter.handler.postDelayed(adapter.scrollRunnable, 3000L)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Stop auto-scrolling while paused
        if (adapter.itemCount > 1) {
            adapter.handler.removeCallbacks(adapter.scrollRunnable)
            (adapter.recyclerViewRef?.get() as? RecyclerView)?.parent?.let {
                (it as? ViewPager2)?.endFakeDrag()
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
