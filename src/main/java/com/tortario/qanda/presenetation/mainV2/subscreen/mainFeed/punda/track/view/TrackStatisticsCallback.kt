/*
 * Fills the report's statistics view once the current user's info arrives, using the statistics
 * already held in the given result. It then asks the fragment to load the wrong-genre report. Both
 * calls to response()!!.body()!! assume a successful response with a body and throw otherwise.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view

import com.tortario.liveclass.entity.LiveClassUserInfo
import com.tortario.punda.entity.TrackStatistics

import com.tortario.qanda.R

import retrofit2.adapter.rxjava2.Result

class TrackStatisticsCallback(
    private val fragment: ViewTrackReportFragment,
    private val result: Result<TrackStatistics>
) : Function1<LiveClassUserInfo, Unit> {
    override fun invoke(me: LiveClassUserInfo) {
        // A null nickname falls back to a localized placeholder, so the view always gets a name.
        val name = me.nickname ?: fragment.getString(R.string.unnamed_user)
        // The track type with ordinal 1 uses its own statistics layout
        when (fragment.track.type?.ordinal) {
            1 ->
                fragment.binding.statisticsView.setAlternateStatistics(
                    false,
                    result.response()!!.body()!!,
                    name
                )
            else ->
                fragment.binding.statisticsView.setStatistics(
                    false,
                    result.response()!!.body()!!,
                    name
                )
        }

        // Passing false makes the fragment fetch wrong genres rather than the full genre list.
        fragment.refreshReport(false)
    }
}
