/*
 * Parcelable singleton for the "my_page" screen name; the Parcel carries only a marker int.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object MyPageScreenName : ScreenName("my_page") {
    /**
     * Zero declares no special objects such as file descriptors in the parceled data.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<MyPageScreenName> = object : Parcelable.Creator<MyPageScreenName> {
        override fun createFromParcel(parcel: Parcel): MyPageScreenName {
            parcel.readInt()
            return MyPageScreenName
        }

        // Returns an array of the requested length with every slot null.
        override fun newArray(size: Int): Array<MyPageScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
