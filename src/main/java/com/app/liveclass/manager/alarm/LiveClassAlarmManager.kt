package com.app.liveclass.manager.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.tortario.liveClass.alarm.LiveClassPushAlarmReceiver
import com.tortario.liveClass.db.LiveClassDatabase
import com.tortario.liveClass.db.entity.BookingLecture
import com.tortario.liveClass.subject.LiveClassNotification
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Books the lecture alarms again from the stored bookings (`LiveClassBootReceiver`), as the subject screen's
 * `registerAlarm` books them: the lecture's `LiveClassPushAlarmReceiver` broadcast three minutes before it starts.
 */
class LiveClassAlarmManager(private val db: LiveClassDatabase) {

    /** The bookings of lectures that start after [now], read off the main thread. */
    fun getAlarmBookingLectures(now: Long): Single<List<BookingLecture>> =
        Single.fromCallable { db.getAttendanceDao().getBookingLectures(now) }
            .subscribeOn(Schedulers.io())

    companion object {
        private const val ALARM_MARGIN = 180000L

        /** A lecture starting within three minutes, or already started, gets no alarm. */
        fun startAlarm(context: Context, lecture: BookingLecture) {
            val startTimeMillis = lecture.lectureStartAt - System.currentTimeMillis()
            if (startTimeMillis - ALARM_MARGIN < 0) return
            val notification = LiveClassNotification(
                lecture.lectureId,
                lecture.lectureTeacherName,
                lecture.lectureStartAt, lecture.lectureEndAt,
                lecture.lectureSubjectName ?: "",
                lecture.lectureTeacherCareer ?: "",
                lecture.lectureSubjectColor ?: "#1bc15c",
                lecture.lectureTeacherProfileImageUrl ?: ""
            )
            val intent = Intent(context, LiveClassPushAlarmReceiver::class.java)
            intent.putExtra("KEY_LIVE_CLASS_FCM", Bundle().apply {
                putParcelable("KEY_LIVE_CLASS_BUNDLE_KEY", notification)
            })
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                notification.lectureId,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setExactAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + startTimeMillis - ALARM_MARGIN,
                pendingIntent
            )
        }
    }
}
