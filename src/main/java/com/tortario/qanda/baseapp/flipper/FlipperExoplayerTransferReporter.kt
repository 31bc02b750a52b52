/*
 * VideoTransferReporter whose transfer start and end callbacks have empty bodies, so player data
 * transfers passed to it are not reported anywhere.
 */
package com.tortario.qanda.baseapp.flipper

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.tortario.qanda.baseapp.util.player.VideoTransferReporter

class FlipperExoplayerTransferReporter : VideoTransferReporter {
    override fun onTransferStart(source: DataSource, dataSpec: DataSpec) {}
    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec) {}
}
