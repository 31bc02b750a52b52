/*
 * Carries a score card's state ordinal, abnormal submission names, scores and optional ranking
 * through an Android Parcel. The write and read sides use the same positional order, with the
 * ranking behind a 0/1 presence flag.
 */
package com.tortario.qanda.qnote.drawing.model

import android.os.Parcel
import android.os.Parcelable

data class AssignmentScoreCardParcel(
    val state: Int,
    val abnormalSubmissions: List<String>,
    val score: Float,
    val totalScore: Float,
    val ranking: RankingParcel?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
        parcel.writeStringList(abnormalSubmissions)
        parcel.writeFloat(score)
        parcel.writeFloat(totalScore)
        // A 0 means no ranking. A 1 is followed by the ranking's own fields, which the reader
        // hands to RankingParcel's creator.
        ranking.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AssignmentScoreCardParcel> {
        override fun createFromParcel(parcel: Parcel): AssignmentScoreCardParcel {
            // Reads back in write order: state, list, score, totalScore, then the ranking flag.
            // Swapping the two float reads would silently swap the values.
            return AssignmentScoreCardParcel(
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else RankingParcel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AssignmentScoreCardParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignmentScoreCardParcel> = Creator()
    }
}
