/*
 * Adapter base for ViewPager2 that shows a list as an endless carousel. With more than one item it
 * reports Int.MAX_VALUE positions, starts near the middle on a boundary of item 0, and maps each
 * position back by modulo. Attaching to a RecyclerView stores a weak reference to it and jumps to
 * initialPosition. It also registers a scroll listener that re-queues scrollRunnable 3 seconds
 * after each settle. scrollRunnable runs on a main-looper handler and targets the next item of the
 * parent ViewPager2 with the slow smooth scroller.
 */
package com.tortario.qanda.qna.home.ui

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference

abstract class AutoScrollViewPager<T : Any, VH : RecyclerView.ViewHolder>(
    val items: List<T>,
    diffCallback: DiffUtil.ItemCallback<T>
) : androidx.recyclerview.widget.ListAdapter<T, VH>(diffCallback) {
    var recyclerViewRef: WeakReference<RecyclerView>? = null
    /**
     * Lazy, so the context is read from the RecyclerView on first use, which is normally after
     * onAttachedToRecyclerView has set the reference.
     */
    private val smoothScroller by lazy {
        AutoScrollSmoothScroller(
            recyclerViewRef?.get()?.context
        )
    }
    /**
     * Rounds the midpoint down to a multiple of the item count; with 4 items, 1073741823 % 4 = 3,
     * giving 1073741820, which maps to item 0.
     */
    protected var initialPosition = if (items.size > 1) {
        Int.MAX_VALUE / 2 - ((Int.MAX_VALUE / 2) % items.size)
    } else 0
    val handler: Handler by lazy {
        Handler(
            Looper.getMainLooper()
        )
    }

    // Advances the pager by one page using the slow smooth scroller.
    val scrollRunnable = Runnable {
        getViewPager()?.let { vp ->
            smoothScroller.targetPosition = vp.currentItem + 1
            recyclerViewRef?.get()?.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * More than one item makes the pager effectively endless; zero or one item reports the real
     * count.
     */
    override fun getItemCount(): Int = if (items.size > 1) Int.MAX_VALUE else items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerViewRef = WeakReference(recyclerView)
        recyclerViewRef?.get()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Re-arm the auto scroll each time a scroll settles.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // Removing before posting keeps at most one pending advance on the handler.
                    handler.removeCallbacks(scrollRunnable)
                    handler.postDelayed(scrollRunnable, 3000L)
                }
            }
        })
        recyclerViewRef?.get()?.scrollToPosition(initialPosition)
    }

    protected fun getViewPager(): ViewPager2? {
        return recyclerViewRef?.get()?.parent as? ViewPager2
    }

    protected fun toRealPosition(position: Int): Int {
        // Divides by the submitted list's size once there is one, otherwise by the constructor
        // list's size; with 4 items, position 1073741821 maps to 1.
        return position % (currentList.size.takeIf { it > 0 } ?: items.size)
    }

    /**
     * Items are looked up by their real position, so the endless pager positions map back into
     * the list.
     */
    public override fun getItem(position: Int): T = super.getItem(toRealPosition(position))

    fun getRealPosition(position: Int): Int = toRealPosition(position)

    fun setItems(list: List<T>) {
        submitList(list)
    }

    /**
     * Queues the next page advance, 3 seconds out; a single banner never scrolls.
     */
    fun startAutoScroll() {
        // Based on the constructor list's size; with zero or one item nothing is queued.
        if (items.size <= 1) return
        // Clears any earlier post, so repeated calls restart the 3-second wait instead of stacking
        // advances.
        handler.removeCallbacks(scrollRunnable)
        handler.postDelayed(scrollRunnable, 3000L)
    }
}
