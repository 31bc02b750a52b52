/*
 * Describes one genre in a learning course, parsed from JSON by Gson and parcelable for Android.
 * The parcel layout is id, name, order, qtid, subtitle, then an int flag and, only when that flag
 * is 1, the nested UserGenreGrade. Reading the flag tells the constructor whether a grade follows,
 * so the reader never consumes bytes that were not written. Null name or qtid strings read back
 * become empty strings.
 */
package com.tortario.punda.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LearningCourseGenre(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("order") val order: Int,
        @SerializedName("qtid") val qtid: String,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("user_genre_grade") val userGenreGrade: UserGenreGrade?
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            parcel.readString().orEmpty(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else UserGenreGrade.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(order)
        parcel.writeString(qtid)
        // subtitle may be null, and Parcel.writeString stores null so that readString returns null
        // again.
        parcel.writeString(subtitle)
        // Presence flag precedes the optional grade
        if(userGenreGrade == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userGenreGrade.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LearningCourseGenre> {
        override fun createFromParcel(parcel: Parcel): LearningCourseGenre {
            return LearningCourseGenre(parcel)
        }

        override fun newArray(size: Int): Array<LearningCourseGenre?> {
            return arrayOfNulls(size)
        }
    }

}
