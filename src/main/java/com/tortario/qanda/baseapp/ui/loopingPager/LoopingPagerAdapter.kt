package com.tortario.qanda.baseapp.ui.loopingPager

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Abstract implementation of [PagerAdapter] that adds a method called [bindView]
 * invoked by [instantiateItem] to encourage view recycling.
 *
 *
 * You must override [createView] and [bindView] to return your view
 * as there are not implemented in this abstract implementation.
 *
 * @param T the type of the items in the adapter
 */
abstract class LoopingPagerAdapter<T>(
        /**
         * @return the actual list of items.
         */
        var items: List<T>?) : PagerAdapter() {
    /**
     * While true, destroyed views are not cached, so views removed during a refresh are created
     * fresh instead of rebound.
     */
    private var notifying: Boolean = false
    private var viewCache: SparseArray<View> = SparseArray()
    private var canLoop: Boolean = true
    private var infinite = true

    init {
        this.viewCache = SparseArray()
        // Looping needs at least two items; with zero or one item there are no wrap pages and
        // positions are not shifted. Computed here and again in refreshItems, so assigning items
        // later takes effect on the next refresh.
        canLoop = items?.size ?: 0 > 1
        refreshItems()
    }

    /**
     * @param container contains the current view, could be used to addView() for example
     * to put the recycled view in it.
     * @return a new view instance
     */
    abstract fun createView(container: ViewGroup): View

    override fun destroyItem(container: ViewGroup, viewPagerPosition: Int, obj: Any) {
        if (infinite && canLoop) {
            toRealPosition(viewPagerPosition)
        }
        container.removeView(obj as View)
        //we don't cache the views if we are currently notifying the items changes
        //so it will be created again
        if (!notifying) {
            // all pages share one view type, cached under key 0
            viewCache.put(0, obj)
        }
    }

    override fun getCount(): Int {
        val size = items?.size ?: 0
        // Two extra pages wrap the real ones. With 3 items the count is 5, and pages 0 and 4
        // mirror items 2 and 0.
        return if (infinite && canLoop) (size + 2) else size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so all pages get rebound.
        return POSITION_NONE
    }

    /**
     * @return the real count of indicators needed
     */
    val realCount: Int
        get() = items?.size ?: 0

    override fun instantiateItem(container: ViewGroup, viewPagerPosition: Int): Any {
        var position = viewPagerPosition
        if (infinite && canLoop) {
            position = toRealPosition(position)
        }
        // Only one cached view is kept, under key 0. Taking it removes it, so two pages never
        // share a view.
        val recycledView = viewCache.get(0)
        val view: View
        if (recycledView == null) {
            view = createView(container)
        } else {
            view = recycledView
            viewCache.remove(0)
        }
        bindView(view, position)
        container.addView(view)

        return view
    }

    /**
     * Bind your view here.
     *
     * @param view     the recycled or newly created view
     * @param position the position of the current adapter you can assign to
     * your widgets in the view.
     */
    abstract fun bindView(view: View, position: Int)

    /**
     * Get an item for position.
     *
     * @param position the position in the adapter
     * @return the item in the list
     */
    fun getItem(position: Int): T? {
        val list = items
        // An out-of-range position or a null list returns null instead of throwing.
        return if (position >= 0 && position < (list?.size ?: 0) && list != null) {
            list[position]
        } else {
            null
        }
    }

    /**
     * Compute the real position based on the ViewPager position.
     *
     * @param viewPagerPosition the ViewPager position
     * @return the real position of the adapter
     */
    fun toRealPosition(viewPagerPosition: Int): Int {
        // With 3 items, pager positions 0..4 map to 2, 0, 1, 2, 0.
        var position = viewPagerPosition
        if (infinite && canLoop) {
            position--
            if (position < 0) {
                position = realCount - 1
            } else if (position >= realCount) {
                position = 0
            }
        }
        return position
    }

    /**
     * Refresh the items list.
     */
    fun refreshItems() {
        // Set around notifyDataSetChanged so that destroyItem calls made during the refresh skip
        // the cache.
        canLoop = items?.size ?: 0 > 1
        notifying = true
        notifyDataSetChanged()
        notifying = false
    }

}
