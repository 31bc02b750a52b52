/*
 * Converts between `java.util.Date`, `java.time` and kotlinx-datetime values, and builds calendar
 * ranges, weekday names, "time ago" labels and duration values. Every zone-dependent step uses the
 * system default zone, so a Date made by one helper and read back by another shows the same
 * wall-clock time. The range helpers work by moving a `Calendar` step by step, and the label
 * helpers pick a unit or wording from that calendar's fields. All of them are stateless top-level
 * or extension functions.
 */
package com.tortario.qanda.data.common.util

import android.content.Context
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaLocalTime
import kotlinx.datetime.toJavaZoneId
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toKotlinLocalDateTime
import kotlinx.datetime.toLocalDateTime
import com.tortario.qanda.data.R
import com.tortario.qanda.data.schoollife.model.GoogleDateDto
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

fun Date.convertToLocalDateTime(): LocalDateTime {
    return LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault())
}

fun DateTimeFormatter.formatDateTime(localDateTime: kotlinx.datetime.LocalDateTime): String {
    return format(localDateTime.toJavaLocalDateTime())
}

fun DateTimeFormatter.formatLocalTime(localDateTime: kotlinx.datetime.LocalTime): String {
    return format(localDateTime.toJavaLocalTime())
}

/**
 * Walks one day at a time from `startDate`, keeping its time of day, and then always appends
 * `endDate` itself. If `startDate` is not before `endDate`, the result is just `[endDate]`. For
 * example, day 1 10:00 to day 3 09:00 gives day 1 10:00, day 2 10:00 and day 3 09:00.
 */
fun getDatesBetween(startDate: Date, endDate: Date): ArrayList<Date> {
    val dateList = ArrayList<Date>()
    val calendar = Calendar.getInstance()
    calendar.time = startDate

    val endCalendar = Calendar.getInstance()
    endCalendar.time = endDate

    while (calendar.before(endCalendar)) {
        dateList.add(calendar.time)
        calendar.add(Calendar.DATE, 1)
    }
    dateList.add(endCalendar.time)

    return dateList
}

// 한 달의 첫 주와 마지막 주 구하기
fun getWeekRangeOfMonth(monthOffset: Int, date: Date): Pair<Date, Date> {
    // Adding `monthOffset` before setting day 1 means a source date of the 31st cannot spill into
    // a following month.
    val calendar = Calendar.getInstance()
    calendar.time = date
    calendar.add(Calendar.MONTH, monthOffset)
    // 해당 달의 첫 번째 날로 설정
    calendar.set(Calendar.DAY_OF_MONTH, 1)

    // 첫째 주의 시작 날짜 (주의 시작을 일요일로 가정)
    val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
    if (firstDayOfWeek != Calendar.SUNDAY) {
        // `SUNDAY` is 1, so the added value is zero or negative and steps back into the previous
        // month. For example, a month starting on Wednesday (4) moves back 3 days.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - firstDayOfWeek)
    }
    // The clone becomes the end of the range, while `calendar` keeps the first Sunday.
    val startDate = calendar.clone() as Calendar

    // 마지막 주의 종료 날짜
    if (startDate.get(Calendar.DAY_OF_MONTH) != 1) {
        // 다음달로 캘린더를 이동
        startDate.add(Calendar.MONTH, 1)
    }
    // If the first Sunday fell in the previous month, one month was added above, so this jumps to
    // the last day of the target month. The Saturday offset then reaches the end of the week,
    // which may lie in the next month.
    startDate.set(Calendar.DAY_OF_MONTH, startDate.getActualMaximum(Calendar.DAY_OF_MONTH))
    val daysUntilEndOfWeek = Calendar.SATURDAY - startDate.get(Calendar.DAY_OF_WEEK)
    startDate.add(Calendar.DAY_OF_MONTH, daysUntilEndOfWeek)

    // 첫 주와 마지막 주 사잇 날짜
    return Pair(calendar.time, startDate.time)
}

