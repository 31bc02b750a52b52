/*
 * Refreshes configs, fires the update-check trigger, then fetches experiments and remote config at
 * the same time; on success it starts an app-update check, on failure it stores the error in
 * responseState.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.model.ResponseState
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CancellationException
import timber.log.Timber

internal suspend fun CoroutineScope.updateBaseUrl(model: SplashViewModel) {
    // A throw other than cancellation from the refresh, the emit or either fetch ends in onFailure and sets Failed.
    runCatching {
        model.configRepository.get().refreshConfigs()
        model.updateCheckTrigger.emit(Unit)
        // Each async has its own SupervisorJob as parent, so a failing fetch does not cancel the
        // caller's scope; awaitAll still rethrows the first failure.
        listOf(
            async(SupervisorJob()) { model.fetchExperiments() },
            async(SupervisorJob()) { model.fetchRemoteConfig() }
        ).awaitAll()
    }.onSuccess {
        Timber.d("Base Url Updated")
        // The update check is launched on ioContext in its own coroutine, so this function returns
        // without waiting for it.
        model.viewModelScope.launchCoroutine(model.ioContext) { model.checkAppUpdate() }
    }.onFailure { e ->
        if (e is CancellationException) throw e
        Timber.e(e)
        model.responseState.value = ResponseState.Failed(e)
    }
}
