/*
 * Handles a successful unlike. It casts the emitted value to FeedTeacher, stores it at the
 * position captured when the card was bound, and then shows the unlike-success toast.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder

import toast.ToastHelper
import com.tortario.qanda.R
import io.reactivex.rxjava3.functions.Consumer
import feedmodel.FeedTeacher

class UnlikeSuccessConsumer<T>(
    private val adapter: FeedCategoryTeacherListViewHolder.FeedCategoryTeacherAdapter,
    private val position: Int,
    private val holder: FeedCategoryTeacherListViewHolder.FeedCategoryTeacherAdapter.FeedCategoryTeacherViewHolder
) : Consumer<T> {
    override fun accept(t: T) {
        adapter.updateItem(position, t as FeedTeacher)
        ToastHelper.showToast(
            holder.itemView.context,
            R.string.snack_unlike_teacher_success
        )
    }
}
