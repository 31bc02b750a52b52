/*
 * Nullable string fields for one home widget content item, with indices kept as text.
 */
package com.tortario.qanda.mainV2.home.logger

data class HomeContentLogItem(
    val widgetId: String?,
    val widgetName: String?,
    val contentsId: String?,
    val maxIndex: String?,
    val currentIndex: String?,
    val uuid: String?,
    val postLink: String?
)
