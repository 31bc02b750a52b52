/*
 * Feed row for an ad slot. bindAdState shows a shimmer placeholder while loading and then reveals
 * the in-house or network body by ad type. logAdEvent tags a CommunityLog with the in-house ad's
 * identifiers before logging it.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.tortario.qanda.community.databinding.ViewholderAdBinding
import com.tortario.qanda.community.model.AdType
import com.tortario.qanda.community.ui.fragment.FeedListFragment
import com.tortario.qanda.community.util.CommunityLog
import com.tortario.qanda.domain.advertisement.common.model.Type
import com.tortario.qanda.log.tracker.Tracker

class FeedAdViewHolder(
    private val binding: ViewholderAdBinding,
    private val screen: FeedListFragment.Screen,
    private val tracker: Tracker
) : RecyclerView.ViewHolder(binding.root) {
    fun bindAdState(isLoading: Boolean, type: Type?) {
        binding.emptyPlaceHolder.root.visibility = if (isLoading) View.VISIBLE else View.GONE

        if (isLoading) {
            (binding.emptyPlaceHolder.root as? ShimmerFrameLayout)?.startShimmer()
            // Both bodies are hidden while loading, so only the placeholder shows.
            binding.inHouseBody.root.visibility = View.GONE
            binding.admobBody.visibility = View.GONE
        } else {
            (binding.emptyPlaceHolder.root as? ShimmerFrameLayout)?.stopShimmer()

            // For null or any other type no body is made visible here, and visibility set on an
            // earlier bind is left as it was.
            when (type) {
                Type.InHouse   -> binding.inHouseBody.root.visibility = View.VISIBLE
                Type.Network -> binding.admobBody.visibility = View.VISIBLE
                else           -> Unit
            }
        }
    }

    /**
     * The tracker parameter shadows the constructor field, so the passed value, possibly null, is
     * the one used.
     */
    fun logAdEvent(log: CommunityLog, inhouseAd: AdType.InHouseAd, tracker: Tracker?) {
        log.putExtra("request_uuid", inhouseAd.uuid)
            .putExtra("ad_id", inhouseAd.id)
            .putExtra("ad_uuid", inhouseAd.adUuid)
            .logBy(tracker)
    }

    companion object {
        const val viewType = 0
    }
}
