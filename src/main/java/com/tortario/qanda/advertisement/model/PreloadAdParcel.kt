/*
 * Parcels a screen name together with a flag for whether its ad is preloaded.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcel
import android.os.Parcelable

import com.tortario.qanda.domain.advertisement.common.model.ScreenName

data class PreloadAdParcel(
    val screenName: ScreenName,
    val isPreload: Boolean,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stores the enum constant's name. When reading, a name with no matching constant makes
        // ScreenName.valueOf throw IllegalArgumentException.
        out.writeString(screenName.name)
        // The flag is written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (isPreload) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PreloadAdParcel> {
        override fun createFromParcel(parcel: Parcel): PreloadAdParcel {
            return PreloadAdParcel(
                screenName = ScreenName.valueOf(parcel.readString()!!),
                isPreload = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PreloadAdParcel?> {
            return arrayOfNulls(size)
        }
    }
}
