/*
 * Room database holding BookingLecture and FeedbackForPop rows in one schema at version 8, with
 * one DAO accessor per table.
 */
package com.tortario.liveClass.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.app.liveclass.data.dao.FeedbackStatusDao
import com.app.liveclass.data.dao.LectureBookingDao
import com.tortario.liveClass.db.entity.BookingLecture
import com.tortario.liveClass.db.entity.FeedbackForPop

/**
 * Changing the entities or their fields needs a version bump; the boot receiver's builder then
 * drops the old tables instead of migrating them.
 */
@Database(
    entities = [
        BookingLecture::class,
        FeedbackForPop::class
    ],
    version = 8
)
abstract class LiveClassDatabase : RoomDatabase() {
    abstract fun getAttendanceDao(): LectureBookingDao
    abstract fun getLectureDao(): FeedbackStatusDao
}
