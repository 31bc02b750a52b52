package com.tortario.qanda.core.coroutines

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import com.tortario.qanda.core.coroutines.launch as launchTraced

/*
 * The launch helpers the app calls. The plain ones start the block on the scope (in the given context)
 * through [launch], so an uncaught failure is rethrown with the stack of the launch site; the
 * safe ones (launchSafely, safeLaunch, launchSafe) log an uncaught failure with Timber instead.
 */

private val logFailure = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }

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

fun CoroutineScope.launchJob(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchTraced(context, block = block)

fun CoroutineScope.launchInScope(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchTraced(context, block = block)

@JvmName("launchInScopeIn")
fun launchInScope(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launchTraced(context, block = block)

fun CoroutineScope.launchTask(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchTraced(context, block = block)

@JvmName("launchTaskIn")
fun launchTask(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launchTraced(context, block = block)

fun CoroutineScope.launchOn(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchTraced(context, block = block)

fun CoroutineScope.launchSafely(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchTraced(context + logFailure, block = block)

@JvmName("launchSafelyIn")
fun launchSafely(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launchSafely(context, block)

fun CoroutineScope.safeLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchSafely(context, block)

fun CoroutineScope.launchSafe(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchSafely(context, block)

/** Awaits both, in argument order; fails as soon as either fails. */
suspend fun <A, B> awaitBoth(first: Deferred<A>, second: Deferred<B>): Pair<A, B> = awaitPair(first, second)

@JvmName("awaitBothWith")
suspend fun <A, B> Deferred<A>.awaitBoth(other: Deferred<B>): Pair<A, B> = awaitPair(this, other)

/** Passes the first item, then drops the items that arrive within [periodMillis] of it. */
fun <T> Flow<T>.throttleFirst(periodMillis: Long = 500L): Flow<T> = throttleFist(periodMillis)

fun CoroutineScope.launchWith(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchTraced(context, block = block)

fun CoroutineScope.launchWithScope(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchTraced(context, block = block)

fun CoroutineScope.launchScoped(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchTraced(context, block = block)

fun CoroutineScope.launchIn(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchTraced(context, block = block)

fun CoroutineScope.launchBlock(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchTraced(context, block = block)

fun launchOnLifecycleScope(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launchTraced(block = block)

fun launchOnDispatcher(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launchTraced(context, block = block)

/** Like [launchSafely]: an uncaught failure is logged, not rethrown. */
fun CoroutineScope.launchWithHandler(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchSafely(context, block)

/** Runs [block] on the scope's (main) dispatcher once the lifecycle is at least CREATED. */
@Suppress("DEPRECATION")
fun LifecycleCoroutineScope.launchWhenCreatedWithDispatcher(
    block: suspend CoroutineScope.() -> Unit
): Job = launchWhenCreated(block)

/** Passes the first item, then drops the items that arrive within [periodMillis] of it. */
fun <T> Flow<T>.throttle(periodMillis: Long): Flow<T> = throttleFist(periodMillis)
