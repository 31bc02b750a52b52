/*
 * Reads the view screen's single required cardId from a Bundle, throwing IllegalArgumentException
 * when the key is absent.
 */
package com.tortario.reviewnote.ui.fragment.card

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReviewNoteCardViewFragmentArgs(
  val cardId: Long
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ReviewNoteCardViewFragmentArgs {
      bundle.setClassLoader(ReviewNoteCardViewFragmentArgs::class.java.classLoader)
      val __cardId : Long
      if (bundle.containsKey("cardId")) {
        // Stored under the same key that the edit screen's arguments use for the card.
        __cardId = bundle.getLong("cardId")
      } else {
        throw IllegalArgumentException("Required argument \"cardId\" is missing and does not have an android:defaultValue")
      }
      return ReviewNoteCardViewFragmentArgs(__cardId)
    }
  }
}
