/*
 * Parcelable singleton for the "schoolexam_download_preview" screen name, restored from a Parcel
 * as the same shared object.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object SchoolExamDownloadPreviewScreenName : ScreenName("schoolexam_download_preview") {
    /**
     * Zero means the parceled data holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SchoolExamDownloadPreviewScreenName> = object : Parcelable.Creator<SchoolExamDownloadPreviewScreenName> {
        override fun createFromParcel(parcel: Parcel): SchoolExamDownloadPreviewScreenName {
            // Consumes the marker int so the Parcel position matches what writeToParcel advanced.
            parcel.readInt()
            return SchoolExamDownloadPreviewScreenName
        }

        override fun newArray(size: Int): Array<SchoolExamDownloadPreviewScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
