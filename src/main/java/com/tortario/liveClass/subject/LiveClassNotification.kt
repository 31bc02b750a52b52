/*
 * Carries the details of one lecture for a notification as a flat Parcelable: the lecture id,
 * start and end times as Long values, and subject and teacher text fields. All eight fields take
 * part in value equality, and they are parcelled in a fixed order that createFromParcel mirrors.
 */
package com.tortario.liveClass.subject

import android.os.Parcel
import android.os.Parcelable

class LiveClassNotification(
    val lectureId: Int,
    val lectureTeacherName: String,
    val lectureStartAt: Long,
    val lectureEndAt: Long,
    val lectureSubjectName: String,
    val lectureTeacherCareer: String,
    val lectureSubjectColor: String,
    val lectureTeacherProfileImageUrl: String
) : Parcelable {

    /**
     * The field order here is the wire format, and createFromParcel reads in exactly this order.
     * Adding or moving a field means changing both places together.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = with(out) {
        writeInt(lectureId)
        writeString(lectureTeacherName)
        writeLong(lectureStartAt)
        writeLong(lectureEndAt)
        writeString(lectureSubjectName)
        writeString(lectureTeacherCareer)
        writeString(lectureSubjectColor)
        writeString(lectureTeacherProfileImageUrl)
    }

    override fun describeContents(): Int = 0

    /**
     * Two notifications are equal only if all eight fields match, including both timestamps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LiveClassNotification) return false

        if (lectureId != other.lectureId) return false
        if (lectureTeacherName != other.lectureTeacherName) return false
        if (lectureStartAt != other.lectureStartAt) return false
        if (lectureEndAt != other.lectureEndAt) return false
        if (lectureSubjectName != other.lectureSubjectName) return false
        if (lectureTeacherCareer != other.lectureTeacherCareer) return false
        if (lectureSubjectColor != other.lectureSubjectColor) return false
        if (lectureTeacherProfileImageUrl != other.lectureTeacherProfileImageUrl) return false

        return true
    }

    /**
     * Starts from lectureId and applies result = 31 * result + field hash for each following
     * field, so equal objects always get equal hashes. Long.hashCode mixes the high and low 32
     * bits of the timestamps.
     */
    override fun hashCode(): Int {
        var result = lectureId
        result = 31 * result + lectureTeacherName.hashCode()
        result = 31 * result + lectureStartAt.hashCode()
        result = 31 * result + lectureEndAt.hashCode()
        result = 31 * result + lectureSubjectName.hashCode()
        result = 31 * result + lectureTeacherCareer.hashCode()
        result = 31 * result + lectureSubjectColor.hashCode()
        result = 31 * result + lectureTeacherProfileImageUrl.hashCode()
        return result
    }

    override fun toString(): String =
        "LiveClassNotification(lectureId=$lectureId, lectureTeacherName=$lectureTeacherName, " +
            "lectureStartAt=$lectureStartAt, lectureEndAt=$lectureEndAt, lectureSubjectName=$lectureSubjectName, " +
            "lectureTeacherCareer=$lectureTeacherCareer, lectureSubjectColor=$lectureSubjectColor, " +
            "lectureTeacherProfileImageUrl=$lectureTeacherProfileImageUrl)"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LiveClassNotification> =
            object : Parcelable.Creator<LiveClassNotification> {
                override fun createFromParcel(
                    parcel: Parcel
                ): LiveClassNotification {
                    // Every string is read with !!, so a parcel holding a null for any of them
                    // throws NullPointerException here. The two readLong calls pick up the start
                    // time and then the end time.
                    return LiveClassNotification(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<LiveClassNotification?> = arrayOfNulls(size)
            }
    }
}
