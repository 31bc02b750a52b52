/*
 * Widget name, id, type and position that HomeFirebaseLogger reads to build event parameters.
 */
package com.tortario.qanda.mainV2.home.logger

data class NewHomeWidgetsLog(
    val widgetName: String,
    val widgetId: String,
    val widgetType: String,
    val widgetIndex: Int,
)
