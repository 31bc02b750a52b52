/*
 * Parcels a mediation name, a token and a preload timeout: two strings and then a long, in the
 * order createFromParcel reads them.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcel
import android.os.Parcelable

data class MediationMaterialParcel(
    val mediation: String,
    val token: String,
    val preloadTimeout: Long,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mediation)
        out.writeString(token)
        out.writeLong(preloadTimeout)
    }

    companion object CREATOR : Parcelable.Creator<MediationMaterialParcel> {
        override fun createFromParcel(parcel: Parcel): MediationMaterialParcel {
            // The long must be read last, as it is written. Moving any read breaks the match, and
            // !! throws if a string slot reads back null.
            return MediationMaterialParcel(
                mediation = parcel.readString()!!,
                token = parcel.readString()!!,
                preloadTimeout = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MediationMaterialParcel?> {
            return arrayOfNulls(size)
        }
    }
}
