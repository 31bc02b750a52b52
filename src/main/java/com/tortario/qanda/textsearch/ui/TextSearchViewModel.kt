package com.tortario.qanda.textsearch.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.data.textsearch.model.ConceptSearchDto
import com.tortario.qanda.data.textsearch.model.toConceptSearch
import com.tortario.qanda.domain.account.model.hasGrade
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Logger

@HiltViewModel
class TextSearchViewModel @Inject constructor(
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val getMeUseCase: GetMeUseCase
) : ViewModel() {

    val regex = "".toRegex()

    private val gradeMatchEvents = MutableSharedFlow<Unit>()
    val gradeMatchFlow = gradeMatchEvents.asSharedFlow()

    private val gradeMismatchEvents = MutableSharedFlow<Unit>()
    val gradeMismatchFlow = gradeMismatchEvents.asSharedFlow()

    private val completedWordEvents = MutableSharedFlow<Unit>()
    val completedWordFlow = completedWordEvents.asSharedFlow()

    private val uiStateMutable = MutableStateFlow<UiState<String>>(UiState.Loading)
    val uiStateFlow = uiStateMutable.asStateFlow()

    fun checkGrade() {
        viewModelScope.launch {
            val user = getMeUseCase.getMe()

            when (user.hasGrade) {
                true -> gradeMatchEvents.emit(Unit)
                else -> gradeMismatchEvents.emit(Unit)
            }
        }
    }

    /**
     * A word is complete unless it matches the regex (its pattern is empty in the tree, so every word is complete); a
     * complete word is announced on completedWordFlow.
     */
    fun isCompletedWord(word: String): Boolean {
        val completed = regex.pattern.isEmpty() || !regex.containsMatchIn(word)
        if (completed) viewModelScope.launch {
            completedWordEvents.emit(Unit)
        }
        return completed
    }

    fun requestConceptSearchHint() {
        viewModelScope.launch {
            uiStateMutable.value = UiState.Loading

            try {
                val user = getMeUseCase.getMe()
                val param = remoteConfigsRepository.getString("conceptSearch")
                // Users without a grade fall back to the hints for grade 10.
                val grade = if (user.hasGrade) checkNotNull(user.grade).toInt() else 10

                val hint = Json.decodeFromString<ConceptSearchDto>(param).toConceptSearch().hint
                    .firstOrNull { it.grade.toInt() == grade }
                    ?: throw NoSuchElementException("No concept search hint for grade $grade")

                if (hint.concept.isNotEmpty()) {
                    val word = hint.concept
                        .split(",")
                        .let { words ->
                            if (words.size == 1) words.first()
                            else words.random()
                        }

                    uiStateMutable.value = UiState.Success(word)
                } else {
                    throw NoSuchElementException("The concept search hint for grade $grade is empty")
                }
            } catch (e: Throwable) {
                Logger.d(e)

                uiStateMutable.value = UiState.Error(e)
            }
        }
    }
}
