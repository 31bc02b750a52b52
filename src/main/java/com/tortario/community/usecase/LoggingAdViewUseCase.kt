/*
 * Sends one ad view record to the repository and logs any thrown error through Timber instead of
 * rethrowing it.
 */
package com.tortario.community.usecase

import com.tortario.community.model.CommunityViewBody
import cv.AdViewEvent
import dv.CommunityAdRepository
import timber.log.Timber

class LoggingAdViewUseCase(private val communityAdRepository: CommunityAdRepository) {

    suspend fun suspendExecute(event: AdViewEvent) {
        runCatching {
            communityAdRepository.loggingView(toViewBody(event))
        }.onFailure {
            Timber.e(it)
        }
    }

    /**
     * Status and the third field are fixed strings, and the timestamp is sent as text.
     */
    private fun toViewBody(event: AdViewEvent) = CommunityViewBody(event.uuid, "success", "null", event.timestamp.toString())
}
