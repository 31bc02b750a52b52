/*
 * Converts java.util.Date values into display strings, server strings and threeten LocalDateTime
 * values that are compared with the present. The given date and now both take their zone from
 * getZoneId. The formatting extensions return an empty string for a null Date and build a new
 * SimpleDateFormat on each call.
 */
package com.tortario.qanda.data

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import kotlin.math.absoluteValue

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * The zone is read on every call, so a change of device zone applies to the next conversion.
 */
fun getZoneId() : ZoneId{
    return ZoneId.systemDefault()
}

/**
 * Calendar year in the device zone, unlike Date's own year field, which is offset by 1900.
 */
val Date.realYear : Int
    get() {
        return convertToLocalDateTime().year
    }

val currentHour : Int
    get() {
        return getNowLocalDateTime().hour
    }

fun Date?.toKRDateFormatYYYYMMDD() : String {
    this?.run {
        return SimpleDateFormat("yyyy.MM.dd").format(this)
    }
    return ""
}

@SuppressLint("SimpleDateFormat")
fun Date?.getKoreanStringsYMD() : String {
    this?.run {
        return SimpleDateFormat("yyyy.MM.dd").format(this)
    }
    return ""
}

@SuppressLint("SimpleDateFormat")
fun Date?.getServerStringYMD() : String {
    this?.run {
        return SimpleDateFormat("yyyy-MM-dd").format(this)
    }
    return ""
}

/**
 * Appends a fixed end-of-day time, so the result names the last second of that date.
 */
@SuppressLint("SimpleDateFormat")
fun Date?.getServerStringYMDEndTime() : String {
    this?.run {
        return SimpleDateFormat("yyyy-MM-dd").format(this) + " 23:59:59"
    }
    return ""
}

@SuppressLint("SimpleDateFormat")
fun Date?.getKoreanStringYMD() : String {
    this?.run {
        return SimpleDateFormat("yyyy년 MM월 dd일").format(this)
    }
    return ""
}

@SuppressLint("SimpleDateFormat")
fun Date?.getKoreanStringMD() : String {
    this?.run {
        return SimpleDateFormat("MM월 dd일").format(this)
    }
    return ""
}

@SuppressLint("SimpleDateFormat")
fun Date?.getKoreanExpiredStringMD() : String {
    this?.run {
        return SimpleDateFormat("MM월 dd일 까지").format(this)
    }
    return ""
}

@SuppressLint("SimpleDateFormat")
fun Date?.getKoreanExpiredStringYMD() : String {
    this?.run {
        return SimpleDateFormat("yyyy년 MM월 dd일 까지").format(this)
    }
    return ""
}

@SuppressLint("SimpleDateFormat")
fun Date?.getKoreanStringMDT() : String {
    this?.run {
        return SimpleDateFormat("MM월 dd일 hh:mm a").format(this)
    }
    return ""
}

@SuppressLint("SimpleDateFormat")
fun Date?.getKoreanStringTime() : String {
    this?.run {
        return SimpleDateFormat("a hh:mm").format(this)
    }
    return ""
}

fun Date.convertToLocalDateTime(): LocalDateTime {
    return LocalDateTime.ofInstant(Instant.ofEpochMilli(time), getZoneId())
}

fun getNowLocalDateTime() : LocalDateTime {
    return LocalDateTime.now().atZone(getZoneId()).toLocalDateTime()
}

/**
 * Compares the formatted calendar dates, so any two times on the same local day match; a null on
 * either side counts as different.
 */
fun isDifferentDay(from: Date?, to : Date?) : Boolean {
    if(from == null || to == null) return true

    return from.getKoreanStringYMD() != to.getKoreanStringYMD()
}

fun isBeforeFromNow(date : Date?) : Boolean{
    date?.run {
        val now = Date()
        return before(now)
    }
    return false
}

/**
 * True only when the second argument is strictly later than the first; a null on either side gives
 * false.
 */
fun isAfter(to: Date?, from: Date?) : Boolean{
    if(to == null || from == null) return false

    return from.after(to)
}

fun isAfterFromNow(date : Date?) : Boolean{
    date?.run {
        val now = Date()
        return after(now)
    }
    return false
}

/**
 * Counts whole 24-hour spans and adds one. From 10:00 on one day to 09:00 two days later is 1 day
 * 23 hours, so toDays gives 1 and the result is 2. A null or a start after the end gives 0.
 */
