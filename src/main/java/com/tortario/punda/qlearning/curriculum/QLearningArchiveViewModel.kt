/*
 * Archives a genre's question set and publishes whether it worked. archiveGenre runs
 * ArchiveGenreQuestionSet on the IO dispatcher inside viewModelScope. It then writes the Boolean
 * result to a private MutableLiveData, which observers see only through the read-only
 * archiveResult.
 */
package com.tortario.punda.qlearning.curriculum

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import livedata.toLiveData as toImmutable

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import usecase.ArchiveGenreQuestionSet
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class QLearningArchiveViewModel @Inject constructor(
    private val archiveGenreQuestionSet: ArchiveGenreQuestionSet
): BaseViewModelV2() {
    /**
     * Written only by archiveGenre; each call sets it exactly once, to the use case's result or to
     * false.
     */
    private val _archiveResult = MutableLiveData<Boolean>()
    val archiveResult = _archiveResult.toImmutable()

    fun archiveGenre(genre: Int) {
        viewModelScope.launch {
            // Failures are reported as false, so archiveResult changes whether or not the call succeeds.
            runCatching {
                // The blocking use case runs on IO, and control returns to viewModelScope's main
                // dispatcher afterwards, so the assignment below may use value rather than
                // postValue.
                val result = withContext(Dispatchers.IO) {
                    archiveGenreQuestionSet.invoke(genre)
                }
                _archiveResult.value = result
            }.onFailure {
                _archiveResult.value = false
            }
        }
    }
}
