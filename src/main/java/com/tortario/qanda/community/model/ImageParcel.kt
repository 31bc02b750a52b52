/*
 * Carries image metadata across Android Parcel boundaries. Nullable size fields are encoded as a
 * presence flag followed by the value. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order, because a Parcel is read sequentially and has no field names. equals and
 * hashCode are written by hand over the same five fields, so parcels with equal contents compare
 * and hash alike.
 */
package com.tortario.qanda.community.model

import android.os.Parcel
import android.os.Parcelable

data class ImageParcel(
    val height: Int?,
    val width: Int?,
    val url: String,
    val imageKey: String?,
    val shareUrl: String?
) : Parcelable {
    override fun toString(): String =
        "ImageParcel(url=$url, imageKey=$imageKey, height=$height, width=$width, shareUrl=$shareUrl)"

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (imageKey?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (shareUrl?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeString(url)
        dest.writeString(imageKey)
        // Writes 0 for null, or 1 followed by the value. For example, height=null and width=120
        // write 0, 1, 120.
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        if (width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(width)
        }
        dest.writeString(shareUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageParcel> {
            override fun createFromParcel(parcel: Parcel): ImageParcel = ImageParcel(
                url = parcel.readString()!!,
                imageKey = parcel.readString(),
                height = if (parcel.readInt() == 0) null else parcel.readInt(),
                width = if (parcel.readInt() == 0) null else parcel.readInt(),
                shareUrl = parcel.readString()
            )

            override fun newArray(i: Int): Array<ImageParcel?> = arrayOfNulls(i)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageParcel) return false
        if (url != other.url) return false
        if (imageKey != other.imageKey) return false
        if (height != other.height) return false
        if (width != other.width) return false
        if (shareUrl != other.shareUrl) return false

        return true
    }

}
