/*
 * Writes an Instant to a Parcel as one epoch-millisecond long and reads it back, so precision
 * below a millisecond is dropped.
 */
package com.tortario.qanda.core.parcel

import android.os.Parcel
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parceler

object InstantParceler : Parceler<Instant> {
    override fun create(parcel: Parcel): Instant = Instant.fromEpochMilliseconds(parcel.readLong())

    override fun Instant.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(toEpochMilliseconds())
    }
}
