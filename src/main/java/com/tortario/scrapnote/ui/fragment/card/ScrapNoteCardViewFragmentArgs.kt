/*
 * Reads the single required card id from a navigation bundle into a typed argument holder.
 */
package com.tortario.scrapnote.ui.fragment.card

import androidx.navigation.NavArgs
import android.os.Bundle

data class ScrapNoteCardViewFragmentArgs(
    val cardId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScrapNoteCardViewFragmentArgs {
            bundle.classLoader = ScrapNoteCardViewFragmentArgs::class.java.classLoader
            val __cardId : Long
            if (bundle.containsKey("cardId")) {
                __cardId = bundle.getLong("cardId")
            } else {
                // A missing cardId throws here instead of falling back to 0, as there is no
                // default value.
                throw IllegalArgumentException("Required argument \"cardId\" is missing and does not have an android:defaultValue")
            }
            return ScrapNoteCardViewFragmentArgs(__cardId)
        }
    }
}
