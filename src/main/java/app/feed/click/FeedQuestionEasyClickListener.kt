/*
 * Handles a tap on the easy control of a feed question item, mirroring the difficult listener but
 * changing position instead of index. A selected control is rebound unchanged and reported as a
 * secondary action. An unselected one is rebound with position plus one and reported as a primary
 * action. The callback is called directly, so a null callback or a failure in it propagates to the
 * caller.
 */
package app.feed.click

import android.view.View
import com.tortario.qanda.domain.feed.model.FeedAction
import com.tortario.qanda.domain.feed.model.QuestionFeed
import com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder.FeedQuestionViewHolder

class FeedQuestionEasyClickListener(
    val isSelected: Boolean, val viewHolder: FeedQuestionViewHolder,
    val position: Int, val index: Int,
    val adapterPosition: Int, val feedEntity: QuestionFeed
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (isSelected) {
            viewHolder.bindCounts(position, index, false, false)

            requireNotNull(viewHolder.callback)
                .onSecondaryAction(
                    adapterPosition, feedEntity.feedType,
                    feedEntity.objectId, FeedAction.EASY
                )

        } else {
            // Example: position 5 becomes 6. Index stays the same, and only the third flag is
            // true.
            viewHolder.bindCounts(
                position + 1, index,
                true, false
            )

            requireNotNull(viewHolder.callback)
                .onPrimaryAction(
                    adapterPosition, feedEntity.feedType,
                    feedEntity.objectId, FeedAction.EASY
                )
        }
    }

}
