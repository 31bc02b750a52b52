/*
 * Holds a banner ViewPager2 that reports banner exposures and clicks as BannerEvent objects and
 * can move through pages on a timer. Both the adapter's click callback and the page-change
 * callback build events that share this holder's sessionId and give the banner count as
 * realItemCount - 1. startAutoPaging launches a main-thread coroutine that moves forward one page
 * per interval until it reaches the last adapter position. That job is cancelled when the root
 * view is detached or was never attached, and stopAutoPaging cancels it directly. bindView must
 * run before either paging method or the displayHeight lookup, because binding is lateinit.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.homeWidget

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.view.WindowManager
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyHolder
import core.app.main.databinding.HomeContentsBinding
import core.app.main.presentation.home.log.BannerEvent
import core.app.main.presentation.home.widget.contents.common.AutoPaging
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID
import kotlin.math.abs

internal class HomeContentsHolder(
    parent: ViewParent,
    private val onItemSelected: ((BannerEvent) -> Unit)?,
    private val onBannerClick: ((BannerEvent) -> Unit)?
) : EpoxyHolder(parent), AutoPaging {
    lateinit var binding: HomeContentsBinding
    /**
     * Created with the holder. A click event uses the position the adapter passes in and the
     * adapter's realItemCount at the time of the click.
     */
    private val adapter: HomeWidgetBannerAdapter = HomeWidgetBannerAdapter().apply {
        onContentsClick = { item, position ->
            onBannerClick?.invoke(
                BannerEvent(
                    bannerId = item.id.toString(),
                    bannerLength = (realItemCount - 1).toString(),
                    bannerIndex = position.toString(),
                    bannerViewId = sessionId,
                    bannerImageUrl = item.imageUrl
                )
            )
        }
    }
    /**
     * Read only on the first exposure check, after binding is set, and cached from then on.
     */
    private val displayHeight by lazy {
        Point().also { display ->
            (binding.root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
                .getSize(display)
        }.y
    }
    var autoPagingJob: Job? = null
    var pagingIntervalMillis: Long = 0
    /**
     * Removes itself on detach and then cancels any running paging job, so a detached pager stops
     * advancing.
     */
    private val detachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            binding.root.removeOnAttachStateChangeListener(this)
            autoPagingJob?.cancel()
            autoPagingJob = null
        }
    }
    /**
     * A random id for each holder instance, attached to every click and exposure event it sends.
     */
    var sessionId = UUID.randomUUID().toString()

    override fun startAutoPaging() {
        Timber.d("startAutoPaging")
        val lastIndex = adapter.itemCount - 1
        // Paging starts only when the interval is positive, there is more than one item and the
        // pager is before the last position. For example, with 5 items lastIndex is 4, so
        // currentItem 2 starts paging and currentItem 4 does not.
        if (pagingIntervalMillis > 0
            && adapter.itemCount > 1
            && binding.items.currentItem < lastIndex
        ) {
            // Any earlier job is cancelled so that only one paging loop runs at a time.
            autoPagingJob?.cancel()
            autoPagingJob = null
            // The launched Job is the only handle kept to this coroutine; the scope itself is not
            // stored.
            autoPagingJob = MainScope().launch {
                if (binding.items.currentItem >= lastIndex) {
                    return@launch
                }
                delay(pagingIntervalMillis)
                while (true) {
                    // The pager only advances while it is idle or settling, so it never moves
                    // during a user's drag.
                    if (binding.items.scrollState == ViewPager2.SCROLL_STATE_IDLE ||
                        binding.items.scrollState == ViewPager2.SCROLL_STATE_SETTLING
                    ) {
                        binding.items.setCurrentItem(binding.items.currentItem + 1)
                    }
                    // The loop ends at the lastIndex captured when startAutoPaging was called,
                    // even if the adapter's item count changes later.
                    if (binding.items.currentItem >= lastIndex) {
                        break
                    }
                    delay(pagingIntervalMillis)
                }
            }
            // If the root view is not attached, the new job is cancelled at once. Otherwise
            // detachListener is removed before being added again, so it is never registered twice.
            if (!binding.root.isAttachedToWindow) {
                autoPagingJob?.cancel()
                autoPagingJob = null
            } else {
                binding.root.removeOnAttachStateChangeListener(detachListener)
                binding.root.addOnAttachStateChangeListener(detachListener)
            }
        }
    }

    override fun stopAutoPaging() {
        Timber.d("stopAutoPaging")
        autoPagingJob?.cancel()
        autoPagingJob = null
    }

    override fun bindView(itemView: View) {
        binding = HomeContentsBinding.bind(itemView).apply {
            // After the adapter is set, the ViewPager2's internal RecyclerView child is found so
            // the touch listener below can be attached to it. The cast throws an exception if no
            // such child exists.
            items.adapter = adapter

            (items.children.find { it is RecyclerView } as RecyclerView).addOnItemTouchListener(
                object : RecyclerView.OnItemTouchListener {
                    // Uses the same rule as in the concept widget: three fifths of the touch slop,
                    // with integer division done first.
                    private var slopDistance =
                        (ViewConfiguration.get(itemView.context).scaledTouchSlop.toLong() / 5 * 3)
                    private var lastX = 0f
                    private var lastY = 0f

                    override fun onInterceptTouchEvent(
                        rv: RecyclerView,
                        e: MotionEvent
                    ): Boolean {
                        when (e.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // Every gesture starts with the parent blocked from intercepting.
                                rv.parent.requestDisallowInterceptTouchEvent(true)
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // If the step since the previous event is mostly horizontal, the
                                // parent stays out. A vertical step larger than the slop lets the
                                // parent take the gesture.
                                if (abs(e.x - lastX) > abs(e.y - lastY)) {
                                    rv.parent.requestDisallowInterceptTouchEvent(true)
                                } else if (abs(e.y - lastY) > slopDistance) {
                                    rv.parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                        lastX = e.x
                        lastY = e.y
                        // Never consumes events; this listener only decides whether the parent may
                        // intercept.
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })

            items.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Positions below the adapter's center position are ignored. The real index is
                    // the position modulo realItemCount; for example, with 4 real items, position
                    // 10 gives 2.
                    if (position >= adapter.getCenterPosition()) {
                        val realPosition = position % adapter.realItemCount
                        Timber.d("Home banner page selected $realPosition")
                        // on expose
                        Rect().apply { items.getGlobalVisibleRect(this) }
                            .let { rect ->
                                // 전체가 화면에 노출 되었는지 확인
                                if (rect.bottom - rect.top == items.height
                                    && rect.top < displayHeight
                                ) {
                                    // Sent only when the pager's visible height equals its full
                                    // height and its top is above the bottom of the display.
                                    // Unlike click events, exposure events carry no image URL, and
                                    // adapter.items is looked up with the real index.
                                    onItemSelected?.invoke(
                                        BannerEvent(
                                            bannerId = adapter.items[realPosition].id.toString(),
                                            bannerLength = (adapter.realItemCount - 1).toString(),
                                            bannerIndex = realPosition.toString(),
                                            bannerViewId = sessionId,
                                            bannerImageUrl = null
                                        )
                                    )
                                }
                            }
                    }
                }
            })
        }
    }
}
