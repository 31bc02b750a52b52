/*
 * Singleton "my_coin" screen name, passed through a Parcel as one int and restored as the same
 * object.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object CoinHistoryScreenName : ScreenName(screenName = "my_coin") {
    @JvmField val CREATOR: Parcelable.Creator<CoinHistoryScreenName> = object : Parcelable.Creator<CoinHistoryScreenName> {
        override fun createFromParcel(parcel: Parcel): CoinHistoryScreenName {
            parcel.readInt()
            return CoinHistoryScreenName
        }

        override fun newArray(size: Int): Array<CoinHistoryScreenName?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
