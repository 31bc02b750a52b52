/*
 * ScreenName built from an arbitrary runtime string, parcelled by writing that string and rebuilt
 * as a new instance from it.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

class ReactNativeScreenName(
    val screen: String
) : ScreenName(screen) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(screen)
    }

    class Creator : Parcelable.Creator<ReactNativeScreenName> {
        override fun createFromParcel(parcel: Parcel): ReactNativeScreenName {
            // The !! throws NullPointerException if the parcel yields a null string at this
            // position.
            return ReactNativeScreenName(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReactNativeScreenName?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReactNativeScreenName> = Creator()
    }
}
