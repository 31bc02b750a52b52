/*
 * Records an action on a feed level through one of two repository calls, awaits the Rx result in
 * the context from z0_2.b(), and returns the resulting Feed or the caught exception as a Result.
 */
package com.tortario.domain.usecase.feed

import com.tortario.domain.entity.feed.FeedAction
import com.tortario.domain.repository.FeedRepository
import core.base.z0_2
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import model.Feed

class UpdateFeedActionUseCase(private val repository: FeedRepository) {
    suspend operator fun invoke(feedId: String, level: Int, action: FeedAction, isProblem: Boolean) : Result<Feed> =
        withContext(z0_2.b()) {
            // Both branches run inside runCatching, so an error from either call reaches the
            // caller as a failed Result rather than being thrown.
            runCatching {
                // The flag selects which repository call records the action
                if(isProblem){
                    repository.updateProblemFeedAction(feedId, level, action).await()
                }else{
                    repository.updateFeedAction(feedId, level, action).await()
                }
            }
        }
}
