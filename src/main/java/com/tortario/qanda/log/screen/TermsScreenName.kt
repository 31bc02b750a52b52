/*
 * Singleton ScreenName for the terms screen; parcelling writes one int, and the Creator reads it
 * and returns this object, never a copy.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object TermsScreenName : ScreenName("tos") {

    @JvmField
    val CREATOR: Parcelable.Creator<TermsScreenName> = Creator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<TermsScreenName> {
        override fun createFromParcel(parcel: Parcel): TermsScreenName {
            // Reading the int moves the parcel position past this entry.
            parcel.readInt()
            return TermsScreenName
        }

        override fun newArray(size: Int): Array<TermsScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
