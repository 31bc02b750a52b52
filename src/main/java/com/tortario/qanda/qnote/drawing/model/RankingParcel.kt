/*
 * Parcels a rank and a participant count as two ints, in that order.
 */
package com.tortario.qanda.qnote.drawing.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Match ranking
 *
 * @property rank 순위
 * @property totalCount 전체 참여 인원 수
 */
data class RankingParcel(
    val rank: Int,
    val totalCount: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rank)
        parcel.writeInt(totalCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RankingParcel> {
        override fun createFromParcel(parcel: Parcel): RankingParcel =
            RankingParcel(
                parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<RankingParcel?> = arrayOfNulls(size)
    }
}
