package com.tortario.qanda.baseapp.util.player

import com.android.billingclient.api.n0_2
import fe.h_2
import fe.j
import fe.x_2
import java.util.concurrent.TimeUnit
import oc.b_2
import pu.d_2
import pu.w_2

class CacheOkHttpDataSourceFactory(
    val okHttpClient: w_2,
    val videoTransferReporter: VideoTransferReporter
) : h_2.a_2 {
    /**
     * Each call builds a new source with its own listener, so every source reports its transfers
     * to the same videoTransferReporter.
     */
    override fun a(): h_2 {
        val connectionPool = n0_2(1)
        val listener = object: x_2 {
            override fun d(source: h_2, dataSpec: j, isNetwork: Boolean) {
                videoTransferReporter.onTransferStart(source, dataSpec)
            }

            override fun i(source: h_2, dataSpec: j, isNetwork: Boolean) {
                videoTransferReporter.onTransferEnd(source, dataSpec)
            }

            // Byte progress is not passed on; only start and end reach the reporter.
            override fun c(source: h_2, dataSpec: j, isNetwork: Boolean, bytesTransferred: Int) {

            }

            override fun f(source: h_2, dataSpec: j, isNetwork: Boolean) {

            }
        }
        val client = d_2.a_2().b(TimeUnit.SECONDS).a()
        return b_2(okHttpClient, client, connectionPool).apply {
            m(listener)
        }
    }
}
