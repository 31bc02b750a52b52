package com.app.liveclass.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.tortario.liveClass.db.entity.BookingLecture

/** The booked lectures (`lecture_booking`). */
@Dao
interface LectureBookingDao {
    /** The booked lectures that start after [now] (epoch milliseconds). */
    @Query("SELECT * FROM lecture_booking WHERE lectureStartAt > :now")
    fun getBookingLectures(now: Long): List<BookingLecture>
}
