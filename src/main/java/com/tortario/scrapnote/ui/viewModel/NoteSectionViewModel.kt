/*
 * Turns a SectionCardInput into a paged card list for one section of a note, cached in
 * viewModelScope and exposed as LiveData.
 */
package com.tortario.scrapnote.ui.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.tortario.qanda.domain.scrapnote.model.SectionCardInput
import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository
import com.tortario.qanda.domain.scrapnote.usecase.GetCardsFromNoteUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NoteSectionViewModel @Inject constructor(
        private val cardsFromNoteUseCase: GetCardsFromNoteUseCase
): ViewModel() {

    val sectionCardInput: MutableLiveData<SectionCardInput> = MutableLiveData()

    /**
     * switchMap drops the previous stream each time sectionCardInput gets a new value, so only the
     * latest note, reason and section are loaded.
     */
    val sectionCardList = sectionCardInput.switchMap {
        cardsFromNoteUseCase(
            it.noteId,
            it.reasonId,
            it.sectionId,
            callback = object : ScrapNoteRepository.CardCountCallback {
                // Counts are ignored here, so this screen keeps no card total.
                override fun onCountChanged(count: Int) {}
            }
        ).cachedIn(viewModelScope).asLiveData()
    }


}
