/*
 * Immutable recommended-content item sent between Android components as a Parcelable. The private
 * Parcel constructor reads the six fields in the same order that writeToParcel writes them.
 */
package com.tortario.qanda.data.model

import android.os.Parcel
import android.os.Parcelable

data class RecommendContent(
    val conceptId: String,
    val type: String,
    val imageKey: String?,
    val title: String,
    val content: String?,
    val priority: Int
) : Parcelable {
    /**
     * conceptId, type and title are non-null, so the !! assertions throw if the parcel holds null
     * in their place. imageKey and content accept null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conceptId)
        parcel.writeString(type)
        parcel.writeString(imageKey)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeInt(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion object itself is named CREATOR and implements the creator, Kotlin
     * exposes it as the static CREATOR field that the framework requires.
     */
    companion object CREATOR : Parcelable.Creator<RecommendContent> {
        override fun createFromParcel(parcel: Parcel): RecommendContent {
            return RecommendContent(parcel)
        }

        override fun newArray(size: Int): Array<RecommendContent?> {
            return arrayOfNulls(size)
        }
    }
}
