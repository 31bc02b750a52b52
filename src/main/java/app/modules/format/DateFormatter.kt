package app.modules.format

import android.content.Context
import android.text.format.DateUtils
import java.util.Date

/** Dates as the device shows them (e.g. "December 15, 2026"). */
object DateFormatter {
    @JvmStatic
    fun formatDate(context: Context, date: Date): String =
        DateUtils.formatDateTime(context, date.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
}
