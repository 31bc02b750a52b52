/*
 * Suspend block that asks the given FocusRequester for focus and does not use the coroutine scope
 * it receives.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class RequestFocusEffect(
    private val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
