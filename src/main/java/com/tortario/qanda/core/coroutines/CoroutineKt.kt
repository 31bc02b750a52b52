package com.tortario.qanda.core.coroutines

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

suspend inline fun <T1, T2> awaitPair(
    first: Deferred<T1>,
    second: Deferred<T2>
): Pair<T1, T2> {
    val a = first.await()
    val b = second.await()
    return Pair(a, b)
}

suspend inline fun <T1, T2, T3> awaitTriple(
    first: Deferred<T1>,
    second: Deferred<T2>,
    third: Deferred<T3>
): Triple<T1, T2, T3> {
    val a = first.await()
    val b = second.await()
    val c = third.await()
    return Triple(a, b, c)
}

inline suspend fun <T1, T2, T3, T4> awaitAll(
    d1: Deferred<T1>,
    d2: Deferred<T2>,
    d3: Deferred<T3>,
    d4: Deferred<T4>,
    crossinline block: (T1, T2, T3, T4) -> Unit
) {
    // Fails as soon as any of the four fails. The results come back in argument order, which is
    // what the casts below rely on.
    val list: List<Any?> = kotlinx.coroutines.awaitAll(d1, d2, d3, d4)
    @Suppress("UNCHECKED_CAST")
    block(list[0] as T1, list[1] as T2, list[2] as T3, list[3] as T4)
}

fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Captured at the launch site so an uncaught failure reports where the coroutine was started
    val callerStackTrace = Thread.currentThread().stackTrace
    val handler = CoroutineExceptionHandler { _, exception ->
        throw Throwable().apply {
            initCause(exception)
            stackTrace = callerStackTrace
        }
    }
    return launch(
        context = if (context is CoroutineExceptionHandler) context else context + handler,
        start = start,
        block = block
    )
}

/**
 * Drop items when the collector is slower than the flow.
 * Items that arrive while the collector is still busy are discarded.
 */
fun <T> Flow<T>.onBackPressureDrop(): Flow<T> = channelFlow {
    collect { value ->
        trySend(value)
    }
}.buffer(0)

fun <T> Flow<T>.throttleFist(periodMillis: Long): Flow<T> = flow {

    var lastTime = System.currentTimeMillis()
    var throttling = false

    collect { value ->
        val currentTime = System.currentTimeMillis()
        val diff = currentTime - lastTime
        if (diff >= periodMillis) {
            // 스로틀시간이 지났으니 다시 emit 활성화, 기준시간 조정
            lastTime = diff / periodMillis * periodMillis + lastTime
            throttling = false
        }
        if (!throttling) {
            // 스로틀 상태가 아니면 emit
            emit(value)
            // 이후 컬렉트된 값들은 스로틀 시간이 지나기 전까지 emit되지 않음
            throttling = true
        }
    }
}

suspend inline fun <T> retry(delayMillis: Long, maxRetries: Int, block: suspend () -> T): T {
    repeat(maxRetries) { index ->
        try {
            return block()
        } catch (e: Throwable) {
            // failed attempt; retried after the delay below
        }

        // The wait grows linearly: with delayMillis 100 and maxRetries 3, the waits are 100, 200
        // and 300 ms before the final attempt.
        delay((index + 1) * delayMillis)
    }

    // Runs once more after the loop, so there are maxRetries + 1 attempts in total, and the error
    // from this last attempt reaches the caller.
    return block() // last attempt
}
