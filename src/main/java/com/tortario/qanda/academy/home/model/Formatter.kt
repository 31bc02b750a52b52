package com.tortario.qanda.academy.home.model

import android.content.Context
import androidx.annotation.StringRes
import com.tortario.qanda.academy.R
import java.time.format.DateTimeFormatter

internal class Formatter(
    val context: Context,
) {
    val dateFormatYMD = DateTimeFormatter.ofPattern(string(R.string.academy_date_format_YMD))

    val dateFormatYMDE = DateTimeFormatter.ofPattern(string(R.string.academy_date_format_YMDE))

    val dayFormat = DateTimeFormatter.ofPattern(string(R.string.academy_date_format_day))

    val hourMinuteFormat = DateTimeFormatter.ofPattern(string(R.string.academy_time_format_HM))

    val hourMinuteSecondFormat = DateTimeFormatter.ofPattern(string(R.string.academy_time_format_HMS))

    val workLimitFormat = DateTimeFormatter.ofPattern(string(R.string.academy_date_format_homework_limit))

    val fallbackText: String = string(R.string.common_text_none)

    fun string(
        @StringRes id: Int,
    ): String = context.getString(id)
}
