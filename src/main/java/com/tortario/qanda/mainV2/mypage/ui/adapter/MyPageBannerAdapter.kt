/*
 * Supplies zero or one banner-ad row for the my page screen. visible decides whether the row
 * exists, and bannerAd supplies its content. Neither property notifies the adapter when assigned,
 * so callers must refresh it after changing them. On binding, the ad, the MY_PAGE screen name, an
 * event name built from MainMyPageScreenName and the logger all go to the banner view's bind.
 */
package com.tortario.qanda.mainV2.mypage.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.recyclerview.widget.RecyclerView
import com.tortario.ads.databinding.ItemBannerBinding
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.advertisement.utils.EventName
import com.tortario.qanda.core.graphics.dpToPxRounded
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.log.screen.MainMyPageScreenName

class MyPageBannerAdapter(
    private val bannerLogger: BannerLogger,
) : RecyclerView.Adapter<MyPageBannerAdapter.BannerViewHolder>() {
    var bannerAd: BannerAd? = null
    var visible: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(
            ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    val baseSpace: Int? = 4
                    // Sets the top and bottom margins to 4 dp converted to pixels and keeps the
                    // left and right margins from the layout. The cast requires the banner's
                    // layout params to be MarginLayoutParams.
                    baseSpace?.let {
                        // Vertical margin of the banner in dp
                        (banner.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                            banner.marginLeft,
                            it.dpToPxRounded,
                            banner.marginRight,
                            it.dpToPxRounded,
                        )
                    }
                }
        )
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        with(bannerAd) {
            // If visible is true but bannerAd is null, the row exists without a bind call, so the
            // holder keeps whatever it showed before.
            if (this != null) {
                holder.binding.banner.bind(
                    screenName = ScreenName.MY_PAGE,
                    eventName = EventName(screenName = MainMyPageScreenName),
                    bannerAd = this,
                    bannerLogger = bannerLogger
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // The count depends only on visible, not on whether bannerAd is set.
        return if (visible) 1 else 0
    }

    class BannerViewHolder(
        val binding: ItemBannerBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
