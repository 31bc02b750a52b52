/*
 * Carries an ad request's unique id and its origin string as a Parcelable value, so it can travel
 * inside a Bundle or Intent; equality and hashing use both fields, and the nested creator rebuilds
 * an instance by reading the two strings back in the order writeToParcel wrote them.
 */
package com.tortario.ads.viewmodel.base

import android.os.Parcel
import android.os.Parcelable

class AdMetaData(
    val requestUniqueId: String,
    val from: String
) : Parcelable {

    /**
     * The write order is a contract with createFromParcel: requestUniqueId first, then from.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requestUniqueId)
        out.writeString(from)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdMetaData) return false
        if (requestUniqueId != other.requestUniqueId) return false
        if (from != other.from) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestUniqueId.hashCode()
        // Standard 31-multiplier combination, consistent with equals comparing exactly these two
        // fields.
        result = 31 * result + from.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdMetaData(requestUniqueId=$requestUniqueId, from=$from)"
    }


    private class AdMetaDataCreator : Parcelable.Creator<AdMetaData> {
        override fun createFromParcel(parcel: Parcel): AdMetaData {
            // The first read yields requestUniqueId and the second from; `!!` throws if either was
            // written as null.
            return AdMetaData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AdMetaData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdMetaData> = AdMetaDataCreator()
    }
}
