/*
 * Shows the intro screen for a PundaTrack passed in the fragment arguments: its problem count,
 * solve time and tags, with a footer callback that holds this fragment. All setup runs in
 * onViewCreated. It wires the tag list to a left-aligned flow layout, reads the track and fills
 * the labels. It then starts two repository requests keyed by the track id, whose consumers are
 * given this fragment.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view

import android.os.Bundle
import android.view.View
import com.tortario.baseapp.base.BaseBindingFragment
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.view.QuestionTagAdapter
import com.tortario.punda.view.flowlayout.FlowLayoutManager
import com.tortario.punda.view.flowlayout.FlowLayoutOptions
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragTrackIntroWrongBinding
import com.tortario.util.DateFormatter
import javax.inject.Inject

class ViewWrongTrackIntroFragment : BaseBindingFragment<FragTrackIntroWrongBinding>(FragTrackIntroWrongBinding::inflate) {

    @Inject
    lateinit var pundaRepository: PundaRepository
    lateinit var questionTagAdapter: QuestionTagAdapter

    companion object {
        /**
         * Argument key under which the caller stores the track as a Serializable PundaTrack.
         */
        const val ARGS_TRACK = "track"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        questionTagAdapter =
            QuestionTagAdapter(requireContext(), null, QuestionTagAdapter.TagType.TrackDetail)
        val flowLayoutManager = FlowLayoutManager().apply {
            setAlignment(FlowLayoutOptions.Alignment.LEFT)
            setAutoMeasureEnabled(true)
        }

        binding.tagList.apply {
            layoutManager = flowLayoutManager
            adapter = questionTagAdapter
        }

        // A missing track ends setup here, after the tag list is wired but before any label is set
        // or request made; a non-null value of another type makes this cast throw.
        val track = arguments?.getSerializable(ViewWrongTrackIntroFragment.ARGS_TRACK)
            as PundaTrack? ?: return


        if (activity == null) return

        binding.numProblems.text = getString(
            R.string.punda_track_problem_count_format,
            track.problemCount
        )

        // A null solvedAt shows the empty solve-time string instead of a formatted date.
        binding.solveTime.text = track.solvedAt?.let {
            DateFormatter.format(it)
        } ?: getString(R.string.punda_track_solve_time_empty)
        questionTagAdapter.setItems(track.tags)

        binding.footerForm.setCallback(
            TrackIntroCallback(
                this
            )
        )
        compositeDisposables.b(
            pundaRepository.getTrackProblems(
                track.id
            ).subscribe(TrackProblemsConsumer(this), TrackProblemsErrorConsumer(this))
        )

        compositeDisposables.b(
            pundaRepository.getTrackTags(
                track.id
            ).subscribe(TrackTagsConsumer(this), TrackTagsErrorConsumer(this))
        )
    }
}
