package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import um.EventTrackerContainer
import org.json.JSONObject

@Keep
data class EventTracking(
    val ackImpressions: List<NonProgressEventTracker>,
    val clicks: List<NonProgressEventTracker>,
    val completions: List<NonProgressEventTracker>,
    val mute: List<NonProgressEventTracker>,
    val attached: List<NonProgressEventTracker>,
    val renderedImpressions: List<NonProgressEventTracker>,
    val viewableImpressions: List<NonProgressEventTracker>,
    val loadErrors: List<NonProgressEventTracker>,
    val startErrors: List<NonProgressEventTracker>
): Parcelable {
    companion object : JSONUnmarshallable<EventTracking> {
        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): EventTracking? {
            if (json == null) return null
            return try {
                EventTracking(
                    parseTrackers(json, AdEventType.ACK_IMPRESSION),
                    parseTrackers(json, AdEventType.CLICKED),
                    parseTrackers(json, AdEventType.COMPLETED),
                    parseTrackers(json, AdEventType.MUTED),
                    parseTrackers(json, AdEventType.ATTACHED),
                    parseTrackers(json, AdEventType.RENDERED_IMPRESSION),
                    parseTrackers(json, AdEventType.VIEWABLE_IMPRESSION),
                    parseTrackers(json, AdEventType.LOAD_ERROR),
                    parseTrackers(json, AdEventType.START_ERROR),
                )
            } catch (e: Throwable) {
                null
            }
        }

        private const val KEY_URL = "url"

        @JvmField
        val CREATOR: Parcelable.Creator<EventTracking> = EventTrackingParcelCreator()

        fun parseTrackers(json: JSONObject, adEventType: AdEventType): List<NonProgressEventTracker> =
            toList(json.optJSONArray(adEventType.key)) { trackerJson: JSONObject ->
                val url: String = trackerJson.optString(KEY_URL)
                NonProgressEventTracker(url, adEventType.oneTime)
            }
    }

    internal val eventTrackerContainer = EventTrackerContainer().apply {
        put(AdEventType.ACK_IMPRESSION, ackImpressions)
        put(AdEventType.CLICKED, clicks)
        put(AdEventType.COMPLETED, completions)
        put(AdEventType.MUTED, mute)
        put(AdEventType.ATTACHED, attached)
        put(AdEventType.RENDERED_IMPRESSION, renderedImpressions)
        put(AdEventType.VIEWABLE_IMPRESSION, viewableImpressions)
        put(AdEventType.LOAD_ERROR, loadErrors)
        put(AdEventType.START_ERROR, startErrors)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each list is written as its size followed by its trackers.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ackImpressions.size)
        for (tracker in ackImpressions) tracker.writeToParcel(dest, 0)
        dest.writeInt(clicks.size)
        for (tracker in clicks) tracker.writeToParcel(dest, 0)
        dest.writeInt(completions.size)
        for (tracker in completions) tracker.writeToParcel(dest, 0)
        dest.writeInt(mute.size)
        for (tracker in mute) tracker.writeToParcel(dest, 0)
        dest.writeInt(attached.size)
        for (tracker in attached) tracker.writeToParcel(dest, 0)
        dest.writeInt(renderedImpressions.size)
        for (tracker in renderedImpressions) tracker.writeToParcel(dest, 0)
        dest.writeInt(viewableImpressions.size)
        for (tracker in viewableImpressions) tracker.writeToParcel(dest, 0)
        dest.writeInt(loadErrors.size)
        for (tracker in loadErrors) tracker.writeToParcel(dest, 0)
        dest.writeInt(startErrors.size)
        for (tracker in startErrors) tracker.writeToParcel(dest, 0)
    }

    class EventTrackingParcelCreator: Parcelable.Creator<EventTracking> {
        override fun createFromParcel(source: Parcel): EventTracking {
            return EventTracking(
                List(source.readInt()) { NonProgressEventTracker.CREATOR.createFromParcel(source) },
                List(source.readInt()) { NonProgressEventTracker.CREATOR.createFromParcel(source) },
                List(source.readInt()) { NonProgressEventTracker.CREATOR.createFromParcel(source) },
                List(source.readInt()) { NonProgressEventTracker.CREATOR.createFromParcel(source) },
                List(source.readInt()) { NonProgressEventTracker.CREATOR.createFromParcel(source) },
                List(source.readInt()) { NonProgressEventTracker.CREATOR.createFromParcel(source) },
                List(source.readInt()) { NonProgressEventTracker.CREATOR.createFromParcel(source) },
                List(source.readInt()) { NonProgressEventTracker.CREATOR.createFromParcel(source) },
                List(source.readInt()) { NonProgressEventTracker.CREATOR.createFromParcel(source) }
            )
        }

        override fun newArray(size: Int): Array<out EventTracking?> {
            return arrayOfNulls(size)
        }
    }
}
