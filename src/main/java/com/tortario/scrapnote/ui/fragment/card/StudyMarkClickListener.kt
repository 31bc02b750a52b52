/*
 * On confirming, shows the card as hidden at once, logs the choice as true and asks the view model
 * to update the card's hidden state.
 */
package com.tortario.scrapnote.ui.fragment.card

import android.content.DialogInterface
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteCardViewBinding

class StudyMarkClickListener(private val fragment: ScrapNoteCardViewFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        val binding: FragScrapNoteCardViewBinding = fragment.binding

        with(binding.studyView) {
            // The look is set here, before updateHidden is called.
            layoutHidden.setBackgroundResource(R.drawable.bg_shadow_white)
            hiddenImage.setImageResource(R.drawable.ic_note_check)
        }
        fragment.scrapNoteLogger.logCardHideClick(fragment.cardId, true)
        fragment.viewModel.updateHidden(fragment.cardId)
    }
}
