/*
 * Forwards a scrap note card update to the web page by evaluating an onReviewNoteAdded call.
 */
package com.tortario.search.presentation.activity

import com.tortario.scrapnote.ui.fragment.ScrapNoteSearchDialogFragment

class ScrapNoteCardUpdateListener(
    private val activity: SearchActivity,
) : ScrapNoteSearchDialogFragment.CardUpdateListener {
    override fun onCardUpdated(noteId: Long, folderId: Long, hashId: String, position: Int) {
        // Produces, for example, onReviewNoteAdded(5,"ab", 2, 9), with only the hash id quoted and
        // the folder id last.
        val evalScript =
            "onReviewNoteAdded(" +
                "$noteId,\"$hashId\", $position, $folderId)"
        activity.evaluateScript(evalScript)
    }
}
