/*
 * Keeps splash ad images by handing a caller-supplied list of supplies to the remote data source
 * for download, and reads stored images back through it. Clearing deletes two directories under
 * the app's cache dir.
 */
package com.tortario.qanda.data.splash.ad.repository

import android.content.Context
import com.tortario.qanda.data.splash.ad.source.remote.SplashAdRemoteDataSource
import com.tortario.qanda.domain.advertisement.common.usecase.SplashAdSupply
import com.tortario.qanda.domain.splash.ad.repository.SplashAdRepository
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope

class SplashAdRepositoryImpl @Inject constructor(
    private val appContext: Context,
    private val remoteDataSource: SplashAdRemoteDataSource
) : SplashAdRepository {
    override suspend fun updateSplashAds(fetchSupplies: suspend () -> List<SplashAdSupply>) = fetch(fetchSupplies)

    override suspend fun clearSplashAds() = clearAll()

    /**
     * The supplier runs inside the caller's coroutine. A null list returns before any request,
     * while an empty list still reaches the data source and downloads nothing.
     */
    suspend fun fetch(getSplashTextureContainer: suspend () -> List<SplashAdSupply>?) {
        val splashAdList = getSplashTextureContainer() ?: return
        remoteDataSource.fetch(splashAdList)
    }

    /**
     * deleteRecursively returns a Boolean that is discarded, so this completes whether or not each
     * directory was removed.
     */
    suspend fun clearAll() {
        coroutineScope {
            // clear splash direct ad cache
            appContext.cacheDir.resolve("splash_direct_cache").deleteRecursively()
            // clear splash inhouse ad cache
            appContext.cacheDir.resolve("splash_inhouse_cache").deleteRecursively()
        }
    }

    override suspend fun fetchAdBytes(url: String): ByteArray? =
        remoteDataSource.getSplashCacheImage(url)
}
