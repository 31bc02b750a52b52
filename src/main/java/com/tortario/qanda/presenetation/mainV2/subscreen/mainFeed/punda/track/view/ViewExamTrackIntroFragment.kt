/*
 * Fills an exam track's intro screen from the PundaTrack passed in its arguments. It first sets up
 * a left-aligned flow layout for question tags and a vertical list for grade cuts. It then writes
 * the track's counts, duration, correct rate, date and description into text views. Finally it
 * starts two independent requests, one for composition data and one for grade cuts. Each request
 * runs on a new thread and delivers on the main thread to consumers, and each disposable goes into
 * compositeDisposable.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.tortario.common.fragment.BaseBindingFragment
import com.tortario.problem.formatDate
import com.tortario.problem.formatDuration
import com.tortario.problem.view.track.GradeCutAdapter
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.view.QuestionTagAdapter
import com.tortario.punda.view.flowlayout.FlowLayoutManager
import com.tortario.punda.view.flowlayout.FlowLayoutOptions
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragTrackIntroExamBinding
import javax.inject.Inject

class ViewExamTrackIntroFragment :
    BaseBindingFragment<FragTrackIntroExamBinding>(FragTrackIntroExamBinding::inflate) {
    @Inject
    lateinit var pundaRepository: PundaRepository
    /**
     * Both adapters are created in onViewCreated, so they must not be read before the view exists.
     */
    lateinit var questionTagAdapter: QuestionTagAdapter
    lateinit var gradeCutAdapter: GradeCutAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        questionTagAdapter = QuestionTagAdapter(requireActivity(), null, QuestionTagAdapter.TagType.TrackDetail)
        val flowLayoutManager = FlowLayoutManager()
        flowLayoutManager.setAlignment(FlowLayoutOptions.Alignment.LEFT)
        flowLayoutManager.setAutoMeasureEnabled(true)
        binding.tagRecyclerView.layoutManager = flowLayoutManager
        binding.tagRecyclerView.adapter = questionTagAdapter
        gradeCutAdapter = GradeCutAdapter(requireActivity(), null)
        binding.gradeCutRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.gradeCutRecyclerView.adapter = gradeCutAdapter
        // With no "track" argument nothing is filled and no request is made; a value of another
        // Serializable type throws ClassCastException at the cast.
        arguments?.getSerializable("track")?.let { arg ->
            val track = arg as PundaTrack
            if (activity != null) {
                binding.problemCountText.text = getString(R.string.punda_track_problem_count_format, track.questionCount)
                binding.durationText.text = requireActivity().formatDuration(track.duration, includeSeconds = true)
                binding.correctRateText.text = getString(R.string.punda_simple_correct_rate_format, track.correctRate)
                binding.userCountText.text = getString(R.string.punda_track_user_count_format, track.userCount)
                // A null date shows the empty-solve-time string instead of a formatted date.
                binding.solveTimeText.text = track.date?.let { dateStr -> formatDate(dateStr) } ?: getString(R.string.punda_track_solve_time_empty)
                binding.descriptionText.text = track.description
                questionTagAdapter.setItems(track.questionTags)
                // Each request is added to compositeDisposable so they can be disposed together;
                // results are observed on the main thread, so the consumers run there.
                compositeDisposable.add(
                    pundaRepository.pundaTrackAPI.getPundaExamTrackCompositionData(track.id)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            CompositionConsumer(this),
                            CompositionErrorConsumer(this)
                        )
                )
                // The grade-cut error handler is an object that is not given this fragment, unlike
                // the other three consumers.
                compositeDisposable.add(
                    pundaRepository.pundaTrackAPI.getExamTrackGradeGut(track.id)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            GradeCutConsumer(this),
                            GradeCutErrorConsumer
                        )
                )
            }
        }
    }
}
