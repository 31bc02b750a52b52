/*
 * Carries a tutor profile and its optional careers, video solution and video tags between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and each CREATOR
 * reads them back in exactly that order, so any field change must be made in both places. Nullable
 * lists and the video solution are preceded by an int flag, 0 for null and 1 otherwise; lists also
 * carry their size. Each nested type writes and reads its own fields through its own writeToParcel
 * and CREATOR.
 */
package com.tortario.qanda.baseapp.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Non-null strings are read back with !!, so a null in those slots would throw when the parcel is
 * read.
 */
data class MembershipVideoSolutionTutorProfileArgument(
    val id: Long,
    val name: String,
    val organization: String,
    val profileImageUrl: String,
    val careers: List<MembershipVideoSolutionTutorProfileCareerArgument>?,
    val singleQuoteTitle: String,
    val singleQuoteDescription: String,
    val videoSolution: MembershipVideoSolutionTutorProfileVideoSolutionArgument?,
    val videoTitle: String?,
    val videoTags: List<MembershipVideoSolutionTutorProfileVideoTagArgument>?
) : Parcelable {
    fun hasVideoSolution(): Boolean =
        videoSolution == null || videoTags.isNullOrEmpty() || videoTitle.isNullOrBlank()

    companion object {
        // JvmField exposes CREATOR as a static Java field, which is how the Parcelable machinery
        // finds it.
        @JvmField
        val CREATOR = object : Parcelable.Creator<MembershipVideoSolutionTutorProfileArgument> {
            // Named arguments are evaluated in the order written, so this list must mirror the
            // write order in writeToParcel.
            override fun createFromParcel(parcel: Parcel) = MembershipVideoSolutionTutorProfileArgument(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                organization = parcel.readString()!!,
                profileImageUrl = parcel.readString()!!,
                careers = if (parcel.readInt() == 0) null else {
                    // Reached only when the presence flag was nonzero; the count then says how
                    // many career records follow, each read in turn by the nested creator.
                    val count = parcel.readInt()
                    List(count) { MembershipVideoSolutionTutorProfileCareerArgument.CREATOR.createFromParcel(parcel) }
                },
                singleQuoteTitle = parcel.readString()!!,
                singleQuoteDescription = parcel.readString()!!,
                videoSolution = if (parcel.readInt() == 0) null else MembershipVideoSolutionTutorProfileVideoSolutionArgument.CREATOR.createFromParcel(parcel),
                videoTitle = parcel.readString(),
                videoTags = if (parcel.readInt() == 0) null else {
                    // Same flag, count and elements layout as careers, read with the tag creator.
                    val count = parcel.readInt()
                    List(count) { MembershipVideoSolutionTutorProfileVideoTagArgument.CREATOR.createFromParcel(parcel) }
                }
            )

            // Returns an empty array of the requested size, every slot null.
            override fun newArray(size: Int) = arrayOfNulls<MembershipVideoSolutionTutorProfileArgument>(size)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(organization)
        parcel.writeString(profileImageUrl)
        // Example: two careers are written as 1, then 2, then the two description strings; null is
        // written as a single 0.
        if (careers == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(careers.size)
            careers.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(singleQuoteTitle)
        parcel.writeString(singleQuoteDescription)
        // A single object needs only the presence flag, with no count, before its three fields.
        if (videoSolution == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            videoSolution.writeToParcel(parcel, flags)
        }
        // writeString accepts null and readString returns it, so this nullable string needs no
        // flag.
        parcel.writeString(videoTitle)
        if (videoTags == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(videoTags.size)
            videoTags.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    /**
     * Parcels as a single non-null description string.
     */
    data class MembershipVideoSolutionTutorProfileCareerArgument(
        val description: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MembershipVideoSolutionTutorProfileCareerArgument> {
                override fun createFromParcel(parcel: Parcel) =
                    MembershipVideoSolutionTutorProfileCareerArgument(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<MembershipVideoSolutionTutorProfileCareerArgument>(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }
    }

    /**
     * The parcel order is id, questionImageUrl, thumbnailUrl, which differs from this constructor
     * order.
     */
    data class MembershipVideoSolutionTutorProfileVideoSolutionArgument(
        val questionImageUrl: String?,
        val id: Long,
        val thumbnailUrl: String?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MembershipVideoSolutionTutorProfileVideoSolutionArgument> {
                // Reading id first matches writeToParcel even though id is the second constructor
                // parameter.
                override fun createFromParcel(parcel: Parcel) =
                    MembershipVideoSolutionTutorProfileVideoSolutionArgument(
                        id = parcel.readLong(),
                        questionImageUrl = parcel.readString(),
                        thumbnailUrl = parcel.readString()
                    )

                override fun newArray(size: Int) = arrayOfNulls<MembershipVideoSolutionTutorProfileVideoSolutionArgument>(size)
            }
        }

        /**
         * Lists id first, in the same order as the parcel layout.
         */
        override fun toString(): String =
            "MembershipVideoSolutionTutorProfileVideoSolutionArgument(id=$id, questionImageUrl=$questionImageUrl, thumbnailUrl=$thumbnailUrl)"

        /**
         * Combines the fields with multiplier 31, treating null as 0; for id 1 with both URLs
         * null: 1, then 31, then 961.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = result * 31 + (questionImageUrl?.hashCode() ?: 0)
            result = result * 31 + (thumbnailUrl?.hashCode() ?: 0)
            return result
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(questionImageUrl)
            parcel.writeString(thumbnailUrl)
        }
    }

    /**
     * Parcels as a single non-null name string.
     */
    data class MembershipVideoSolutionTutorProfileVideoTagArgument(
        val name: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MembershipVideoSolutionTutorProfileVideoTagArgument> {
                override fun createFromParcel(parcel: Parcel) =
                    MembershipVideoSolutionTutorProfileVideoTagArgument(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<MembershipVideoSolutionTutorProfileVideoTagArgument>(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }
    }
}
