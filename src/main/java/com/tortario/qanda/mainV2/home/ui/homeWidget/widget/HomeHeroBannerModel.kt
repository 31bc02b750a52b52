/*
 * Renders a home hero banner as an Epoxy model whose ViewPager2 pages through banners, shows a
 * counter that opens the event list, and pages forward on a timer. The model pushes its attributes
 * into a long-lived holder on bind, and the holder owns the adapter, the paging job and the pager
 * listeners it installs once in bindView. Auto-paging runs as a loop: start waits autoScrollDelay,
 * fake-drags and smooth-scrolls one page, and the page callback calls start again once scrolling
 * settles or stops. Attach and detach start and stop that loop, and page selections log exposures
 * through the shared HomeLogger.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.baseapp.util.getScreenWidth
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.databinding.ItemMainHomeWidgetHeroBannerBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.log.model.FirebaseLogType
import com.tortario.qanda.log.screen.GnbTabScreenName
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.logger.NewHomeWidgetItemLog
import com.tortario.qanda.mainV2.home.ui.AutoPageable
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

@EpoxyModelClass
abstract class HomeHeroBannerModel : EpoxyModelWithHolder<HomeHeroBannerModel.HomeHeroBannerHolder>() {

    /**
     * Banner contents; its items list is handed to the holder's adapter on each bind.
     */
    @EpoxyAttribute
    lateinit var item: HomeWidgetContents.HomeHeroBanner

    @EpoxyAttribute
    lateinit var widgetLogData: HomeWidgetLog

    @EpoxyAttribute
    lateinit var homeLogger: HomeLogger

    /**
     * Order matters here: log data and adapter items are set before the start position is
     * computed, because that computation reads holder.adapter.items.size.
     */
    override fun bind(holder: HomeHeroBannerHolder) {
        holder.widgetLogData = widgetLogData
        // Local to this bind call, so the two-second click debounce starts fresh whenever the
        // model is rebound.
        var lastClickTime = 0L
        holder.binding.items.run {
            // The pager's inner RecyclerView is found among its children; disabling nested
            // scrolling keeps horizontal swipes from driving the surrounding home list.
            children.firstOrNull { it is RecyclerView }?.also {
                it.isNestedScrollingEnabled = false
                it.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }

        // Clicks within 2000 ms of the last accepted click do nothing; an accepted click logs a
        // widget "all" click and opens the event deep link.
        holder.binding.bannerCounter.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            if (clickTime - lastClickTime < 2000) {
                // Previous click too close. Ignore this click
            } else {
                // Do click action
                homeLogger.logFirebaseEvent(
                    "click",
                    "object" to "home_tab_${widgetLogData.widgetName}_all",
                    "widget_id" to widgetLogData.widgetId,
                    "widget_type" to widgetLogData.widgetType,
                    "widget_index" to widgetLogData.widgetIndex.toString()
                )
                it.rootView.context.openDeepLink("qanda://event?from=home_tab")
                lastClickTime = clickTime
            }
        }

        with(holder.adapter) {
            items = item.items
            // A full refresh is used because the whole items list is replaced.
            notifyDataSetChanged()
        }

        // Must be positive for start() to schedule any paging; it is only set here, so a holder
        // never bound keeps the default of zero and does not auto-page.
        holder.autoScrollDelay = 4000L

        if (!holder.binding.items.isFakeDragging) {
            holder.binding.items.children.firstOrNull { it is RecyclerView }?.let {
                // If the inner RecyclerView is already laid out the jump can be posted now;
                // otherwise it waits for the first layout change.
                if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                    // Start from a position in the middle of the looping range, aligned to the first banner
                    var startPosition = 0
                    if (holder.adapter.items.size > 1) {
                        // Rounds 1073741823 down to a multiple of the item count so the start page
                        // maps to banner 0, e.g. 4 items: 1073741823 % 4 = 3, start 1073741820,
                        // and 1073741820 % 4 = 0. With one item the position stays 0.
                        startPosition = 1073741823 - (1073741823 % holder.adapter.items.size)
                    }

                    // Only jumps forward, so a position already past the start (such as one
                    // restored from saved view state) is kept.
                    if (holder.binding.items.currentItem < startPosition) {
                        it.post {
                            holder.binding.items.setCurrentItem(startPosition, false)
                        }
                    }
                } else {
                    it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            // Removed on the first callback so the start-position jump runs once
                            // per bind.
                            it.removeOnLayoutChangeListener(this)
                            var startPosition = 0
                            if (holder.adapter.items.size > 1) {
                                startPosition = 1073741823 - (1073741823 % holder.adapter.items.size)
                            }

                            if (holder.binding.items.currentItem < startPosition) {
                                it.post {
                                    holder.binding.items.setCurrentItem(startPosition, false)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Paging starts before the early return, so it runs even when no exposure is logged.
     */
    override fun onViewAttachedToWindow(holder: HomeHeroBannerHolder) {
        holder.start()

        // Position 0 means the jump to the start position has not happened yet, so no exposure is
        // logged.
        if (holder.binding.items.currentItem == 0)
            return

        with(holder.adapter) {
            // Maps the looping pager position to a banner index, e.g. position 1073741821 with 4
            // banners gives 1, logged as index 2 of 4.
            val positionIndex = holder.binding.items.currentItem % realItemCount
            val newHomeWidgetItemLog = NewHomeWidgetItemLog(
                homeWidgetLog = widgetLogData,
                index = positionIndex + 1,
                maxIndex = realItemCount,
                itemId = items[positionIndex.rem(realItemCount)].id
            )
            homeLogger.logHomeWidgetExpose(
                log = newHomeWidgetItemLog,
                exposeType = FirebaseLogType.Expose.Appear,
                ad = items[positionIndex.rem(realItemCount) ].ad
            )
        }
    }

    override fun onViewDetachedFromWindow(holder: HomeHeroBannerHolder) {
        // Cancels the pending paging job so a detached banner does not scroll off screen.
        holder.stop()
    }

    override fun unbind(holder: HomeHeroBannerHolder) {
        // Ends any auto-paging fake drag and cancels the timer so a recycled holder starts clean.
        holder.binding.items.endFakeDrag()
        holder.autoPagingJob?.cancel()
        holder.autoPagingJob = null
    }

    /**
     * The holder keeps the logger it was created with; its log data is updated on every bind.
     */
    override fun createNewHolder(parent: ViewParent) =
        HomeHeroBannerHolder(homeLogger, widgetLogData)

    /**
     * Lets Epoxy save and restore the pager's view state across recycling.
     */
    override fun shouldSaveViewState() = true

    /**
     * Holds the binding, adapter and paging state; start() and stop() implement AutoPageable and
     * may be called many times per bind.
     */
    class HomeHeroBannerHolder(
        val homeLogger: HomeLogger,
        var widgetLogData: HomeWidgetLog
    ) : EpoxyHolder(), AutoPageable {

        lateinit var binding: ItemMainHomeWidgetHeroBannerBinding

        /**
         * Built once per holder; its click handler reads widgetLogData at click time, so it logs
         * the values from the latest bind.
         */
        val adapter = HomeWidgetHeroBannerAdapter(homeLogger).apply {
            onContentsClick = { item, index ->
                val newHomeWidgetItemLog = NewHomeWidgetItemLog(
                    homeWidgetLog = this@HomeHeroBannerHolder.widgetLogData,
                    index = index + 1,
                    maxIndex = realItemCount,
                    itemId = item.id
                )
                homeLogger.logSpecificEventClick(
                    newHomeWidgetItemLog.homeWidgetLog.widgetName,
                    "widget_id" to newHomeWidgetItemLog.homeWidgetLog.widgetId,
                    "widget_type" to newHomeWidgetItemLog.homeWidgetLog.widgetType,
                    "widget_index" to newHomeWidgetItemLog.homeWidgetLog.widgetIndex.toString(),
                    "ad_id" to item.ad?.adId,
                    "${newHomeWidgetItemLog.homeWidgetLog.widgetName}_index" to newHomeWidgetItemLog.index.toString(),
                    "total_${newHomeWidgetItemLog.homeWidgetLog.widgetName}_count" to newHomeWidgetItemLog.maxIndex.toString(),
                    "request_uuid" to item.ad?.requestUuid,
                    "ad_uuid" to item.ad?.adUuid
                )
            }
        }

        /**
         * The single pending auto-page; each start() cancels it before launching a new one.
         */
        var autoPagingJob: Job? = null

        var autoScrollDelay: Long = 0L

        override fun stop() {
            timber.log.Timber.d("stopAutoPaging")
            autoPagingJob?.cancel()
            autoPagingJob = null
        }

        /**
         * Requires bindView to have run, since it reads binding and casts the pager's first
         * RecyclerView child.
         */
        override fun start() {
            timber.log.Timber.d("startAutoPaging")
            val recyclerView = binding.items.children.firstOrNull { it is RecyclerView } as RecyclerView
            val smoothScroller = object : LinearSmoothScroller(binding.items.context) {
                // Gives milliseconds per pixel from screen width, e.g. 1080 px at density 3: 1080
                // × 0.4 / 1000 / 3 = 0.144, so a 1080 px page takes about 156 ms.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return getScreenWidth(binding.root.context).times(0.4f).div(1000f)
                        .div(displayMetrics.density)
                }
            }

            with(adapter) {
                val lastIndex = itemCount - 1

                // Skips scheduling when delay is zero, only one page exists, or the pager is
                // already on the adapter's last position.
                if (autoScrollDelay > 0 && itemCount > 1 && binding.items.currentItem < lastIndex) {
                    autoPagingJob?.cancel()
                    autoPagingJob = null
                    // Runs on the main thread because it touches views after the delay.
                    autoPagingJob = CoroutineScope(Dispatchers.Main).launchCoroutine {
                        delay(autoScrollDelay)
                        val state = binding.items.scrollState
                        // Pages only when idle (0) or settling (2), never mid drag by the user.
                        if (state == 0 || state == 2) {
                            // The fake-drag flag marks this scroll as automatic, which
                            // onPageSelected uses to log Rolling instead of Swipe.
                            binding.items.beginFakeDrag()
                            smoothScroller.targetPosition = binding.items.currentItem + 1
                            recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                        }
                    }
                }
            }
        }

        override fun bindView(itemView: View) {
            with(ItemMainHomeWidgetHeroBannerBinding.bind(itemView)) {
                items.apply {
                    clipToOutline = true
                    adapter = this@HomeHeroBannerHolder.adapter
                    (children.firstOrNull { it is RecyclerView } as RecyclerView).addOnItemTouchListener(object :
                        RecyclerView.OnItemTouchListener {
                        private var lastX = 0f
                        private var lastY = 0f
                        // Integer division comes first, e.g. a slop of 24 gives 24 / 5 = 4, then
                        // 12.
                        private val touchSlop = ViewConfiguration.get(itemView.context)
                            .scaledTouchSlop.toLong() / 5 * 3

                        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                        }

                        override fun onInterceptTouchEvent(
                            rv: RecyclerView, e: MotionEvent
                        ): Boolean {
                            // Down claims the gesture from the parent; a move that is more
                            // horizontal keeps it, and a mostly vertical move past the reduced
                            // slop hands it back so the home list can scroll.
                            when (e.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    rv.parent.requestDisallowInterceptTouchEvent(true)
                                }
                                MotionEvent.ACTION_MOVE -> {
                                    if (abs(e.x - lastX) > abs(e.y - lastY)) {
                                        rv.parent.requestDisallowInterceptTouchEvent(true)
                                    } else if (abs(e.y - lastY) > touchSlop) {
                                        rv.parent.requestDisallowInterceptTouchEvent(false)
                                    }
                                }
                            }
                            // Stored after the comparison, so deltas are measured between
                            // consecutive events, not from the down point.
                            lastX = e.x
                            lastY = e.y
                            // Returning false leaves the event to the RecyclerView's normal
                            // handling; the listener only steers the parent.
                            return false
                        }

                        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                    })

                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageScrollStateChanged(state: Int) {
                            // Restarts the timer after every idle or settling transition, which
                            // both continues auto-paging and delays it after a manual swipe.
                            if (state == 0 || state == 2) {
                                start()
                            }
                        }

                        override fun onPageSelected(position: Int) {
                            val positionIndex = position % this@HomeHeroBannerHolder.adapter.realItemCount
                            // Counter text is posted to the counter view rather than set inside
                            // the callback.
                            binding.bannerCounter.post(
                                HeroBannerTextUpdater(
                                    binding,
                                    positionIndex,
                                    this@HomeHeroBannerHolder
                                )
                            )
                            // Exposure is logged only while the pager is dragging or settling.
                            if (binding.items.scrollState != ViewPager2.SCROLL_STATE_IDLE) {
                                val newHomeWidgetItemLog = NewHomeWidgetItemLog(
                                    homeWidgetLog = widgetLogData,
                                    index = positionIndex + 1,
                                    maxIndex = this@HomeHeroBannerHolder.adapter.realItemCount,
                                    itemId = this@HomeHeroBannerHolder.adapter.items[positionIndex.rem(this@HomeHeroBannerHolder.adapter.realItemCount)].id
                                )
                                // A user swipe logs Swipe; a scroll driven by the fake drag logs
                                // Rolling.
                                val expose =
                                    if (!binding.items.isFakeDragging) FirebaseLogType.Expose.Swipe else FirebaseLogType.Expose.Rolling
                                homeLogger.logHomeWidgetExpose(
                                    log = newHomeWidgetItemLog,
                                    exposeType = expose,
                                    ad = this@HomeHeroBannerHolder.adapter.items[positionIndex.rem(this@HomeHeroBannerHolder.adapter.realItemCount) ].ad
                                )
                            }
                        }
                    })
                }
                // Assigned after the listeners are registered; they read binding only when they
                // fire later.
                binding = this
            }
        }
    }
}
