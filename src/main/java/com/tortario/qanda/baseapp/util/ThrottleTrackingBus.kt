/*
 * Debounces visible-range events. postViewEvent launches an emit of each VisibleState into a
 * shared flow. A collector started at construction hands onSuccess only the last state after 500
 * ms without new events. An exception thrown by onSuccess goes to onError, and collection then
 * ends.
 */
package com.tortario.qanda.baseapp.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ThrottleTrackingBus(
    onSuccess: (VisibleState) -> Unit,
    private val onError: (Throwable) -> Unit,
) : CoroutineScope {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * SupervisorJob stops one failed emit launch from cancelling the scope, and Main.immediate
     * emits without a dispatch hop when already on the main thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    private val visibleStateFlow = MutableSharedFlow<VisibleState>()

    init {
        visibleStateFlow.asSharedFlow()
            .debounce(500)
            .onEach { onSuccess(it) }
            .catch { onError(it) }
            .launchIn(this)
    }

    fun postViewEvent(visibleState: VisibleState) {
        launch {
            visibleStateFlow.emit(visibleState)
        }
    }

    data class VisibleState(
        val firstCompletelyVisible: Int,
        val lastCompletelyVisible: Int
    )
}
