/*
 * Decides what happens after a solve response arrives: go straight to the solution screen, or
 * first play a genre animation. When showGenreLottie is set and the response body lists genres,
 * the lottie view is shown and the controls are disabled through updateToolbarIcons. When the
 * animation finishes, the view is hidden, the controls are re-enabled and the solution screen
 * starts. In every other case startSolutionActivity is called at once.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.question

import android.view.View
import com.app.problem.entity.SolveQuestionResult
import retrofit2.Response

/**
 * Implements a no-argument function type, so it can be passed wherever a plain callback is
 * expected.
 */
class SolveQuestionResultCallback(
    private val showGenreLottie: Boolean,
    private val activity: PundaQuestionSolveActivity,
    private val response: Response<SolveQuestionResult>
) : () -> Unit {

    override fun invoke() {
        if (showGenreLottie) {
            val genres = response.body()?.genres
            // Wrapped in a lambda so the same navigation runs either immediately or after the
            // animation ends.
            val startSolution = {
                PundaQuestionSolveActivity.startSolutionActivity(activity, response.body()!!)
            }
            with(activity.binding) {
                // A null or empty genre list skips the animation entirely.
                if (!genres.isNullOrEmpty()) {
                    genreLottieView.visibility = View.VISIBLE
                    // The controls are disabled before playback so the user cannot act during the
                    // animation.
                    activity.updateToolbarIcons()
                    genreLottieView.setGenres(genres)
                    genreLottieView.setOnAnimationFinished {
                        genreLottieView.visibility = View.GONE // 애니메이션 끈나면 로티 내려감
                        PundaQuestionSolveActivity.refreshToolbarIcons(activity)
                        startSolution()
                    }
                }
                else {
                    startSolution()
                }
            }
        }
        else {
            PundaQuestionSolveActivity.startSolutionActivity(activity, response.body()!!)
        }
    }
}
