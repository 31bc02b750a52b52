/*
 * Opens a report dialog for one comment when the report item of its popup menu is picked; other
 * items do nothing. The dialog gets a thank-you message and a ReportCommentDialogListener bound to
 * the activity and the comment id. It then gets the report title and reason list from resources
 * through setData before it is shown.
 */
package com.tortario.qanda.textsearch.comment.ui

import android.view.MenuItem
import android.widget.PopupMenu
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.ContentsReportDialog
import com.tortario.qanda.textsearch.comment.ui.ContentsCommentActivity.ReportCommentDialogListener

class CommentReportMenuListener(
    private val activity: ContentsCommentActivity,
    private val commentId: Int,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.reportComment -> {
                val contentsReportDialog = ContentsReportDialog(
                    activity,
                    ("개선에 도움을 주셔서 감사합니다"),
                    ReportCommentDialogListener(
                        activity,
                        commentId,
                    )
                )
                contentsReportDialog.setData(
                    activity.getString(R.string.comment_report_title),
                    activity.resources.getStringArray(R.array.comment_report_reason)
                )
                contentsReportDialog.show()
            }
        }
        // Returns false for every item, handled or not.
        return false
    }
}
