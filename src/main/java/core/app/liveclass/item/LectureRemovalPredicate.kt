/*
 * Passes a lecture only when its id equals the booking's lecture id, the same test
 * LectureMatchPredicate applies.
 */
package core.app.liveclass.item

import com.tortario.liveClass.db.entity.BookingLecture
import com.tortario.liveClass.subject.LiveClassLecture
import java.util.function.Predicate

/** True for the lecture of the booking. */
class LectureRemovalPredicate(private val booking: BookingLecture) : Predicate<LiveClassLecture> {
    override fun test(lecture: LiveClassLecture): Boolean = lecture.id == booking.lectureId
}
