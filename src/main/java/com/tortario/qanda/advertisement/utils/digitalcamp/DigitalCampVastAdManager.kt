/*
 * Declares a manager for DigitalCampVastAd video ads that extends BaseAdManager with an in-house
 * display check, setup with an optional Context, a clear step, and three ways to add tracking
 * events: without a time, for a span between two Long values, or at one millisecond value.
 */
package com.tortario.qanda.advertisement.utils.digitalcamp

import android.content.Context
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.model.TrackingEventParcel
import com.tortario.qanda.advertisement.utils.base.BaseAdManager
import com.tortario.qanda.domain.advertisement.common.model.DigitalCampVastAd

interface DigitalCampVastAdManager : BaseAdManager<DigitalCampVastAd> {
    suspend fun shouldShowInHouse(screen: AdType.InHouse): Boolean
    fun initialize(context: Context?)
    fun clear()
    fun addTrackingEvents(trackingEventParcels: MutableList<TrackingEventParcel>?)
    fun addTrackingEventsBetween(
        start: Long,
        end: Long,
        trackingEventParcels: MutableList<TrackingEventParcel>
    )

    fun addTrackingEventsAt(millis: Long, trackingEventParcels: MutableList<TrackingEventParcel>)
}
