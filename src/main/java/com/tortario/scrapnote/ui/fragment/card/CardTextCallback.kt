package com.tortario.scrapnote.ui.fragment.card

import h.a_2

class CardTextCallback(private val fragment: ScrapNoteCardEditFragment) :
    a_2<Any?> {
    override fun a(result: Any?) {
        // A null result returns early, leaving the memo and card views untouched.
        val resultData = result as String? ?: return
        with(fragment.cardEditViewModel) {
            editedCardItem?.content?.memo = resultData
            rebuildCardViewItems()
        }
    }
}
