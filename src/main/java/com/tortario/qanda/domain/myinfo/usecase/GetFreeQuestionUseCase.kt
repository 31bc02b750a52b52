/*
 * Turns the user's free question counts, and whether they should be shown, into flows. Any error
 * is logged and the flow then ends without emitting.
 */
package com.tortario.qanda.domain.myinfo.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import logger.AccountInfoViewModelDelegate
import repository.UserRepository

class GetFreeQuestionUseCase(
    private val meRepository: UserRepository,
    private val logger: AccountInfoViewModelDelegate,
) {
    /**
     * Converts the repository result into a flow and emits the math count first and the study
     * count second.
     */
    fun freeQuestionDate(): Flow<Pair<Int, Int>> = meRepository.getFreeQuestionType().toObservable()
        .asFlow()
        .map { it.mathCount to it.studyCount }
        .catch { logger.logError(it) }

    /**
     * Emits true only for a user who is neither premium nor holding an active subscription.
     */
    fun needToShowFreeQuestion(): Flow<Boolean> = flow {
        // Both checks are always evaluated before combining
        val isNotPremiumUser = !meRepository.isPremiumUser()
        val hasNoActiveSubscription = !meRepository.hasActiveSubscription()
        emit(isNotPremiumUser && hasNoActiveSubscription)
    }.catch { logger.logError(it) }
}
