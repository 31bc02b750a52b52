/*
 * Shows the community interest list inside a RecyclerView row. Spacing and the adapter are set up
 * once per holder, and each bind attaches the see-all click and pushes the view model's current
 * interests into that adapter.
 */
package com.tortario.community.view.viewHolder

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import av.InterestBinding
import com.tortario.community.util.CommunityLog
import com.tortario.community.view.activity.CategoryActivity
import com.tortario.community.viewModel.MainCommunityViewModel
import cv.InterestListener
import iv.InterestsAdapter
import kotlinx.coroutines.launch
import mv.SpaceItemDecoration
import st.DensityUtil

class InterestViewHolder(val binding: InterestBinding, val listener: InterestListener, private val lifecycleOwner: LifecycleOwner)
    : RecyclerView.ViewHolder(binding.root) {

    init {
            with(binding.rvInterests) {
                addItemDecoration(SpaceItemDecoration(DensityUtil.dpToPx(8)))
                adapter = InterestsAdapter(listener)
            }
    }

    fun bind(viewModel: MainCommunityViewModel) {
            // Logs the see-all event, then opens CategoryActivity with true passed to its intent
            // factory.
            binding.moreButton.setOnClickListener {
                CommunityLog.SEE_ALL_CATEGORY_CLICK.logEvent(itemView.context)
                binding.moreButton.context.startActivity(CategoryActivity.createIntent(binding.moreButton.context, true))
            }

        // The cast relies on init having installed an InterestsAdapter, and interests are read
        // once per bind, so later changes reach the row only on rebind.
        val adapter = (binding.rvInterests.adapter as InterestsAdapter)
        adapter.setItems(viewModel.interests.value)

        lifecycleOwner.lifecycleScope.launch {
        }
    }
}
