package com.tortario.qanda.advertisement.utils.melsadex

import android.content.Context
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.`SearchLoadingPortraitVideoFragment$initMelsadexView$1`
import com.tortario.qanda.advertisement.search.ui.`SearchLoadingPortraitVideoFragment$initMelsadexView$2`
import com.tortario.qanda.advertisement.utils.base.BaseAdManager
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

/**
 * Callbacks are typed to the portrait video fragment's listener classes, so only that fragment can
 * supply them.
 */
interface MelsadexAdManager : BaseAdManager<MelsadexAdManagerImpl.InRead> {
    fun initialize(context: Context?)
    suspend fun shouldShowInHouse(screen: AdType.InHouse): Boolean
    fun setCallbacks(
        melsadexListener: `SearchLoadingPortraitVideoFragment$initMelsadexView$1`,
        videoPlaybackListener: `SearchLoadingPortraitVideoFragment$initMelsadexView$2`,
    )

    /**
     * Takes a ScreenName, whereas shouldShowInHouse takes AdType.InHouse.
     */
    fun requestAd(screen: ScreenName)
    fun clear()
}
