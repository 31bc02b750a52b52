/*
 * Ignores taps on a teacher's like button that come within intervalMillis of the last accepted
 * tap. Otherwise it sends a like or an unlike, chosen by the button's selected state, and
 * subscribes consumers that write the returned teacher into the adapter and show a toast.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder

import android.view.View
import teacher.TeacherUser

class DebouncedClickListener(
    var lastClickTime: Long,
    private val intervalMillis: Long,
    private val holder: FeedCategoryTeacherListViewHolder.FeedCategoryTeacherAdapter.FeedCategoryTeacherViewHolder,
    private val position: Int,
    private val user: TeacherUser,
    private val adapter: FeedCategoryTeacherListViewHolder.FeedCategoryTeacherAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime: Long = System.currentTimeMillis()
        // With a 2000 ms interval and the last accepted tap at 10,000, a tap at 11,500 gives 1,500
        // and is dropped.
        if (currentClickTime - lastClickTime < intervalMillis) {
            return
        }

        if (!holder.likeButton.isSelected) {
            // LIKE
            holder.likeApi
                ?.requestLike(position, user.id)
                ?.subscribe(
                    LikeSuccessConsumer(adapter, position, holder),
                    LikeErrorConsumer(holder)
                )
        } else {
            // UNLIKE
            holder.likeApi
                ?.requestUnlike(position, user.id)
                ?.subscribe(
                    UnlikeSuccessConsumer(adapter, position, holder),
                    UnlikeErrorConsumer(holder)
                )
        }

        lastClickTime = currentClickTime
    }
}
