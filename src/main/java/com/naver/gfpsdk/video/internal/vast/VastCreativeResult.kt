package com.naver.gfpsdk.video.internal.vast

import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.video.internal.vast.model.Creative
import com.naver.gfpsdk.video.internal.vast.model.UniversalAdId

internal data class VastCreativeResult(
    val creative: Creative,
    val creativeId: String?,
    val creativeType: String?,
    val sequence: Int?,
    val apiFramework: String?,
    val universalAdIds: List<UniversalAdId>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        Creative.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        // Stored as a size followed by the items, without per-item null markers
        List(parcel.readInt()) { UniversalAdId.CREATOR.createFromParcel(parcel) }
    )

    override fun toString(): String =
        StringBuilder("VastCreativeResult(creative=").append(creative)
            .append("").append(creativeId)
            .append("").append(creativeType)
            .append(", sequence=").append(sequence)
            .append(", apiFramework=").append(apiFramework)
            .append(", universalAdIds=").append(universalAdIds)
            .append("")
            .toString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        creative.writeToParcel(parcel, 0)
        parcel.writeString(creativeId)
        parcel.writeString(creativeType)
        sequence?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(apiFramework)
        parcel.writeInt(universalAdIds.size)
        for (universalAdId in universalAdIds) {
            universalAdId.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // True when both results share at least one universal ad id
    fun containsAnyAdId(creativeResult: VastCreativeResult): Boolean {
        val elements = creativeResult.universalAdIds
        val elementSet = elements as? Set<UniversalAdId> ?: elements.toSet()
        if (universalAdIds.isEmpty()) {
            return false
        }
        return universalAdIds.any { it in elementSet }
    }

    companion object CREATOR : Parcelable.Creator<VastCreativeResult> {
        override fun createFromParcel(parcel: Parcel): VastCreativeResult {
            return VastCreativeResult(parcel)
        }

        override fun newArray(size: Int): Array<VastCreativeResult?> {
            return arrayOfNulls(size)
        }
    }
}
