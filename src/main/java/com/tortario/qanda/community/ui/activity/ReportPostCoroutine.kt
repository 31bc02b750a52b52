/*
 * Runs the report dialog flow, passing any thrown failure to ReportPostErrorHandler instead of
 * propagating it.
 */
package com.tortario.qanda.community.ui.activity

internal class ReportPostCoroutine(private val activity: DetailFeedActivity) {

    suspend fun run() {
        runCatching {
            ReportPostDialogCoroutine(activity).run()
        }.onFailure(ReportPostErrorHandler(activity))
    }
}
