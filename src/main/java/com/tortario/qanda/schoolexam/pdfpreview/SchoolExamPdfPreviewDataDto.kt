/*
 * Carries a PDF preview's download URL, page number and navigation title through a Parcel.
 * writeToParcel and createFromParcel must keep the same field order: string, int, string.
 */
package com.tortario.qanda.schoolexam.pdfpreview

import android.os.Parcel
import android.os.Parcelable

data class SchoolExamPdfPreviewDataDto(
    val downloadUrl: String,
    val page: Int,
    val navigationTitle: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(downloadUrl)
        out.writeInt(page)
        out.writeString(navigationTitle)
    }

    companion object CREATOR : Parcelable.Creator<SchoolExamPdfPreviewDataDto> {
        override fun createFromParcel(parcel: Parcel): SchoolExamPdfPreviewDataDto {
            // Both strings are written from non-null fields, so the !! reads hold for any parcel
            // made by writeToParcel.
            return SchoolExamPdfPreviewDataDto(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SchoolExamPdfPreviewDataDto?> {
            return arrayOfNulls(size)
        }
    }
}
