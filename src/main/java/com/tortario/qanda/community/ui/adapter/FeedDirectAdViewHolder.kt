/*
 * Shows a direct ad row, switching between a shimmer placeholder and the in-house body. bind gives
 * the ad to both the row binding and the in-house body binding, ends the loading state, reports an
 * impression and sends clicks to the AdListener.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.tortario.qanda.community.databinding.ViewholderAdDirectBinding
import com.tortario.qanda.community.model.AdType
import com.tortario.qanda.log.logger.CommunityLogMetaData
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker

class FeedDirectAdViewHolder(
    private val binding: ViewholderAdDirectBinding,
    private val tracker: Tracker,
    private val screenName: ScreenName
) : RecyclerView.ViewHolder(binding.root) {

    fun setLoading(isLoading: Boolean) {

        val placeHolderView: View = binding.emptyPlaceHolder.root

        // The shimmer animation only runs when the placeholder root is a ShimmerFrameLayout; any
        // other root is just shown or hidden.
        if (isLoading) {
            (placeHolderView as? ShimmerFrameLayout)?.startShimmer()
        } else {
            (placeHolderView as? ShimmerFrameLayout)?.stopShimmer()
        }

        // Placeholder and body are kept in opposite states: loading shows only the placeholder,
        // otherwise only the body.
        placeHolderView.isGone = !isLoading
        binding.inHouseBody.root.isVisible = isLoading.not()

    }

    /**
     * Shows the ad's in-house body and reports its impression. A tap on the body goes to
     * adListener as an image click at the row's current position.
     */
    fun bind(adListener: AdListener, ad: AdType.DirectAd, logMetaData: CommunityLogMetaData) {
        binding.directAd = ad
        binding.inHouseBody.setDirectAd(ad)
        setLoading(false)
        // An impression is reported on every bind, including a rebind of the same ad, with the
        // position at bind time.
        adListener.onAdImpression(ad, bindingAdapterPosition, screenName)
        binding.inHouseBody.root.setOnClickListener {
            adListener.onAdClick(screenName, ad, tracker, ClickType.IMAGE, bindingAdapterPosition, logMetaData)
        }
    }

    enum class ClickType {
        IMAGE
    }

    companion object {
        const val viewType = 0
    }
}
