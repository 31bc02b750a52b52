/*
 * Submits a solution image key for the activity's currentQuestionId, not questionId, and passes
 * the activity to the success and error handlers so they can update the screen.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.question

import b.a.z.r.d0.k1.d.d.l.SolutionSubmitErrorHandler
import b.a.z.r.d0.k1.d.d.l.SolutionSubmitSuccessHandler

class SolutionKeyHandler(val activity: PundaQuestionSolutionActivity) : (String) -> Unit {
    override fun invoke(solution: String) {
        val disposable = activity.pundaRepository.uploadSolutionImageKey(activity.currentQuestionId, solution)
            .subscribe(SolutionSubmitSuccessHandler(activity),
                SolutionSubmitErrorHandler(activity))
        // The subscription is added to the activity's shared disposable set, like the other
        // requests on this screen.
        activity.compositeDisposable.add(disposable)
    }
}
