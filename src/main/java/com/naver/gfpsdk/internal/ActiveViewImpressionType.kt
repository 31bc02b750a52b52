/*
 * Describes an active-view impression rule: a minimum visible ratio, a minimum visible time and a
 * text label, which can be carried in a Parcel. The companion holds three preset rules. Equality
 * and hashing cover all three fields, so separately built or unparceled instances with the same
 * values compare equal. writeToParcel and the private creator must agree on field order.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

class ActiveViewImpressionType(
    @JvmField val visibleRatio: Double,
    @JvmField val visibleTimeMillis: Long,
    @JvmField val desc: String
) : Parcelable {
    companion object {
        @JvmField
        val HALF_VISIBLE_ONE_SECOND = ActiveViewImpressionType(0.5, 1_000, "50%+1s")
        val HALF_VISIBLE_TWO_SECOND = ActiveViewImpressionType(0.5, 2_000, "50%+2s")
        val COMPLETELY_VISIBLE = ActiveViewImpressionType(1.0, 0, "100%+0s")

        @JvmField
        val CREATOR: Parcelable.Creator<ActiveViewImpressionType> =
            ActiveViewImpressionTypeCreator()
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveViewImpressionType) return false

        // Double.compareTo, unlike ==, treats NaN as equal to itself and 0.0 as different from
        // -0.0, which keeps equals consistent with the bit-based hash below.
        if (visibleRatio.compareTo(other.visibleRatio) != 0) return false
        if (visibleTimeMillis != other.visibleTimeMillis) return false
        if (desc != other.desc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = visibleRatio.toBits().hashCode()
        result = 31 * result + visibleTimeMillis.hashCode()
        result = 31 * result + desc.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActiveViewImpressionType(visibleRatio=$visibleRatio, visibleTimeMillis=$visibleTimeMillis, desc=$desc)"
    }

    /**
     * Writes double, then long, then string; createFromParcel reads in exactly this order, so
     * reordering either side corrupts the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeDouble(visibleRatio)
            writeLong(visibleTimeMillis)
            writeString(desc)
        }
    }
}

private class ActiveViewImpressionTypeCreator :
    Parcelable.Creator<ActiveViewImpressionType> {
    override fun createFromParcel(parcel: Parcel): ActiveViewImpressionType {
        return ActiveViewImpressionType(
            parcel.readDouble(),
            parcel.readLong(),
            parcel.readString()!!
        )
    }

    override fun newArray(size: Int): Array<ActiveViewImpressionType?> =
        arrayOfNulls(size)
}
