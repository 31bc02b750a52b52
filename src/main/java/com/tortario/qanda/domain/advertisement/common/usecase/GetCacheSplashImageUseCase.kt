package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.splash.ad.repository.SplashAdRepository

/**
 * Uses SplashAdRepository from the splash.ad package, not advertisement.common.
 */
class GetCacheSplashImageUseCase(
    private val splashAdRepository: SplashAdRepository
) {
    /** The cached image of a splash ad; null when it cannot be had. */
    suspend operator fun invoke(imageUri: String): ByteArray? = splashAdRepository.fetchAdBytes(imageUri)
}
