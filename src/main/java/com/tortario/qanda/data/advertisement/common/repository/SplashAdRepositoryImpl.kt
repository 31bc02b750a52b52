/*
 * Fetches the splash-screen ad supplier from SplashAdApi, letting the caller choose between
 * accepting a cached response and forcing a fresh one, and maps the returned DTO to the domain
 * AdSupplier.
 */
package com.tortario.qanda.data.advertisement.common.repository

import com.tortario.qanda.data.advertisement.common.source.remote.SplashAdApi
import com.tortario.qanda.data.model.advertisement.mapper.toAdSupplier
import com.tortario.qanda.domain.advertisement.common.model.AdSupplier
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.repository.SplashAdRepository
import javax.inject.Inject
import retrofit2.await

internal class SplashAdRepositoryImpl @Inject constructor(
    private val splashAdApi: SplashAdApi
): SplashAdRepository {

    override suspend fun fetchSplashAdSupplier(
        useCache: Boolean
    ): AdSupplier {

        // With useCache, only-if-cached keeps the request off the network and max-stale=86400
        // accepts a stored copy up to one day past freshness; otherwise no-cache forces
        // revalidation.
        val cacheControl = if (useCache) {
            "max-stale=86400, only-if-cached"
        } else {
            "no-cache"
        }

        return splashAdApi
            .requestAdSupply(
                cacheControl = cacheControl,
                screens = ScreenName.SPLASH.value
            )
            .await()
            .toAdSupplier()
    }
}
