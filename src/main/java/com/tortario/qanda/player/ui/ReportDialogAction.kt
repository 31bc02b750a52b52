/*
 * Opens the content report dialog. It locks the screen to portrait and pauses playback first, then
 * fills the dialog with a title and the video report reasons.
 */
package com.tortario.qanda.player.ui

import android.content.pm.ActivityInfo
import com.tortario.qanda.baseapp.ui.dialog.ContentsReportDialog

class ReportDialogAction(private val activity: PlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.pausePlayer()

        // The chosen reason goes to ReportReasonSubmit; the dialog is stored on the activity so
        // other code can reach it.
        activity.contentsReportDialog = ContentsReportDialog(activity, null, ReportReasonSubmit(activity))
        activity.contentsReportDialog?.setData(
            activity.getString(R.string.content_kiri_book_report_title),
            activity.resources.getStringArray(R.array.content_kiri_video_report_reasons)
        )
        activity.contentsReportDialog?.show()
    }
}
