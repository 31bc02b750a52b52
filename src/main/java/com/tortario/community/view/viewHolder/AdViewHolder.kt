/*
 * Binds one in-house feed ad into a RecyclerView row and logs its impressions and clicks. bind
 * turns the AdType.InHouseAd into a PurchaseInfo and sets it on the data-binding layout. It then
 * wires the content area and the CTA button to open the ad link and log a click event chosen by
 * screen. The post text is collapsed to three lines, and a read-more control appears once layout
 * shows the text is cut off. Without an ad, the shimmer placeholder is shown instead; setLoading
 * and showEmptyPlaceHolder switch between the two views.
 */
package com.tortario.community.view.viewHolder

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import b20.ToastHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.tortario.community.model.AdType
import com.tortario.community.util.CommunityLog
import com.tortario.community.view.FeedListFragment
import com.tortario.community.view.adapter.AdContentType
import dw.AdListener
import h70.FirebaseTracker
import kotlinx.coroutines.launch
import uv.FeedAdItemBinding
import wv.PurchaseInfo

/**
 * screen only selects between the category and feed click event names.
 */
class AdViewHolder(
    private val binding: FeedAdItemBinding,
    private val screen: FeedListFragment.Screen,
    val tracker: FirebaseTracker
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        lifecycleOwner: LifecycleOwner,
        adListener: AdListener,
        ad: AdType.InHouseAd?
    ) {
        // A holder with no adapter position is skipped, so no listeners are set and no impression
        // is logged for it.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
        // The block runs in the owner's lifecycleScope on the main thread and is cancelled with
        // that lifecycle; nothing inside it suspends.
        lifecycleOwner.lifecycleScope.launch {
            if (ad != null) {
                setLoading(true)

                val item = ad.toAdItem()
                binding.item = item

                // Used by the content area; the CTA listener below does the same but logs the CTA
                // event names. A null adUrl only skips opening the link, and the click is still
                // logged.
                val listener = View.OnClickListener {
                    val link = item.adUrl
                    if (link != null) {
                        ToastHelper.openLink(it.context, link)
                    }

                    if (screen == FeedListFragment.Screen.CATEGORY) {
                        logAdClick(CommunityLog.FEED_AD_CONTENT_CATEGORY_CLICK, item, tracker)
                    } else {
                        logAdClick(CommunityLog.FEED_AD_CONTENT_FEED_CLICK, item, tracker)
                    }
                }
                binding.inHouseBody.content.setOnClickListener(listener)

                binding.inHouseBody.ctaButton.setOnClickListener {
                    val link = item.adUrl
                    if (link != null) {
                        ToastHelper.openLink(it.context, link)
                    }

                    if (screen == FeedListFragment.Screen.CATEGORY) {
                        logAdClick(CommunityLog.FEED_AD_CTA_CATEGORY_CLICK, item, tracker)
                    } else {
                        logAdClick(CommunityLog.FEED_AD_CTA_FEED_CLICK, item, tracker)
                    }
                }

                val readMoreLayout = binding.inHouseBody.readMoreLayout
                readMoreLayout.visibility = GONE
                val contentTv = binding.inHouseBody.tvPostText
                // Reset on every bind because a recycled holder may still have Int.MAX_VALUE from
                // an earlier read-more tap.
                contentTv.maxLines = 3
                // "Read more" is only shown when the text is cut off at the line limit
                if (ViewCompat.isLaidOut(contentTv) && !contentTv.isLayoutRequested) {
                    // The view is already measured, so the check is posted to run after the new
                    // maxLines has taken effect.
                    contentTv.post {
                        readMoreLayout.visibility =
                            if (contentTv.lineCount > contentTv.maxLines) VISIBLE else GONE
                    }
                } else {
                    // The view is not laid out yet, so the check waits for the next layout pass;
                    // the listener removes itself and fires once per bind.
                    contentTv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            v.post {
                                readMoreLayout.visibility =
                                    if (contentTv.lineCount > contentTv.maxLines) VISIBLE else GONE
                            }
                        }
                    })
                }

                // Tapping removes the line cap and hides the control; the next bind collapses the
                // text again.
                readMoreLayout.setOnClickListener {
                    readMoreLayout.visibility = GONE
                    contentTv.maxLines = Int.MAX_VALUE
                    contentTv.invalidate()
                }

                // This is logged on every bind that has an ad, so a row that is bound again after
                // recycling logs another impression.
                adListener.impressionLogger().log(item)
            } else {
                setLoading(false)
            }
        }
    }

    // true hides the placeholder and shows the ad body, false shows the placeholder
    private fun setLoading(loading: Boolean) {
        if (loading) {
            (binding.emptyPlaceHolder.root as? ShimmerFrameLayout)?.d()
            binding.emptyPlaceHolder.root.visibility = GONE

            binding.inHouseBody.root.visibility = VISIBLE
        } else {
            (binding.emptyPlaceHolder.root as? ShimmerFrameLayout)?.c()
            binding.emptyPlaceHolder.root.visibility = VISIBLE

            binding.inHouseBody.root.visibility = GONE
        }
    }

    /**
     * Leaves the views in the same state as setLoading(false), for callers outside bind.
     */
    fun showEmptyPlaceHolder() {
        (binding.emptyPlaceHolder.root as? ShimmerFrameLayout)?.c()
        binding.emptyPlaceHolder.root.visibility = VISIBLE

        binding.inHouseBody.root.visibility = GONE
    }

    private fun logAdClick(
        log: CommunityLog,
        item: PurchaseInfo,
        tracker: FirebaseTracker
    ) {
        // ad_format is always the image key, and the unit id is sent as text; the tracker passed
        // in is used rather than the field.
        log.putExtra("ad_mediation", item.mediation)
            .putExtra("ad_format", AdContentType.IMAGE.key)
            .putExtra("request_unique_id", item.uuId)
            .putExtra("ad_id", item.adId)
            .putExtra("ad_unit_id", item.communityAdId.toString())
            .logBy(tracker)
    }

    /**
     * Copies the ad into the binding's item type, mapping link to adUrl and the CTA colors to the
     * button colors, and turning uuid into text.
     */
    private fun AdType.InHouseAd.toAdItem() = PurchaseInfo(
        uuId = uuid.toString(),
        adId = adId,
        mediation = mediation,
        imageUrl = imageUrl,
        adUrl = link,
        hiddenAvailable = hiddenAvailable,
        priority = priority,
        communityAdId = communityAdId,
        profileImg = profileImageUrl,
        profileName = profileName,
        profileEventName = profileEventName,
        postText = postText,
        ctaText = ctaText,
        buttonColor = ctaButtonColor,
        buttonTextColor = ctaTextColor
    )
}
