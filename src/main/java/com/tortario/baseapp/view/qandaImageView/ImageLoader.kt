/*
 * Builds a Coil image loader with automatic precision and one registered CoilComponent. Its OkHttp
 * client comes from the q_2 builder chain, which is given the result of h_2.b(context).
 */
package com.tortario.baseapp.view.qandaImageView

import ad0.q_2
import android.content.Context
import coil.size.Precision
import i5.h_2
import imageloader.CoilComponent

class ImageLoader(private val context: Context) {
    fun buildCoilImageLoader() = coil.ImageLoader.Builder(context)
        .precision(Precision.AUTOMATIC)
        .componentRegistry {
            add(CoilComponent())
        }
        .okHttpClient {
            q_2.a_2()
                .d(h_2.b(context))
                .c()
        }
        .build()
}
