/*
 * Groups two singleton ScreenName values for multi-search results under one sealed parent. Each
 * object writes one int when parcelled, and its own Creator reads that int back and returns the
 * same object, so identity is kept across parcelling.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

/**
 * The screen string goes straight to the ScreenName constructor, and each subclass supplies a
 * fixed value.
 */
sealed class MultiSearchResult(
    screen: String
) : ScreenName(screen) {

    object MultiSearchResultScreenName : MultiSearchResult("multi_search_result") {

        @JvmField
        val CREATOR: Parcelable.Creator<MultiSearchResultScreenName> = Creator()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<MultiSearchResultScreenName> {
            override fun createFromParcel(parcel: Parcel): MultiSearchResultScreenName {
                parcel.readInt()
                return MultiSearchResultScreenName
            }

            override fun newArray(size: Int): Array<MultiSearchResultScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }

    object MultiSearchResultPageScreenName : MultiSearchResult("multi_search_result_page") {

        @JvmField
        val CREATOR: Parcelable.Creator<MultiSearchResultPageScreenName> = Creator()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<MultiSearchResultPageScreenName> {
            override fun createFromParcel(parcel: Parcel): MultiSearchResultPageScreenName {
                // Consumes the int from writeToParcel before returning the singleton.
                parcel.readInt()
                return MultiSearchResultPageScreenName
            }

            override fun newArray(size: Int): Array<MultiSearchResultPageScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }
}
