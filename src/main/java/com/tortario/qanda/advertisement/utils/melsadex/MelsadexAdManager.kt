package com.tortario.qanda.advertisement.utils.melsadex

import android.content.Context
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.utils.base.BaseAdManager
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import tv.melsadex.sdk.VideoPlaybackListener

/**
 * The portrait video fragment supplies the callbacks: its impression listener and its video playback
 * listener.
 */
interface MelsadexAdManager : BaseAdManager<MelsadexAdManagerImpl.InRead> {
    fun initialize(context: Context?)
    suspend fun shouldShowInHouse(screen: AdType.InHouse): Boolean
    fun setCallbacks(
        melsadexListener: MelsadexAdManagerImpl.MelsadexListener,
        videoPlaybackListener: VideoPlaybackListener,
    )

    /**
     * Takes a ScreenName, whereas shouldShowInHouse takes AdType.InHouse.
     */
    fun requestAd(screen: ScreenName)
    fun clear()
}
