/*
 * Singleton screen name with the string "class_info"; parcelling stores only an int and reading
 * gives back this same object.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object ClassSettingScreenName : ScreenName(screenName = "class_info") {
    @JvmField val CREATOR: Parcelable.Creator<ClassSettingScreenName> = object : Parcelable.Creator<ClassSettingScreenName> {
        override fun createFromParcel(parcel: Parcel): ClassSettingScreenName {
            parcel.readInt()
            return ClassSettingScreenName
        }

        override fun newArray(size: Int): Array<ClassSettingScreenName?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The written 1 carries no data; it is the one value createFromParcel reads back.
        out.writeInt(1)
    }
}
