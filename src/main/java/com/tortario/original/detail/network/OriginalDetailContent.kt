/*
 * A Gson-mapped holder for a detail payload and its nested products, made Parcelable by hand so it
 * can be passed between Android components. Each class's Parcel constructor reads fields in
 * exactly the order its writeToParcel writes them, so adding, removing or reordering a field means
 * changing both sides together. Products are embedded inline after a count, and booleans travel as
 * ints.
 */
package com.tortario.original.detail.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OriginalDetailContent(
    @SerializedName("description") val description: String,
    @SerializedName("highlight") val highlight: String,
    @SerializedName("id") val id: Int,
    @SerializedName("image_key") val imageKey: String,
    @SerializedName("products") val products: List<Product>,
    @SerializedName("purchased") val purchased: Boolean,
    @SerializedName("title") val title: String,
    @SerializedName("is_disabled") val isDisabled: Boolean,
    @SerializedName("influencer") val influencer: String,
    @SerializedName("product_code") val productCode: String,
    @SerializedName("count") val count: Int,
    @SerializedName("average_duration") val averageDuration: Int,
    @SerializedName("is_enabled") val isEnabled: Boolean
) : Parcelable {
    data class Product(
        @SerializedName("duration") val duration: Int,
        @SerializedName("id") val id: Int,
        @SerializedName("image_key") val imageKey: String,
        @SerializedName("title") val title: String
    ) : Parcelable {
        // UI selection state; not part of equality and not parcelled
        var selected: Boolean = false

        /**
         * Splits duration by 60 into two zero-padded parts. For example, 125 gives "02:05", while
         * 6000 gives "100:00" because %02d sets only a minimum width.
         */
        val formattedDuration
            get() = String.format("%02d:%02d", duration / 60, duration % 60)

        /**
         * The argument order matches the primary constructor and the write order below. The
         * selected flag is not read, so every unparcelled Product starts unselected.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(duration)
            out.writeInt(id)
            out.writeString(imageKey)
            out.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Product> {
                override fun createFromParcel(parcel: Parcel): Product {
                    return Product(parcel)
                }

                override fun newArray(size: Int): Array<Product?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        MutableList(parcel.readInt()) { Product.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(highlight)
        out.writeInt(id)
        out.writeString(imageKey)
        // The size is written before the products so the reader knows how many inline entries
        // follow.
        out.writeInt(products.size)
        products.forEach { it.writeToParcel(out, flags) }
        // True is written as 1 and false as 0. The reader treats any nonzero int as true.
        out.writeInt(if (purchased) 1 else 0)
        out.writeString(title)
        out.writeInt(if (isDisabled) 1 else 0)
        out.writeString(influencer)
        out.writeString(productCode)
        out.writeInt(count)
        out.writeInt(averageDuration)
        out.writeInt(if (isEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    val formattedAverageDurationMinutes: String
        get() = String.format("%d", averageDuration / 60)

    val isCountZero
        get() = count == 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OriginalDetailContent> {
            override fun createFromParcel(parcel: Parcel): OriginalDetailContent {
                return OriginalDetailContent(parcel)
            }

            override fun newArray(size: Int): Array<OriginalDetailContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
