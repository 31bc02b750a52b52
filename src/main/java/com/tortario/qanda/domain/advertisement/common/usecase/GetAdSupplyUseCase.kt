/*
 * Fetches the supplier for one screen and returns its first supply whose screen matches the screen
 * name's value, or null if none matches.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.AdSupply
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.repository.AdRepository
import javax.inject.Inject

class GetAdSupplyUseCase @Inject constructor(
    private val adRepository: AdRepository
) {

    suspend operator fun invoke(screenName: ScreenName): AdSupply? {
        return adRepository.fetchAdSupplier(screenName)
            ?.supplies
            ?.firstOrNull { it.screen.equals(screenName.value, ignoreCase = true) }
    }
}
