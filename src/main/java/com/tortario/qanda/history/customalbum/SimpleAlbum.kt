/*
 * Carries an album's id and name between Android components as a Parcelable. createFromParcel
 * reads the long and then the string, the order writeToParcel writes them, so both must change
 * together.
 */
package com.tortario.qanda.history.customalbum

import android.os.Parcel
import android.os.Parcelable

data class SimpleAlbum(
    val albumId: Long,
    val albumName: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(albumId)
        parcel.writeString(albumName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleAlbum> {
        override fun createFromParcel(parcel: Parcel): SimpleAlbum {
            // The `!!` throws if a null name was written.
            return SimpleAlbum(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SimpleAlbum?> {
            return arrayOfNulls(size)
        }
    }
}
