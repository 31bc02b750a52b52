/*
 * Pairs a widget's log with one item's index, maxIndex and itemId.
 */
package com.tortario.qanda.mainV2.home.logger

data class NewHomeWidgetItemLog(
    val homeWidgetLog: HomeWidgetLog,
    val index: Int,
    val maxIndex: Int,
    val itemId: Int
)
