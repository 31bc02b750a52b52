/*
 * Creates OkHttp-backed ExoPlayer data sources on the injected client that report each transfer's
 * start and end to VideoTransferReporter. Each createDataSource call builds a new OkHttpDataSource
 * with its own anonymous listener, and the isNetwork flag is dropped when forwarding.
 */
package com.tortario.qanda.baseapp.util.player

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import javax.inject.Inject
import okhttp3.OkHttpClient

class CacheOkHttpDataSourceFactory @Inject constructor(
    val okHttpClient: OkHttpClient,
    val videoTransferReporter: VideoTransferReporter
) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        // Left empty, so no extra headers are added to requests.
        val defaultRequestProperties = HashMap<String, String>()
        val listener = object: TransferListener {
            override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
                videoTransferReporter.onTransferStart(source, dataSpec)
            }

            override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
                videoTransferReporter.onTransferEnd(source, dataSpec)
            }

            // Byte counts and initialization are ignored because the reporter has only start and
            // end hooks.
            override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {

            }

            override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {

            }
        }
        // Any stored response is accepted however stale it is.
        val cacheControl = CacheControl.Builder().maxStale(Int.MAX_VALUE, TimeUnit.SECONDS).build()
        return OkHttpDataSource.Factory(okHttpClient)
            .setCacheControl(cacheControl)
            .setDefaultRequestProperties(defaultRequestProperties)
            .createDataSource().apply {
                // Attached to this instance only, so every later createDataSource call gets its
                // own listener.
                addTransferListener(listener)
            }
    }
}
