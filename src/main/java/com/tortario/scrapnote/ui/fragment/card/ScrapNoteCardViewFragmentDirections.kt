/*
 * Builds the navigation action from the card view screen to the card edit screen. It packs the
 * four values into the bundle that ScrapNoteCardEditFragmentArgs.fromBundle reads back.
 */
package com.tortario.scrapnote.ui.fragment.card

import androidx.navigation.NavDirections
import android.os.Bundle
import com.tortario.scrapnote.R

class ScrapNoteCardViewFragmentDirections private constructor() {
    private data class ActionScrapNoteCardViewFragmentToScrapNoteCardEditFragment(
        val noteId: Long,
        val noteCoverId: Long,
        val reasonStatus: String,
        val cardId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_scrapNoteCardViewFragment_to_scrapNoteCardEditFragment

        /**
         * Each read builds a fresh Bundle.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putLong("noteId", this.noteId)
            result.putLong("noteCoverId", this.noteCoverId)
            result.putString("reasonStatus", this.reasonStatus)
            result.putLong("cardId", this.cardId)
            return result
        }

    }

    companion object {
        /**
         * cardId comes before reasonStatus here but after it in the action's constructor, and the
         * call below reorders them.
         */
        fun toScrapNoteCardEditFragment(
            noteId: Long,
            noteCoverId: Long,
            cardId: Long,
            reasonStatus: String
        ): NavDirections = ActionScrapNoteCardViewFragmentToScrapNoteCardEditFragment(noteId,
                noteCoverId, reasonStatus, cardId)
    }
}
