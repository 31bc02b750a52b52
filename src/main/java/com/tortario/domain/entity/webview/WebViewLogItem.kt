/*
 * Records a titled log entry stamped with a date and ordered by time.
 */
package com.tortario.domain.entity.webview

import java.io.Serializable
import java.util.Date

data class WebViewLogItem(
    var title: String,
    var content: String,
    var date: Date = Date()
) : Serializable, Comparable<WebViewLogItem> {
    /**
     * Compares by millisecond timestamp only, so two items with the same date rank equal whatever
     * their titles.
     */
    override fun compareTo(other: WebViewLogItem): Int {
        return if (date.time < other.date.time) -1 else if (date.time == other.date.time) 0 else 1
    }
}
