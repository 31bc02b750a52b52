/*
 * Shows a track's solve result: a title, progress as "done/total", solve time and correct rate. An
 * animated progress bar fills from 0. Two seconds after the fill ends, the view runs
 * `doOnFinishProgressAnimation`. The two show methods differ only in the title string and in
 * whether the solve time uses the compact format.
 */
package com.tortario.punda.view.track

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import animation.ProgressAnimation
import com.tortario.punda.R
import timeutil.formatSolveTime

class TrackSolveResultView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private lateinit var root: View
    private lateinit var tvProgressTitle: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvProgressProgress: TextView
    private lateinit var tvProgressTotal: TextView
    private lateinit var tvSolveTime: TextView
    private lateinit var tvCorrectRate: TextView

    /**
     * Runs once per finished fill animation, two seconds after it ends; it does nothing until it
     * is replaced.
     */
    var doOnFinishProgressAnimation: () -> Unit = {}

    init {
        bindViews(context)
    }

    /* function */
    fun bindViews(context: Context) {
        // With this view as the attached parent, inflate returns this view itself, so `root` and
        // its click listener belong to the whole component.
        root = View.inflate(context, R.layout.track_solve_result, this)
        root.setOnClickListener { onRootClick(it) }

        progressBar = root.findViewById(R.id.progressBar)
        tvProgressTitle = root.findViewById(R.id.tv_progress_title)
        tvProgressProgress = root.findViewById(R.id.tv_progress_progress)
        tvProgressTotal = root.findViewById(R.id.tv_progress_total)
        tvSolveTime = root.findViewById(R.id.tv_solve_time)
        tvCorrectRate = root.findViewById(R.id.tv_correct_rate)
    }

    /* 트랙 결과 뷰 */
    fun showProgressResult(progress: Int, total: Int, solveTime: Int, correctRate: Int) {
        tvProgressTitle.text = context.getString(R.string.track_progress_result_title)
        tvProgressProgress.text = progress.toString()
        // A total of 20 is shown as "/20", next to the separate progress count.
        tvProgressTotal.text = "/$total"
        animateProgress(progress.toFloat(), 1000)
        progressBar.max = total
        tvSolveTime.text = context.formatSolveTime(solveTime, compact = true)
        // The doubled percent sign prints a literal percent, so 85 shows as "85%".
        tvCorrectRate.text = String.format("%d%%", correctRate)
    }

    fun showFinalResult(progress: Int, total: Int, solveTime: Int, correctRate: Int) {
        tvProgressTitle.text = context.getString(R.string.track_final_result_title)
        tvProgressProgress.text = progress.toString()
        tvProgressTotal.text = "/$total"
        animateProgress(progress.toFloat(), 1000)
        progressBar.max = total
        tvSolveTime.text = context.formatSolveTime(solveTime)
        tvCorrectRate.text = String.format("%d%%", correctRate)
    }

    fun animateProgress(progress: Float, duration : Long) {
        // Fills the bar from 0 to the given progress over `duration` milliseconds.
        with(ProgressAnimation(progressBar, 0f, progress)) {
            this.duration = duration
            setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The two-second delay is posted on the main thread, so the callback runs on
                    // the UI thread.
                    Handler(context.mainLooper).postDelayed({
                        doOnFinishProgressAnimation.invoke()
                    }, 2000)
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

            })
            // `Animation` has no `startAnimation`, so this call goes to the enclosing view, which
            // runs the animation on itself.
            startAnimation(this)
        }
    }

    /* listener */
    private fun onRootClick(view: View) {

    }
}
