/*
 * Parcelable holder for four float rectangle edges. writeToParcel writes left, top, right and
 * bottom in that order, and the Creator reads them back positionally in the same order.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.os.Parcel
import android.os.Parcelable

class CroppedRectRatioParcel(val left: Float, val top: Float, val right: Float, val bottom: Float) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeFloat(left)
        out.writeFloat(top)
        out.writeFloat(right)
        out.writeFloat(bottom)
    }

    class Creator : Parcelable.Creator<CroppedRectRatioParcel> {
        override fun createFromParcel(parcel: Parcel): CroppedRectRatioParcel {
            // Kotlin evaluates arguments left to right, so the four reads map back to left, top,
            // right and bottom.
            return CroppedRectRatioParcel(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<CroppedRectRatioParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CroppedRectRatioParcel> = Creator()
    }
}
