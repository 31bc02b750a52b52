/*
 * Represents a section header row in the live class list, holding a title and an ongoing flag, and
 * parcels both. As a TITLE row, it is drawn by the title view holder in the subject adapter.
 */
package com.tortario.liveClass.subject

import android.os.Parcel
import android.os.Parcelable
import core.app.liveclass.item.LiveClassItem

class LiveClassSubjectTitle(
    val title: String,
    val isOngoing: Boolean
) : LiveClassItem, Parcelable {

    override fun holderType(): LiveClassSubjectAdapter.LiveClassHolderType =
        LiveClassSubjectAdapter.LiveClassHolderType.TITLE

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true

        // This is an exact class check, so an instance of a subclass never equals an instance of
        // this class.
        if (javaClass != other?.javaClass) return false

        other as LiveClassSubjectTitle

        if (title != other.title) return false
        if (isOngoing != other.isOngoing) return false

        return true
    }

    /**
     * For example, title "A" hashes to 65 and true hashes to 1231, giving 31 * 65 + 1231 = 3246.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + isOngoing.hashCode()
        return result
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "LiveClassSubjectTitle(title=$title, isOngoing=$isOngoing)"

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(title)
        // The Boolean is written as the int 1 or 0, and createFromParcel treats any nonzero int as
        // true.
        writeInt(if (isOngoing) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveClassSubjectTitle> =
            object : Parcelable.Creator<LiveClassSubjectTitle> {
                override fun createFromParcel(
                    parcel: Parcel
                ): LiveClassSubjectTitle {
                    return LiveClassSubjectTitle(
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<LiveClassSubjectTitle?> = arrayOfNulls(size)
            }
    }
}
