package com.tortario.qanda.community.ui.adapter

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.tortario.qanda.community.databinding.ViewholderAdDirectBinding
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker

class FeedDirectAdViewHolder(
    private val binding: ViewholderAdDirectBinding,
    private val tracker: Tracker,
    private val screenName: ScreenName
) : RecyclerView.ViewHolder(binding.root) {

    fun setLoading(isLoading: Boolean) {

        val placeHolderView: View = binding.emptyPlaceHolder.root

        // Does nothing when the placeholder root is not a ShimmerFrameLayout.
        if (isLoading) {
            (placeHolderView as? ShimmerFrameLayout)?.a()
        } else {
            (placeHolderView as? ShimmerFrameLayout)?.b()
        }

        // The placeholder and the in-house body are always opposite. While loading, only the
        // placeholder is visible.
        placeHolderView.isGone = !isLoading
        binding.inHouseBody.root.isVisible = isLoading.not()

    }

    enum class ClickType {
        IMAGE
    }

    companion object {
        const val viewType = 0
    }
}
