/*
 * Turns a kotlinx-datetime Instant into a locale-formatted date string via Android DateUtils,
 * passing epoch milliseconds; one function gives date with year, the other a numeric form.
 */
package com.tortario.qanda.core.text

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import kotlinx.datetime.Instant
import com.tortario.qanda.baseapp.ui.base.BaseActivity

@SuppressLint("InlinedApi")
fun Instant.formatDate(context: Context): String =
    DateUtils.formatDateTime(
        context,
        toEpochMilliseconds(),
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
    )

/**
 * FORMAT_NUMERIC_DATE makes the month print as a number rather than a name.
 */
@SuppressLint("InlinedApi")
fun Instant.formatNumericDate(context: BaseActivity): String =
    DateUtils.formatDateTime(
        context,
        toEpochMilliseconds(),
        DateUtils.FORMAT_NUMERIC_DATE
            .or(DateUtils.FORMAT_SHOW_DATE)
            .or(DateUtils.FORMAT_SHOW_YEAR)
    )
