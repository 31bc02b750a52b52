/*
 * Carries one recommended item between Android components as a Parcelable. writeToParcel writes
 * the six fields in declaration order and CREATOR reads them back in that same order, so adding,
 * removing or reordering a field means changing both sides together.
 */
package com.tortario.qanda.data.punda.model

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

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendContent> {
            override fun createFromParcel(parcel: Parcel): RecommendContent {
                // Non-null fields are asserted with !!, so a parcel holding null for conceptId,
                // type or title throws here, while imageKey and content may come back null.
                return RecommendContent(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RecommendContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class ContentType(val type: String) {
        PUNDA("punda"),
        VIDEO("video")
    }
}
