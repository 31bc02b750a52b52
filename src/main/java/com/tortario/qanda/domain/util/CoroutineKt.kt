/*
 * Helpers that wait for several Deferred values and return their results together, as a Pair or a
 * Triple, or by passing four results to a callback.
 */
package com.tortario.qanda.domain.util

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

suspend inline fun <T1, T2> await(
    first: Deferred<T1>,
    second: Deferred<T2>,
): Pair<T1, T2> {
    // The awaits run one after another, so if first fails, second is never awaited here.
    return first.await() to second.await()
}

suspend inline fun <T1, T2, T3> await(
    first: Deferred<T1>,
    second: Deferred<T2>,
    third: Deferred<T3>
): Triple<T1, T2, T3> {
    return Triple(first.await(), second.await(), third.await())
}

@Suppress("UNCHECKED_CAST")
suspend inline fun <T1, T2, T3, T4> awaitAll(
    first: Deferred<T1>,
    second: Deferred<T2>,
    third: Deferred<T3>,
    fourth: Deferred<T4>,
    crossinline block: (a: T1, b: T2, c: T3, d: T4) -> Unit
) {
    // The library awaitAll stops at the first failure and returns results in argument order, which
    // makes the index casts match T1 to T4.
    awaitAll(first, second, third, fourth).also {
        block(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4)
    }
}
