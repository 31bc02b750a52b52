/*
 * Starts loading the predictor's model in the background when the client auto-crop state is
 * enabled, and hands the predictor out afterwards. load() launches predictor.init() and keeps the
 * job. get() calls Z() on that job, then returns the same predictor whether or not loading
 * succeeded.
 */
package com.tortario.autocrop.inject

import com.tortario.autocrop.domain.usecase.GetClientAutoCropStateUseCase
import com.tortario.autocrop.presentation.Predictor
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import xr.k0_2
import xr.q1_2

class PredictorInitializer constructor(
    private val predictor: Predictor,
    private val clientStateUseCase: GetClientAutoCropStateUseCase,
) : CoroutineScope {
    private var job: q1_2? = null

    override val coroutineContext: CoroutineContext
        get() = k0_2.c

    suspend fun get(): Predictor {
        job?.Z()
        return predictor
    }

    fun load() {
        if (!clientStateUseCase.state.isEnabled) return

        job = launchCoroutine {
            runCatching { predictor.init() }
                .onFailure { ru.a_2.a.d(it) }
        }
    }

    init {
        ru.a_2.a.a("Predictor ${predictor.hashCode()}")
    }
}
