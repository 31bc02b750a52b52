/*
 * Flattens ten fields into a parcel in one fixed order. The nested AssignmentParcel is written
 * inline, and each of the three optional nested parcels is guarded by a presence flag.
 */
package com.tortario.qanda.qnote.drawing.model

import android.os.Parcel
import android.os.Parcelable

data class StudentAssignmentParcel(
    val name: String,
    val content: String,
    val data: AssignmentParcel,
    val state: Int,
    val attempt: String,
    val timer: TimerParcel?,
    val problemCount: Int,
    val assignmentScoreCard: AssignmentScoreCardParcel?,
    val evaluation: EvaluationParcel?,
    val type: Int,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(content)
        // Nested parcels are written inline rather than as Parcelable objects, so the reader must
        // call the matching CREATOR at the same position.
        data.writeToParcel(parcel, flags)
        parcel.writeInt(state)
        parcel.writeString(attempt)
        // Optional nested values use an int flag: 0 means absent, and 1 means the nested fields
        // follow directly.
        if (timer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            timer.writeToParcel(parcel, flags)
        }
        parcel.writeInt(problemCount)
        if (assignmentScoreCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            assignmentScoreCard.writeToParcel(parcel, flags)
        }
        if (evaluation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            evaluation.writeToParcel(parcel, flags)
        }
        // type is written last, after the evaluation block, and read last.
        parcel.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudentAssignmentParcel> = object : Parcelable.Creator<StudentAssignmentParcel> {
            override fun createFromParcel(parcel: Parcel): StudentAssignmentParcel =
                StudentAssignmentParcel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    AssignmentParcel.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else TimerParcel.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else AssignmentScoreCardParcel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else EvaluationParcel.CREATOR.createFromParcel(parcel),
                    parcel.readInt()
                )

            override fun newArray(size: Int): Array<StudentAssignmentParcel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
}
