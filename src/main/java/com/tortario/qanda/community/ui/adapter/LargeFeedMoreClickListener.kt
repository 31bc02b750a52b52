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
    private val logMetaData: CommunityLogMetaData?
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.run {
            // If feedLogger is null the log is skipped, but onGuideClick still fires. localId is
            // the position captured at construction, while page and the callback use
            // bindingAdapterPosition at click time.
            feedLogger?.logScreenEvent(
                screenName = screenName,
                screenComponentName = "more",
                data = logMetaData,
                id = item.id,
                localId = this@LargeFeedMoreClickListener.position,
                page = bindingAdapterPosition
            )
            listener.onGuideClick(bindingAdapterPosition)
        }
    }

}
