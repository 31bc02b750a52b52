package core.app.liveclass.data.local

import androidx.core.content.contentValuesOf
import android.database.sqlite.SQLiteDatabase
import com.tortario.liveClass.db.LiveClassDatabase
import com.tortario.liveClass.db.entity.BookingLecture
import com.tortario.liveClass.db.entity.FeedbackForPop
import com.tortario.liveClass.subject.LiveClassLecture
import io.reactivex.Single

/** The booked lectures of the live class database (`lecture_booking`) and its lectures to rate (`live_class_feedback_status`). */
class LiveClassLocalRepository(private val db: LiveClassDatabase) {

    /** The booked lectures that start after [now] (epoch milliseconds). */
    fun getBookingLectures(now: Long): Single<List<BookingLecture>> =
        Single.fromCallable { db.getAttendanceDao().getBookingLectures(now) }

    /** Books the lectures (a lecture booked before is booked again). */
    fun insertLectures(lectures: List<LiveClassLecture>) {
        val database = db.openHelper.writableDatabase
        lectures.forEach {
            database.insert(
                "lecture_booking", SQLiteDatabase.CONFLICT_REPLACE, contentValuesOf(
                    "lectureId" to it.id,
                    "lectureTeacherName" to it.teacher.name,
                    "lectureTeacherId" to it.teacher.id,
                    "lectureStartAt" to it.startAt.time,
                    "lectureEndAt" to it.endAt.time,
                    "lectureSubjectName" to it.subject.name,
                    "lectureTeacherCareer" to it.teacher.career,
                    "lectureSubjectColor" to it.subject.color,
                    "lectureTeacherProfileImageUrl" to it.teacher.profileImageUrl
                )
            )
        }
    }

    /** Drops the bookings of the teacher's lectures. */
    fun deleteLectures(teacherId: Long) {
        db.openHelper.writableDatabase.delete("lecture_booking", "lectureTeacherId = ?", arrayOf<Any>(teacherId))
    }

    /** The lecture whose feedback is pending (the one that ended last), or null. */
    fun getFeedbackForPop(): FeedbackForPop? =
        db.openHelper.readableDatabase.query(
            "SELECT feedback_id, lecture_teacher_name, lecture_end_at FROM live_class_feedback_status " +
                "ORDER BY lecture_end_at DESC LIMIT 1"
        ).use { if (it.moveToFirst()) FeedbackForPop(it.getInt(0), it.getString(1), it.getLong(2)) else null }

    /** Drops the lecture's pending feedback. */
    fun deleteFeedback(feedbackId: Int) {
        db.openHelper.writableDatabase.delete("live_class_feedback_status", "feedback_id = ?", arrayOf<Any>(feedbackId))
    }
}
