package com.tortario.punda.quiz

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import m6.b0_2
import model.QuizHistory
import repository.UserRepository

class QuizHistoryViewModel @Inject constructor(
    val meRepository: UserRepository,
    val pundaRepository: PundaRepository
) : BaseViewModelV2() {

    fun loadQuizHistory(): Flow<b0_2<QuizHistory>> {
        return pundaRepository.getQuizHistoryStream()
            .catch {
                emit(b0_2.c.a())
            }
            .cachedIn(viewModelScope)
    }
}
