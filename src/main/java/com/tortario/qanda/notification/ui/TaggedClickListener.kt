/*
 * Handles clicks from several screens through one View.OnClickListener. The id picks a branch, and
 * that branch casts view and error to the types it expects. Id 0 dismisses a dialog and removes
 * the activity's selection with done set to true. Id 1 reports a page index, id 2 forwards a
 * coupon, id 3 selects a grade, and any other id updates the scrap note selection.
 */
package com.tortario.qanda.notification.ui

import android.view.View

import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.domain.school.model.ChildGrade
import com.tortario.qanda.domain.shop.model.Coupon
import com.tortario.qanda.qnote.drawing.model.TrackHeaderPageItem
import com.tortario.qanda.qnote.drawing.view.trackheader.PageListAdapter
import com.tortario.qanda.shop.gifticon.ui.ShopCouponAdapter
import com.tortario.schoolsetting.ui.GradeSettingActivity
import com.tortario.scrapnote.ui.adapter.ScrapNoteStudyIndexAdapter

/**
 * Shared click listener; [id] selects which pair of captured objects it acts on.
 */
class TaggedClickListener(id: Int, view: Any, error: Any) : View.OnClickListener {

    private val view: Any = view
    private val error: Any = error

    val id = id

    override fun onClick(v: View) {
        when (id) {
            // Every branch casts without checking, so an id paired with the wrong objects throws
            // ClassCastException when clicked.
            0 -> {
                (view as BasicDialog)
                    .also { it.dismiss() }
                (error as NotificationActivity).apply {
                    // The dialog is dismissed first, then the removal starts. Its result arrives
                    // later through removeDoneLiveData.
                    viewModel.removeNotification(
                        this.selection,
                        true
                    )
                }
            }
            1 -> {
                (view as PageListAdapter.PageListHolder)
                    .let {
                        val item = error as TrackHeaderPageItem
                        // Subtracting one turns a pageNumber of 3 into index 2.
                        it.onSelectedIcon.invoke(item.pageNumber - 1)
                    }
            }
            2 -> {
                (view as ShopCouponAdapter).clickListener?.onCouponClick(
                    error as Coupon
                )
            }
            3 -> {
                (view as GradeSettingActivity)
                    .also {
                        val grade = (error as ChildGrade).childGrade
                        val viewModel = it.viewModel
                        viewModel.selectedGrade.value = viewModel.findGrade(grade)
                    }
            }
            else -> {
                (view as ScrapNoteStudyIndexAdapter)
                    .also {
                        val holder = error as ScrapNoteStudyIndexAdapter.ReviewViewHolder
                        // The position is read at click time, and selectedPosition is set before
                        // onItemClick runs, so the callback sees the new selection.
                        it.selectedPosition = holder.absoluteAdapterPosition
                        it.onItemClick.invoke(holder.absoluteAdapterPosition)
                    }
            }
        }
    }
}
