package com.tortario.qanda.baseapp.util

import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat
import java.text.DecimalFormat
import java.util.Locale

/**
 * The number with grouping separators, e.g. 12345 as "12,345".
 */
fun Int.getDecimalFormat(): String = DecimalFormat("#,###").format(this)

/**
 * Any whole number with grouping separators, e.g. 1234567L as "1,234,567".
 */
fun Number.formatNumber(): String = DecimalFormat("#,###").format(this)

/**
 * Same grouping as [getDecimalFormat]: formatNumber(3000) is "3,000".
 */
fun formatNumber(number: Int): String = number.getDecimalFormat()

/**
 * Shows a remaining time given in milliseconds as hours, minutes and seconds, e.g. 3,725,000 as
 * "01:02:05".
 */
fun TextView.bindRemainingTime(remainingMillis: Long) {
    val seconds = remainingMillis / 1000
    text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
}

/**
 * The string read as HTML (legacy mode), so tags such as <b> and <font color> become spans.
 */
fun String.parseHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
