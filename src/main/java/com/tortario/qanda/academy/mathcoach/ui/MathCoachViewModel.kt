/*
 * Supplies a web screen with the URL it should load and decides the outcome when the user submits
 * a note. loadUrl refreshes the auth token if needed, then publishes a URL to webUrlState: a saved
 * "link" if one exists, otherwise one built from a config template and the academy's selected
 * class. submitNote runs three checks in order and posts exactly one AcademyNoteSubmissionState
 * per call to noteSubmissionState.
 */
package com.tortario.qanda.academy.mathcoach.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.academy.model.AcademyNoteSubmissionState
import com.tortario.qanda.domain.academy.usecase.FetchPendingSubmissionNotesUseCase
import com.tortario.qanda.domain.academy.usecase.GetLastNoteSubmissionUseCase
import com.tortario.qanda.domain.academy.usecase.GetSelectedClassUseCase
import com.tortario.qanda.domain.academy.usecase.PostNoteSubmissionUseCase
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.domain.reviewnote.usecase.GetNoteListUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

@HiltViewModel
class MathCoachViewModel @Inject constructor(
    private val noteListUseCase: GetNoteListUseCase,
    private val pendingSubmissionNotesUseCase: FetchPendingSubmissionNotesUseCase,
    private val postNoteSubmissionUseCase: PostNoteSubmissionUseCase,
    private val lastNoteSubmissionUseCase: GetLastNoteSubmissionUseCase,
    private val selectedClassUseCase: GetSelectedClassUseCase,
    private val configRepository: ConfigRepository,
    private val authTokenManager: AuthTokenManager,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A one-shot event, so each state is delivered once and not replayed to later observers.
     */
    val noteSubmissionState = SingleLiveEvent<AcademyNoteSubmissionState>()

    /**
     * Stays empty until loadUrl succeeds and keeps its last value if a later load fails.
     */
    private val webUrlFlow = MutableStateFlow("")
    val webUrlState = webUrlFlow.asStateFlow()

    /**
     * When present, this navigation argument is used as the URL instead of the config template.
     */
    private val link by lazy { savedStateHandle.get<String?>("link") }
    /**
     * Throws on first access if the argument is missing. Inside loadUrl or submitNote that error
     * is caught and logged.
     */
    val academyId: Int by lazy { requireNotNull(savedStateHandle.get<Int>("academyId")) }

    /**
     * True if at least one note has a page. getOrThrow passes a failed result on to the caller's
     * runCatching.
     */
    private suspend fun hasReviewNote(): Boolean {
        return noteListUseCase.getNoteList().getOrThrow().any { it.notePageCount > 0 }
    }

    fun loadUrl() {
        viewModelScope.launch {
            runCatching {
                // The token is force-refreshed on the IO dispatcher before the URL is published,
                // so the page does not open with an expiring token.
                if (authTokenManager.isTokenExpiring()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(forceRefresh = true)
                    }
                }
                if (link != null) {
                    webUrlFlow.value = link ?: ""
                } else {
                    val urlTemplate =
                        configRepository.getConfigValue(ConfigType.MATHCOACH_WEB_URL) as String
                    val selectedClass = selectedClassUseCase.findSelectedClass(academyId)
                    // With template T and academyId 7, a blank or null class gives
                    // "T?selected=academies/7", while class "c1" gives "T?selected=c1".
                    webUrlFlow.value = if (selectedClass.isNullOrBlank()) {
                        "$urlTemplate?selected=academies/$academyId"
                    } else {
                        "$urlTemplate?selected=${selectedClass}"
                    }
                }
            }.onFailure(Logger::d)
        }
    }

    fun submitNote(noteId: Int) {
        viewModelScope.launch {
            runCatching {
                // Checked first so that users with no non-empty notes never reach the submission
                // calls.
                if (!hasReviewNote()) {
                    noteSubmissionState.setLiveDataValue(AcademyNoteSubmissionState.NoNotesToSubmit)
                    return@launch
                }

                // With no pending submissions the note is posted. Otherwise the view gets the last
                // submission's createTime, which may be null.
                if (pendingSubmissionNotesUseCase().getOrThrow().isEmpty()) {
                    postNoteSubmissionUseCase(noteId).getOrThrow()
                    noteSubmissionState.setLiveDataValue(AcademyNoteSubmissionState.SubmittedSuccessfully)

                } else {
                    val submission = lastNoteSubmissionUseCase(noteId).getOrThrow()
                    noteSubmissionState.setLiveDataValue(AcademyNoteSubmissionState.NeedSubmission(submission?.createTime))

                }
            }.onFailure {
                Logger.d(it)
                noteSubmissionState.setLiveDataValue(AcademyNoteSubmissionState.Failed)
            }
        }
    }


    companion object
}
