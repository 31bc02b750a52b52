/*
 * Suspend lambda that reads the string stored under "reviewRewardCoin" from
 * reviewRewardCoinUseCase.store and returns it. It has no suspension point, so each run finishes
 * within one invokeSuspend call. Any exception from the read is logged with Timber.d and turned
 * into a null result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tortario.qanda.mainV2.ui

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class ReviewCoinLambda(
    val viewModel: MainActivityViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<String?>, Any?> {
    var scope: Any? = null
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        ReviewCoinLambda(viewModel, completion as Continuation<Any?>).also { lambda ->
            lambda.scope = value
        }

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<String?>,
    ): Any? = (create(p1, p2) as ReviewCoinLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        return runCatching {
            viewModel.reviewRewardCoinUseCase.store.getString(
                "reviewRewardCoin"
            )
        }.onFailure { e ->
            Timber.d(e)
        }.getOrNull()
    }
}
