/*
 * Carries the resume state for the view model's school grade setting popup check. When resumed, it
 * stores the incoming result, sets the sign bit on its label, and re-enters that check with itself
 * as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tortario.qanda.mainV2.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class MainActivityViewModelCheckSchoolGradeSettingPopupContinuation(
    private val viewModel: MainActivityViewModel,
    completion: Continuation<Unit?>
) : ContinuationImpl(completion as Continuation<Any?>, completion.context) {
    /**
     * Starts as a successful null result until the first resume replaces it.
     */
    var result: Result<Any?> = Result.success(null)

    var `label`: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resume of the suspended function.
        this.`label` = (this.`label`) or Int.MIN_VALUE
        return viewModel.checkSchoolGradeSettingPopup(this)
    }
}
