/*
 * Saves an uploaded image key against the question current at invoke time. The outcome goes to
 * MySolutionUploadSuccessHandler or MySolutionUploadFailHandler, and the subscription is kept in
 * the activity's disposables.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.solution

import io.reactivex.rxkotlin.addTo

class UploadedKeyHandler(private val activity: PundaExamTrackSolutionActivity) : (String) -> Unit {
    override fun invoke(key: String) {
        val questionId = activity.currentQuestionId
        activity.pundaRepository.saveUploadedTrackImage(questionId, key)
            .subscribe(MySolutionUploadSuccessHandler(activity), MySolutionUploadFailHandler(activity))
            .addTo(activity.disposables)
    }
}
