/*
 * Gives the grade settings screen the name "grade_info" as a Parcelable singleton that writes one
 * int and unparcels to itself.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object GradeSettingScreenName : ScreenName("grade_info") {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<GradeSettingScreenName> {
        override fun createFromParcel(parcel: Parcel): GradeSettingScreenName? {
            // Reading the int keeps the parcel offset matched with writeToParcel.
            parcel.readInt()
            return GradeSettingScreenName
        }

        override fun newArray(size: Int): Array<GradeSettingScreenName?> {
            return arrayOfNulls(size)
        }
    }

}
