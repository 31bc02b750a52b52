/*
 * Mutable log entry with a title, content and a date that defaults to its creation time.
 */
package com.tortario.domain.common.model.webview

import java.io.Serializable
import java.util.Date

data class WebViewLogItem(
    var title: String,
    var content: String,
    var date: Date = Date()
) : Serializable, Comparable<WebViewLogItem> {
    /**
     * Compares by epoch milliseconds, so sorting puts older entries first.
     */
    override fun compareTo(other: WebViewLogItem): Int = date.time.compareTo(other.date.time)
}