fun getDayOfWeekName(date: Date?): String? {
    if (date == null) {
        return null
    }

    // The `US` locale and lowercasing give fixed English keys such as "monday", whatever the
    // device language is.
    val dateFormat = SimpleDateFormat("EEEE", Locale.US)
    return dateFormat.format(date).lowercase(Locale.ROOT)
}

fun getKoreanWeekdayOrToday(date: Date): String {
    val today = Calendar.getInstance()
    val dateToCheck = Calendar.getInstance()
    dateToCheck.time = date

    // Only year, month and day in the default zone are compared, so any time on today's date
    // counts as today.
    return if (today.get(Calendar.YEAR) == dateToCheck.get(Calendar.YEAR) &&
        today.get(Calendar.MONTH) == dateToCheck.get(Calendar.MONTH) &&
        today.get(Calendar.DAY_OF_MONTH) == dateToCheck.get(Calendar.DAY_OF_MONTH)
    ) {
        "오늘"
    } else {
        // With the Korean locale, `E` gives the short weekday name, and the literal suffix turns
        // it into the full weekday word.
        val koreanDateFormat = SimpleDateFormat("E요일", Locale.KOREA)
        koreanDateFormat.format(date)
    }
}

fun maxLocalDateTime() = LocalDateTime.MAX.toKotlinLocalDateTime()
fun minLocalDateTime() = LocalDateTime.MIN.toKotlinLocalDateTime()

fun Context.formatInstantTimeAgo(instant: kotlinx.datetime.Instant): String {
    return formatTimeAgo(instant.toJavaDate())
}

/**
 * Tries units from largest to smallest and returns the first one with a positive whole count,
 * which `ChronoUnit.between` truncates. For example, 3 months and 10 days ago gives the months
 * string with 3.
 */
fun Context.formatTimeAgo(date: Date): String {
    val from = date.convertToLocalDateTime()
    val now = nowLocalDateTime()

    val diffYear = ChronoUnit.YEARS.between(from, now)
    if (diffYear > 0) return getString(R.string.time_format_years_before).format(diffYear)
    var tmpFrom = from.plusYears(diffYear)

    val diffMonth = ChronoUnit.MONTHS.between(tmpFrom, now)
    if (diffMonth > 0) return getString(R.string.time_format_months_before).format(diffMonth)
    tmpFrom = tmpFrom.plusMonths(diffMonth)

    val diffDay = ChronoUnit.DAYS.between(tmpFrom, now)
    if (diffDay > 0) return getString(R.string.time_format_days_before).format(diffDay)
    tmpFrom = tmpFrom.plusDays(diffDay)

    val diffHour = ChronoUnit.HOURS.between(tmpFrom, now)
    if (diffHour > 0) return getString(R.string.time_format_hours_before).format(diffHour)
    tmpFrom = tmpFrom.plusHours(diffHour)

    val diffMinute = ChronoUnit.MINUTES.between(tmpFrom, now)
    if (diffMinute > 0) return getString(R.string.time_format_minutes_before).format(diffMinute)
    tmpFrom = tmpFrom.plusMinutes(diffMinute)

    val diffSecond = ChronoUnit.SECONDS.between(tmpFrom, now)
    // A gap of 5 seconds or less uses the fixed "right before" string instead of a count.
    return if (diffSecond > 5) {
        getString(R.string.time_format_seconds_before).format(diffSecond)
    } else {
        getString(R.string.time_format_right_before)
    }
}

/**
 * Gives the wall-clock time in the same zone `convertToLocalDateTime` uses, so the differences
 * above compare like with like.
 */
fun nowLocalDateTime(): LocalDateTime {
    return LocalDateTime.now().atZone(ZoneId.systemDefault()).toLocalDateTime()
}

fun Date?.formatDateYmd(): String {
    this ?: return ""
    val dateSdf = SimpleDateFormat("yyyy-MM-dd")
    return dateSdf.format(this)
}

