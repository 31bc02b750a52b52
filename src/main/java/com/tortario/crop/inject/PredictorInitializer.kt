package com.tortario.crop.inject

import com.tortario.crop.domain.usecase.GetClientAutoCropStateUseCase
import com.tortario.crop.presentation.Predictor
import com.tortario.qanda.core.coroutines.launchCoroutine
import timber.log.Timber
import qt.i0_2
import qt.m1_2
import qt.z_2
import kotlin.coroutines.CoroutineContext

class PredictorInitializer(
    private val predictor: Predictor,
    private val getClientAutoCropStateUseCase: GetClientAutoCropStateUseCase,
) : z_2 {

    /**
     * This stays null until load() passes the enabled check, so get() never waits in that case.
     */
    private var job: m1_2? = null

    init {
        Timber.d("Predictor ${predictor.hashCode()}")
    }

    fun load() {
        // When auto-crop is disabled, the interpreter is never loaded.
        if (!getClientAutoCropStateUseCase.repository.isEnabled()) return
        job = launchCoroutine {
            try {
                predictor.loadInterpreter()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    // Waits for a pending load to finish before handing out the predictor.
    suspend fun get(): Predictor {
        job?.e0()
        return predictor
    }

    override val coroutineContext: CoroutineContext
        get() = i0_2.c
}
