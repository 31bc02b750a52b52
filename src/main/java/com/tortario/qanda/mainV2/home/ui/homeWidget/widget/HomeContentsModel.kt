/*
 * Binds a home widget that shows a title, a subtitle, an optional deep-link button and an
 * auto-paging banner carousel into HomeContentsHolder. Each bind logs an exposure event and gives
 * the holder new referrer, screen and session values. It then fills the banner adapter, sets the
 * paging interval and, after layout, jumps the pager near the middle of the Int range.
 * createNewHolder records the parent width that bind uses to size banner images. Detaching ends
 * any fake drag and cancels the auto-paging job, and unbind calls the holder's stop.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import android.view.ViewParent
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.log.model.FirebaseLogType
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import java.util.UUID

@EpoxyModelClass
abstract class HomeContentsModel : EpoxyModelWithHolder<HomeContentsHolder>() {
    /**
     * Set from the parent's measured width in createNewHolder and 0 until then. A width of 0 gives
     * zero-sized banner images.
     */
    private var screenWidth = 0

    @JvmField
    var logger: HomeLogger? = null

    @EpoxyAttribute
    var contents: HomeWidgetContents.HomeContents? = null

    @EpoxyAttribute
    var widgetKey: String? = null

    @EpoxyAttribute
    var referrer: String? = null

    @EpoxyAttribute
    var eventName: String? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var widgetLogData: HomeWidgetLog

    override fun bind(holder: HomeContentsHolder) {
        // Exposure log. banner_id is the first item's id, or null when there are no items, and
        // index is fixed at 1.
        logger?.logScreenComponentEvent(
            eventName ?: "",
            "widget_id" to widgetLogData.widgetId,
            "widget_type" to widgetLogData.widgetType,
            "widget_index" to widgetLogData.widgetIndex,
            "banner_id" to contents?.items?.firstOrNull()?.id,
            "index" to 1,
            "expose_type" to FirebaseLogType.Expose.Appear.name,
        )

        holder.apply {
            referrer = this@HomeContentsModel.referrer.toString()
            screenName = eventName.toString()
            // A new id on every bind, so rebinding the same holder produces a different session
            // id.
            sessionId = UUID.randomUUID().toString()
            binding.apply {
                // The title is hidden when null or blank, and its text falls back to an empty
                // string.
                title.isVisible = contents?.title.isNullOrBlank().not()
                title.text = contents?.title ?: ""
                subtitle.isVisible = contents?.subtitle.isNullOrBlank().not()
                subtitle.text = contents?.subtitle
                val deepLink = contents?.button?.linkUri
                // The button is shown and the container made clickable only when a link exists.
                // With no link, neither is touched here.
                if (deepLink != null) {
                    button.show()
                    // Clicks within two seconds of the last handled one are ignored.
                    var lastClickTime = 0L
                    // lastClickTime is captured by this bind's listener, so each bind starts a
                    // fresh debounce. Example: with a click handled at 10000 ms, one at 11500 is
                    // ignored (1500 < 2000) and one at 12000 is handled.
                    titleContainer.setOnClickListener { _ ->
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime >= 2000L) {
                            // Here widget_index is sent as a string, while the exposure log passes
                            // it unconverted.
                            logger?.logScreenComponentView(
                                eventName ?: "",
                                "widget_id" to widgetLogData.widgetId,
                                "widget_type" to widgetLogData.widgetType,
                                "widget_index" to widgetLogData.widgetIndex.toString(),
                            )
                            binding.root.context.openDeepLink(
                                deepLink
                            )
                            lastClickTime = currentTimeMillis
                        }
                    }
                }
            }

            binding.items.isVisible = contents?.items.isNullOrEmpty().not()
            val autoPagingRecyclerView =
                binding.items.children.find { it is RecyclerView } as? RecyclerView
            autoPagingRecyclerView?.apply {
                isNestedScrollingEnabled = false
                overScrollMode = View.OVER_SCROLL_NEVER
            }
            if (contents?.items.isNullOrEmpty().not()) {
                contents?.imageRatio?.let {
                    // Height is width divided by ratio. For example, width 1080 with ratio 2 gives
                    // 540.
                    val height = (screenWidth / it.toFloat()).toInt()
                    (bannerAdapter).apply {
                        imageWidth = screenWidth
                        imageHeight = height
                    }
                }
                contents?.items?.let {
                    (bannerAdapter).apply {
                        // The adapter receives a copy of the list and is refreshed in full.
                        items = it.toList()
                        notifyDataSetChanged()
                    }
                }
            }
            contents?.timeInterval?.let {
                // Replaced only when timeInterval is present; otherwise the holder keeps its
                // previous interval.
                autoPagingIntervalMillis = it.toLong()
            }
            if (!binding.items.isFakeDragging) {
                // Starts in the middle of the pages so that paging can go on in both directions.
                val autoPagingRecyclerView =
                    binding.items.children.find { it is RecyclerView } as? RecyclerView
                autoPagingRecyclerView?.doOnLayout { recyclerView ->
                    val index =
                        if (bannerAdapter.items.size > 1) {
                            // The largest multiple of the item count not above Int.MAX_VALUE / 2,
                            // so the start page maps to the first item. Example: 1073741823 with 4
                            // items leaves remainder 3, giving 1073741820.
                            Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % bannerAdapter.items.size
                        } else {
                            0
                        }
                    // The pager only moves forward to the index, so a position already at or past
                    // it is kept. The jump is posted to run after the layout pass, without
                    // animation.
                    if (binding.items.currentItem < index) {
                        recyclerView.post {
                            binding.items.setCurrentItem(index, false)
                        }
                    }
                }
            }
        }
    }

    override fun createNewHolder(parent: ViewParent): HomeContentsHolder {
        screenWidth = (parent as View).measuredWidth
        // The holder gets the logger and log data once, at creation.
        return HomeContentsHolder(parent, logger, widgetLogData)
    }

    override fun unbind(holder: HomeContentsHolder) {
        holder.stop()
        holder.binding.items.currentItem
    }

    override fun onViewDetachedFromWindow(holder: HomeContentsHolder) {
        // Stops dragging and auto-paging while the view is off screen, and clears the job
        // reference.
        holder.binding.items.endFakeDrag()
        holder.autoPagingJob?.cancel()
        holder.autoPagingJob = null
    }

    /**
     * Lets the list save and restore this view's state, such as the pager position.
     */
    override fun shouldSaveViewState(): Boolean {
        return true
    }
}
