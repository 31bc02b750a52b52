/*
 * Carries a genre grade entry that Gson parses and Android passes between components as a
 * Parcelable. writeToParcel writes content, grade, id and title in that order, and CREATOR reads
 * them back in that same order to rebuild the object. Only grade is exposed to other code.
 */
package com.tortario.punda.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class UserGenreGrade(
    @SerializedName("content") private val content: String,
    @SerializedName("grade") private val grade: String,
    @SerializedName("id") private val id: Int,
    @SerializedName("title") private val title: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserGenreGrade> =
            object : Parcelable.Creator<UserGenreGrade> {
                // The reads must follow writeToParcel's order exactly; each !! throws if a string
                // slot holds null.
                override fun createFromParcel(parcel: Parcel) = UserGenreGrade(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )

                override fun newArray(size: Int): Array<UserGenreGrade?> = arrayOfNulls(size)
            }
    }

    fun getGrade(): String {
        return grade
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            writeString(content)
            writeString(grade)
            writeInt(id)
            writeString(title)
        }
    }
}
