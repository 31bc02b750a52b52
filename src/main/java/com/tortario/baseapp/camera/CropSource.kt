/*
 * Parcelable value carrying a Uri and two floats, degree and aspectRatio; writeToParcel and
 * CropSourceCreator must use the same field order.
 */
package com.tortario.baseapp.camera

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class CropSource(
    val uri: Uri,
    val degree: Float,
    val aspectRatio: Float
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Written in the order uri, degree, aspectRatio, which createFromParcel reads back in the same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeFloat(degree)
        dest.writeFloat(aspectRatio)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CropSource> = CropSourceCreator()

    }

    private class CropSourceCreator : Parcelable.Creator<CropSource> {
        /**
         * The !! throws NullPointerException if the parcel held a null Uri.
         */
        override fun createFromParcel(source: Parcel) = CropSource(
            source.readParcelable<Uri>(CropSource::class.java.classLoader)!!,
            source.readFloat(),
            source.readFloat()
        )

        override fun newArray(size: Int): Array<CropSource?> {
            return arrayOfNulls(size)
        }

    }
}
