/*
 * Event tracker with no progress offset, parcelable so it can be passed in a Parcel. fired and
 * postfixPath are mutable and are carried along with uri and oneTime. Data class equality covers
 * all four constructor fields.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class NonProgressEventTracker @JvmOverloads constructor(
    override val uri: String,
    override val oneTime: Boolean,
    override var fired: Boolean = false,
    override var postfixPath: String = ""
) : EventTracker(), Parcelable {
    companion object CREATOR : Parcelable.Creator<NonProgressEventTracker> {
        override fun createFromParcel(parcel: Parcel): NonProgressEventTracker {
            return NonProgressEventTracker(
               parcel.readString()!!,
               parcel.readInt().let { value -> if (value != 0) true else false},
               parcel.readInt().let { value -> if (value != 0) true else false},
               parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NonProgressEventTracker?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order uri, oneTime, fired, postfixPath must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(uri)
            writeInt(if (oneTime) 1 else 0)
            writeInt(if (fired) 1 else 0)
            writeString(postfixPath)
        }
    }
}
