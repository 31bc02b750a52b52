package com.tortario.qanda.core.text

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import bu.d_2
import com.tortario.qanda.baseapp.ui.base.BaseActivity

/**
 * Shows the date in the device locale's form and always includes the year.
 */
@SuppressLint("InlinedApi")
fun d_2.formatDate(context: Context): String =
    DateUtils.formatDateTime(
        context,
        c(),
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
    )

/**
 * Same as formatDate, but in the locale's all-numeric date form.
 */
@SuppressLint("InlinedApi")
fun d_2.formatNumericDate(context: BaseActivity): String =
    DateUtils.formatDateTime(
        context,
        c(),
        DateUtils.FORMAT_NUMERIC_DATE
            .or(DateUtils.FORMAT_SHOW_DATE)
            .or(DateUtils.FORMAT_SHOW_YEAR)
    )
