package com.tortario.scrapnote.ui.fragment.card

import app.util.l_2
import android.os.Bundle
import com.tortario.scrapnote.R

class ScrapNoteCardViewFragmentDirections private constructor() {
    private data class ActionScrapNoteCardViewFragmentToScrapNoteCardEditFragment(
        val noteId: Long,
        val noteCoverId: Long,
        val reasonStatus: String,
        val cardId: Long
    ) : l_2 {
        val actionId: Int = R.id.action_scrapNoteCardViewFragment_to_scrapNoteCardEditFragment

        /**
         * These keys must match those read by ScrapNoteCardEditFragmentArgs.fromBundle. Renaming
         * one side makes fromBundle throw.
         */
        override fun b(): Bundle {
            val result = Bundle()
            result.putLong("noteId", this.noteId)
            result.putLong("noteCoverId", this.noteCoverId)
            result.putString("reasonStatus", this.reasonStatus)
            result.putLong("cardId", this.cardId)
            return result
        }

        override fun c(): Int = actionId
    }

    companion object {
        /**
         * This takes cardId before reasonStatus, unlike the action's constructor, and the
         * arguments are reordered when passed on.
         */
        fun toScrapNoteCardEditFragment(
            noteId: Long,
            noteCoverId: Long,
            cardId: Long,
            reasonStatus: String
        ): l_2 = ActionScrapNoteCardViewFragmentToScrapNoteCardEditFragment(noteId,
                noteCoverId, reasonStatus, cardId)
    }
}
