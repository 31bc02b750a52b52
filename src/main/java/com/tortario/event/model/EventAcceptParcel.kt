/*
 * Bundles an event's text, privacy warning, required fields and timestamps into a Parcelable, so
 * it can travel in an Intent or Bundle.
 */
package com.tortario.event.model

import android.os.Parcelable
import com.tortario.qanda.core.parcel.InstantParceler
import com.tortario.qanda.core.parcel.NullableInstantParceler
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * kotlinx Instant is not parcelable by itself, so each timestamp has a custom parceler; updatedAt
 * uses the nullable variant because it may be absent.
 */
@Parcelize
data class EventAcceptParcel(
    val id: Int,
    val title: String,
    val content: String,
    val privacyWarning: String,
    @TypeParceler<Instant, InstantParceler>()
    val createdAt: Instant,
    @TypeParceler<Instant?, NullableInstantParceler>()
    val updatedAt: Instant?,
    val requiredFields: String,
    val contentUrl: String?,
) : Parcelable
