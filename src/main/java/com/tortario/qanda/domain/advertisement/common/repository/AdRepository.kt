/*
 * Suspend contract for loading ad suppliers by screen and for sending ad reports, which the ad use
 * cases call for one or many screens.
 */
package com.tortario.qanda.domain.advertisement.common.repository

import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.AdSupplier
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

interface AdRepository {
    suspend fun fetchAdSupplier(screenName: ScreenName): AdSupplier?
    suspend fun reportAd(adReport: AdReport)
    /**
     * Callers turn a null result into an empty list of supplies.
     */
    suspend fun fetchAdSupplierForScreens(screens: List<ScreenName>): AdSupplier?
}
