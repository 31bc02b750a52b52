/*
 * Models one live lecture and its nested teacher as Gson parses them from the lecture list
 * response, and lets it travel between Android components as a Parcelable. The same object is a
 * CONTENT row in the subject list adapter, whose DiffUtil callback relies on the value-based
 * equals and hashCode here. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order and with the same types, or every later read is misaligned.
 */
package com.tortario.liveClass.subject

import android.os.Parcel
import android.os.Parcelable
import core.app.liveclass.item.LiveClassItem
import com.google.gson.annotations.SerializedName
import com.tortario.domain.entity.live.LiveClassSubject
import java.util.Date

class LiveClassLecture(
    @SerializedName("id") val id: Int,
    @SerializedName("banner_image_url") val bannerImageUrl: String?,
    @SerializedName("description") val description: String,
    @SerializedName("end_at") val endAt: Date,
    @SerializedName("grade") val grade: String?,
    @SerializedName("meeting_id") val meetingId: String,
    @SerializedName("start_at") val startAt: Date,
    @SerializedName("status") val status: String,
    @SerializedName("subject") val subject: LiveClassSubject,
    @SerializedName("teacher") val teacher: LiveClassLecture.Teacher,
    @SerializedName("title") val title: String,
    @SerializedName("passcode") val passCode: String?
) : LiveClassItem, Parcelable {

    /**
     * This flag exists only for the UI. It is not written to the parcel and is left out of equals
     * and hashCode, so it resets to false after unparceling, and changing it alone does not make
     * DiffUtil see different contents.
     */
    var selected: Boolean = false

    override fun holderType(): LiveClassSubjectAdapter.LiveClassHolderType =
        LiveClassSubjectAdapter.LiveClassHolderType.CONTENT

    /**
     * True only when status is exactly the lowercase string ongoing; any other value, including
     * other casing, counts as not ongoing.
     */
    val isOngoing: Boolean
        get() = status == "ongoing"

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        writeString(bannerImageUrl)
        writeString(description)
        // Dates are written as Serializable objects, which is why createFromParcel reads them back
        // with readSerializable and a cast to Date.
        writeSerializable(endAt)
        writeString(grade)
        writeString(meetingId)
        writeSerializable(startAt)
        writeString(status)
        // The subject is also written as Serializable, so LiveClassSubject must implement
        // Serializable for this call to compile.
        writeSerializable(subject)
        // The teacher's fields are written inline into the same parcel rather than as a nested
        // Parcelable, and they are read back at the same position by calling Teacher.CREATOR
        // directly.
        teacher.writeToParcel(out, flags)
        writeString(title)
        writeString(passCode)
    }

    override fun describeContents(): Int = 0

    /**
     * Compares every constructor field but not selected. DiffUtil's areContentsTheSame uses this
     * to decide whether a row must be rebound.
     */
    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true

        if (other !is LiveClassLecture) return false

        if (id != other.id) return false
        if (bannerImageUrl != other.bannerImageUrl) return false
        if (description != other.description) return false
        if (endAt != other.endAt) return false
        if (grade != other.grade) return false
        if (meetingId != other.meetingId) return false
        if (startAt != other.startAt) return false
        if (status != other.status) return false
        if (subject != other.subject) return false
        if (teacher != other.teacher) return false
        if (title != other.title) return false
        if (passCode != other.passCode) return false

        return true
    }

    /**
     * Each field is folded into the running value with a multiply-by-31 step, and null fields
     * contribute 0, so the result agrees with equals.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (bannerImageUrl?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + endAt.hashCode()
        result = 31 * result + (grade?.hashCode() ?: 0)
        result = 31 * result + meetingId.hashCode()
        result = 31 * result + startAt.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + teacher.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (passCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "LiveClassLecture(id=$id, bannerImageUrl=$bannerImageUrl, description=$description, endAt=$endAt, " +
            "grade=$grade, meetingId=$meetingId, startAt=$startAt, status=$status, subject=$subject, " +
            "teacher=$teacher, title=$title, passCode=$passCode)"

    class Teacher(
        @SerializedName("id") val id: Long,
        @SerializedName("career") val career: String,
        @SerializedName("name") val name: String,
        @SerializedName("profile_image_url") val profileImageUrl: String?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeLong(id)
            writeString(career)
            writeString(name)
            writeString(profileImageUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Teacher> = object : Parcelable.Creator<Teacher> {
                // Reads id, career, name and profile image URL in the order they were written.
                // Career and name must be non-null, or the !! throws.
                override fun createFromParcel(parcel: Parcel): LiveClassLecture.Teacher =
                    LiveClassLecture.Teacher(parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readString())

                override fun newArray(size: Int): Array<Teacher?> = arrayOfNulls(size)
            }
        }

        override fun equals(
            other: Any?
        ): Boolean {
            if (this === other) return true

            if (other !is Teacher) return false

            if (id != other.id) return false
            if (career != other.career) return false
            if (name != other.name) return false
            if (profileImageUrl != other.profileImageUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + career.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + (profileImageUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Teacher(id=$id, career=$career, name=$name, profileImageUrl=$profileImageUrl)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveClassLecture> = object : Parcelable.Creator<LiveClassLecture> {

            // The arguments follow the constructor order, which matches writeToParcel. The !!
            // reads throw if a non-null field arrives as null, and the casts throw if a different
            // object type was serialized.
            override fun createFromParcel(parcel: Parcel): LiveClassLecture = LiveClassLecture(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readSerializable() as LiveClassSubject,
                Teacher.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<LiveClassLecture?> = arrayOfNulls(size)
        }
    }
}
