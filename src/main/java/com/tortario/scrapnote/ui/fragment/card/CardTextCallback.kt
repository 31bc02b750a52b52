/*
 * Writes text returned by an activity into the edited card's memo, then rebuilds the card items.
 */
package com.tortario.scrapnote.ui.fragment.card

import androidx.activity.result.ActivityResultCallback

class CardTextCallback(private val fragment: ScrapNoteCardEditFragment) :
    ActivityResultCallback<String?> {
    override fun onActivityResult(result: String?) {
        val resultData = result ?: return
        with(fragment.cardEditViewModel) {
            // With no edited card or no content, only the rebuild runs.
            editedCardItem?.content?.memo = resultData
            rebuildCardViewItems()
        }
    }
}
