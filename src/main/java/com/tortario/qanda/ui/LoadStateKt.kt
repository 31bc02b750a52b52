@file:JvmName("LoadStateKt")

package com.tortario.qanda.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

// Wraps each value in Success, emits Loading first and Error when the upstream fails.
fun <T> Flow<T>.toLoadState(): Flow<LoadState<T>> =
    map<T, LoadState<T>> { LoadState.Success(it) }
        .onStart { emit(LoadState.Loading) }
        .catch { emit(LoadState.Error(it)) }
