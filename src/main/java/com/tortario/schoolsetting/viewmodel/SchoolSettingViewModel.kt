/*
 * Tracks whether the school can be edited, runs a delayed school search, holds the school the user
 * picked and saves it to the account. The screen calls checkEditable for its editable state, feeds
 * typed text to searchSchool, passes a chosen result to setCodeEditCompleted and then calls
 * updateSchool, which reads the school stored by that previous step. Results reach the screen
 * through state flows, while the save outcome is sent as one-off events on loadStateFlow.
 */
package com.tortario.schoolsetting.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.nullIfBlank
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.account.model.AccountStudentSchoolInfo
import com.tortario.qanda.domain.account.model.AccountStudentSchoolModel
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.account.repository.AccountRepository
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import com.tortario.qanda.ui.LoadState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SchoolSettingViewModel @Inject constructor(
    private val meRepository: MeRepository,
    private val accountRepository: AccountRepository,
    private val appLocaleUseCase: GetAppLocaleUseCase,
    val getMe: GetMeUseCase,
    private val communityPreference: CommunityPreference,
) : ViewModel() {
    /**
     * Has no replay, so Loading, Success and Error events emitted while nothing collects are
     * dropped rather than kept for a later collector.
     */
    private val _loadStateFlow = MutableSharedFlow<LoadState<*>>()
    val loadStateFlow = _loadStateFlow.asSharedFlow()

    /**
     * Holds the school id from the server, or 0 when the check is skipped or no id is stored;
     * stays Loading until checkEditable finishes.
     */
    private val _editableState = MutableStateFlow<UiState<Int>>(UiState.Loading)
    val editable = _editableState.asStateFlow()

    private val _selectedSchoolFlow = MutableStateFlow<AccountStudentSchoolInfo?>(null)
    val selectedSchoolFlow = _selectedSchoolFlow.asStateFlow()

    private val _searchResults = MutableStateFlow<UiState<AccountStudentSchoolModel>>(UiState.Loading)
    val searchResults = _searchResults.filterNotNull()

    private var searchJob: Job? = null

    fun checkEditable(from: GradeFrom) {
        viewModelScope.launchCoroutine {
            // Non-Korean locales and entries from account or home skip the server check.
            if (!appLocaleUseCase.getAppLocale().isKorean()
                || from == GradeFrom.ACCOUNT
                || from == GradeFrom.HOME
            ) {
                _editableState.value = UiState.Success(0)
                return@launchCoroutine
            }

            _editableState.value = UiState.Loading
            runCatching {
                meRepository.getSchoolId()
            }.onSuccess {
                // A null id from the repository is reported as 0, the same value a skipped check
                // produces.
                _editableState.value = UiState.Success(it ?: 0)
            }.onFailure {
                _editableState.value = UiState.Error(it)
            }
        }
    }

    fun searchSchool(input: String) {
        // Cancelling here also stops a call still waiting on its delay, so typing "ab" then "abc"
        // quickly sends a single request for "abc".
        searchJob?.cancel()
        searchJob = viewModelScope.launchCoroutine {
            // Blank or whitespace-only input ends the job before any request and leaves the last
            // results in place.
            val trimmed = input.trim().nullIfBlank() ?: return@launchCoroutine

            // Waits 200 ms before the request. Each call cancels the previous one, so only the
            // latest input sets the results.
            delay(200L)

            runCatching {
                accountRepository.getStudentSchool(trimmed)
            }.onSuccess { model ->
                _searchResults.value = UiState.Success(model)
            }.onFailure { e ->
                if (e is CancellationException) throw e
                _searchResults.value = UiState.Error(e)
                Timber.d(e)
            }
        }
    }

    fun setCodeEditCompleted(info: AccountStudentSchoolInfo?) {
        viewModelScope.launchCoroutine {
            _selectedSchoolFlow.value = info
        }
    }

    fun updateSchool() {
        viewModelScope.launchCoroutine {
            // Without a prior setCodeEditCompleted call with a non-null school there is nothing to
            // save, and no event is emitted.
            val school = _selectedSchoolFlow.value ?: return@launchCoroutine

            _loadStateFlow.emit(LoadState.Loading)
            runCatching {
                // When schoolId is null no request is made, yet the block still succeeds, so the
                // cache flag is cleared and Success is emitted. The id is converted to Int before
                // saving.
                school.schoolId?.let { meRepository.setSchoolId(it.toInt()) }
            }.onSuccess {
                // Runs only after a save that did not throw, before the Success event is emitted.
                communityPreference.setForceCommunityCache(false)
                _loadStateFlow.emit(LoadState.Success(school))
            }.onFailure {
                _loadStateFlow.emit(LoadState.Error(it))
            }
        }
    }

    companion object
}
