package com.tortario.qanda.baseapp.util.player

import fe.h_2
import fe.j

/**
 * Gets the start and end of each transfer made by sources from CacheOkHttpDataSourceFactory.
 */
interface VideoTransferReporter {

    fun onTransferStart(source: h_2, dataSpec: j)
    fun onTransferEnd(source: h_2, dataSpec: j)
}
