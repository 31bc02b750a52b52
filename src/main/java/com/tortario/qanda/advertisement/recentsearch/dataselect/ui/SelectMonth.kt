/*
 * Parcelable month entry for the date list: the original string, its year and two-digit month, a
 * mutable check flag and a count.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui

import android.os.Parcelable
import com.tortario.qanda.domain.history.model.RecentSearchDate
import kotlinx.parcelize.Parcelize
import java.time.YearMonth
import java.time.format.DateTimeParseException

@Parcelize
data class SelectMonth(
    val dateString: String,
    val year: String,
    val month: String,
    var isChecked: Boolean,
    val count: Int
) : Parcelable {
    companion object {
        /**
         * The date must parse as a year-month such as "2024-03", which yields year "2024" and
         * month "03"; a month value of 3 is padded to "03".
         */
        fun fromRecentSearchDate(recentSearchDate: RecentSearchDate, isChecked: Boolean): SelectMonth {
            try {
                val parsedDate = YearMonth.parse(recentSearchDate.dateString)
                return SelectMonth(
                    dateString = recentSearchDate.dateString,
                    year = parsedDate.year.toString(),
                    month = "%02d".format(parsedDate.monthValue),
                    isChecked = isChecked,
                    count = recentSearchDate.count
                )
            } catch (e: DateTimeParseException) {
                // An unparsable date becomes an IllegalStateException carrying only the parse
                // error's text, not the exception itself as cause.
                throw IllegalStateException(e.toString())
            }
        }
    }
}
