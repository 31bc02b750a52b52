/*
 * Room row for a booked lecture, one per lectureId, that also passes between Android components as
 * a Parcelable. The parcel constructor and writeToParcel handle the nine fields in the same fixed
 * order. CREATOR exposes that constructor to the framework for unmarshalling.
 */
package com.tortario.liveClass.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lecture_booking")
data class BookingLecture(
    @PrimaryKey
    val lectureId: Int,
    val lectureTeacherName: String,
    val lectureTeacherId: Long,
    val lectureStartAt: Long,
    val lectureEndAt: Long,
    val lectureSubjectName: String?,
    val lectureTeacherCareer: String?,
    val lectureSubjectColor: String?,
    val lectureTeacherProfileImageUrl: String?
) : Parcelable {
    /**
     * Reads must mirror writeToParcel field for field; reordering either side shifts every later
     * value. readString()!! throws if lectureTeacherName comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(lectureId)
            writeString(lectureTeacherName)
            writeLong(lectureTeacherId)
            writeLong(lectureStartAt)
            writeLong(lectureEndAt)
            writeString(lectureSubjectName)
            writeString(lectureTeacherCareer)
            writeString(lectureSubjectColor)
            writeString(lectureTeacherProfileImageUrl)
        }
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookingLecture> {
            override fun createFromParcel(parcel: Parcel): BookingLecture {
                return BookingLecture(parcel)
            }

            // Elements stay null until the framework fills them.
            override fun newArray(size: Int): Array<BookingLecture?> {
                return arrayOfNulls(size)
            }
        }
    }
}
