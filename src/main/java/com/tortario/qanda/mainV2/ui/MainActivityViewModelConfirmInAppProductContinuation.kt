/*
 * Carries the resume state for the view model's in-app product confirmation. Each resume stores
 * the incoming result, flags the label, and calls the confirmation again with itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tortario.qanda.mainV2.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class MainActivityViewModelConfirmInAppProductContinuation(
    private val viewModel: MainActivityViewModel,
    completion: Continuation<Any?>
) : ContinuationImpl(completion as Continuation<Any?>, completion.context) {
    var result: Result<Any?> = Result.success(null)

    var `label`: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resume of the suspended function.
        this.`label` = (this.`label`) or Int.MIN_VALUE
        // The product argument is always null on resume, so the re-entered call gets no product
        // from here.
        return viewModel.confirmInAppProduct(null, this)
    }
}
