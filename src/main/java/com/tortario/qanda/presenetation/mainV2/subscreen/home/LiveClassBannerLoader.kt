package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.lifecycle.LiveDataScope

import com.tortario.qanda.data.LiveClassBannerData

import timber.log.Timber

class LiveClassBannerLoader constructor(
    private val viewModel: HomeFragmentViewModel,
) {
    suspend operator fun invoke(collector: LiveDataScope<LiveClassBannerData>) {
        // Failures are caught so the empty banner below is still emitted.
        val result = runCatching { viewModel.liveClassBannerUseCase.getBanner() }
        if (result.exceptionOrNull() == null) {
            // A loaded banner is emitted on its own.
            collector.emit(result.getOrThrow())
        } else {
            Timber.d(result.exceptionOrNull())
            // Only a failure ends with the empty banner.
            collector.emit(LiveClassBannerData.empty())
        }
    }
}
