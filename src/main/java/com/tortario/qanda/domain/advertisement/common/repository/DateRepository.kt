package com.tortario.qanda.domain.advertisement.common.repository

import com.tortario.qanda.domain.advertisement.recentsearch.model.HeaderDateModel
import java.util.Locale

interface DateRepository {
    /**
     * Time is passed as a raw Long; callers and implementations must agree on its unit.
     */
    fun isToday(time: Long): Boolean
    fun isYesterday(time: Long): Boolean

    /**
     * The header's word for a date (in the from pattern's form) that is today or yesterday, else null.
     */
    fun getTodayInWeek(date: String, header: HeaderDateModel): String?

    /**
     * The date, read in the from pattern, written in the to pattern in the locale.
     */
    fun getDateString(locale: Locale, date: String, from: String, to: String): String
}
