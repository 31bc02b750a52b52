/*
 * Fetches all supplies for a single screen through the multi-screen call, returning an empty list
 * when there is no supplier.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.AdSupply
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.repository.AdRepository
import javax.inject.Inject

class GetAdUseCase @Inject constructor(
    private val adRepository: AdRepository
) {

    suspend operator fun invoke(name: ScreenName): List<AdSupply> {
        // The repository call takes a list, so the one name is wrapped in a list.
        val screens = listOf(name)
        return adRepository.fetchAdSupplierForScreens(screens)?.supplies.orEmpty()
    }
}
