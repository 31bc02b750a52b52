/*
 * Binds one home banner section: a ViewPager2 backed by the looping HomeWidgetBannerAdapter, with
 * click and impression logging, timed auto-advance and a jump to the adapter's middle position.
 * bindView must run first, because it sets binding, and startAutoPaging, restoreInitialPosition,
 * displayHeight and the nested helpers all read it. Auto-paging runs as a coroutine on the main
 * thread. It steps pages with a custom smooth scroller on the pager's inner RecyclerView. A touch
 * listener on that RecyclerView decides, move by move, whether the parent may take over the
 * gesture.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget

import analytics.HomeBannerEvent
import analytics.HomeFirebaseLogger
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyHolder
import databinding.HomeContentsBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import paging.AutoPagingHolder
import tabs.AccountInfoViewModelDelegate
import java.util.UUID
import kotlin.math.abs

/**
 * eventListener may be null, and then clicks and impressions are not logged at all.
 */
class HomeContentsHolder(
    parent: ViewParent,
    private val eventListener: HomeFirebaseLogger?,
) : EpoxyHolder(parent), AutoPagingHolder {
    /**
     * Set at the end of bindView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeContentsBinding
        private set
    var screenName = ""
    var sectionName = ""
    /**
     * Generated once per holder instance, so every click and impression event from this holder
     * carries the same id.
     */
    var sessionId = UUID.randomUUID().toString()

    val adapter = HomeWidgetBannerAdapter().apply {
        // The position arrives already reduced to a real index by the adapter: with three banners,
        // raw position 7 arrives as 1.
        onContentsClick = { item, position ->
            eventListener?.logBannerClick(
                HomeBannerEvent(
                    screenName = screenName,
                    sectionName = sectionName,
                    bannerImgId = item.id.toString(),
                    bannerTotalCount = (realItemCount - 1).toString(),
                    bannerPosition = position.toString(),
                    sessionId = sessionId,
                    actionUri = item.actionUri,
                ),
            )
        }
    }
    /** Automatic paging every [autoPageDelay] milliseconds */
    var autoPageDelay: Long = 0
    /**
     * The running auto-paging loop, or null when none runs; cancelling it ends the loop at its
     * next delay, which checks for cancellation.
     */
    var autoPagingJob: Job? = null
    private var bannerTutorial: AccountInfoViewModelDelegate? = null

    /** Display height, compared with the banner's top to tell whether it is on screen. */
    val displayHeight: Int by lazy {
        // Computed once, on first access, from the default display's size in pixels, so binding
        // must be set by then and later display changes are not picked up.
        Point().also {
            val wm = binding.root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getSize(it)
        }.y
    }

    override fun stopAutoPaging() {
        Logger.d("stopAutoPaging")
        autoPagingJob?.cancel()
        autoPagingJob = null
    }

    override fun startAutoPaging() {
        Logger.d("startAutoPaging")
        // ViewPager2 keeps its pages in an inner RecyclerView child; the cast throws if no such
        // child is found.
        val recyclerView = binding.items.children.firstOrNull { it is RecyclerView } as RecyclerView
        val smoothScroller = BannerSmoothScroller(binding.items.context)
        // With two or more banners itemCount is Int.MAX_VALUE, so lastPosition is Int.MAX_VALUE -
        // 1 and the loop in practice never reaches it.
        val lastPosition = adapter.itemCount - 1
        // Starts only with a positive delay, at least two pages and a page still ahead; if any
        // check fails, a job that is already running is left as it is.
        if (autoPageDelay > 0 && adapter.itemCount > 1 && binding.items.currentItem < lastPosition) {
            // Cancels an earlier loop so two timers never advance the pager together.
            autoPagingJob?.cancel()
            autoPagingJob = null
            // MainScope uses the main dispatcher, so the view calls below run on the UI thread.
            autoPagingJob = MainScope().launch {
                while (binding.items.currentItem < lastPosition) {
                    delay(autoPageDelay)
                    // A step is skipped while the user drags, and the loop then waits another full
                    // delay.
                    if (binding.items.scrollState == ViewPager2.SCROLL_STATE_IDLE ||
                        binding.items.scrollState == ViewPager2.SCROLL_STATE_SETTLING
                    ) {
                        binding.items.a()
                        // Targets the page after the current one and scrolls the inner
                        // RecyclerView directly, so BannerSmoothScroller's slower speed applies.
                        smoothScroller.targetPosition = binding.items.currentItem + 1
                        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                    }
                }
            }
        }
    }

    override fun bindView(itemView: View) {
        HomeContentsBinding.bind(itemView).apply {
            items.setClipToOutline(true)
            items.adapter = adapter
            // Lets horizontal swipes reach the pager's inner RecyclerView instead of the parent.
            val recyclerView = items.children.firstOrNull { it is RecyclerView } as RecyclerView
            recyclerView.addOnItemTouchListener(TouchInterceptListener(itemView))
            items.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // ViewPager2 reports raw positions from the looping range; the modulo maps
                        // them back into the banner list.
                        val realPosition = adapter.getRealPosition(position)
                        Logger.d("Home banner page selected $realPosition")

                        val rect = Rect()
                        // Counts an impression only when the pager is fully visible: its visible
                        // height must equal its height and its top must sit above the display
                        // bottom. For example, a 300px pager with only 150px showing is not
                        // logged.
                        items.getGlobalVisibleRect(rect)
                        if (rect.bottom - rect.top == items.height && rect.top < displayHeight) {
                            eventListener?.logBannerImpression(
                                HomeBannerEvent(
                                    screenName = screenName,
                                    sectionName = sectionName,
                                    bannerImgId = adapter.getItemAtRaw(realPosition).id.toString(),
                                    bannerTotalCount = (adapter.realItemCount - 1).toString(),
                                    bannerPosition = realPosition.toString(),
                                    sessionId = sessionId,
                                    actionUri = null,
                                ),
                            )
                        }
                    }
                },
            )

            if (bannerTutorial == null) {
                AccountInfoViewModelDelegate(indicator, items) { tab, _ ->
                    tab.view.isClickable = false
                }.attach()
            }

            // Assigned last, after the callbacks are registered; they read binding only when they
            // fire.
            binding = this
        }
    }

    /**
     * Moves the pager to the adapter's middle position so the user can swipe both ways; if it is
     * already at or past the middle, nothing happens.
     */
    fun restoreInitialPosition() {
        if (binding.items.f()) return
        val recyclerView = binding.items.children.firstOrNull { it is RecyclerView } ?: return
        // Before the first layout, or while a layout is pending, the jump waits until the
        // RecyclerView next lays out.
        if (!ViewCompat.isLaidOut(recyclerView) || recyclerView.isLayoutRequested) {
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removed first so it fires only once.
                    v.removeOnLayoutChangeListener(this)
                    val middlePosition = adapter.middlePosition
                    if (binding.items.currentItem < middlePosition) {
                        // Posting runs the jump after the current layout pass rather than inside
                        // it.
                        v.post(ScrollToPositionRunnable(this@HomeContentsHolder, middlePosition))
                        // Guards the next page selection: if that selection lands below the
                        // middle, the pager is sent back to it.
                        binding.items.registerOnPageChangeCallback(
                            ScrollOnIdleCallback(
                                activePosition = middlePosition,
                                holder = this@HomeContentsHolder,
                            ),
                        )
                    }
                }
            })
        } else {
            // Same steps as the deferred branch, run at once because the RecyclerView is already
            // laid out.
            val middlePosition = adapter.middlePosition
            if (binding.items.currentItem < middlePosition) {
                recyclerView.post(ScrollToPositionRunnable(this@HomeContentsHolder, middlePosition))
                binding.items.registerOnPageChangeCallback(
                    ScrollOnIdleCallback(
                        activePosition = middlePosition,
                        holder = this@HomeContentsHolder,
                    ),
                )
            }
        }
    }

    fun setAspectRatio(aspectRatio: Float) {
        adapter.setAspectRatio(aspectRatio)
    }

    /**
     * Speed is 100 ms per inch divided by densityDpi, about 0.24 ms per pixel at 420 dpi, four
     * times slower than LinearSmoothScroller's default of 25 ms per inch.
     */
    private class BannerSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }

        companion object {
            private const val MILLISECONDS_PER_INCH = 100f
        }
    }

    /**
     * Jumps the pager to [position] without animation.
     */
    private class ScrollToPositionRunnable(
        private val holder: HomeContentsHolder,
        private val position: Int,
    ) : Runnable {
        override fun run() {
            holder.binding.items.setCurrentItem(position, false)
        }
    }

    /**
     * One-shot: on the first page selection it jumps to activePosition if the new position is
     * lower, then unregisters itself in either case.
     */
    private class ScrollOnIdleCallback(
        private val activePosition: Int,
        private val holder: HomeContentsHolder,
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (position < activePosition) {
                holder.binding.items.setCurrentItem(activePosition, false)
            }
            holder.binding.items.unregisterOnPageChangeCallback(this)
        }
    }

    /**
     * Intercept some touch events that RecyclerView can handle
     */
    private class TouchInterceptListener(v: View) : RecyclerView.OnItemTouchListener {
        private var lastX = 0f
        private var lastY = 0f
        /**
         * The integer division happens first: a scaled slop of 24 gives 24 / 5 * 3 = 12.
         */
        private val touchSlop = ViewConfiguration.get(v.context).let {
            it.scaledTouchSlop.toLong() / 5 * 3
        }

        override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Every gesture starts by blocking the parent, so it cannot take a horizontal
                    // swipe before the direction is known.
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Horizontal moves keep the parent from intercepting; vertical moves past the slop release it
                    if (abs(event.x - lastX) > abs(event.y - lastY)) {
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    } else if (abs(event.y - lastY) > touchSlop) {
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Updated on every action, down included, so the first move is compared with the down
            // point.
            lastX = event.x
            lastY = event.y
            // Returning false leaves every event to the RecyclerView's own handling; this listener
            // only steers the parent.
            return false
        }

        /**
         * Not called, because onInterceptTouchEvent never returns true.
         */
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }
}
