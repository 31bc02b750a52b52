package com.tortario.qanda.community.ui.activity

internal class ReportPostCoroutine(private val activity: DetailFeedActivity) {

    fun run() {
        // Failures in the dialog coroutine go to ReportPostErrorHandler.
        activity.launchWithErrorHandler(
            onError = ReportPostErrorHandler(activity),
        ) {
            ReportPostDialogCoroutine(activity).run()
        }
    }
}
