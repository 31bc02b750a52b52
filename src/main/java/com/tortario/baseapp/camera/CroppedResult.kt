/*
 * Parcelable crop result holding a primary ratio, an optional second ratio, a rectangle and an
 * output Uri. The bitmap is not parcelled, so a copy restored from a Parcel gets a new 1x1 bitmap
 * instead of the original image. The write and read order must stay ratio, secondRatio,
 * normalizedRect, uri.
 */
package com.tortario.baseapp.camera

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class CroppedResult(
    val ratio: CropImageView.CroppedRectRatio,
    val secondRatio: CropImageView.CroppedRectRatio?,
    val normalizedRect: RectF = RectF(),
    var uri: Uri = Uri.EMPTY
) : Parcelable {
    // 1x1 placeholder; not written to the parcel.
    var bitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ratio, flags)
        // secondRatio may be null; writeParcelable records the null, and the matching read has no
        // !!, so the null survives the round trip.
        dest.writeParcelable(secondRatio, flags)
        dest.writeParcelable(normalizedRect, flags)
        // The default Uri.EMPTY is a non-null Uri, so the !! on the reading side still succeeds.
        dest.writeParcelable(uri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CroppedResult> = CroppedResultCreator()
    }

    private class CroppedResultCreator : Parcelable.Creator<CroppedResult> {
        /**
         * The three !! reads throw NullPointerException if those slots held null, and each read
         * uses this class's loader to rebuild the nested Parcelables.
         */
        override fun createFromParcel(source: Parcel): CroppedResult
                = CroppedResult(
            source.readParcelable<CropImageView.CroppedRectRatio>(CroppedResult::class.java.classLoader)!!,
            source.readParcelable(CroppedResult::class.java.classLoader),
            source.readParcelable(CroppedResult::class.java.classLoader)!!,
            source.readParcelable(CroppedResult::class.java.classLoader)!!
        )
        override fun newArray(size: Int): Array<CroppedResult?> {
            return arrayOfNulls(size)
        }

    }
}
