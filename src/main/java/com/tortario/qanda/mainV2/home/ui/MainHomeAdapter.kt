package com.tortario.qanda.mainV2.home.ui

import com.tortario.qanda.domain.home.model.HomeWidget
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog

/**
 * The index is copied into the log exactly as the caller passes it.
 */
fun HomeWidget.toHomeWidgetLog(index: Int): HomeWidgetLog {
    return HomeWidgetLog(
        name = name,
        widgetId = id,
        widgetType = type,
        index = index
    )
}