fun Date?.formatTimeAmPm(): String {
    this ?: return ""
    // Uses a 12-hour clock with the AM/PM marker of the default locale. For example, 13:05 gives
    // "PM 01:05" in an English locale.
    val timeSdf = SimpleDateFormat("a hh:mm")
    return timeSdf.format(this)
}

fun parseDurationMillis(dateString: String): Long {
    // Input shorter than 6 characters is read as "mm:ss". For example, "05:30" becomes "00:05:30",
    // which is 330,000 ms, and "1:02:03" is 3,723,000 ms. Input that cannot be parsed throws
    // `ParseException`.
    val timeString = if (dateString.length < 6) "00:$dateString" else dateString
    val sdf = SimpleDateFormat("HH:mm:ss")
    val d = sdf.parse(timeString)
    val cal = Calendar.getInstance()
    cal.time = d
    return 1000L * (cal[Calendar.SECOND] + cal[Calendar.MINUTE] * 60 + cal[Calendar.HOUR_OF_DAY] * 3600)
}

fun Date.getWeekRange(): Pair<Date, Date> {
    val calendar = Calendar.getInstance()
    // With Sunday as the first day of the week, setting `DAY_OF_WEEK` to Sunday moves back to the
    // start of the same week, keeping the time of day. For example, Wednesday 10:00 gives Sunday
    // 10:00 to Saturday 10:00.
    calendar.firstDayOfWeek = Calendar.SUNDAY
    calendar.time = this

    // 이번 주의 시작 날짜 (일요일)
    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
    val startOfWeek = calendar.time

    // 이번 주의 종료 날짜 (토요일)
    calendar.add(Calendar.DATE, 6)
    val endOfWeek = calendar.time

    return Pair(startOfWeek, endOfWeek)
}

// Half an hour in milliseconds
fun halfHourMillis() = TimeUnit.MINUTES.toMillis((0.5 * 60).toLong())
/**
 * For example, 3 gives 10,800,000.
 */
fun Int.toHoursToMillis() = TimeUnit.MILLISECONDS.convert(this.toLong(), TimeUnit.HOURS)

fun nowDateTime() = LocalDateTime.now().toKotlinLocalDateTime()

fun kotlinx.datetime.Instant.toKotlinLocalDateTime(): kotlinx.datetime.LocalDateTime =
    toLocalDateTime(TimeZone.currentSystemDefault())

fun kotlinx.datetime.Instant?.toJavaDate(): Date {
    // A null instant maps to the epoch, `Date(0)`, not to null.
    return Date(this?.toEpochMilliseconds() ?: 0)
}

fun GoogleDateDto.toDate(): Date {
    // Midnight in the system zone. A month or day out of range makes the kotlinx constructor throw
    // `IllegalArgumentException`.
    val localDateTime = kotlinx.datetime.LocalDateTime(year, month, day, 0, 0)
    val timeZone = TimeZone.currentSystemDefault()
    return localDateTime.toJavaLocalDateTime().atZone(timeZone.toJavaZoneId()).toInstant().toKotlinInstant().toJavaDate()
}

/**
 * Drops the time of day, so passing the result back through `toDate` gives midnight of the same
 * local day.
 */
fun Date.toGoogleDateDto(): GoogleDateDto {
    val dateTime = this.convertToLocalDateTime()

    return GoogleDateDto(
        year = dateTime.year,
        month = dateTime.monthValue,
        day = dateTime.dayOfMonth,
    )
}

/**
 * The date as "yyyy.MM.dd" in the device's time zone; an empty string when there is no date.
 */
fun formatDate(date: Date?): String =
    date?.let { SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(it) } ?: ""

/**
 * Whole hours as milliseconds: 2.hoursToMillis() is 7,200,000.
 */
fun Int.hoursToMillis(): Long = TimeUnit.HOURS.toMillis(toLong())

/**
 * Thirty minutes in milliseconds.
 */
fun getHalfHourInMillis(): Long = TimeUnit.MINUTES.toMillis(30)
