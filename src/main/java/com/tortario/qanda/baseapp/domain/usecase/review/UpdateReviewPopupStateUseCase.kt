/*
 * Decides whether the review popup should show, based on the stored review state, the popup
 * timestamps kept in the local store and, when enabled, the premium check. suspendExecute returns
 * that flag together with the state as it was read, before any update. When useDelay is true and
 * the popup qualifies, it also advances the stored state to SHOW_FIRST or REVIEWED_SECOND, so the
 * next call sees the new state. saveReviewState writes any state under the same key.
 */
package com.tortario.qanda.baseapp.domain.usecase.review

import com.tortario.domain.review.model.ReviewState
import com.tortario.qanda.data.common.source.local.LocalStore
import dateutil.isReviewIntervalPassed
import dateutil.isSecondReviewIntervalPassed
import java.util.Date
import kotlinx.coroutines.rx3.await
import logging.Logger
import me.MeRepository
import reviewstate.serialize

class UpdateReviewPopupStateUseCase(
    private val meRepository: MeRepository,
    private val localStore: LocalStore,
    private val searchPremiumUserUseCase: SearchPremiumUserUseCase
) {
    suspend fun suspendExecute(useDelay: Boolean): Pair<Boolean, ReviewState> {
        // A failure to load the state is logged and then rethrown, so the caller gets the
        // exception instead of a default state.
        val reviewState = runCatching { meRepository.getReviewState().await() }
            .onFailure { Logger.d(it) }
            .getOrThrow()

        // The premium check only applies when the store says so; otherwise everyone qualifies.
        val isPremiumUser = if (!localStore.isReviewPremiumCheckEnabled()) {
            true
        } else searchPremiumUserUseCase.suspendExecute(Unit)

        // REFUSED never qualifies. REVIEWED or OLD qualify only once the first interval since
        // reviewPopupTime has passed, and SHOW_SECOND only once the second interval has passed.
        // Every case also needs the premium flag.
        if (reviewState !is ReviewState.REFUSED &&
            ((reviewState !is ReviewState.REVIEWED && reviewState !is ReviewState.OLD) || isReviewIntervalPassed(Date(localStore.reviewPopupTime()))) &&
            ((reviewState !is ReviewState.SHOW_SECOND) || isSecondReviewIntervalPassed(Date(localStore.secondReviewPopupTime()))) &&
            isPremiumUser
        ) {
            if (useDelay) {
                if (reviewState is ReviewState.NEVER_REVIEWED || reviewState is ReviewState.OLD) {
                    meRepository.put(
                        "review_pop_up_status",
                        serialize(
                            ReviewState.SHOW_FIRST
                        )
                    )
                } else if (reviewState is ReviewState.REVIEWED) {
                    meRepository.put(
                        "review_pop_up_status",
                        serialize(
                            ReviewState.REVIEWED_SECOND
                        )
                    )
                }
            }
            return Pair(true, reviewState)
        }

        return Pair(false, reviewState)
    }

    fun saveReviewState(reviewState: ReviewState) =
        meRepository.put("review_pop_up_status", serialize(reviewState))
}
