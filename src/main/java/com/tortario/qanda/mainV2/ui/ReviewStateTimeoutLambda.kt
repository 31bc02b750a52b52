/*
 * Suspend lambda that runs ReviewStateLambda under withTimeoutOrNull for at most 3000 ms. It
 * returns that lambda's Boolean, or null when time runs out or the state lookup failed. Its label
 * steps mirror ReviewCoinTimeoutLambda: 0 launches the timed block, and 1 returns what arrives on
 * resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tortario.qanda.mainV2.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal class ReviewStateTimeoutLambda(
    val viewModel: MainActivityViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Boolean?>, Any?> {
    var label: Int = 0
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        ReviewStateTimeoutLambda(viewModel, completion as Continuation<Any?>)

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<Boolean?>,
    ): Any? = (create(p1, p2) as ReviewStateTimeoutLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // Created with no completion, since withTimeoutOrNull reaches the block through
                // invoke, which builds a copy tied to the timeout's continuation.
                val block = ReviewStateLambda(viewModel, null)
                label = 1
                val timeout: suspend (Long, suspend CoroutineScope.() -> Any?) -> Any? = ::withTimeoutOrNull
                val reviewState = (timeout as (Long, Any?, Continuation<Any?>) -> Any?)(3000L, block, this)
                // When the timed block suspends, this returns COROUTINE_SUSPENDED, and the value
                // later comes through branch 1.
                if (reviewState === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return reviewState
            }

            1 ->
                return result.getOrThrow()

            else ->
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
