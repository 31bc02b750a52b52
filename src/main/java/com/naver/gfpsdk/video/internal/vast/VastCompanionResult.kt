package com.naver.gfpsdk.video.internal.vast

import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.internal.EventTracker
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.video.UiElement
import com.naver.gfpsdk.video.internal.vast.model.AdParameters
import com.naver.gfpsdk.video.internal.vast.model.CompanionAd
import com.naver.gfpsdk.video.internal.vast.model.VastEvent
import com.naver.gfpsdk.video.internal.vast.model.VastUrlEvent
import results.CompanionResult
import results.VastTrackingResult

internal data class VastCompanionResult(
    override val creativeResult: VastCreativeResult,
    val width: Int?,
    val height: Int?,
    val adSlotId: String?,
    val assetWidth: Int?,
    val assetHeight: Int?,
    val expandedWidth: Int?,
    val expandedHeight: Int?,
    val id: String?,
    val resourceResult: VastResourceResult,
    val adParameters: AdParameters?,
    override val clickThrough: String?,
    override val clickEventTrackers: List<NonProgressEventTracker>,
    override val impressionEventTrackers: List<NonProgressEventTracker>
) : Parcelable, CompanionResult, VastTrackingResult {

    override val uiElement: UiElement = UiElement.COMPANION

    constructor(parcel: Parcel) : this(
        VastCreativeResult.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        VastResourceResult.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) AdParameters.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        // Lists are stored as a size followed by the items, without per-item null markers
        List(parcel.readInt()) { NonProgressEventTracker.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { NonProgressEventTracker.CREATOR.createFromParcel(parcel) }
    )

    override fun toString(): String =
        StringBuilder("VastCompanionResult(creativeResult=").append(creativeResult)
            .append(", width=").append(width)
            .append(", height=").append(height)
            .append("").append(adSlotId)
            .append(", assetWidth=").append(assetWidth)
            .append(", assetHeight=").append(assetHeight)
            .append(", expandedWidth=").append(expandedWidth)
            .append(", expandedHeight=").append(expandedHeight)
            .append("").append(id)
            .append(", resourceResult=").append(resourceResult)
            .append(", adParameters=").append(adParameters)
            .append(", clickThrough=").append(clickThrough)
            .append(", clickEventTrackers=").append(clickEventTrackers)
            .append(", impressionEventTrackers=").append(impressionEventTrackers)
            .append("")
            .toString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        creativeResult.writeToParcel(parcel, 0)
        width?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        height?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(adSlotId)
        assetWidth?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        assetHeight?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        expandedWidth?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        expandedHeight?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(id)
        resourceResult.writeToParcel(parcel, 0)
        adParameters?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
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

    companion object CREATOR : Parcelable.Creator<VastCompanionResult> {
        override fun createFromParcel(parcel: Parcel): VastCompanionResult =
            VastCompanionResult(parcel)

        override fun newArray(size: Int): Array<VastCompanionResult?> = arrayOfNulls(size)
    }

    class CompanionResultBuilder(
        val creativeResult: VastCreativeResult,
        val resourceResult: VastResourceResult,
        companionAd: CompanionAd
    ) {
        val width: Int? = companionAd.width
        val height: Int? = companionAd.height
        val id: String? = companionAd.id
        val assetWidth: Int? = companionAd.assetWidth
        val assetHeight: Int? = companionAd.assetHeight
        val expandedWidth: Int? = companionAd.expandedWidth
        val expandedHeight: Int? = companionAd.expandedHeight
        val adSlotId: String? = companionAd.adSlotId
        val adParameters: AdParameters? = companionAd.adParameters
        val companionClickThrough: String? = companionAd.companionClickThrough

        val clickEventTrackers: List<NonProgressEventTracker> =
            EventTracker.createNonProgressTrackers(
                VastUrlEvent.COMPANION_CLICK,
                companionAd.companionClickTrackings
            ).toMutableList()

        val impressionEventTrackers: List<NonProgressEventTracker> =
            companionAd.trackingEvents
                .filter { it.event == VastEvent.CREATIVE_VIEW && it.url.isNotBlank() }
                .map {
                    NonProgressEventTracker(it.url, VastEvent.CREATIVE_VIEW.oneTime)
                }
                .toMutableList()
    }
}
