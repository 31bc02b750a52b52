package com.tortario.qanda.community.ui.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.advertisement.utils.EventName
import com.tortario.qanda.community.databinding.ViewholderAdNetworkBinding
import com.tortario.qanda.community.model.AdType
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.domain.advertisement.common.model.ScreenName as AdScreenName

/**
 * Wraps the network-ad layout: the banner view shows the ad's banner.
 */
class FeedNetworkAdViewHolder(
    private val binding: ViewholderAdNetworkBinding,
    private val lifecycleOwner: LifecycleOwner
): RecyclerView.ViewHolder(binding.root) {

    /**
     * An ad without a banner leaves the row as it is. Appear and click logs go under screenName.
     */
    fun bind(
        ad: AdType.NetworkAd,
        screenName: ScreenName,
        adScreenName: AdScreenName,
        bannerLogger: BannerLogger,
    ) {
        val banner = ad.banner ?: return
        binding.bannerView.bind(adScreenName, EventName(screenName = screenName), banner, bannerLogger)
    }
}
