package com.tortario.qanda.baseapp.log

/**
 * Callers that receive the same instance from this method share and mutate one params object.
 */
interface PremiumFirebaseLoggerEntryPoint {
    fun premiumFirebaseLogger(): PremiumFirebaseLogger
}
