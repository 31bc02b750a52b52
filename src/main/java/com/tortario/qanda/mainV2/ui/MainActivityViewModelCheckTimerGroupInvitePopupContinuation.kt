/*
 * Carries the resume state for the view model's timer group invite popup check. Each resume stores
 * the incoming result, flags the label, and re-enters the check with itself as the continuation.
 * It also has fields for a view model and a boolean.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tortario.qanda.mainV2.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class MainActivityViewModelCheckTimerGroupInvitePopupContinuation(
    private val viewModel: MainActivityViewModel,
    completion: Continuation<Unit?>
) : ContinuationImpl(completion as Continuation<Any?>, completion.context) {
    var savedViewModel: MainActivityViewModel? = null

    var savedFlag: Boolean = false

    var result: Result<Any?> = Result.success(null)

    var `label`: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resume of the suspended function.
        this.`label` = (this.`label`) or Int.MIN_VALUE
        // The boolean argument is always false here, whatever value the first call received.
        return viewModel.checkTimerGroupInvitePopup(false, this)
    }
}
