package com.tortario.qanda.data.splash.ad.repository

import android.content.Context
import com.tortario.qanda.data.splash.ad.source.remote.SplashAdRemoteDataSource
import com.tortario.qanda.domain.advertisement.common.usecase.SplashAdSupply
import com.tortario.qanda.domain.splash.ad.repository.SplashAdRepository
import kotlinx.coroutines.coroutineScope

class SplashAdRepositoryImpl(
    private val appContext: Context,
    private val remoteDataSource: SplashAdRemoteDataSource
) : SplashAdRepository {
    /**
     * A null list from the supplier skips fetching entirely; an empty list still reaches the data
     * source.
     */
    override suspend fun fetch(getSplashTextureContainer: suspend () -> List<SplashAdSupply>?) {
        val splashAdList = getSplashTextureContainer() ?: return
        remoteDataSource.fetch(splashAdList)
    }

    override suspend fun clearAll() {
        coroutineScope {
            // clear splash direct ad cache
            appContext.cacheDir.resolve("splash_direct_cache").deleteRecursively()
            // clear splash inhouse ad cache
            appContext.cacheDir.resolve("splash_inhouse_cache").deleteRecursively()
        }
    }

    /**
     * Reads only from the HTTP cache filled by fetch; no network request is made.
     */
    override suspend fun fetchAdBytes(url: String): ByteArray? =
        remoteDataSource.getSplashCacheImage(url)
}
