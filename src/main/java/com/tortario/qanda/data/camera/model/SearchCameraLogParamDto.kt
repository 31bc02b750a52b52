/*
 * Hand-written Parcelable pairing a camera menu choice with an optional quota. writeToParcel and
 * CREATOR must handle the fields in the same order, and an int flag comes before the quota so that
 * null survives the round trip.
 */
package com.tortario.qanda.data.camera.model

import android.os.Parcel
import android.os.Parcelable

data class SearchCameraLogParamDto(
    val searchCameraMenu: SearchCameraMenuDto,
    val quota: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(searchCameraMenu, flags)
        // A 0 marker stands for null; otherwise 1 is followed by the value, so quota 3 is written
        // as 1, 3.
        if (quota == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(quota)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchCameraLogParamDto> =
            object : Parcelable.Creator<SearchCameraLogParamDto> {
                // Arguments are evaluated left to right to match the write order, and the second
                // readInt runs only when the marker is nonzero; the !! throws if no menu was read.
                override fun createFromParcel(parcel: Parcel) = SearchCameraLogParamDto(
                    parcel.readParcelable(SearchCameraLogParamDto::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<SearchCameraLogParamDto?>(size)
            }
    }
}
