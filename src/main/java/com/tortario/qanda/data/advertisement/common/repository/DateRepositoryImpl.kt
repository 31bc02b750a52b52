/*
 * Answers date questions for ad and recent-search display: whether a timestamp is today or
 * yesterday, which header label fits a date string, and how to reformat a date string from one
 * pattern to another. It keeps no state, and each check is relative to the device clock and
 * default time zone.
 */
package com.tortario.qanda.data.advertisement.common.repository

import android.text.format.DateUtils
import com.tortario.qanda.domain.advertisement.common.repository.DateRepository
import com.tortario.qanda.domain.advertisement.recentsearch.model.HeaderDateModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale
import javax.inject.Inject

class DateRepositoryImpl @Inject constructor(): DateRepository {


    override fun isToday(dateInMills: Long): Boolean = DateUtils.isToday(dateInMills)

    // True when the given time falls on the previous day.
    override fun isYesterday(adShowDate: Long): Boolean = DateUtils.isToday(adShowDate + DateUtils.DAY_IN_MILLIS)

    /**
     * Expects the ISO yyyy-MM-dd form; a string LocalDate.parse rejects, or any day other than
     * today or yesterday, yields null.
     */
    override fun getTodayInWeek(date: String, header: HeaderDateModel): String? {
        val day = runCatching { LocalDate.parse(date) }.getOrNull() ?: return null
        return when (day) {
            LocalDate.now() -> header.today
            LocalDate.now().minusDays(1) -> header.yesterday
            else -> null
        }
    }

    /**
     * Creates new formatters on every call, so no formatter state is shared between calls; a null
     * parse result returns the input unchanged.
     */
    override fun getDateString(locale: Locale, date: String, from: String, to: String): String {
        val parsed = SimpleDateFormat(from, locale).parse(date) ?: return date
        return SimpleDateFormat(to, locale).format(parsed)
    }
}
