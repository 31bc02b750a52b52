/*
 * Parcels a score and ranking result: six optional numbers each travel as a presence flag followed
 * by the value, and the required result int is written last.
 */
package com.tortario.qanda.qnote.drawing.model

import android.os.Parcel
import android.os.Parcelable

data class EvaluationParcel(
    val score: Float?,
    val totalScore: Float?,
    val rank: Int?,
    val totalCount: Int?,
    val tiedRankCount: Int?,
    val percentile: Float?,
    val result: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field writes an int flag, 0 for null or 1 followed by its value; for
        // example, score=null and rank=3 put 0 for score and then 1, 3 for rank.
        if (score == null) { parcel.writeInt(0) } else { parcel.writeInt(1);parcel.writeFloat(score) }
        if (totalScore == null) { parcel.writeInt(0) } else { parcel.writeInt(1);parcel.writeFloat(totalScore) }
        if (rank == null) { parcel.writeInt(0) } else { parcel.writeInt(1);parcel.writeInt(rank) }
        if (totalCount == null) { parcel.writeInt(0) } else { parcel.writeInt(1);parcel.writeInt(totalCount) }
        if (tiedRankCount == null) { parcel.writeInt(0) } else { parcel.writeInt(1);parcel.writeInt(tiedRankCount) }
        if (percentile == null) { parcel.writeInt(0) } else { parcel.writeInt(1);parcel.writeFloat(percentile) }
        // result is not nullable, so it is written bare with no flag.
        parcel.writeInt(result)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EvaluationParcel> =
            object : Parcelable.Creator<EvaluationParcel> {
                // Reads must mirror the write order exactly: each flag is read first and any value
                // other than 0 means a value follows, so a mismatched order shifts every later
                // field.
                override fun createFromParcel(parcel: Parcel): EvaluationParcel =
                    EvaluationParcel(
                        if (parcel.readInt() == 0) null else parcel.readFloat(),
                        if (parcel.readInt() == 0) null else parcel.readFloat(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readFloat(),
                        parcel.readInt()
                    )

                override fun newArray(size: Int): Array<EvaluationParcel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0
}
