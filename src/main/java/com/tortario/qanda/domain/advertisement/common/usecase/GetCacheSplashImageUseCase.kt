package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.splash.ad.repository.SplashAdRepository
import javax.inject.Inject

/**
 * Uses SplashAdRepository from the splash.ad package, not advertisement.common.
 */
class GetCacheSplashImageUseCase @Inject constructor(
    private val splashAdRepository: SplashAdRepository
) {
    /** The cached image of a splash ad; null when it cannot be had. */
    suspend operator fun invoke(imageUri: String): ByteArray? = splashAdRepository.fetchAdBytes(imageUri)
}
