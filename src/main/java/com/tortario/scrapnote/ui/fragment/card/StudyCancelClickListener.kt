package com.tortario.scrapnote.ui.fragment.card

import android.content.DialogInterface

class StudyCancelClickListener(private val fragment: ScrapNoteCardViewFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        // This only clears the stored mark. The study view's look is left as it is.
        fragment.studyMarkManager.setStudyMark(fragment.cardId, false)
    }
}
