/*
 * Callback contract for the start and end of each data source transfer, as forwarded by the
 * listener in CacheOkHttpDataSourceFactory.
 */
package com.tortario.qanda.baseapp.util.player

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec

interface VideoTransferReporter {

    fun onTransferStart(source: DataSource, dataSpec: DataSpec)
    fun onTransferEnd(source: DataSource, dataSpec: DataSpec)
}
