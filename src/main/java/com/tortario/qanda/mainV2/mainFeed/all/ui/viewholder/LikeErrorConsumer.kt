/*
 * Handles a failed like request by showing the like-error toast in the card's context and logging
 * the value, which is cast to Throwable.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder

import toast.ToastHelper
import com.tortario.qanda.R
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

class LikeErrorConsumer<T>(private val holder: FeedCategoryTeacherListViewHolder.FeedCategoryTeacherAdapter.FeedCategoryTeacherViewHolder): Consumer<T> {
    override fun accept(t: T) {
        ToastHelper.showToast(
            holder.itemView.context,
            R.string.snack_like_teacher_error
        )
        Logger.d(t as Throwable)
    }
}
