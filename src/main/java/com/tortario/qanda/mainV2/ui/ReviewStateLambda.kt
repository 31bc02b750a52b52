/*
 * Suspend lambda that asks reviewPopupStateUseCase for the review popup state and unwraps the
 * Result it returns. A success value is returned as is; a failure is logged with Timber.d and
 * becomes null. label 0 starts the use case, and label 1 takes its value after a resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tortario.qanda.mainV2.ui

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class ReviewStateLambda(
    val viewModel: MainActivityViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Boolean?>, Any?> {
    var label: Int = 0
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        ReviewStateLambda(viewModel, completion as Continuation<Any?>)

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<Boolean?>,
    ): Any? = (create(p1, p2) as ReviewStateLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val reviewState: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                // Set before the call so that a resume after suspension enters branch 1 instead of
                // starting again.
                label = 1
                reviewState = (viewModel.reviewPopupStateUseCase::invoke).startCoroutineUninterceptedOrReturn(this)
                if (reviewState === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            1 ->
                reviewState = result.getOrThrow()

            else ->
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Both the direct return and the resumed value pass through this cast, so each path
        // unwraps the Result the same way.
        val stateResult = reviewState as Result<Any?>
        stateResult.exceptionOrNull()?.let { e ->
            Timber.d(e)
        }
        return stateResult.getOrNull()
    }
}
