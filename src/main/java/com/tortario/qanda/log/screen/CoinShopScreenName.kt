/*
 * Singleton ScreenName for the coin shop main screen, with a Parcelable creator that hands back
 * this same object when it is read from a parcel.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object CoinShopScreenName : ScreenName("coin_main") {

    @JvmField
    val CREATOR: Parcelable.Creator<CoinShopScreenName> = Creator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<CoinShopScreenName> {
        override fun createFromParcel(parcel: Parcel): CoinShopScreenName {
            // Reads and discards the int written by writeToParcel so the parcel position stays
            // aligned.
            parcel.readInt()
            return CoinShopScreenName
        }

        override fun newArray(size: Int): Array<CoinShopScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
