/*
 * Holds a name and a category id that can be written to an Android Parcel and rebuilt from it.
 */
package com.tortario.liveClass.viewPager

import android.os.Parcel
import android.os.Parcelable

data class LiveClassViewPagerEntity(
    val name: String,
    val categoryId: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(categoryId)
    }

    companion object CREATOR : Parcelable.Creator<LiveClassViewPagerEntity> {
        override fun createFromParcel(parcel: Parcel): LiveClassViewPagerEntity {
            // Reads the fields in the same order writeToParcel wrote them; the !! throws if the
            // parcel held a null string.
            return LiveClassViewPagerEntity(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<LiveClassViewPagerEntity?> {
            return arrayOfNulls(size)
        }
    }
}
