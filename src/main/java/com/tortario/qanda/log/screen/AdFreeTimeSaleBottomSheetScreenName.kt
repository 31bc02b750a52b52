/*
 * Singleton screen name "ad_free_time_sale_bottom_sheet" that parcels as one int and unparcels to
 * the same object.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object AdFreeTimeSaleBottomSheetScreenName : ScreenName(screenName = "ad_free_time_sale_bottom_sheet") {
    @JvmField val CREATOR: Parcelable.Creator<AdFreeTimeSaleBottomSheetScreenName> = object : Parcelable.Creator<AdFreeTimeSaleBottomSheetScreenName> {
        override fun createFromParcel(parcel: Parcel): AdFreeTimeSaleBottomSheetScreenName {
            // Consumes the int written by writeToParcel; its value is ignored and the singleton
            // returned.
            parcel.readInt()
            return AdFreeTimeSaleBottomSheetScreenName
        }

        override fun newArray(size: Int): Array<AdFreeTimeSaleBottomSheetScreenName?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * No file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
