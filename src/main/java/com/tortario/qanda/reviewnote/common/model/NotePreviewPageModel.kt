/*
 * Holds one note preview page, with its image URIs, filter and selection flags and filterable
 * grading, subject and difficulty, and passes it between Android components as a Parcel. The
 * Parcel constructor must read fields in the exact order writeToParcel writes them: page number,
 * URI list, three booleans as ints, then subject and difficulty.
 */
package com.tortario.qanda.reviewnote.common.model

import android.os.Parcel
import android.os.Parcelable
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata

data class NotePreviewPageModel(
    val pageNumber: Int,
    val imageUris: List<String>,
    val filtered: Boolean,
    val isSelected: Boolean = false,
    // filterable data
    override val isCorrect: Boolean = false,
    override val subject: NotePageMetadata.SubjectCode? = null,
    override val difficulty: NotePageMetadata.Difficulty? = null
) : Parcelable, NoteFilterable {
    /**
     * Booleans come back as true for any nonzero int. A 0 presence flag yields null without
     * reading a string, and an enum name with no matching constant makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else NotePageMetadata.SubjectCode.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else NotePageMetadata.Difficulty.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageNumber)
        parcel.writeStringList(imageUris)
        parcel.writeInt(if (filtered) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isCorrect) 1 else 0)
        // Writes 0 for null, or 1 followed by the enum name, so the reader knows whether a string
        // follows.
        subject.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
        difficulty.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotePreviewPageModel> {
        override fun createFromParcel(parcel: Parcel): NotePreviewPageModel {
            return NotePreviewPageModel(parcel)
        }

        override fun newArray(size: Int): Array<NotePreviewPageModel?> {
            return arrayOfNulls(size)
        }
    }

}
