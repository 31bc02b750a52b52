/*
 * Turns ISO-8601 instant strings into display text and age checks. formatRelativeTime sorts the
 * seconds elapsed since a timestamp into "just now", minutes, hours or days, and past a week it
 * formats the date instead. getBanStatusMessage reads a ban period from an HTTP error body and
 * fills it into the suspension message. isOlderThanOneDay and isExpired compare a timestamp with
 * the UTC clock. A timestamp that fails to parse falls back to now, so it counts as brand new.
 */
package com.tortario.qanda.community.util

import android.content.Context
import com.tortario.qanda.R
import com.tortario.qanda.community.ui.widget.getFormattedString
import com.tortario.qanda.community.ui.widget.getLocalizedString
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.data.common.util.nowLocalDateTime
import com.tortario.qanda.data.common.util.convertToLocalDateTime
import com.tortario.qanda.data.community.model.BanStatusDto
import com.tortario.qanda.domain.community.model.BanStatus
import kotlinx.datetime.Instant
import kotlinx.datetime.toKotlinInstant
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.time.Clock
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import timber.log.Timber

fun formatRelativeTime(context: Context, createAt: String?): String {
    if (createAt == null) return ""
    val now = nowLocalDateTime()
    // A parse failure is logged and replaced by now, giving an elapsed time of 0 and the "just
    // now" text.
    val createdDate = runCatching { LocalDateTime.from(Date(Instant.parse(createAt).toEpochMilliseconds()).convertToLocalDateTime()) }
        .getOrElse {
            Timber.d(it)
            nowLocalDateTime()
        }
    // The when takes the first matching range, so shared bounds go to the shorter unit: exactly 60
    // seconds is "just now". Up to 10 seconds in the future also counts as just now, absorbing
    // small clock differences.
    val duration = createdDate.until(now, ChronoUnit.SECONDS)
    return when (duration) {
        in -10..ChronoUnit.MINUTES.duration.seconds -> context.getLocalizedString(R.string.time_just_now)
        in ChronoUnit.MINUTES.duration.seconds..ChronoUnit.HOURS.duration.seconds -> {
            // For example, 150 seconds falls in 60..3600 and shows 150 / 60 = 2 minutes.
            String.format(
                context.getFormattedString(
                    R.string.time_minutes_ago,
                    duration / ChronoUnit.MINUTES.duration.seconds
                )
            )
        }

        in ChronoUnit.HOURS.duration.seconds..ChronoUnit.DAYS.duration.seconds -> {
            String.format(
                context.getFormattedString(
                    R.string.time_hours_ago,
                    duration / ChronoUnit.HOURS.duration.seconds
                )
            )
        }

        in ChronoUnit.DAYS.duration.seconds..ChronoUnit.WEEKS.duration.seconds -> {
            // For example, 259,200 seconds shows 259,200 / 86,400 = 3 days.
            String.format(
                context.getFormattedString(
                    R.string.time_days_ago,
                    duration / ChronoUnit.DAYS.duration.seconds
                )
            )
        }

        in ChronoUnit.WEEKS.duration.seconds..ChronoUnit.YEARS.duration.seconds -> {
            // Between a week and ChronoUnit's estimated year of 365.2425 days, the activity date
            // format is used.
            SimpleDateFormat(context.getLocalizedString(R.string.activity_date_format)).format(
                Date(Instant.parse(createAt).toEpochMilliseconds())
            )
        }

        else -> {
            // Reached by anything older than a year, and by timestamps more than 10 seconds in the
            // future.
            SimpleDateFormat(context.getLocalizedString(R.string.date_format)).format(
                Date(Instant.parse(createAt).toEpochMilliseconds())
            )
        }
    }
}

fun getBanStatusMessage(context: Context, exception: HttpException, createAt: String?): String {
    // Any failure while reading or decoding becomes null, as does a body whose length is zero or
    // unknown.
    val errorBody = runCatching {
        val body = exception.response()?.errorBody()
        if ((body?.contentLength() ?: 0L) > 0L) {
            getDefaultJson().decodeFromString<BanStatusDto>(body!!.string())
        } else {
            null
        }
    }.getOrNull() as? BanStatusDto
    return errorBody?.let { banStatusDto ->
        val banStatus = BanStatus(
            from = banStatusDto.from,
            until = banStatusDto.until,
        )

        // The ban dates are parsed outside runCatching, so a malformed from or until throws to the
        // caller.
        val from = SimpleDateFormat(context.getLocalizedString(R.string.date_format)).format(
            Date(Instant.parse(banStatus.from).toEpochMilliseconds())
        )
        val to = SimpleDateFormat(context.getLocalizedString(R.string.date_format)).format(
            Date(Instant.parse(banStatus.until).toEpochMilliseconds())
        )

        // A null createAt fills the first placeholder with an empty string; with no decodable body
        // the function returns an empty string.
        context.getFormattedString(R.string.suspended_toast, createAt ?: "", from, to)
    } ?: ""
}

fun formatTimestamp(timestamp: Long): String {
    val date = Date(timestamp)
    // Formats with the device's default time zone and locale.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS")
    return sdf.format(date)
}

fun String.isOlderThanOneDay(): Boolean {
    val now = Clock.systemUTC().instant().toKotlinInstant()
    // A string that fails to parse becomes now, giving zero elapsed time and false.
    val date = runCatching { Instant.parse(this@isOlderThanOneDay) }
        .getOrElse {
            Timber.d(it)
            now
        }

    // Time elapsed between the parsed date and now
    val elapsed = (now.epochSeconds - date.epochSeconds).seconds +
            (now.nanosecondsOfSecond - date.nanosecondsOfSecond).nanoseconds
    // The comparison is strict, so exactly 86,400,000 ms gives false, and a future date gives
    // negative elapsed time and false.
    val isBefore = elapsed.inWholeMilliseconds > 1.days.inWholeMilliseconds
    return isBefore
}

/**
 * An accept-induce popup cache entry is no longer needed once its post is older than one day,
 * because the popup is only offered on younger posts.
 */
fun isExpired(createdAt: String): Boolean = createdAt.isOlderThanOneDay()
