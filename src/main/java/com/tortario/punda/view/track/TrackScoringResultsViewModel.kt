/*
 * Loads the solve histories for one selected track and sends one-off requests to open a solution.
 * Calling `setTrackId` triggers a new fetch through `scoringResults`. `navigateToSolution` needs
 * that id to have been set first.
 */
package com.tortario.punda.view.track

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.tortario.punda.data.PundaRepository
import kotlinx.coroutines.rx3.awaitSingle
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.punda.entity.QuestionSolveHistory
import timber.log.Timber

class TrackScoringResultsViewModel(
    pundaRepository: PundaRepository,
) : ViewModel() {

    private val selectedTrackId = MutableLiveData<Long>()

    /**
     * Each new track id switches to a fresh coroutine-backed source. A failed request or a null
     * body is logged and emits nothing for that id.
     */
    val scoringResults: LiveData<List<QuestionSolveHistory>> = selectedTrackId.switchMap { trackId ->
        liveData {
            runCatching { pundaRepository.fetchTrackQuestionSolveHistories(trackId.toInt()).awaitSingle().response()?.body() }
                .onFailure { Timber.d(it) }
                .getOrNull()?.let { emit(it) }
        }
    }

    private val navigationEventSource = SingleLiveEvent<SolutionNavigationEvent>()

    val navigationEvent: LiveData<SolutionNavigationEvent> = navigationEventSource

    fun setTrackId(trackId: Long) {
        selectedTrackId.value = trackId
    }

    fun navigateToSolution(order: Int, focusUserSolution: Boolean) {
        // Throws if `setTrackId` has not been called yet.
        val trackId = requireNotNull(selectedTrackId.value)
        navigationEventSource.value = SolutionNavigationEvent(trackId, order, focusUserSolution)
    }

    data class SolutionNavigationEvent(
        val trackId: Long,
        val order: Int,
        val focusUserSolution: Boolean,
    )
}
