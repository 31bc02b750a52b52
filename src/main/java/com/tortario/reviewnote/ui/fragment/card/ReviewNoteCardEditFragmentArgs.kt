/*
 * Rebuilds the edit screen's four navigation arguments from a Bundle and rejects any argument that
 * is absent. It reads the same keys that the action's arguments getter in
 * ReviewNoteCardViewFragmentDirections writes. A missing key, or a null reasonStatus, throws
 * IllegalArgumentException instead of falling back to a default.
 */
package com.tortario.reviewnote.ui.fragment.card

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The constructor order is noteId, noteCoverId, cardId, reasonStatus, and every positional call
 * must follow it.
 */
data class ReviewNoteCardEditFragmentArgs(
  val noteId: Long,
  val noteCoverId: Long,
  val cardId: Long,
  val reasonStatus: String
) : NavArgs {

  // Hashed and printed in the order noteId, noteCoverId, reasonStatus, cardId
  override fun hashCode(): Int {
    var result = noteId.hashCode()
    result = 31 * result + noteCoverId.hashCode()
    result = 31 * result + reasonStatus.hashCode()
    result = 31 * result + cardId.hashCode()
    return result
  }

  override fun toString(): String =
    "ReviewNoteCardEditFragmentArgs(noteId=$noteId, noteCoverId=$noteCoverId, reasonStatus=$reasonStatus, cardId=$cardId)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ReviewNoteCardEditFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.setClassLoader(ReviewNoteCardEditFragmentArgs::class.java.classLoader)
      val __noteId : Long
      if (bundle.containsKey("noteId")) {
        // containsKey only proves the key exists; per Bundle, a value stored under another type
        // makes getLong return 0 instead of failing.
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
        // A key that is present but holds null is rejected too, because the property is a non-null
        // String.
        if (__reasonStatus == null) {
          throw IllegalArgumentException("Argument \"reasonStatus\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"reasonStatus\" is missing and does not have an android:defaultValue")
      }
      val __cardId : Long
      if (bundle.containsKey("cardId")) {
        __cardId = bundle.getLong("cardId")
      } else {
        throw IllegalArgumentException("Required argument \"cardId\" is missing and does not have an android:defaultValue")
      }
      // Fields are read in bundle order but passed in constructor order, so cardId comes before
      // reasonStatus here.
      return ReviewNoteCardEditFragmentArgs(__noteId, __noteCoverId, __cardId, __reasonStatus)
    }
  }
}
