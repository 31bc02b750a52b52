/*
 * Refreshes the study group list from the server on the IO context and mirrors the request's
 * progress in studyGroupListTrigger: Loading, then Succeed or Failed.
 */
package com.tortario.timer.presentation.subscreens.study_room

import com.tortario.qanda.baseapp.model.ResponseState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun CoroutineScope.requestStudyGroupUpdate(viewModel: StudyRoomViewModel) {
    viewModel.studyGroupListTrigger.value = ResponseState.Loading
    runCatching {
        withContext(viewModel.ioContext) {
            viewModel.requestStudyGroupListUseCase.suspendExecute(Unit)
        }
    }.onSuccess {
        viewModel.studyGroupListTrigger.value = ResponseState.Succeed()
    }.onFailure {
        // Cancellation is rethrown so that a cancelled coroutine is not reported as a failed
        // request.
        if (it is CancellationException) throw it
        Timber.d(it)
        viewModel.studyGroupListTrigger.value = ResponseState.Failed(it)
    }
}
