/*
 * Suspend contract that returns the splash ad supplier, given whether the criteria are met.
 */
package com.tortario.qanda.domain.advertisement.common.repository

import com.tortario.qanda.domain.advertisement.common.model.AdSupplier

interface SplashAdRepository {
    suspend fun fetchSplashAdSupplier(isCriteriaMet: Boolean): AdSupplier
}
