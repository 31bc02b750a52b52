/*
 * Loads and shows a track's report. Three requests start as the view is created: statistics, wrong
 * questions and per-question results. Each result goes to a consumer object that holds this
 * fragment. refreshReport then loads either the full genre list or the wrong-genre list, and
 * TrackStatisticsCallback calls it with false. The track must be in the arguments, because every
 * request uses its id.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view

import android.os.Bundle
import android.view.View

import com.tortario.baseapp.view.BaseBindingFragment
import com.tortario.punda.view.track.WrongGenreAdapter
import com.tortario.qanda.databinding.FragTrackReportBinding

import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ViewTrackReportFragment : BaseBindingFragment<FragTrackReportBinding>(FragTrackReportBinding::inflate) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Set in onViewCreated. Reading it earlier, for example from refreshReport, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var track: PundaTrack

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if there are no arguments or no track, since the cast is non-null.
        track = requireArguments().getSerializable("track") as PundaTrack

        compositeDisposable.add(
            pundaRepository.getTrackReportStatistics(track.id)
                .subscribe(ReportStatisticsConsumer(this@ViewTrackReportFragment),
                    ReportStatisticsErrorConsumer
                )
        )

        // The callback is attached before its data request starts, so it is in place when results
        // arrive.
        binding.wrongQuestions.setCallback(
            ReportWrongQuestionsCallback(this)
        )

        // This call goes straight to the API, so threading is set here: it runs on a new thread
        // and is observed on the main thread, where the consumer can touch views.
        compositeDisposable.add(
            pundaRepository.pundaTrackAPI.getTrackReportWrongQuestions(track.id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportWrongQuestionsConsumer(this@ViewTrackReportFragment),
                    ReportWrongQuestionsErrorConsumer
                )
        )

        binding.questionResults.setCallback(ReportQuestionResultsCallback(this))

        compositeDisposable.add(
            pundaRepository.getTrackReportQuestionResults(track.id)
                .subscribe(ReportQuestionResultsConsumer(this@ViewTrackReportFragment),
                    ReportQuestionResultsErrorConsumer
                )
        )
    }

    /**
     * true reloads the full track genres; false loads only the wrong genres. Both subscriptions
     * are added to compositeDisposable.
     */
    fun refreshReport(isQuestionReport: Boolean) {
        if (isQuestionReport) {
            // Replaces any earlier callback with one that relies entirely on the interface's
            // default members.
            binding.worstGenreView.setCallback(object : WrongGenreAdapter.Callback {})
            pundaRepository.getTrackGenres(track.id)
                .subscribe(ReportGenresConsumer(this@ViewTrackReportFragment),
                    ReportGenresErrorConsumer(this@ViewTrackReportFragment)
                )
                .let { compositeDisposable.add(it) }
        } else {
            // Uses the same new-thread and main-thread scheduling as the wrong-questions request.
            pundaRepository.pundaTrackAPI.getTrackReportWrongGenres(track.id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportWrongGenresConsumer(this@ViewTrackReportFragment),
                    ReportWrongGenresErrorConsumer(this@ViewTrackReportFragment)
                )
                .let { compositeDisposable.add(it) }
        }
    }
}
