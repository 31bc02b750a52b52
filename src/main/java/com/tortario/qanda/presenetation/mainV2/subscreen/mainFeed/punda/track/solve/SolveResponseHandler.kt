/*
 * Presents a solve report in two animated steps. If the report has no body, a retry toast is
 * shown. Otherwise the result view is filled with the correct count, total, solve time and correct
 * rate, and its progress animation plays. When that animation ends, startNextScene runs: it plays
 * the genre animation first if the submit response carried genres, then marks the activity result
 * as submitted and finishes when finishAfter is set. The report comes from result, while the
 * genres come from the separately held submit response.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.solve

import android.app.Activity
import android.content.Intent
import android.view.View
import app.common.base.util.ActivityUtils
import app.common.punda.entity.SolveReport
import app.common.punda.entity.SubmitResult
import app.common.punda.toSolveTimeText
import com.tortario.qanda.R
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

class SolveResponseHandler(
    private val activity: PundaExamTrackSolveActivity,
    private val responseHolder: Response<SubmitResult>,
    private val finishAfter: Boolean
) : ((Result<SolveReport>) -> Unit) {

    override fun invoke(result: Result<SolveReport>) {
        activity.dismissLoadingDialog()

        // A missing response and a missing body both end here, after the loading dialog has
        // already been closed.
        if (result.response()?.body() == null) {
            ActivityUtils.showToast(activity, R.string.error_retry)
            return
        }

        val resultStatus = result.response()?.body()!!
        val totalCount = resultStatus.totalCount
        val correctedCount = resultStatus.correctCount
        val resultsElapsedTime = resultStatus.solveTime

        val cheers = responseHolder.body()?.genres

        // Kept as a lambda so it runs only after the progress animation finishes.
        val startNextScene = {
            with(activity) {
                if (cheers != null && cheers.isNotEmpty()) {
                    with(binding.genreLottieView) {
                        visibility = View.VISIBLE
                        setGenres(cheers)

                        // The solve views stay hidden while the genre animation plays and are
                        // shown again when it finishes.
                        bindSolveViews()

                        setOnAnimationFinished({
                            binding.genreLottieView.visibility = View.GONE
                            PundaExamTrackSolveActivity.resetSolveViews(activity)

                            setResult(
                                Activity.RESULT_OK, Intent().putExtra(
                                    "is_submitted", true
                                )
                            )

                            if (finishAfter) finish()
                        })
                    }
                } else {
                    setResult(
                        Activity.RESULT_OK, Intent().putExtra(
                            "is_submitted", true
                        )
                    )

                    if (finishAfter) finish()
                }
            }
        }

        activity.run {
            binding.resultView.run {
                // Integer division truncates the rate, so 7 correct out of 9 gives 77 and shows
                // "77%".
                val percentage = (correctedCount * 100 / totalCount)
                visibility = View.VISIBLE

                bindSolveViews()

                setDoOnFinishProgressAnimation({
                    binding.resultView.visibility = View.GONE
                    PundaExamTrackSolveActivity.resetSolveViews(activity)

                    startNextScene()
                })

                tvProgressTitle.text = context.getString(R.string.punda_correct_question_point)
                tv_progress_progress.text = correctedCount.toString()
                tv_progress_total.text = "/$totalCount"
                // Animates the progress count up to correctedCount over 1000 ms.
                startProgressAnimation(correctedCount, 1000L)
                progressBar.max = totalCount
                tv_solve_time.text = context.toSolveTimeText(resultsElapsedTime, withSeconds = true)
                tv_correct_rate.text = "%d%%".format(percentage)
            }
        }
    }
}
