package com.tortario.qanda.baseapp.flipper

import com.tortario.qanda.baseapp.util.player.VideoTransferReporter
import fe.h_2
import fe.j

/**
 * Both callbacks are no-ops, so video transfers go unreported.
 */
class FlipperExoplayerTransferReporter : VideoTransferReporter {
    override fun onTransferStart(source: h_2, dataSpec: j) {}
    override fun onTransferEnd(source: h_2, dataSpec: j) {}
}
