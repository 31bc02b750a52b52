/*
 * ViewPager that loops through pages, advances itself on a timer and reports indicator progress in
 * real item positions. In infinite mode the page math assumes one wrap page at each end, as
 * LoopingPagerAdapter supplies. When a scroll settles on a wrap page, the pager jumps to the
 * matching real page. Auto scrolling posts autoScrollRunnable on a main-looper handler, and each
 * page selection posts it again. Attaching to the window restarts the timer and detaching cancels
 * it.
 */
package com.tortario.qanda.baseapp.ui.loopingPager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.Scroller
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tortario.qanda.baseapp.R

class LoopingViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var currentPosition: Int = 0
    @Suppress("unused")
    private var scrollState: Int = 0
    /**
     * Receives the real item position and the offset toward the next page; when this is null, no
     * position math is done.
     */
    var onIndicatorProgress: ((position: Int, progress: Float) -> Unit)? = null
    var infinite: Boolean = true
    var wrapContent: Boolean = true
    /**
     * Receives the raw pager position, which in infinite mode counts the wrap pages.
     */
    var pageSelectCallback: ((position: Int) -> Unit) = {}

    internal var interval = 5000

    /**
     * Cancels any pending tick and schedules the next one after the new interval. It turns
     * autoScrolling on even when autoScroll is off; in that case the runnable returns without
     * moving.
     */
    fun setInterval(interval: Int) {
        this.interval = interval
        autoScrolling = false
        handler.removeCallbacks(autoScrollRunnable)
        autoScrolling = true
        handler.postDelayed(autoScrollRunnable, this.interval.toLong())
    }

    var autoScroll = false

    internal val handler = Handler(Looper.getMainLooper())
    internal var autoScrolling: Boolean = false

    // moves to the next page; page changes re-post it while auto scrolling
    internal val autoScrollRunnable = Runnable {
        val adapter = adapter ?: return@Runnable
        if (!autoScroll || adapter.count < 2) return@Runnable
        // The modulo wraps the last index back to 0, so with 5 pages, index 4 goes to 0.
        setCurrentItem((currentPosition + 1) % adapter.count, true)
    }

    private var scrollDuration = 2000

    init {

        context.theme.obtainStyledAttributes(attrs, R.styleable.LoopingViewPager,
                0, 0).apply {
            try {
                // Without the attribute, infinite becomes false here, overriding the property
                // default of true; interval keeps 5000 ms.
                infinite = getBoolean(1, false)
                autoScroll = getBoolean( 0, false)
                wrapContent = getBoolean(5, true)
                interval = getInt(3, interval)
                autoScrolling = autoScroll
            } finally {
                recycle()
            }
        }
        // If the field can't be found or set, the exception is ignored and the default scroller
        // stays. Both overloads ignore any requested duration.
        try {
            // replaces the pager's scroller so page changes use scrollDuration
            val m = ViewPager::class.java.getDeclaredField("mScroller")
            m.isAccessible = true
            m.set(this, object : Scroller(getContext()) {
                override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
                    super.startScroll(startX, startY, dx, dy, scrollDuration)
                }

                override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
                    super.startScroll(startX, startY, dx, dy, scrollDuration)
                }
            })
        } catch (e: Exception) {
            // do nothing
        }

        this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (onIndicatorProgress == null) {
                    return
                }
                var realPosition = position
                val adapter = adapter
                if (infinite && adapter != null) {
                    realPosition--
                    if (realPosition < 0) {
                        // With 3 items the count is 5. Position 0 gives -1 and maps to 5 - 3 = 2,
                        // the last item; position 4 gives 3, which is past the last item, so it
                        // maps to 0.
                        realPosition = adapter.count - 1 - 2
                    } else if (realPosition >= adapter.count - 2) {
                        realPosition = 0
                    }
                }
                onIndicatorProgress?.invoke(realPosition, positionOffset)
            }

            override fun onPageScrollStateChanged(state: Int) {
                val oldScrollState = scrollState
                scrollState = state

                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (infinite) {
                        val adapter = adapter?: return
                        val pageCount = adapter.count
                        if (pageCount < 2) {
                            return
                        }
                        val currentItem = currentItem
                        // With count 5, page 0 goes to 3 and page 4 goes to 1, without animation.
                        if (currentItem == 0) {
                            setCurrentItem(pageCount - 2, false)
                        } else if (currentItem == pageCount - 1) {
                            setCurrentItem(1, false)
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                pageSelectCallback.invoke(position)
                // Each page change, manual or automatic, restarts the full interval before the
                // next tick.
                if (autoScrolling) {
                    handler.removeCallbacks(autoScrollRunnable)
                    handler.postDelayed(autoScrollRunnable, interval.toLong())
                }
            }
        })
        // Starts on the first real page. setAdapter repeats this step for an adapter that is set
        // after construction.
        if (infinite) {
            this.setCurrentItem(1, false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoScrolling) {
            handler.removeCallbacks(autoScrollRunnable)
            handler.postDelayed(autoScrollRunnable, interval.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        // Removing the pending tick stops the handler from moving a detached pager.
        handler.removeCallbacks(autoScrollRunnable)
        super.onDetachedFromWindow()
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        if (infinite) {
            this.setCurrentItem(1, false)
        }
    }
    val indicatorCount: Int
        get() {
            val adapter = adapter
            // For a LoopingPagerAdapter the wrap pages are left out; with no adapter the count is
            // 0.
            return if (adapter is LoopingPagerAdapter<*>) {
                adapter.realCount
            } else adapter?.count ?:0

        }
    companion object {
        const val NO_PAGE = 0
    }
}
