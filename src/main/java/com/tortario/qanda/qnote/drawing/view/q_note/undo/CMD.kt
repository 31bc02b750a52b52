/*
 * Lists the kinds of image command and makes them Parcelable by writing each constant's name as a
 * string.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.undo

import android.os.Parcel
import android.os.Parcelable

enum class CMD : Parcelable {
    ADD, REMOVE, TRANSFORM;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CMD> {
        override fun createFromParcel(parcel: Parcel): CMD {
            // valueOf throws when the name read back is null or unknown.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CMD?> {
            return arrayOfNulls(size)
        }
    }
}
