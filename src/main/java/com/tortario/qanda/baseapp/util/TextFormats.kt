package com.tortario.qanda.baseapp.util

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.text.DecimalFormat

/**
 * The number with grouping separators, e.g. 12345 as "12,345".
 */
fun Int.getDecimalFormat(): String = DecimalFormat("#,###").format(this)

/**
 * Same grouping as [getDecimalFormat]: formatNumber(3000) is "3,000".
 */
fun formatNumber(number: Int): String = number.getDecimalFormat()

/**
 * The string read as HTML (legacy mode), so tags such as <b> and <font color> become spans.
 */
fun String.parseHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
