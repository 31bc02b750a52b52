/*
 * Callbacks for a direct ad's impression, click and dismissal. The click callback also receives
 * the screen, tracker, click type, position and log metadata.
 */
package com.tortario.qanda.community.ui.adapter

import com.tortario.qanda.community.model.AdType
import com.tortario.qanda.log.logger.CommunityLogMetaData
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker

interface AdListener {
    fun onAdImpression(ad: AdType.DirectAd, position: Int, screenName: ScreenName)

    fun onAdClick(
        screenName: ScreenName,
        ad: AdType.DirectAd,
        tracker: Tracker,
        clickType: FeedDirectAdViewHolder.ClickType,
        position: Int,
        logMetaData: CommunityLogMetaData,
    )

    fun onAdDismissed(ad: AdType.DirectAd)
}
