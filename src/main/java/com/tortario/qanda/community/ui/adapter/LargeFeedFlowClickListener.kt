/*
 * Handles a like tap on a large feed item: logs the like with metadata that may be null, plays a
 * haptic tap, then emits to the shared feed view model.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.HapticFeedbackConstants
import android.view.View
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.logger.CommunityLogMetaData

class LargeFeedFlowClickListener(
    private val holder: LargeFeedViewHolder,
    private val logMetaData: CommunityLogMetaData?,
    private val item: Post,
    private val position: Int,
    private val viewModel: BaseFeedViewModel
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        holder.run {
            logPostLike(logMetaData, item, this@LargeFeedFlowClickListener.position)
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            // Position at click time, not the one captured at bind.
            viewModel.clickLikeFlowEmit(item, holder.bindingAdapterPosition)
        }
    }

}
