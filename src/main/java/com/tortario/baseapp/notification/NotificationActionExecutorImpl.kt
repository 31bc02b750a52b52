/*
 * Receives integer action ids, republishes each one on a shared flow and, for certain ids, starts
 * background work that refreshes the current user or updates the review-popup state. handleAction
 * is the single entry point: it emits first, then dispatches by id to one of two fire-and-forget
 * GlobalScope coroutines, so callers never wait and get no result back. Failures in both jobs are
 * caught and logged instead of being propagated.
 */
package com.tortario.baseapp.notification

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.review.usecase.UpdateReviewPopupStateUseCase
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.rx3.await
import q50.UserRepository
import rv.AccountInfoViewModelDelegate
import logging.Logger

class NotificationActionExecutorImpl(
    val meRepository: UserRepository,
    val updateReviewPopupStateUseCase: UpdateReviewPopupStateUseCase,
    val localStore: LocalStore
) : AccountInfoViewModelDelegate {

    /**
     * With replay 0, only active collectors see events; if they fall more than five events behind,
     * the oldest pending ones are discarded, so emitting never suspends.
     */
    private val actionEvents = MutableSharedFlow<Int>(
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val actionFlow: SharedFlow<Int> = actionEvents.asSharedFlow()

    override fun handleAction(actionId: Int) {
        // Every id is emitted, including ones the when below ignores; because of DROP_OLDEST,
        // tryEmit always succeeds, so its result is not checked.
        actionEvents.tryEmit(actionId)
        when (actionId) {
            196 -> processCoinMissionSuccess()
            // All of these ids lead to the same user refresh.
            206,
            209,
            404,
            605,
            1706,
            201,
            202,
            302,
            303,
            900,
            901,
            1902,
            1903,
            1601,
            1602,
            1603 -> invalidateMe()
            else -> return
        }
    }

    fun invalidateMe() {
        GlobalScope.launch(Dispatchers.Default) {
            runCatching {
                // await turns the Rx source into a suspending call; its value is discarded and
                // only completion matters.
                meRepository.me().await()
            }.onFailure {
                Logger.d(it)
            }
        }
    }

    fun processCoinMissionSuccess() {
        GlobalScope.launch(
            context = Dispatchers.IO + LoggingExceptionHandler
        ) {
            runCatching {
                updateReviewPopupStateUseCase(needFilter = true)
            }.onSuccess { (result, _) ->
                if (result) {
                    localStore.setShowReviewBonusBadge(true)
                }
            }.onFailure {
                Logger.d(it)
            }
        }
    }
}

/**
 * This is registered under the CoroutineExceptionHandler key, so adding it to a context replaces
 * any other handler.
 */
private object LoggingExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.d(exception)
    }
}
