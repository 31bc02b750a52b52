/*
 * Fetches ad supply and sends ad reports through AdApi, turning Retrofit calls into suspending
 * calls with await and mapping responses to domain models. Failures are logged with Timber and not
 * passed to callers: the fetch methods return null, and reporting simply returns.
 */
package com.tortario.qanda.data.advertisement.common.repository

import com.tortario.qanda.data.advertisement.common.source.remote.AdApi
import com.tortario.qanda.data.model.advertisement.mapper.toAdSupplier
import com.tortario.qanda.data.model.advertisement.mapper.toReportsDto
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.AdSupplier
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.repository.AdRepository
import javax.inject.Inject
import timber.log.Timber
import retrofit2.await

class AdRepositoryImpl @Inject constructor(private val api: AdApi) : AdRepository {

    override suspend fun fetchAdSupplier(screenName: ScreenName): AdSupplier? = try {
        api.requestAdSupply(screenName.value).await().toAdSupplier()
    } catch (e: Throwable) {
        Timber.e(e)
        null
    }

    /**
     * Only Exception subclasses are caught here, so Errors still propagate to the caller.
     */
    override suspend fun reportAd(report: AdReport) {
        try {
            api.loggingReport(report.toReportsDto()).await()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Uses the same endpoint as the single-screen fetch, with all screen values joined by commas
     * into one argument; screens with values a and b send "a,b".
     */
    override suspend fun fetchAdSupplierForScreens(screens: List<ScreenName>): AdSupplier? = try {
        api.requestAdSupply(screens.joinToString(",") { it.value }).await().toAdSupplier()
    } catch (e: Throwable) {
        Timber.e(e)
        null
    }
}
