package com.naver.gfpsdk.video.internal.vast

import android.os.Parcel
import android.os.Parcelable

import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.video.UiElement

import cydetix.IconResult
import cydetix.IconTrackingSource

internal data class VastIconResult(
    override val creativeResult: VastCreativeResult,
    val program: String?,
    val width: Int?,
    val height: Int?,
    val xPosition: String?,
    val yPosition: String?,
    val duration: Long?,
    val offset: Long?,
    val apiFramework: String?,
    val resourceResult: VastResourceResult,
    override val clickThrough: String?,
    override val clickEventTrackers: List<NonProgressEventTracker>,
    override val impressionEventTrackers: List<NonProgressEventTracker>
) : IconResult, IconTrackingSource, Parcelable {
    override val uiElement: UiElement = UiElement.ICON

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VastIconResult> = object : Parcelable.Creator<VastIconResult> {
            override fun createFromParcel(parcel: Parcel): VastIconResult = VastIconResult(
                VastCreativeResult.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                VastResourceResult.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                List(parcel.readInt()) {
                    NonProgressEventTracker.CREATOR.createFromParcel(parcel)
                },
                List(parcel.readInt()) {
                    NonProgressEventTracker.CREATOR.createFromParcel(parcel)
                },
            )

            override fun newArray(size: Int): Array<VastIconResult?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        creativeResult.writeToParcel(parcel, 0)
        parcel.writeString(program)
        // Nullable numbers are written as a presence flag followed by the value.
        if (width != null) {
            parcel.writeInt(1)
            parcel.writeInt(width)
        } else {
            parcel.writeInt(0)
        }
        if (height != null) {
            parcel.writeInt(1)
            parcel.writeInt(height)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(xPosition)
        parcel.writeString(yPosition)
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        } else {
            parcel.writeInt(0)
        }
        if (offset != null) {
            parcel.writeInt(1)
            parcel.writeLong(offset)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(apiFramework)
        resourceResult.writeToParcel(parcel, 0)
        parcel.writeString(clickThrough)
        parcel.writeInt(clickEventTrackers.size)
        for (tracker in clickEventTrackers) {
            tracker.writeToParcel(parcel, 0)
        }
        parcel.writeInt(impressionEventTrackers.size)
        for (tracker in impressionEventTrackers) {
            tracker.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int = 0
}
