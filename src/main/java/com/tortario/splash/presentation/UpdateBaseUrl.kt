package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import timber.log.Timber
import qt.p1_2
import androidx.lifecycle.viewModelScope

internal suspend fun CoroutineScope.updateBaseUrl(model: SplashViewModel) {
    // A throw from the refresh, the emit or either fetch ends in onFailure and sets Failed.
    runCatching {
        model.configRepository.get().refreshConfigs()
        model.updateCheckTrigger.emit(Unit)
        // Both fetches run concurrently, and awaitAll waits for both.
        listOf(
            async(p1_2.a()) { model.fetchExperiments() },
            async(p1_2.a()) { model.fetchRemoteConfig() }
        ).awaitAll()
    }.onSuccess {
        Timber.d("Base Url Updated")
        // The update check starts only after every step above succeeded.
        model.viewModelScope.launchCoroutine(model.ioContext) { checkAppUpdate(model) }
    }.onFailure { e ->
        Timber.e(e)
        model.responseState.value = ResponseState.Failed(e)
    }
}
