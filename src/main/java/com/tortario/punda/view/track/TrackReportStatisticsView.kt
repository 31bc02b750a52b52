/*
 * Fills a statistics card for a track report in one of two modes, exam or track, and each mode has
 * a locked and an unlocked state. initView runs from init and binds every child view, so the show
 * and update methods rely on it having run. Both branches of each show method set the visibility
 * of the same six views, so switching between locked and unlocked leaves no view from the other
 * state showing. In the locked state the progress bar gets a fixed share of the total and a solve
 * time of zero. The unlocked state draws the real solved count, total and solve time from
 * TrackReportStatistics.
 */
package com.tortario.punda.view.track

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.tortario.punda.entity.TrackReportStatistics
import com.tortario.qanda.R
import util.format

class TrackReportStatisticsView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private lateinit var root: View

    private lateinit var tvSolveTime: TextView
    private lateinit var tvSolvePercent: TextView

    private lateinit var tvTitle: TextView
    /**
     * Unlike the other bound views, this one is public, so callers can change the subtitle after a
     * show method has run.
     */
    lateinit var tvSubTitle: TextView
    private lateinit var tvSolvePercentText: TextView

    private lateinit var progressBar: ProgressBar
    private lateinit var tvProgressTitleCount: TextView
    private lateinit var tvProgressTitleUnit: TextView
    private lateinit var tvProgressSubtitle: TextView

    private lateinit var container_progress_lock: RelativeLayout
    private lateinit var iv_solve_percent_empty: ImageView
    private lateinit var iv_solve_time_empty: ImageView

    init {
        initView(context)
    }

    private fun setExamTrackLockProgressBarUI(amount: Int) {
        // Locked bars show a third of the total by integer division: 100 gives 33, 30 gives 10,
        // and any total under 3 gives 0.
        val solved = amount / 3
        val solveTime = 0
        updateExamProgressBar(amount, solved, solveTime)
    }

    private fun setTrackLockProgressBarUI(amount: Int) {
        val solved = amount / 3
        val solveTime = 0
        updateTrackProgressBar(amount, solved, solveTime)
    }

    fun initView(context: Context) {
        root = inflate(context, R.layout.view_track_report_statistics, this)
        // Each lookup ends in !!, so a layout missing one of these ids fails here during
        // construction.
        tvSolveTime = root.findViewById<TextView>(R.id.tv_solve_time)!!
        tvSolvePercent = root.findViewById<TextView>(R.id.tv_solve_percent)!!
        tvTitle = root.findViewById<TextView>(R.id.tv_title)!!
        tvSubTitle = root.findViewById<TextView>(R.id.tv_subtitle)!!
        tvSolvePercentText = root.findViewById<TextView>(R.id.tv_solve_percent_text)!!
        progressBar = root.findViewById<ProgressBar>(R.id.progressBar)!!
        tvProgressTitleCount = root.findViewById<TextView>(R.id.tv_progress_title_count)!!
        tvProgressTitleUnit = root.findViewById<TextView>(R.id.tv_progress_title_unit)!!
        tvProgressSubtitle = root.findViewById<TextView>(R.id.tv_progress_subtitle)!!
        container_progress_lock = root.findViewById<RelativeLayout>(R.id.container_progress_lock)!!
        iv_solve_percent_empty = root.findViewById<ImageView>(R.id.iv_solve_percent_empty)!!
        iv_solve_time_empty = root.findViewById<ImageView>(R.id.iv_solve_time_empty)!!
    }

    /**
     * The bar runs from 0 to amount with solved as progress. This differs from
     * updateTrackProgressBar only in the unit string and in formatting solveTime with isHour =
     * true.
     */
    fun updateExamProgressBar(amount: Int, solved: Int, solveTime: Int) {
        progressBar.max = amount
        progressBar.progress = solved
        tvProgressTitleCount.text = solved.toString()
        tvProgressTitleUnit.text = context.getString(R.string.track_statistics_exam_progress_bar_title)
        tvProgressSubtitle.text = context.format(solveTime, isHour = true)
    }

    /**
     * When isLock is false and statistics is null, only the label text changes, and every other
     * view keeps whatever state it had before.
     */
    fun showExamStatistics(isLock: Boolean, statistics: TrackReportStatistics? = null, name: String? = null) {
        tvSolvePercentText.text = context.getString(R.string.track_statistics_exam_solved_title)

        if (isLock) {
            tvSubTitle.visibility = View.VISIBLE
            tvSubTitle.text = context.getString(R.string.track_statistics_subtitle)
            tvTitle.text = context.getString(R.string.track_statistics_exam_title_empty)
            container_progress_lock.visibility = View.VISIBLE
            // Without statistics the locked bar falls back to a total of 100, which is drawn as 33
            // of 100.
            setExamTrackLockProgressBarUI(statistics?.total ?: 100)
            iv_solve_percent_empty.visibility = View.VISIBLE
            iv_solve_time_empty.visibility = View.VISIBLE
            tvSolvePercent.visibility = View.GONE
            tvSolveTime.visibility = View.GONE
        } else statistics?.let {
            tvSubTitle.visibility = View.GONE
            tvTitle.text = String.format(context.getString(R.string.track_statistics_intro_format), name ?: "")
            container_progress_lock.visibility = View.GONE
            iv_solve_percent_empty.visibility = View.GONE
            iv_solve_time_empty.visibility = View.GONE
            tvSolvePercent.visibility = View.VISIBLE
            tvSolveTime.visibility = View.VISIBLE

            // The bar is set from the real values first, and then the two summary texts are filled
            // from the same statistics.
            updateExamProgressBar(it.total, it.solved, it.solveTime)
            tvSolveTime.text = context.format(it.solveTime, isHour = true)
            tvSolvePercent.text = String.format(context.getString(R.string.track_exam_statistics_problem_point_format), it.solved, it.solved, it.total)
        }
    }

    fun updateTrackProgressBar(amount: Int, solved: Int, solveTime: Int) {
        progressBar.max = amount
        progressBar.progress = solved
        tvProgressTitleCount.text = solved.toString()
        tvProgressTitleUnit.text = context.getString(R.string.track_statistics_progress_bar_title)
        tvProgressSubtitle.text = context.format(solveTime)
    }

    /**
     * This is the track counterpart of showExamStatistics. It uses the same visibility switching,
     * but with the track label, progress unit and correct-rate text, and it formats solve time
     * without isHour.
     */
    fun showTrackStatistics(isLock: Boolean, statistics: TrackReportStatistics? = null, name: String? = null) {
        tvSolvePercentText.text = context.getString(R.string.track_statistics_solved_title)

        if (isLock) {
            tvSubTitle.visibility = View.VISIBLE
            tvSubTitle.text = context.getString(R.string.track_statistics_subtitle)
            tvTitle.text = context.getString(R.string.track_statistics_exam_title_empty)
            container_progress_lock.visibility = View.VISIBLE
            // As in exam mode, a null statistics falls back to 100, so the locked bar shows 33 of
            // 100 with a zero solve time.
            setTrackLockProgressBarUI(statistics?.total ?: 100)
            iv_solve_percent_empty.visibility = View.VISIBLE
            iv_solve_time_empty.visibility = View.VISIBLE
            tvSolvePercent.visibility = View.GONE
            tvSolveTime.visibility = View.GONE
        } else statistics?.let {
            tvSubTitle.visibility = View.GONE
            tvTitle.text = String.format(context.getString(R.string.track_statistics_intro_format), name ?: "")
            container_progress_lock.visibility = View.GONE
            iv_solve_percent_empty.visibility = View.GONE
            iv_solve_time_empty.visibility = View.GONE
            tvSolvePercent.visibility = View.VISIBLE
            tvSolveTime.visibility = View.VISIBLE

            updateTrackProgressBar(it.total, it.solved, it.solveTime)
            tvSolveTime.text = context.format(it.solveTime)
            // The correct-rate text is built only from solved and total as format arguments, and
            // no ratio is computed in this method.
            tvSolvePercent.text = String.format(context.getString(R.string.track_statistics_correct_rate_format), it.solved, it.total)
        }
    }
}
