package com.tortario.qanda.textsearch.ui

import android.content.Context
import com.tortario.qanda.R
import com.tortario.qanda.data.common.util.formatInstantTimeAgo
import kotlinx.datetime.Instant

fun formatCount(count: Int): String = when {
    count >= 100000 -> "${count / 10000}.${count % 10000 / 1000}" + ""
    count >= 1000 -> "${count / 1000}.${count % 1000 / 100}" + ""
    else -> count.toString()
}

fun formatCountWithTime(context: Context, count: Int, time: Instant): String {
    return String.format(
        context.getString(R.string.search_info_format),
        "",
        formatCount(count),
        "",
        context.formatInstantTimeAgo(time)
    )
}
