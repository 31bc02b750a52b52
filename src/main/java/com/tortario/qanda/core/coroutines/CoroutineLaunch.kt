package com.tortario.qanda.core.coroutines

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import com.tortario.qanda.core.coroutines.launch as launchTraced

/*
 * The launch helpers the app calls. They start the block on the scope (in the given context)
 * through [launch], so an uncaught failure is rethrown with the stack of the launch site.
 */

fun CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launchTraced(context, start, block)

@JvmName("launchCoroutineIn")
fun launchCoroutine(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launchTraced(context, block = block)

/** Passes the first item, then drops the items that arrive within [periodMillis] of it. */
fun <T> Flow<T>.throttleFirst(periodMillis: Long = 500L): Flow<T> = throttleFist(periodMillis)

/** Runs [block] on the scope's (main) dispatcher once the lifecycle is at least CREATED. */
@Suppress("DEPRECATION")
fun LifecycleCoroutineScope.launchWhenCreatedWithDispatcher(
    block: suspend CoroutineScope.() -> Unit
): Job = launchWhenCreated(block)