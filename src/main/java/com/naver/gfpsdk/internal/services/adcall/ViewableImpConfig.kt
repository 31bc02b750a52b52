/*
 * Stores a Double ratio and a Long ms value, parcelable as a double followed by a long, with
 * equals and hashCode over both fields.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable

class ViewableImpConfig(
    val ratio: Double,
    val ms: Long,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewableImpConfig> {
            // Reads the double before the long, the same order writeToParcel uses.
            override fun createFromParcel(parcel: Parcel) = ViewableImpConfig(
                parcel.readDouble(),
                parcel.readLong(),
            )

            override fun newArray(size: Int): Array<ViewableImpConfig?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "ViewableImpConfig(" +
            "ratio=$ratio" +
            ", ms=$ms" +
            ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(ratio)
        dest.writeLong(ms)
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is ViewableImpConfig) {
                return false
            }

            // compareTo rather than == makes NaN equal to NaN and 0.0 differ from -0.0, which
            // matches Double.hashCode, so equal objects always hash alike.
            return ratio.compareTo(other.ratio) == 0 && ms == other.ms
        }

        return true
    }

    override fun hashCode(): Int {
        var result = ratio.hashCode()
        result = 31 * result + ms.hashCode()

        return result
    }
}
