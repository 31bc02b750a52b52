/*
 * Warms OkHttp's HTTP cache with splash ad images, then serves them from that cache alone. fetch
 * forces a network GET per supply and discards the bytes, and getSplashCacheImage later requests
 * the same URL cache-only.
 */
package com.tortario.qanda.data.splash.ad.source.remote

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.tortario.qanda.domain.advertisement.common.usecase.SplashAdSupply
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import timber.log.Timber
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import javax.inject.Inject

class SplashAdRemoteDataSource @Inject constructor(
    private val client: OkHttpClient
) {
    suspend fun fetch(splashAdList: List<SplashAdSupply>) {
        // Each supervisorScope returns only after its async finishes, so downloads run one at a
        // time on the caller's dispatcher. A failure stays in its Deferred.
        val jobs = splashAdList.map { splashAd ->
            supervisorScope {
                async {
                    val url = splashAd.imageFixedTermMaterial.imageUri
                    val request = Request.Builder()
                        .method("GET", null)
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .url(url = url)
                        .build()
                    val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                    // read the whole body so that it ends up in the HTTP cache
                    response.use { it.body?.source()?.readAll(Buffer()) }
                }
            }
        }

        // awaitAll rethrows the first stored failure, which is only logged.
        try {
            jobs.awaitAll()
        } catch (throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    suspend fun getSplashCacheImage(url: String): ByteArray? =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .method("GET", null)
                .cacheControl(CacheControl.FORCE_CACHE) // offline only
                .url(url).build()
            // Under FORCE_CACHE a cache miss gives an unsuccessful 504 response, so the result is
            // null.
            FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->
                if (response.isSuccessful) response.body?.bytes() else null
            }
        }
}
