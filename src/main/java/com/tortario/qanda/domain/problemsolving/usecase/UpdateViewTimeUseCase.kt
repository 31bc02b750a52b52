package com.tortario.qanda.domain.problemsolving.usecase

import com.tortario.qanda.domain.schoolexam.repository.OmrAnswerRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class UpdateViewTimeUseCase(
    private val omrAnswerRepository: OmrAnswerRepository
) {
    // Sends the view time of every id in parallel and waits for all of them
    suspend fun updateViewTime(sessionKey: String, ids: ArrayList<Int>, elapsedTime: Long) {
        // If any update throws, the other calls are cancelled and the exception propagates to the
        // caller. An empty id list sends nothing.
        coroutineScope {
            ids.map {
                async {
                    omrAnswerRepository.updateViewTime(it, elapsedTime, sessionKey)
                }
            }.awaitAll()
        }
    }
}
