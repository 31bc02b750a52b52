/*
 * Emits the given navigation event on the view model's splash-done channel, suspending until the
 * emit returns.
 */
package com.tortario.splash.presentation

internal class SplashDoneEmitBlock(
    private val model: SplashViewModel,
    private val event: SplashViewModel.NavigationEvent) {
    suspend operator fun invoke() {
        model.splashDoneChannel.emit(event)
    }
}
