package com.tortario.qanda.baseapp.ui.qandaImageView

import android.content.Context
import android.os.Build
import b8.b_2
import coil.RealImageLoader
import coil.a_2
import coil.size.Precision
import ev.b0_2
import pu.w_2
import java.util.concurrent.TimeUnit

class ImageLoader(val context: Context) {
    fun getCoilImageLoaderModule(): RealImageLoader {
        val builder = a_2.a_3(context)
        // Hardware bitmaps are allowed only on API 29 and above.
        val allowHardware = Build.VERSION.SDK_INT >= 29
        // Copies the default request options: first the hardware flag, then the precision
        builder.b = b_2.a(builder.b, null, allowHardware, 32639)
        builder.b = b_2.a(builder.b, Precision.INEXACT, false, 32735)
        val registryBuilder = q7.b_2.a_2()
        // Adds width query parameters to matching network URLs before they are loaded.
        registryBuilder.a.add(OnDemandResizingInterceptor())
        registryBuilder.b(LatexMapper(), Latex::class.java)
        registryBuilder.a(LatexFetcher.Factory(context), LatexBitmap::class.java)
        builder.e = registryBuilder.c()
        // The client and disk cache are built lazily, on first use rather than when the loader is
        // built.
        builder.d = lazy {
            val clientBuilder = w_2().b()
            // Three client timeouts, each set to 60 seconds.
            clientBuilder.d(60L, TimeUnit.SECONDS)
            clientBuilder.e(60L, TimeUnit.SECONDS)
            clientBuilder.f(60L, TimeUnit.SECONDS)
            w_2(clientBuilder)
        }
        builder.c = lazy {
            val cacheBuilder = t7.a_2.a_3()
            // The disk cache lives in "image_cache" under the app cache directory.
            cacheBuilder.a = b0_2.a_2.b(context.cacheDir.resolve("image_cache"))
            cacheBuilder.a()
        }
        return builder.a()
    }

    companion object
}
