/*
 * Same Parcelable singleton pattern for the screen name "tutor_intro_web": CREATOR hands back this
 * object instead of building a new one.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object MainTutorScreenName : ScreenName("tutor_intro_web") {

    @JvmField
    val CREATOR: Parcelable.Creator<MainTutorScreenName> = object : Parcelable.Creator<MainTutorScreenName> {
        override fun createFromParcel(parcel: Parcel): MainTutorScreenName {
            // Consumes the single int written by writeToParcel; the value itself is ignored.
            parcel.readInt()
            return MainTutorScreenName
        }

        override fun newArray(size: Int): Array<MainTutorScreenName?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
