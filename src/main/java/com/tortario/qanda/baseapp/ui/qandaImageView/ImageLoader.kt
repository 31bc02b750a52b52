/*
 * Builds the app's Coil image loader: it sets request defaults and registers the URL resizing
 * interceptor plus the mapper and fetcher that turn Latex data into a drawable. It also supplies
 * an HTTP client and a disk cache. Each call builds a new loader.
 */
package com.tortario.qanda.baseapp.ui.qandaImageView

import android.content.Context
import android.os.Build
import coil.disk.DiskCache
import coil.size.Precision
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ImageLoader @Inject constructor(val context: Context) {
    fun getCoilImageLoaderModule(): coil.ImageLoader {
        val builder = coil.ImageLoader.Builder(context)
        // Hardware bitmaps are allowed only from API 29 up; on older devices every decode uses
        // software bitmaps.
        val allowHardware = Build.VERSION.SDK_INT >= 29
        // Copies the default request options: first the hardware flag, then the precision
        builder.allowHardware(allowHardware)
        builder.precision(Precision.INEXACT)
        val registryBuilder = coil.ComponentRegistry.Builder()
        registryBuilder.add(OnDemandResizingInterceptor())
        registryBuilder.add(LatexMapper(), Latex::class.java)
        registryBuilder.add(LatexFetcher.Factory(context), LatexBitmap::class.java)
        builder.components(registryBuilder.build())
        // The client comes from a lambda, so it is created only when Coil needs one. Connect, read
        // and write timeouts are each 60 seconds.
        builder.okHttpClient {
            val clientBuilder = OkHttpClient().newBuilder()
            clientBuilder.connectTimeout(60L, TimeUnit.SECONDS)
            clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(60L, TimeUnit.SECONDS)
            clientBuilder.build()
        }
        builder.diskCache {
            val cacheBuilder = DiskCache.Builder()
            // The disk cache sits under image_cache in the app cache directory.
            cacheBuilder.directory(context.cacheDir.resolve("image_cache"))
            cacheBuilder.build()
        }
        return builder.build()
    }

    companion object
}
