/*
 * Carries an assignment's fields as plain strings, ints and a nested range so they can be written
 * to and read from an Android Parcel. A Parcel is read positionally, with no field names, so
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order with
 * the same types. The optional curriculum range is written inline, behind an int flag.
 */
package com.tortario.qanda.qnote.drawing.model

import android.os.Parcel
import android.os.Parcelable

data class AssignmentParcel(
    val name: String,
    val title: String,
    val assignmentTemplate: String?,
    val circuitTrainingTemplate: String?,
    val track: String,
    val state: Int,
    val curriculumRange: CurriculumRangeParcel?,
    val limitDuration: String,
    val problemCount: Int,
    val attemptedStudentCount: Int,
    val prerequisiteAssignments: List<String>,
    val startTime: String,
    val endTime: String
) : Parcelable {

    /**
     * Writes in constructor order; the positional reader in Creator depends on this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(assignmentTemplate)
        parcel.writeString(circuitTrainingTemplate)
        parcel.writeString(track)
        parcel.writeInt(state)
        // Writes 0 for an absent range, or 1 followed by the range's own fields. The reader checks
        // this int before calling the nested creator, so the flag and the nested data must stay
        // together.
        curriculumRange.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(limitDuration)
        parcel.writeInt(problemCount)
        parcel.writeInt(attemptedStudentCount)
        // This pairs with createStringArrayList in the reader; an empty list round-trips as empty.
        parcel.writeStringList(prerequisiteAssignments)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    /**
     * Returns 0 because no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AssignmentParcel> {
        /**
         * The !! calls throw NullPointerException if a required string comes back null. Only the
         * two template fields may be null, matching their nullable constructor types.
         */
        override fun createFromParcel(parcel: Parcel): AssignmentParcel {
            return AssignmentParcel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else CurriculumRangeParcel.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size holding only nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<AssignmentParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignmentParcel> = Creator()
    }
}
