/*
 * Fetches the report reasons from the view model, then shows a ReportDialog for the loaded post
 * under the tag "ReportDialog".
 */
package com.tortario.qanda.community.ui.activity

import com.tortario.qanda.community.ui.dialog.ReportDialog
import com.tortario.qanda.domain.community.model.ReportType

internal class ReportPostDialogCoroutine(private val activity: DetailFeedActivity) {

    suspend fun run() {
        val reasons = activity.viewModel.getReportList()

        // Throws IllegalArgumentException when no post is loaded, which ReportPostCoroutine hands
        // to its error handler.
        ReportDialog.newInstance(requireNotNull(activity.viewModel.post.value).id, ReportType.POST, reasons).show(
            activity.supportFragmentManager,
            "ReportDialog"
        )
    }
}