fun getTotalDay(from: Date?, to: Date?): Int {
    if(from == null || to== null) return 0
    if(from.after(to)) return 0

    return Duration.between(
        from.convertToLocalDateTime(),
        to.convertToLocalDateTime()
    ).toDays().toInt() + 1
}

val dateWeekAgo: Date
    get() {
        return Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7))
    }

/**
 * Returns the largest nonzero unit. For a date 3 days and 2 hours ago, years and months are 0 and
 * days is 3, so the day label is returned. A future date gives no positive count and reaches the
 * final string.
 */
fun getNormalTimeString(date: java.util.Date): String {
    val now = getNowLocalDateTime()
    val target = LocalDateTime.from(date.convertToLocalDateTime())

    val years = target.until(now, ChronoUnit.YEARS)

    if (years > 0) {
        return String.format("%d년 전", years)
    }

    // Adding back the counted units makes the next until measure only the remainder; any positive
    // count has already returned above.
    val target2 = target.plusYears(years)

    val months = target2.until(now, ChronoUnit.MONTHS)
    if (months > 0) {
        return String.format("%d개월 전", months)
    }

    val target3 = target2.plusMonths(months)
    val days = target3.until(now, ChronoUnit.DAYS)
    if (days > 0) {
        return String.format("%d일 전", days)
    }

    val target4 = target3.plusDays(days)
    val hours = target4.until(now, ChronoUnit.HOURS)
    if (hours > 0) {
        return String.format("%d시간 전", hours)
    }

    val target5 = target4.plusHours(hours)
    val mins = target5.until(now, ChronoUnit.MINUTES)
    if (mins > 0) {
        return String.format("%d분 전", mins)
    }

    val target6 = target5.plusMinutes(mins)
    val seconds = target6.until(now, ChronoUnit.SECONDS)
    // A difference of up to 5 seconds falls through to the final string.
    if (seconds > 5) {
        return String.format("%d초 전", seconds)
    }

    return "방금 전"
}

/**
 * A date older than a year shows a two-digit year, month and day, and one older than a day shows
 * month and day; otherwise only the time is shown. kk runs from 1 to 24, so midnight prints as 24.
 */
fun toLocalDateTimeString(date : Date) : String{
    val convertDateTime = date.convertToLocalDateTime()
    if(convertDateTime.isBefore(getNowLocalDateTime().minusYears(1)) ){
        return  convertDateTime.format(DateTimeFormatter.ofPattern("yy/MM/dd kk시 mm분"))
    }else if(convertDateTime.isBefore(getNowLocalDateTime().minusDays(1))){
        return convertDateTime.format(DateTimeFormatter.ofPattern("MM/dd kk시 mm분"))
    }
    else return convertDateTime.format(DateTimeFormatter.ofPattern("kk시 mm분"))
}


/**
 * until truncates toward zero, and the absolute value treats past and future alike: a date 90
 * minutes ahead gives -1, returned as 1.
 */
fun getRemainHoursFromNow(date : Date) : Int{
    val now = getNowLocalDateTime()
    val target = LocalDateTime.from(date.convertToLocalDateTime())
    return target.until(now, ChronoUnit.HOURS).toInt().absoluteValue  //방어 로직
}

fun getRemainSecondsFromNow(date : Date) : Int{
    val now = getNowLocalDateTime()
    val target = LocalDateTime.from(date.convertToLocalDateTime())
    return target.until(now, ChronoUnit.SECONDS).toInt().absoluteValue
}

/**
 * Takes whole hours, then the minutes left after adding those hours back. A date 2 hours 30
 * minutes ahead gives hours -2, target2 30 minutes after now and mins -30, printed as 2 and 30.
 */
fun getRemainHHMMFromNow(date: Date) : String{
    val now = getNowLocalDateTime()
    val target = LocalDateTime.from(date.convertToLocalDateTime())

    val hours = target.until(now, ChronoUnit.HOURS)
    val target2 = target.plusHours(hours)
    val mins = target2.until(now, ChronoUnit.MINUTES)

    return String.format("%d시간 %d분", abs(hours), abs(mins))
}

/**
 * format needs two integer arguments, hours first and minutes second.
 */
fun getRemainHHMMFromNowFormat(format : String, date: Date) : String{
  val now = getNowLocalDateTime()
  val target = LocalDateTime.from(date.convertToLocalDateTime())

  val hours = target.until(now, ChronoUnit.HOURS)
  val target2 = target.plusHours(hours)
  val mins = target2.until(now, ChronoUnit.MINUTES)

  return String.format(format, abs(hours), abs(mins))

}
