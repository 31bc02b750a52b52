/*
 * Maps every ad of the first supply whose screen matches the splash name, without regard to case,
 * to a SplashAdSupply that carries that supply's request uuid.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.model.toAdInfo
import com.tortario.qanda.domain.advertisement.common.repository.SplashAdRepository
import javax.inject.Inject

class GetSplashUseCase @Inject constructor(
    private val splashAdRepository: SplashAdRepository
) {
    suspend fun getSplashSupplies(): List<SplashAdSupply>? {
        val supplier = splashAdRepository.fetchSplashAdSupplier(false)
        val splashSupply = supplier.supplies.find {
            it.screen.equals(ScreenName.SPLASH.value, true)
        } ?: return null
        return splashSupply.ad.map {
            SplashAdSupply(
                splashSupply.requestUuid,
                it.toAdInfo(),
                checkNotNull(it.imageFixedTermMaterial)
            )
        }
    }
}
