/*
 * Wraps the injected predictor so its model load can start early and be awaited later. load runs
 * predictor.init in this class's own scope on the IO dispatcher and keeps the job. get waits on
 * that job. A failed init is only logged, so get still returns the predictor.
 */
package com.tortario.scanner.inject

import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.scanner.presentation.Predictor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

class PredictorInitializer @Inject constructor(val predictor: Predictor) : CoroutineScope {

    /**
     * Null until load runs; each load replaces it, so get waits only on the latest load.
     */
    var job: Job? = null

    init {
        Timber.d("Predictor ${predictor.hashCode()}")
    }

    // Waits for a running load to finish before handing out the predictor.
    suspend fun get(): Predictor {
        job?.join()
        return predictor
    }

    fun load() {
        job = launchCoroutine {
            runCatching {
                predictor.init()
            }.onFailure { Timber.e(it) }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
}
