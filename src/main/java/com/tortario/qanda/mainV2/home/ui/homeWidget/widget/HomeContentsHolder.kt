/*
 * Holds a ViewPager2 banner carousel with a page indicator, routing its gestures, logging and auto
 * paging. bindView wires the adapter, nested-scroll touch handling, exposure logging and the
 * indicator, and must run before start, stop or the layout listener touch the lateinit binding.
 * start runs a coroutine loop that moves one page forward each interval by beginning a fake drag
 * and smooth-scrolling the pager's inner RecyclerView. The page callback logs a selection as
 * Rolling when a fake drag is active and as Swipe otherwise. ScrollToStartPositionListener moves
 * the pager near the middle of the adapter's positions, at a multiple of the real item count, so a
 * freshly laid-out carousel can scroll in both directions.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.core.view.children
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyHolder
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dipIntToPxRounded
import com.tortario.qanda.databinding.ItemMainHomeWidgetContentsBinding
import com.tortario.qanda.log.model.FirebaseLogType
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.ui.AutoPageable
import com.tortario.qanda.mainV2.ui.InfiniteTabLayoutMediator
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import logging.Logger

class HomeContentsHolder(
    parent: ViewParent,
    val logger: HomeLogger?,
    val widgetLogData: HomeWidgetLog
) : EpoxyHolder(), AutoPageable {

    lateinit var binding: ItemMainHomeWidgetContentsBinding

    /**
     * Click logging sends a 1-based index, so the banner at index 0 is logged as 1.
     */
    val bannerAdapter = HomeWidgetBannerAdapter().apply {
        contentClickListener = { it, index ->
            logger?.logScreenComponentView(
                screenName,
                "widget_id" to widgetLogData.widgetId,
                "widget_type" to widgetLogData.widgetType,
                "widget_index" to widgetLogData.widgetIndex.toString(),
                "banner_id" to it.id,
                "index" to index + 1
            )
        }
    }

    /**
     * The logging lambdas read this property when they run, so the name current at click or
     * page-change time is what gets logged.
     */
    var screenName = ""

    var sessionId: String = UUID.randomUUID().toString()

    /** 자동 페이징 간격. 0 이하면 자동 페이징 구현 비활성화.
     * 변경 시 오토페이징 루틴 시작에 반영됨 */
    var autoPagingIntervalMillis = 5000L

    /** 자동 페이징 코루틴 */
    var autoPagingJob: Job? = null

    override fun bindView(itemView: View) {
        binding = ItemMainHomeWidgetContentsBinding.bind(itemView).apply {
            items.apply {
                clipToOutline = true

                adapter = bannerAdapter

                setPageTransformer(MarginPageTransformer(dipIntToPxRounded(16)))

                // for nested scroll gesture
                (children.firstOrNull { it is RecyclerView } as RecyclerView).addOnItemTouchListener(
                    object : RecyclerView.OnItemTouchListener {
                        var lastX = 0f
                        var lastY = 0f
                        // The slop is 3/5 of the system value using Long division, e.g. a scaled
                        // slop of 24 gives 24 / 5 = 4, times 3 = 12 px.
                        private val touchSlop =
                            ViewConfiguration.get(itemView.context).scaledTouchSlop.toLong() / 5 * 3

                        // Deltas are measured from the previous event, not from ACTION_DOWN,
                        // because lastX and lastY are updated on every event. Returning false
                        // leaves the pager's own handling unchanged.
                        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                            when (e.action) {
                                MotionEvent.ACTION_DOWN -> rv.parent.requestDisallowInterceptTouchEvent(true)
                                MotionEvent.ACTION_MOVE -> {
                                    // A mostly horizontal move keeps the gesture in the carousel.
                                    // A vertical move larger than the slop hands it back to the
                                    // parent so the outer list can scroll.
                                    if (abs(e.x - lastX) > abs(e.y - lastY)) {
                                        rv.parent.requestDisallowInterceptTouchEvent(true)
                                    } else if (abs(e.y - lastY) > touchSlop) {
                                        rv.parent.requestDisallowInterceptTouchEvent(false)
                                    }
                                }
                            }
                            lastX = e.x
                            lastY = e.y
                            return false
                        }

                        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                    }
                )

                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Maps the adapter position to a banner index, e.g. position 7 with 3 real
                        // items gives 1.
                        val logicalPos = position % bannerAdapter.getRealItemCount()

                        // Selections made while the pager is idle are not logged.
                        if (items.scrollState != ViewPager2.SCROLL_STATE_IDLE) {
                            logger?.logScreenComponentEvent(
                                screenName,
                                "widget_id" to widgetLogData.widgetId,
                                "widget_type" to widgetLogData.widgetType,
                                "widget_index" to widgetLogData.widgetIndex,
                                "banner_id" to bannerAdapter.items[logicalPos].id,
                                "index" to logicalPos + 1,
                                "expose_type" to (if (items.isFakeDragging) {
                                    FirebaseLogType.Expose.Rolling
                                } else {
                                    FirebaseLogType.Expose.Swipe
                                }).name
                            )
                        }
                    }
                })

                // The configure lambda is empty, so tabs are attached to the pager without per-tab
                // setup.
                InfiniteTabLayoutMediator(indicator, items, { _, _ -> }).apply {
                    attach()
                }
            }
        }
    }

    /**
     * Cancelling and clearing the job ends the loop; calling stop with no job running does
     * nothing.
     */
    override fun stop() {
        Logger.log("stopAutoPaging")
        autoPagingJob?.cancel()
        autoPagingJob = null
    }

    override fun start() {
        Logger.log("startAutoPaging")
        val pagerInnerRv = binding.items.children.firstOrNull { it is RecyclerView } as RecyclerView
        val smoothScroller = object : LinearSmoothScroller(binding.items.context) {
            // The speed is 100 / densityDpi ms per pixel, e.g. at 420 dpi about 0.238 ms/px, so a
            // 1000 px page scrolls in about 238 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 100f / displayMetrics.densityDpi
            }
        }

        val maxPos = bannerAdapter.itemCount - 1
        // Auto paging starts only when the interval is positive, there are at least two adapter
        // positions, and the pager is not already on the last position.
        if (autoPagingIntervalMillis > 0 &&
            bannerAdapter.itemCount > 1 &&
            binding.items.currentItem < maxPos
        ) {
            // Cancelling any earlier job keeps repeated start calls from running two loops at
            // once.
            autoPagingJob?.cancel()
            autoPagingJob = null

            autoPagingJob = MainScope().launchCoroutine {
                // Each pass waits one interval first; the loop stops once the current item reaches
                // the last adapter position.
                while (binding.items.currentItem < maxPos) {
                    delay(autoPagingIntervalMillis)
                    // A fake drag left open by the previous pass is ended before a new one begins.
                    if (binding.items.isFakeDragging) {
                        binding.items.endFakeDrag()
                    }
                    val state = binding.items.scrollState
                    // While the user is dragging, this pass is skipped and the loop tries again
                    // after the next interval.
                    if (state == ViewPager2.SCROLL_STATE_IDLE ||
                        state == ViewPager2.SCROLL_STATE_SETTLING
                    ) {
                        // The fake drag flags the move for the page callback, and the smooth
                        // scroller targets the next position.
                        binding.items.beginFakeDrag()
                        smoothScroller.targetPosition = binding.items.currentItem + 1
                        pagerInnerRv.layoutManager?.startSmoothScroll(smoothScroller)
                    }
                }
            }
        }
    }

    /**
     * 레이아웃 후 현재 위치가 시작 위치보다 앞이면 중앙 부근의 시작 위치로 이동시킨다.
     */
    class ScrollToStartPositionListener(private val holder: HomeContentsHolder) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removing itself first makes the listener act only once per registration.
            v.removeOnLayoutChangeListener(this)

            holder.bannerAdapter.run {
                // offset is Int.MAX_VALUE / 2 = 1073741823; subtracting the remainder gives a
                // multiple of the item count, so the start shows banner 0. With 4 items the
                // remainder is 3, giving 1073741820; with one item or none the start is 0.
                val startPosition = if (items.size > 1) {
                    val offset = Int.MAX_VALUE / 2
                    offset - offset.rem(items.size)
                } else {
                    0
                }
                if (holder.binding.items.currentItem < startPosition) {
                    // Posting delays the jump until after the current layout pass.
                    v.post(ScrollToStartPositionRunnable(holder, startPosition))
                }
            }
        }
    }

    private class ScrollToStartPositionRunnable(private val holder: HomeContentsHolder, private val position: Int) : Runnable {
        override fun run() {
            // The jump is not animated, so the pager lands directly on the start position without
            // scrolling through the pages in between.
            holder.binding.items.setCurrentItem(position, false)
        }
    }

    companion object {
        const val ZERO = 0
    }
}
