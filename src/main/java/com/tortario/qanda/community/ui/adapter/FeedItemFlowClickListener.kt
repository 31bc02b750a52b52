/*
 * Handles a like tap on a feed item: logs the like, plays a keyboard-tap haptic, then hands the
 * post to the main community view model.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.HapticFeedbackConstants
import android.view.View
import com.tortario.qanda.community.ui.viewmodel.MainCommunityViewModel
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.logger.CommunityLogMetaData

class FeedItemFlowClickListener(
    private val holder: FeedViewHolder,
    private val logMetaData: CommunityLogMetaData,
    private val item: Post,
    private val position: Int,
    private val viewModel: MainCommunityViewModel
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        holder.run {
            logPostLike(logMetaData, item, this@FeedItemFlowClickListener.position)
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            // Uses the holder's position at click time, which can differ from the logged position
            // if items moved after binding.
            viewModel.clickLikeFlowEmit(item, holder.bindingAdapterPosition)
        }
    }

}
