/*
 * Holds this screen's four navigation arguments and rebuilds them from a Bundle. fromBundle checks
 * the keys in the order title, coverId, coverItemType, noteId, and throws IllegalArgumentException
 * when title, coverId or noteId is missing or title is null. coverItemType is optional and
 * defaults to NORMAL, but it must not be null when the key is present. equals and hashCode compare
 * all four fields, so two argument sets with the same values are interchangeable.
 */
package com.tortario.reviewnote.ui.fragment.setting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.qanda.domain.reviewNote.model.CoverItemType
import java.io.Serializable

class ReviewNoteAddModifyFragmentArgs(
    @JvmField
    val title: String,
    @JvmField
    val coverId: Long,
    @JvmField
    val noteId: Long,
    @JvmField
    val coverItemType: CoverItemType
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewNoteAddModifyFragmentArgs {
            // Sets the class loader before any read so the Bundle can unpack a Parcelable or
            // Serializable coverItemType.
            bundle.setClassLoader(ReviewNoteAddModifyFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("title")) {
                val title: String? = bundle.getString("title")
                // A present key holding null is rejected separately from a missing key, giving
                // each case its own message.
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                } else {
                    if (bundle.containsKey("coverId")) {
                        // Read only after containsKey, because getLong would otherwise return 0
                        // for a missing key rather than failing.
                        val coverId: Long = bundle.getLong("coverId")
                        val coverItemType: CoverItemType?
                        if (bundle.containsKey("coverItemType")) {
                            // If CoverItemType implemented neither interface, reading it would
                            // throw UnsupportedOperationException even though the key exists.
                            if (Parcelable::class.java.isAssignableFrom(CoverItemType::class.java) || Serializable::class.java.isAssignableFrom(
                                    CoverItemType::class.java
                                )
                            ) {
                                coverItemType = bundle.get("coverItemType") as CoverItemType?
                                if (coverItemType == null) {
                                    throw IllegalArgumentException("Argument \"coverItemType\" is marked as non-null but was passed a null value.")
                                }
                            } else {
                                throw UnsupportedOperationException(CoverItemType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                            }
                        } else {
                            // When the key is absent the screen falls back to NORMAL, the edit
                            // mode.
                            coverItemType = CoverItemType.NORMAL
                        }

                        // noteId is checked last, so a Bundle missing both coverId and noteId
                        // reports only coverId.
                        return if (bundle.containsKey("noteId")) {
                            val noteId: Long = bundle.getLong("noteId")
                            ReviewNoteAddModifyFragmentArgs(title, coverId, noteId, coverItemType)
                        } else {
                            throw IllegalArgumentException("Required argument \"noteId\" is missing and does not have an android:defaultValue")
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"coverId\" is missing and does not have an android:defaultValue")
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
        }
    }

    override fun toString(): String {
        return "ReviewNoteAddModifyFragmentArgs(title=$title, coverId=$coverId, noteId=$noteId, coverItemType=$coverItemType)"
    }

    /**
     * Compares by value over every field, so args rebuilt from the same Bundle compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewNoteAddModifyFragmentArgs)
            return false
        if (title != other.title)
            return false
        if (coverId != other.coverId)
            return false
        if (noteId != other.noteId)
            return false
        if (coverItemType != other.coverItemType)
            return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, keeping hashes consistent with
        // equals.
        var result = title.hashCode()
        result = 31 * result + coverId.hashCode()
        result = 31 * result + noteId.hashCode()
        result = 31 * result + coverItemType.hashCode()
        return result
    }
}
