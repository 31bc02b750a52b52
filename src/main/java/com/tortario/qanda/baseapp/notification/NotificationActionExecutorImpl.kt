/*
 * Broadcasts each notification action code to actionFlow collectors, then starts background side
 * effects for selected codes. Code 196 asks the review-popup use case and may store a local flag,
 * and a fixed set of other codes reloads the current user. Both side effects run asynchronously,
 * so emitAction returns without waiting for them.
 */
package com.tortario.qanda.baseapp.notification

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.review.usecase.UpdateReviewPopupStateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import javax.inject.Inject
import logging.Logger

class NotificationActionExecutorImpl @Inject constructor(
    private val refreshMe: RefreshMeUseCase,
    private val updateReviewPopupStateUseCase: UpdateReviewPopupStateUseCase,
    private val localStore: LocalStore,
) : NotificationActionExecutor {
    /**
     * With no replay, five buffer slots and DROP_OLDEST, tryEmit never fails: a slow collector
     * loses its oldest pending codes first, and codes emitted while no collector is active are not
     * kept.
     */
    private val actionEvents = MutableSharedFlow<Int>(extraBufferCapacity = 5, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val actionFlow = actionEvents.asSharedFlow()

    override fun emitAction(actionOptions: Int) {
        actionEvents.tryEmit(actionOptions)
        when (actionOptions) {
            // Coin mission success may ask for the review popup
            196 -> {
                CoroutineScope(Dispatchers.Main).launchCoroutine {
                    // Failures are caught and only logged, and only a true first result sets the
                    // flag; a false one leaves the stored value unchanged.
                    runCatching { updateReviewPopupStateUseCase.suspendExecute(true) }
                        .onSuccess { (shouldShowInAppReview, _) ->
                            if (shouldShowInAppReview) {
                                localStore.putBoolean("need_show_coin_mission_review_popup", true)
                            }
                        }
                        .onFailure { Logger.d(it) }
                }
            }

            // Actions after which the current user is reloaded
            206, 209, 404, 605, 1706, 201, 202, 302, 303, 900, 901, 1902, 1903, in 1601..1603 -> {
                // Runs in the process lifecycle scope on the IO dispatcher, and a failed refresh
                // is only logged.
                ProcessLifecycleOwner.get().lifecycleScope.launchCoroutine(Dispatchers.IO) {
                    runCatching { refreshMe.refreshMe() }.onFailure { Logger.d(it) }
                }
            }
        }
    }
}
