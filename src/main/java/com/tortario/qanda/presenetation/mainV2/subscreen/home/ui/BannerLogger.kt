/*
 * Logs banner analytics for one home widget and serves as a (BannerEvent) -> Unit callback. Each
 * call first writes the widget's id and name into the event, so the event passed in is changed. It
 * then sends a "banner" event through the adapter's homeFirebaseLogger.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui

import app.core.client.data.home.entity.MainHomeWidget
import app.core.client.presentation.main.log.BannerEvent
import com.tortario.baseapp.logEvent

// Mode 0 logs a banner view, mode 1 a banner click.
class BannerLogger(
    private val mode: Int,
    private val adapter: MainHomeAdapter,
    private val widget: MainHomeWidget
) : (BannerEvent) -> Unit {
    override fun invoke(event: BannerEvent) {
        event.widgetId = widget.id
        event.widgetName = widget.name
        // The two branches differ only in the action name and in the click's extra post_link. Any
        // other mode writes the ids into the event but logs nothing. The uuid parameter is the
        // event's uuid followed by its index, so "ab" with index 3 gives "ab3".
        when (mode) {
            0 -> {
                adapter.homeFirebaseLogger.analytics.logEvent(
                    "banner",
                    "widget_id" to event.widgetId.toString(),
                    "widget_name" to event.widgetName.toString(),
                    "action" to "banner_view",
                    "banner_id" to event.bannerId.toString(),
                    "max_index" to event.maxIndex,
                    "index" to event.index,
                    "uuid" to "${event.uuid}${event.index}"
                )
            }
            1 -> {
                adapter.homeFirebaseLogger.analytics.logEvent(
                    "banner",
                    "widget_id" to event.widgetId.toString(),
                    "widget_name" to event.widgetName.toString(),
                    "action" to "banner_click",
                    "banner_id" to event.bannerId.toString(),
                    "max_index" to event.maxIndex,
                    "index" to event.index,
                    "uuid" to "${event.uuid}${event.index}",
                    "post_link" to event.postLink
                )
            }
        }
    }

}
