/*
 * Suspend lambda that runs ReviewCoinLambda under withTimeoutOrNull with a 3000 ms limit. It
 * yields the stored coin string, or null if the limit passes first or the read failed. label 0
 * starts the timed call, and label 1 receives its value after a resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tortario.qanda.mainV2.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal class ReviewCoinTimeoutLambda(
    val viewModel: MainActivityViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<String?>, Any?> {
    var label: Int = 0
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        ReviewCoinTimeoutLambda(viewModel, completion as Continuation<Any?>)

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<String?>,
    ): Any? = (create(p1, p2) as ReviewCoinTimeoutLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // A null completion is enough here because withTimeoutOrNull calls the block
                // through invoke, which makes a new instance bound to its own continuation.
                val block = ReviewCoinLambda(viewModel, null)
                label = 1
                val timeout: suspend (Long, suspend CoroutineScope.() -> Any?) -> Any? = ::withTimeoutOrNull
                // The function reference is cast to a plain three-argument function so that the
                // block and this continuation can be passed directly.
                val reviewCoin = (timeout as (Long, Any?, Continuation<Any?>) -> Any?)(3000L, block, this)
                if (reviewCoin === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return reviewCoin
            }

            1 ->
                return result.getOrThrow()

            else ->
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
