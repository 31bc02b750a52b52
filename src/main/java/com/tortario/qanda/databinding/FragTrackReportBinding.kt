/*
 * Wraps a track's report page and exposes its four custom report views: statistics, wrong
 * questions, per-question results and wrong genres. The binding only looks them up; filling them
 * is up to whoever holds it.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.tortario.punda.view.track.TrackReportQuestionResultsView
import com.tortario.punda.view.track.TrackReportStatisticsView
import com.tortario.punda.view.track.TrackReportWrongGenresView
import com.tortario.punda.view.track.TrackReportWrongQuestionsView
import com.tortario.qanda.R

/** View binding of frag_track_report.xml (a track's report page, ViewTrackReportFragment), written from the page: its views by id. */
class FragTrackReportBinding private constructor(private val rootView: View) : ViewBinding {
    val statisticsView: TrackReportStatisticsView = rootView.findViewById<TrackReportStatisticsView>(R.id.statisticsView)!!
    val wrongQuestionsView: TrackReportWrongQuestionsView = rootView.findViewById<TrackReportWrongQuestionsView>(R.id.wrongQuestionsView)!!
    val questionResultsView: TrackReportQuestionResultsView = rootView.findViewById<TrackReportQuestionResultsView>(R.id.questionResultsView)!!
    val wrongGenresView: TrackReportWrongGenresView = rootView.findViewById<TrackReportWrongGenresView>(R.id.wrongGenresView)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The inflated view is wrapped directly; with attachToParent true and a parent given, the
         * inflater returns that parent, so every lookup searches the parent's tree and getRoot
         * returns the parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragTrackReportBinding =
            FragTrackReportBinding(inflater.inflate(R.layout.frag_track_report, parent, attachToParent))
    }
}
