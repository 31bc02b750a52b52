/*
 * Reads the four card edit arguments from a navigation bundle. It throws IllegalArgumentException
 * when any key is absent or when the reason status is null. The keys match those written by
 * ScrapNoteCardViewFragmentDirections.
 */
package com.tortario.scrapnote.ui.fragment.card

import androidx.navigation.NavArgs
import android.os.Bundle

data class ScrapNoteCardEditFragmentArgs(
    val noteId: Long,
    val noteCoverId: Long,
    val reasonStatus: String,
    val cardId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScrapNoteCardEditFragmentArgs {
            // Set before any read so the bundle unpacks with this class's loader.
            bundle.classLoader = ScrapNoteCardEditFragmentArgs::class.java.classLoader
            val __noteId : Long
            if (bundle.containsKey("noteId")) {
                // A key that holds a non-long value still yields 0, since Bundle.getLong returns
                // its default on a type mismatch.
                __noteId = bundle.getLong("noteId")
            } else {
                throw IllegalArgumentException("Required argument \"noteId\" is missing and does not have an android:defaultValue")
            }
            val __noteCoverId : Long
            if (bundle.containsKey("noteCoverId")) {
                __noteCoverId = bundle.getLong("noteCoverId")
            } else {
                throw IllegalArgumentException("Required argument \"noteCoverId\" is missing and does not have an android:defaultValue")
            }
            val __reasonStatus : String?
            if (bundle.containsKey("reasonStatus")) {
                __reasonStatus = bundle.getString("reasonStatus")
            } else {
                throw IllegalArgumentException("Required argument \"reasonStatus\" is missing and does not have an android:defaultValue")
            }
            // containsKey is true for a key mapped to null, so a null string needs this second
            // check.
            if (__reasonStatus == null) {
                throw IllegalArgumentException("Argument \"reasonStatus\" is marked as non-null but was passed a null value.")
            }
            val __cardId : Long
            if (bundle.containsKey("cardId")) {
                __cardId = bundle.getLong("cardId")
            } else {
                throw IllegalArgumentException("Required argument \"cardId\" is missing and does not have an android:defaultValue")
            }
            // For example, noteId 5, noteCoverId 7, reasonStatus "A" and cardId 9 give
            // ScrapNoteCardEditFragmentArgs(5, 7, "A", 9).
            return ScrapNoteCardEditFragmentArgs(__noteId, __noteCoverId, __reasonStatus, __cardId)
        }
    }
}
