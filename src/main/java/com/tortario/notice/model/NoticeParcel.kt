/*
 * Lets a notice travel in a Parcel: writeToParcel writes id, title, content and the creation time
 * as epoch milliseconds, and the Creator exposed as CREATOR reads them back in that same order.
 */
package com.tortario.notice.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.datetime.Instant

data class NoticeParcel(
    val id : Int,
    val title : String,
    val content : String,
    val createdAt : Instant
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.let {
            it.writeInt(id)
            it.writeString(title)
            it.writeString(content)
            // Truncated to whole milliseconds, so a round trip can differ from the original
            // instant in finer precision.
            it.writeLong(createdAt.toEpochMilliseconds())
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<NoticeParcel> {
        override fun createFromParcel(source: Parcel): NoticeParcel = NoticeParcel(
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            Instant.fromEpochMilliseconds(source.readLong())
        )
        override fun newArray(size: Int): Array<NoticeParcel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoticeParcel> = Creator()
    }
}
