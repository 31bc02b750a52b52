package com.tortario.qanda.community.ui.adapter

import android.view.View
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.logger.CommunityLogMetaData

class LargeFeedMoreClickListener(
    private val position: Int,
    private val listener: FeedEventListener,
    private val holder: LargeFeedViewHolder,
    private val item: Post,
    private val logMetaData: CommunityLogMetaData
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.run {
            // If feedLogger is null the log is skipped, but onGuideClick still fires. position is
            // the one captured at construction, while index and the callback use
            // bindingAdapterPosition at click time.
            feedLogger?.logWithDefaults(
                screenName = screenName,
                logName = "more",
                metaData = logMetaData,
                postId = item.id,
                position = this@LargeFeedMoreClickListener.position,
                index = bindingAdapterPosition
            )
            listener.onGuideClick(bindingAdapterPosition)
        }
    }

}
