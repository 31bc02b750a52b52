/*
 * Rewrites matching thumbnail URLs to ask the server for an image at the target width before Coil
 * loads it. Non-string data such as Latex and all other URLs pass on unchanged.
 */
package com.tortario.qanda.baseapp.ui.qandaImageView

import android.net.Uri
import android.webkit.URLUtil
import coil.intercept.Interceptor
import coil.request.ImageResult
import coil.size.Dimension

class OnDemandResizingInterceptor : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult = run {
        var newRequest = chain.request
        val data = newRequest.data
        if (data is String) {
            // This is a substring match anywhere in the URL, so any URL already containing "width"
            // is left alone.
            if (!data.contains("width")) {
                if (URLUtil.isNetworkUrl(data) && data.contains("thumb.imagecdn.example")) {
                    val builder = Uri.parse(data).buildUpon()
                    // For a 300-pixel target, width=300 is appended, after & if a query exists. An
                    // undefined width appends Int.MIN_VALUE instead.
                    when (val width = chain.size.width) {
                        is Dimension.Pixels -> builder.appendQueryParameter("width", width.px.toString())
                        is Dimension.Undefined -> builder.appendQueryParameter("width", "${Int.MIN_VALUE}")
                    }
                    val newData = builder
                        .build()
                        .toString()
                    timber.log.Timber.d("imgUrl transform  $newData")
                    newRequest = chain.request.newBuilder().data(newData).build()
                } else {
                    timber.log.Timber.d("imgUrl non-transform $data")
                }
            } else {
                timber.log.Timber.d("imgUrl non-transform $data")
            }
        }

        chain.proceed(newRequest)
    }
}
