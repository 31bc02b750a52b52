/*
 * Keeps the version and description strings of a response head, makes them parcelable and compares
 * them by value. The parcel holds the two strings in that order, and CREATOR reads them back the
 * same way.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable

class Head(
    val version: String,
    val description: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Head> {
            // requireNotNull throws if a null string is read; writeToParcel only writes these
            // non-null fields, so parcels it produced always pass.
            override fun createFromParcel(parcel: Parcel) = Head(
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString()),
            )

            override fun newArray(size: Int): Array<Head?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Head(" +
            "version=$version" +
            ", description=$description" +
            ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is Head) {
                return false
            }

            return version == other.version && description == other.description
        }

        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + description.hashCode()

        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must stay version then description to match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(description)
    }
}
