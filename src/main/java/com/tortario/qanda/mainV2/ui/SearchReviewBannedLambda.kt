/*
 * Suspend lambda that decides whether search review is banned. It returns true when getReviewType
 * gives ReviewType.SEARCH and the repository reports search review as not allowed, and false
 * otherwise. Nested runCatching blocks log any exception with Timber.d and yield null instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.domain.review.model.ReviewType
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class SearchReviewBannedLambda(
    val viewModel: MainActivityViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Boolean?>, Any?> {
    var scope: Any? = null
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        SearchReviewBannedLambda(viewModel, completion as Continuation<Any?>).also { lambda ->
            lambda.scope = value
        }

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<Boolean?>,
    ): Any? = (create(p1, p2) as SearchReviewBannedLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        return runCatching {
            val searchReviewBannedUseCase = viewModel.searchReviewBannedUseCase
            // The outer runCatching covers reading the use case and calling getReviewType; a
            // failure there returns null without touching the repository.
            val type = viewModel.getReviewType()
            runCatching {
                // Because && stops early, isSearchReviewAllowed is called only for SEARCH. For
                // example, type SEARCH with allowed false gives true, and any other type gives
                // false.
                type is ReviewType.SEARCH && !searchReviewBannedUseCase.repository.isSearchReviewAllowed()
            }.onFailure { e ->
                Timber.d(e)
            }.getOrNull()
        }.onFailure { e ->
            Timber.d(e)
        }.getOrNull()
    }
}
