/*
 * Supplies quiz history from the repository as a paged stream for the history screen. Stream
 * errors are replaced by an empty page, and paging results are cached in viewModelScope.
 */
package com.tortario.punda.quiz

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QuizHistory
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.account.repository.MeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

@HiltViewModel
class QuizHistoryViewModel @Inject constructor(
    val meRepository: MeRepository,
    val pundaRepository: PundaRepository
) : BaseViewModelV2() {

    /**
     * catch only handles exceptions thrown by the PagingData stream itself. It emits an empty
     * page, so the screen shows its empty layout instead of failing.
     */
    fun loadQuizHistory(): Flow<PagingData<QuizHistory>> {
        return pundaRepository.getQuizHistoryStream()
            .catch {
                emit(PagingData.empty())
            }
            .cachedIn(viewModelScope)
    }
}
