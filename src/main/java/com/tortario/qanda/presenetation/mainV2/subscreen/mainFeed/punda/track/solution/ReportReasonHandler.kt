/*
 * Sends a report with the given reason for currentQuestionId. Empty callbacks ignore both
 * outcomes, and the empty error callback keeps RxJava from raising an unhandled-error exception.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.solution

import io.reactivex.rxkotlin.addTo

class ReportReasonHandler(private val activity: PundaExamTrackSolutionActivity) : (String) -> Unit {
    override fun invoke(reason: String) {
        activity.pundaRepository.reportSolution(activity.currentQuestionId, reason)
            .subscribe({}, {})
            .addTo(activity.disposables)
    }
}
