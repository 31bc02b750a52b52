/*
 * Holds the answer screen's optional comment argument and rebuilds it from a navigation Bundle.
 * fromBundle reads the "comment" key and leaves comment null when the key is absent. Equality,
 * hash and text form depend on comment alone.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.qanda.community.model.CommentParcel
import java.io.Serializable

class DetailAnswerFragmentArgs(
    @JvmField
    val comment: CommentParcel? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailAnswerFragmentArgs {
            // Sets the loader so that a stored CommentParcel can be read back with this module's
            // classes.
            bundle.classLoader = DetailAnswerFragmentArgs::class.java.classLoader

            val __comment : CommentParcel?
            if (bundle.containsKey("comment")) {
                // The check depends only on the CommentParcel type, so one build always takes the
                // same branch. The throw happens only if that type is neither Parcelable nor
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(CommentParcel::class.java) ||
                        Serializable::class.java.isAssignableFrom(CommentParcel::class.java)) {
                    __comment = bundle.get("comment") as CommentParcel?
                } else {
                    throw UnsupportedOperationException(CommentParcel::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key and a key stored with a null value both end as a null comment.
                __comment = null
            }
            return DetailAnswerFragmentArgs(__comment)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DetailAnswerFragmentArgs

        if (comment != other.comment) return false

        return true
    }

    override fun hashCode(): Int {
        // A null comment hashes to 0, which agrees with equals treating two null comments as
        // equal.
        return comment?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DetailAnswerFragmentArgs(comment=" + comment + ")"
    }
}
