package com.tortario.scrapnote.ui.fragment.card

import android.content.DialogInterface

class StudyCancelClickListener(private val fragment: ScrapNoteCardViewFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        // Declining only logs the choice. The study view's look is left as it is.
        fragment.scrapNoteLogger.logCardHideClick(fragment.cardId, false)
    }
}
