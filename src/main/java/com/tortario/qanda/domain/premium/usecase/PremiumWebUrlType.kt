/*
 * Selects which page GetPremiumWebUrlUseCase.getUrl builds a URL for.
 */
package com.tortario.qanda.domain.premium.usecase

enum class PremiumWebUrlType {
    NONE,
    PAYWALL,
    STATUS,
    HISTORY,
    PAIRING,
    ONE_DAY_TRIAL,
}
