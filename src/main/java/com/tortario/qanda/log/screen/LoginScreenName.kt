/*
 * Parcelable singleton for the "login" screen name that keeps its identity through a Parcel round
 * trip.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object LoginScreenName : ScreenName("login") {
    override fun describeContents(): Int = 0

    /**
     * Writes one int of value 1, which createFromParcel reads and ignores, so both sides stay in
     * step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<LoginScreenName> = object : Parcelable.Creator<LoginScreenName> {
        override fun createFromParcel(parcel: Parcel): LoginScreenName {
            parcel.readInt()
            return LoginScreenName
        }

        override fun newArray(size: Int): Array<LoginScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
