/*
 * Resume point for MainActivityViewModel.checkReviewPopup that also carries cachedViewModel, two
 * spill fields and label. invokeSuspend writes only result and stateBits and leaves the other
 * fields as last set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tortario.qanda.mainV2.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CheckReviewPopupContinuation(
    val viewModel: MainActivityViewModel,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var cachedViewModel: MainActivityViewModel? = null
    var spilledValue: Any? = null
    var spilledOtherValue: Any? = null
    var label: Int = 0
    var result: Any? = null
    var stateBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit, so a stateBits of 1 becomes Int.MIN_VALUE
        // + 1.
        this.stateBits = this.stateBits or Int.MIN_VALUE
        // The argument is restored from this continuation's fields, so null is passed here
        return (viewModel::checkReviewPopup as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }
}
