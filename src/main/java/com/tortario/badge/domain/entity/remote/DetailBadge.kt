/*
 * Holds one badge's details as parsed from JSON by Gson, and makes them a Parcelable so they can
 * be passed between Android components. writeToParcel and the private Parcel constructor must
 * handle the eight fields in the same order, because a Parcel is read back in sequence. CREATOR is
 * the entry point the platform uses to rebuild an instance.
 */
package com.tortario.badge.domain.entity.remote

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DetailBadge(
    @SerializedName("title") val title: String,
    @SerializedName("content") val subTitle: String,
    @SerializedName("created_at") val date: String?,
    @SerializedName("button") val button: String,
    @SerializedName("link") val action: String?, // nullable
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("locale_badge_id") val localeBadgeId: String,
    @SerializedName("id") val badgeId: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the read order in the private constructor; swapping two
        // lines would swap those values on the receiving side.
        parcel.apply {
            writeString(title)
            writeString(subTitle)
            writeString(date)
            writeString(button)
            writeString(action)
            writeString(imageUrl)
            writeString(localeBadgeId)
            writeString(badgeId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailBadge> = DetailBadgeCreator()
    }

    class DetailBadgeCreator: Parcelable.Creator<DetailBadge> {
        override fun createFromParcel(parcel: Parcel): DetailBadge = DetailBadge(parcel)
        override fun newArray(size: Int): Array<DetailBadge?> = arrayOfNulls(size)
    }

    /**
     * Only date and action may be read back as null; the other six values are asserted non-null
     * with !! to match their non-null types.
     */
    private constructor(parcel: Parcel): this(
        title = parcel.readString()!!,
        subTitle = parcel.readString()!!,
        date = parcel.readString(),
        button = parcel.readString()!!,
        action = parcel.readString(),
        imageUrl = parcel.readString()!!,
        localeBadgeId = parcel.readString()!!,
        badgeId = parcel.readString()!!
    )
}
