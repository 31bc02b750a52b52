/*
 * Completes a track solve: hands the response's genres to the activity, and in the block passed
 * along sets a submitted result and, when finishOnComplete is true, finishes the activity.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui

import android.app.Activity
import android.content.Intent
import com.tortario.punda.entity.TrackSolveResult
import retrofit2.Response

class CompleteSolveAction(
    private val activity: PundaExamTrackSolveActivity,
    private val response: Response<TrackSolveResult>,
    private val finishOnComplete: Boolean
) : Function0<Unit> {
    override fun invoke() {
        activity.applyGenres(response.body()?.genres) {
            // The result is set before finish so the caller receives is_submitted.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("is_submitted", true))
            if (finishOnComplete) {
                activity.finish()
            }
        }
    }
}
