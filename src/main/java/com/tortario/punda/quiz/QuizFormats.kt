package com.tortario.punda.quiz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.tortario.punda.R
import com.tortario.punda.entity.QuizInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The quiz screens' times and texts (written from their callers). A quiz counts down in the hour before its start,
 * is solved from its start to its end, and otherwise the waiting screen shows when the (next) quiz starts.
 */
fun getQuizStep(quizInfo: QuizInfo, now: Date = Date()): QuizStep = when {
    now.before(quizInfo.startDate) && quizInfo.startDate.time - now.time <= 60 * 60 * 1000L -> QuizStep.OPEN_QUIZ
    now.before(quizInfo.startDate) -> QuizStep.SHOW_NEXT_QUIZ
    now.before(quizInfo.endDate) -> QuizStep.SOLVING_QUIZ
    else -> QuizStep.SHOW_NEXT_QUIZ
}

/** Milliseconds left as "mm:ss", or "h:mm:ss" from an hour on. */
fun Long.timeString(): String {
    val seconds = (this + 999) / 1000
    return if (seconds >= 3600) String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    else toMS()
}

/** Milliseconds left as "mm:ss" (minutes past an hour keep counting). */
fun Long.toMS(): String {
    val seconds = (this + 999) / 1000
    return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
}

/** The time of day, "HH:mm". */
fun Date.timeDivision(): String = SimpleDateFormat("HH:mm", Locale.KOREA).format(this)

/** Whether the two times fall on the same day. */
fun isToday(now: Date, date: Date): Boolean {
    val a = Calendar.getInstance().apply { time = now }
    val b = Calendar.getInstance().apply { time = date }
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}

/** The day of a quiz that starts today, "M월 d일". */
fun todayZero(date: Date): String = SimpleDateFormat("M월 d일", Locale.KOREA).format(date)

/** The day of a quiz that starts on another day, "M월 d일 (E)". */
fun tomorrowZero(date: Date): String = SimpleDateFormat("M월 d일 (E)", Locale.KOREA).format(date)

/** A time limit in seconds as minutes (and seconds). */
fun formatStringArgs(context: Context, seconds: Int): String =
    if (seconds % 60 == 0) "${seconds / 60}분" else "${seconds / 60}분 ${seconds % 60}초"

/** The solve screen's timer thumb: the hurry thumb in the last tenth of the time, else the current one (null). */
fun getTimerThumb(context: Context, percent: Int): Drawable? =
    if (percent >= 90) ContextCompat.getDrawable(context, R.drawable.timer_thumb_hurry) else null

/** Opens the system's notification settings of the app. */
fun Activity.openNotificationSettings() {
    startActivity(
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    )
}

/** A quiz's day ("yyyy-MM-dd") as the result shows it, "yyyy.MM.dd". */
fun String.toDisplayDate(): String = replace('-', '.')

/** A quiz's day ("yyyy-MM-dd") as the prize certificate writes it, "yyyy년 M월 d일". */
fun String.toAwardDate(): String = split('-').let { parts ->
    if (parts.size == 3) "${parts[0]}년 ${parts[1].toInt()}월 ${parts[2].toInt()}일" else this
}
