/*
 * Resume point for MainActivityViewModel.checkNoticePopup: each resume stores the incoming result,
 * flags resumeState and calls checkNoticePopup again with this object. That call returns
 * COROUTINE_SUSPENDED if it suspends again, or else its final value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tortario.qanda.mainV2.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CheckNoticePopupContinuation(
    val viewModel: MainActivityViewModel,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var cachedViewModel: MainActivityViewModel? = null
    var resumeState: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit, so any lower bits already in resumeState
        // stay as they were.
        this.resumeState = this.resumeState or Int.MIN_VALUE
        return (viewModel::checkNoticePopup).startCoroutineUninterceptedOrReturn(this)
    }
}
