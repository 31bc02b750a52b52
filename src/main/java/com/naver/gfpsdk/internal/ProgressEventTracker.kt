/*
 * Event tracker tied to a progress offset. It is parcelable like the non-progress tracker but
 * writes offset between oneTime and fired. fired and postfixPath default to false and empty and
 * can change after construction. Data class equality covers all five fields.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ProgressEventTracker @JvmOverloads constructor(
    override val uri: String,
    override val oneTime: Boolean,
    val offset: Long,
    override var fired: Boolean = false,
    override var postfixPath: String = ""
) : EventTracker(), Parcelable {
    companion object CREATOR : Parcelable.Creator<ProgressEventTracker> {
        override fun createFromParcel(parcel: Parcel): ProgressEventTracker {
            return ProgressEventTracker(
                parcel.readString()!!,
                parcel.readInt().let { value -> if (value != 0) true else false},
                parcel.readLong(),
                parcel.readInt().let { value -> if (value != 0) true else false},
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProgressEventTracker?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes uri, oneTime as 1 or 0, offset, fired as 1 or 0, then postfixPath; for example,
     * fired=true writes 1 and reads back as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(uri)
            writeInt(if (oneTime) 1 else 0)
            writeLong(offset)
            writeInt(if (fired) 1 else 0)
            writeString(postfixPath)
        }
    }
}
