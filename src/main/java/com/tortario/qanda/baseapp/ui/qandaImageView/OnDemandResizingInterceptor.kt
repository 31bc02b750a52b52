package com.tortario.qanda.baseapp.ui.qandaImageView

import android.net.Uri
import android.webkit.URLUtil
import b8.h_2
import c8.b_2
import coil.intercept.RealInterceptorChain
import w7.a_2

class OnDemandResizingInterceptor : a_2 {
    override suspend fun a(chain: RealInterceptorChain) = run {
        var newRequest = chain.d
        val data = newRequest.b
        // Only String data is rewritten. Other data passes through unchanged.
        if (data is String) {
            // Any URL that already contains "width" is left as is, so the parameter is never added
            // twice.
            if (!data.contains("width")) {
                if (URLUtil.isNetworkUrl(data) && data.contains("thumb.imagecdn.example")) {
                    val builder = Uri.parse(data).buildUpon()
                    // A width with a value appends that number. The other case appends
                    // Int.MIN_VALUE, giving width=-2147483648.
                    when (val width = chain.e.a) {
                        is b_2.a_2 -> builder.appendQueryParameter("width", width.a.toString())
                        is b_2.b_3 -> builder.appendQueryParameter("width", "${Int.MIN_VALUE}")
                    }
                    val newData = builder
                        .build()
                        .toString()
                    timber.log.Timber.d("imgUrl transform  $newData")
                    // The rebuilt request carries the new URL as its data.
                    val requestBuilder = h_2.a(chain.d)
                    requestBuilder.c = newData
                    newRequest = requestBuilder.a()
                } else {
                    timber.log.Timber.d("imgUrl non-transform $data")
                }
            } else {
                timber.log.Timber.d("imgUrl non-transform $data")
            }
        }

        // Proceeds with the rewritten request, or with the original one if nothing matched.
        chain.c(newRequest)
    }
}
