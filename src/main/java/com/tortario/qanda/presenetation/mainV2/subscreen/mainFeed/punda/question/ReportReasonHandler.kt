/*
 * Sends a report for the activity's current questionId with the user's reason string, and hands
 * the outcome to shared success and error consumers that do not receive the activity.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.question

import b.a.z.r.d0.k1.d.d.l.ReportErrorConsumer
import b.a.z.r.d0.k1.d.d.l.ReportSuccessConsumer

class ReportReasonHandler(val activity: PundaQuestionSolutionActivity) : (String) -> Unit {
    override fun invoke(reason: String) {
        val disposable = activity.pundaRepository.reportQuestion(activity.questionId, reason)
            .subscribe(
                ReportSuccessConsumer,
                ReportErrorConsumer
            )
        // The subscription is tied to the activity's disposable set, so it ends with the
        // activity's lifecycle.
        activity.compositeDisposable.add(disposable)
    }
}
