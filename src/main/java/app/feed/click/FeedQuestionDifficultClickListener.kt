/*
 * Handles a tap on the difficult control of a feed question item by rebinding the item's counts at
 * once and then reporting the tap to the view holder's callback. If the control is already
 * selected, the counts are rebound unchanged and a secondary action is reported. Otherwise index
 * goes up by one and a primary action is reported. Anything thrown by a missing callback or by the
 * callback itself is logged, not rethrown.
 */
package app.feed.click

import android.view.View
import com.tortario.qanda.databinding.ItemFeedQuestionBinding
import com.tortario.qanda.domain.feed.model.FeedAction
import com.tortario.qanda.domain.feed.model.QuestionFeed
import com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder.FeedQuestionViewHolder
import logging.Logger

class FeedQuestionDifficultClickListener(
    val isSelected: Boolean, val viewHolder: FeedQuestionViewHolder,
    val position: Int, val index: Int, val binding: ItemFeedQuestionBinding,
    val adapterPosition: Int, val feedEntity: QuestionFeed
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (isSelected) {
            viewHolder.bindCounts(position, index, false, false)

            // The rebind above has already run, so a failure here leaves the new counts on screen.
            runCatching {
                requireNotNull(viewHolder.callback)
                    .onSecondaryAction(
                        adapterPosition, feedEntity.feedType,
                        feedEntity.objectId, FeedAction.DIFFICULT
                    )
            }.getOrElse {
                Logger.d(it)
            }

        } else {
            // Example: index 3 is rebound as 4. Position is unchanged, and only the fourth flag is
            // true.
            viewHolder.bindCounts(
                position, index + 1,
                false, true
            )

            runCatching {
                requireNotNull(viewHolder.callback)
                    .onPrimaryAction(
                        adapterPosition, feedEntity.feedType,
                        feedEntity.objectId, FeedAction.DIFFICULT
                    )
            }.getOrElse {
                Logger.d(it)
            }
        }
    }

}
