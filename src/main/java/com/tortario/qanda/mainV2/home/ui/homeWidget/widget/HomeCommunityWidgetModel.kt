/*
 * Binds one community widget to its holder. It hands the holder the logger, the log data and the
 * items' post ids, fills the title and header button, and submits the items to the holder's inner
 * adapter. A tap on the touch area logs a click for the feed link and opens the widget's deep link
 * if there is one. Attaching the view logs an exposure. All three lateinit fields must be set
 * before bind or onViewAttachedToWindow runs.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View

import androidx.core.view.isVisible

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog

@EpoxyModelClass
abstract class HomeCommunityWidgetModel :
    EpoxyModelWithHolder<HomeCommunityWidgetHolder>() {

    lateinit var homeLogger: HomeLogger

    lateinit var homeCommunityWidget: HomeWidgetContents.HomeCommunityWidget

    lateinit var widgetLogData: HomeWidgetLog

    override fun bind(holder: HomeCommunityWidgetHolder) {
        holder.homeLogger = homeLogger
        holder.widgetLogData = widgetLogData
        // Gives the holder this widget's post ids so its row click logs carry them.
        holder.postIds = collectPostIds()
        holder.binding.apply {
            title.text = homeCommunityWidget.title
            // Only the button depends on the deep link; the touch area listener is always set, so
            // a tap logs a click even with no link.
            button.isVisible = homeCommunityWidget.deepLink != null
            touchArea.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    // Ignores repeated clicks within two seconds.
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime < 2000L) {
                        return
                    }
                    // Post ids are collected again when a click is handled, from the widget this
                    // model holds.
                    val postIdList = collectPostIds()
                    homeLogger.logEvent(
                        "click",
                        "screen_name" to "home_tab",
                        "screen_component_name" to "${widgetLogData.widgetName}_popular_post_feed_link",
                        "widget_id" to widgetLogData.widgetId,
                        "widget_type" to widgetLogData.widgetType,
                        "widget_index" to widgetLogData.widgetIndex.toString(),
                        "${widgetLogData.widgetName}_post_id_first" to postIdList.getOrNull(0),
                        "${widgetLogData.widgetName}_post_id_second" to postIdList.getOrNull(1),
                        "${widgetLogData.widgetName}_post_id_third" to postIdList.getOrNull(2),
                    )

                    homeCommunityWidget.deepLink?.let {
                        holder.binding.root.context.openDeepLink(it)
                    }

                    lastClickTime = currentTimeMillis
                }
            })

            // The holder's DiffUtil callback decides which rows change.
            holder.adapter.submitList(homeCommunityWidget.items)
        }
    }

    /**
     * Keeps item order and null ids, so the list size always equals the item count.
     */
    private fun collectPostIds(): ArrayList<String?> {
        val ids = arrayListOf<String?>()
        homeCommunityWidget.items.forEach {
            ids.add(it.postId)
        }
        return ids
    }

    /**
     * Logs an exposure each time the view is attached, so a widget scrolled out and back logs
     * again.
     */
    override fun onViewAttachedToWindow(holder: HomeCommunityWidgetHolder) {
        val postIdList = collectPostIds()
        homeLogger.logEvent(
            "expose",
            "screen_name" to "home_tab",
            "screen_component_name" to widgetLogData.widgetName,
            "widget_id" to widgetLogData.widgetId,
            "widget_type" to widgetLogData.widgetType,
            "widget_index" to widgetLogData.widgetIndex.toString(),
            "${widgetLogData.widgetName}_post_id_first" to postIdList.getOrNull(0),
            "${widgetLogData.widgetName}_post_id_second" to postIdList.getOrNull(1),
            "${widgetLogData.widgetName}_post_id_third" to postIdList.getOrNull(2),
        )
    }
}
