/*
 * Turns each SectionCardInput posted to sectionCardInput into a card list from
 * cardsFromNoteUseCase, exposed as sectionCardList. Counts are thrown away through
 * NoteSectionCardCountCallback. The fetch only runs while sectionCardList has an active observer.
 */
package com.tortario.reviewnote.ui.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.tortario.qanda.domain.reviewNote.model.SectionCardInput
import com.tortario.qanda.domain.reviewNote.usecase.GetCardsFromNoteUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NoteSectionViewModel @Inject constructor(
        private val cardsFromNoteUseCase: GetCardsFromNoteUseCase) : ViewModel() {

    private val sectionCardInput = MutableLiveData<SectionCardInput>()

    val sectionCardList = sectionCardInput.switchMap {
        cardsFromNoteUseCase(it, NoteSectionCardCountCallback())
    }

}
