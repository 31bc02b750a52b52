package com.tortario.qanda.domain.advertisement.recentsearch.usecase

/**
 * The date patterns of the recent searches: the server's day, a day header's day with its weekday, and a month.
 */
object CommonFormat {
    const val DATE = "yyyy-MM-dd"
    const val DATE_MONTH_WEEK = "MMM d (E)"
    const val DATE_MONTH_ONLY = "MMMM"
}
