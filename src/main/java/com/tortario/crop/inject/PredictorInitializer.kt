/*
 * Starts predictor initialization in the background and lets callers wait for it before using the
 * predictor. The load method does nothing when the repository reports auto crop disabled;
 * otherwise it launches predictor.init and keeps the job. The get method joins that job, so load
 * should run first; if load was skipped or never called, get returns at once.
 */
package com.tortario.crop.inject

import com.tortario.crop.domain.usecase.GetClientAutoCropStateUseCase
import com.tortario.crop.presentation.Predictor
import com.tortario.qanda.core.coroutines.launchCoroutine
import timber.log.Timber
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class PredictorInitializer @Inject constructor(
    val predictor: Predictor,
    private val getClientAutoCropStateUseCase: GetClientAutoCropStateUseCase,
) : CoroutineScope {

    /**
     * Null until load launches; holds only the most recent launch.
     */
    var job: Job? = null

    init {
        Timber.d("Predictor ${predictor.hashCode()}")
    }

    fun load() {
        if (!getClientAutoCropStateUseCase.repository.isEnabled()) return
        job = launchCoroutine {
            try {
                predictor.init()
            } catch (e: Throwable) {
                // Init failures are logged and swallowed, so get still returns the predictor after
                // a failed init.
                Timber.e(e)
            }
        }
    }

    // Waits for a pending load to finish before handing out the predictor.
    suspend fun get(): Predictor {
        job?.join()
        return predictor
    }

    /**
     * The scope holds the IO dispatcher and no Job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
}
