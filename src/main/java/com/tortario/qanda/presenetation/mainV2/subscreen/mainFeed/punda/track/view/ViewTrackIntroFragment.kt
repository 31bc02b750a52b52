/*
 * Shows a track's summary: question count, solve date, correct rate, user count, solve time,
 * description and tags. It also starts two repository requests for the track's genres and
 * questions. Their consumer objects receive this fragment and deliver the results back to it.
 * Every view and request depends on a serialized track in the arguments. Without one, or when no
 * activity is attached, only the empty tag list is set up.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view

import android.os.Bundle
import android.view.View

import com.tortario.baseapp.view.BaseBindingFragment
import com.tortario.punda.DateFormatter
import com.tortario.qanda.databinding.FragTrackIntroBinding

import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.view.QuestionTagAdapter
import com.tortario.punda.view.flowlayout.FlowLayoutManager
import com.tortario.punda.view.flowlayout.FlowLayoutOptions
import com.tortario.qanda.R

import javax.inject.Inject

class ViewTrackIntroFragment : BaseBindingFragment<FragTrackIntroBinding>(FragTrackIntroBinding::inflate) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Must be injected before onViewCreated, since it is used there without a check.
     */
    @Inject
    lateinit var pundaRepository: PundaRepository
    lateinit var questionTagAdapter: QuestionTagAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with no items; tags are supplied later from the track.
        questionTagAdapter = QuestionTagAdapter(requireContext(), null, QuestionTagAdapter.TagType.TrackDetail)
        // Left-aligned flow layout that wraps tags onto new lines; auto-measure lets the list size
        // itself to its wrapped content.
        val layoutManager = FlowLayoutManager().apply {
            setAlignment(FlowLayoutOptions.Alignment.LEFT)
            setAutoMeasureEnabled(true)
        }
        binding.recvRelatedTag.layoutManager = layoutManager
        binding.recvRelatedTag.adapter = questionTagAdapter

        // A missing argument gives null. A value of another type would throw ClassCastException.
        val track = arguments?.getSerializable("track") as PundaTrack?

        if (track != null && activity != null) {
            binding.tvTrackQuestionCount.text = getString(R.string.punda_track_problem_count_format, track.questionCount)
            binding.tvTrackSolvedAt.text = DateFormatter.formatDate(requireActivity(), track.solvedAt)
            binding.tvTrackAnswerRate.text = getString(R.string.punda_simple_correct_rate_format, track.correctRate)
            binding.tvTrackUserCount.text = getString(R.string.punda_track_user_count_format, track.userCount)
            // A null solve time shows a placeholder string instead of a formatted duration.
            binding.tvTrackSolveTime.text = track.solveTime?.let { usedTime ->
                DateFormatter.formatTime(usedTime)
            } ?: getString(R.string.punda_track_solve_time_empty)

            binding.tvTrackDescription.text = track.description
            questionTagAdapter.setItems(track.tags)

            binding.genreView.setCallback(IntroGenreCallback(this@ViewTrackIntroFragment))
            binding.questionListView.setCallback(IntroQuestionListCallback())

            // Each subscription is kept in compositeDisposable so it can be disposed with the
            // fragment's other work.
            compositeDisposable.add(
                pundaRepository.getTrackGenres(track.id)
                    .subscribe(
                        IntroGenresConsumer(this@ViewTrackIntroFragment),
                        IntroGenresErrorConsumer(this@ViewTrackIntroFragment)
                    )
            )

            compositeDisposable.add(pundaRepository.getTrackQuestions(track.id).subscribe(IntroQuestionsConsumer(this@ViewTrackIntroFragment), IntroQuestionsErrorConsumer(this@ViewTrackIntroFragment)))
        }
    }
}
