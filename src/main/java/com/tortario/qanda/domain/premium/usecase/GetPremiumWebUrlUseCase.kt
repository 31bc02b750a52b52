/*
 * Builds premium web page URLs by appending a fixed path to base URLs read from LocalRepository.
 * Both bases are read again on every call, so the result always reflects the repository's current
 * values.
 */
package com.tortario.qanda.domain.premium.usecase

import com.tortario.qanda.domain.advertisement.common.repository.LocalRepository
import javax.inject.Inject

class GetPremiumWebUrlUseCase @Inject constructor(
    private val localRepository: LocalRepository,
) {
    fun getUrl(type: PremiumWebUrlType): String {
        val premiumBaseUrl = localRepository.getPremiumBaseUrl()
        val pairingBaseUrl = localRepository.getPairingBaseUrl()

        // The when is exhaustive over PremiumWebUrlType, so every new constant needs a branch
        // here.
        return when (type) {
            PremiumWebUrlType.NONE -> premiumBaseUrl.orEmpty()
            PremiumWebUrlType.PAYWALL -> "$premiumBaseUrl/paywall"
            PremiumWebUrlType.STATUS -> "$premiumBaseUrl/status"
            PremiumWebUrlType.HISTORY -> "$premiumBaseUrl/status"
            PremiumWebUrlType.ONE_DAY_TRIAL -> "$premiumBaseUrl/one-day-trial"
            // Only this branch uses the pairing base and adds a query parameter.
            PremiumWebUrlType.PAIRING -> "$pairingBaseUrl/pairing/status?is_root=true"
        }
    }
}
