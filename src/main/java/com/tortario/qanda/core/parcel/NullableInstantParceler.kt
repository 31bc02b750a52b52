/*
 * Parcels a nullable Instant as an int flag, 0 for null and 1 otherwise, followed by the epoch
 * milliseconds only when present.
 */
package com.tortario.qanda.core.parcel

import android.os.Parcel
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parceler

object NullableInstantParceler : Parceler<Instant?> {
    override fun create(parcel: Parcel): Instant? =
        if (parcel.readInt() == 0) null else Instant.fromEpochMilliseconds(parcel.readLong())

    override fun Instant?.write(parcel: Parcel, flags: Int) {
        // create reads this flag before the long, so both must keep this order.
        parcel.writeInt(if (this == null) 0 else 1)
        this?.let { parcel.writeLong(it.toEpochMilliseconds()) }
    }
}
