package com.tortario.qanda.mainV2.mainFeed.punda.track.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.tortario.punda.view.track.TrackScoringResultsViewModel
import com.tortario.qanda.R
import com.tortario.qanda.mainV2.mainFeed.punda.track.solution.ui.PundaTrackSolutionActivity
import com.tortario.qanda.databinding.ProblemScoringResultsFragmentBinding
import adapters.ScoringResultsAdapter
import base.BaseBindingFragment

/**
 * Shows the scored results of one track and opens the solution screen for the entry the view model
 * picks.
 */
class TrackScoringResultsFragment :
    BaseBindingFragment<ProblemScoringResultsFragmentBinding>(ProblemScoringResultsFragmentBinding::inflate) {

    val viewModel: TrackScoringResultsViewModel by viewModels()

    companion object {
        fun newInstance(trackId: Long): TrackScoringResultsFragment {
            return TrackScoringResultsFragment().apply {
                arguments = a4.b_2.a("track_id" to trackId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the id is handed to the view model again
        // each time the fragment returns, e.g. after the solution screen closes. getLong gives 0
        // if "track_id" is absent.
        viewModel.setTrackId(requireArguments().getLong("track_id"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                // requireNotNull makes a missing divider drawable fail here.
                setDrawable(requireNotNull(s3.b_2.g(requireContext(), R.drawable.list_divider)))
            }
            h(itemDecoration)
        }

        val adapter = ScoringResultsAdapter(requireContext(), viewModel)
        binding.recyclerView.adapter = adapter

        // Bound to viewLifecycleOwner, so observers go away with the view and are not stacked when
        // it is recreated.
        viewModel.scoringResults.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            openSolution(it)
        }
    }

    private fun openSolution(navigationEvent: TrackScoringResultsViewModel.SolutionNavigationEvent) {
        // toInt keeps only the low 32 bits, so the activity gets the same id only while it fits in
        // an Int.
        startActivity(
            PundaTrackSolutionActivity.newIntent(
                context = requireContext(),
                trackId = navigationEvent.trackId.toInt(),
                initialOrder = navigationEvent.order,
                focusUserSolution = navigationEvent.focusUserSolution
            )
        )
    }
}
