/*
 * Parcelable carrier for a video call-to-action: its video and click URIs, texts, optional
 * colours, orientation, profile image and an optional list of tracking events. writeToParcel lays
 * the fields out in a fixed order, and CREATOR reads them back in that same order. Any field added
 * or reordered on one side must change on the other too, or every later field is read wrongly.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcel
import android.os.Parcelable

data class VideoCtaMaterialParcel(
    val videoUri: String,
    val clickUri: String,
    val textCtaAreaTitle: String,
    val textCtaAreaDescription: String,
    val textCtaButton: String,
    val minimumViewingDuration: Long?,
    val colorCtaButtonBackground: String?,
    val colorCtaButtonText: String?,
    val portrait: Boolean,
    val profileImageUri: String?,
    val colorLetterbox: String?,
    val trackingEvents: List<TrackingEventParcel>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoUri)
        parcel.writeString(clickUri)
        parcel.writeString(textCtaAreaTitle)
        parcel.writeString(textCtaAreaDescription)
        parcel.writeString(textCtaButton)
        // A nullable Long has no direct parcel form, so a 0/1 presence flag comes first and the
        // value is written only when the flag is 1.
        if (minimumViewingDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(minimumViewingDuration)
        }
        parcel.writeString(colorCtaButtonBackground)
        parcel.writeString(colorCtaButtonText)
        // The Boolean is stored as an int, with 1 for true and 0 for false. Reading treats any
        // nonzero value as true.
        parcel.writeInt(if (portrait) 1 else 0)
        parcel.writeString(profileImageUri)
        parcel.writeString(colorLetterbox)
        // The list is written as a presence flag, then its size, then each event's three strings
        // inline. Two events give 1, 2 and six strings. An empty list gives 1, 0, so it reads back
        // as an empty list rather than null.
        if (trackingEvents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(trackingEvents.size)
            trackingEvents.forEach { trackingEvent ->
                trackingEvent.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoCtaMaterialParcel> {
            override fun createFromParcel(parcel: Parcel) = VideoCtaMaterialParcel(
                videoUri = parcel.readString()!!,
                clickUri = parcel.readString()!!,
                textCtaAreaTitle = parcel.readString()!!,
                textCtaAreaDescription = parcel.readString()!!,
                textCtaButton = parcel.readString()!!,
                minimumViewingDuration = if (parcel.readInt() == 0) null else parcel.readLong(),
                colorCtaButtonBackground = parcel.readString(),
                colorCtaButtonText = parcel.readString(),
                portrait = parcel.readInt() != 0,
                profileImageUri = parcel.readString(),
                colorLetterbox = parcel.readString(),
                trackingEvents = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { _ ->
                    TrackingEventParcel.CREATOR.createFromParcel(
                        parcel
                    )
                }

            )

            override fun newArray(size: Int) = arrayOfNulls<VideoCtaMaterialParcel>(size)
        }
    }
}
