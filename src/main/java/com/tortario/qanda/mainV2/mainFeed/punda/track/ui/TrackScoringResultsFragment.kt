/*
 * Shows a track's scoring results as a divided list and opens the solution screen when the view
 * model reports a navigation event. The track id travels in the arguments from newInstance and is
 * handed to the view model on every resume. The view model is built from the hosting
 * ViewTrackActivity's repository, so the fragment must live in that activity. The adapter is given
 * the view model as well, and both LiveData streams are observed with the view's lifecycle owner.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.DividerItemDecoration
import com.tortario.punda.view.track.TrackScoringResultsViewModel
import com.tortario.punda.view.track.ScoringResultsAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.mainV2.mainFeed.punda.track.solution.ui.PundaTrackSolutionActivity
import com.tortario.qanda.databinding.ProblemScoringResultsFragmentBinding

class TrackScoringResultsFragment :
    BaseFragment<ProblemScoringResultsFragmentBinding>(ProblemScoringResultsFragmentBinding::inflate) {

    /** Made from the track screen's repository, as the track's other pages take it. */
    val viewModel: TrackScoringResultsViewModel by viewModels {
        viewModelFactory { initializer { TrackScoringResultsViewModel((requireActivity() as ViewTrackActivity).pundaRepository) } }
    }

    companion object {
        fun newInstance(trackId: Long): TrackScoringResultsFragment {
            return TrackScoringResultsFragment().apply {
                // The key must match the one read in onResume, where getLong would yield 0 if it
                // were missing.
                arguments = bundleOf("track_id" to trackId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not once, so the view model gets the id again after each
        // return to this screen. requireArguments throws if the fragment was made without
        // arguments.
        viewModel.setTrackId(requireArguments().getLong("track_id"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                // requireNotNull throws if the divider drawable cannot be resolved, rather than
                // adding a decoration without one.
                setDrawable(requireNotNull(ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)))
            }
            addItemDecoration(itemDecoration)
        }

        val adapter = ScoringResultsAdapter(requireContext(), viewModel)
        binding.recyclerView.adapter = adapter

        viewModel.scoringResults.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            openSolution(it)
        }
    }

    private fun openSolution(navigationEvent: TrackScoringResultsViewModel.SolutionNavigationEvent) {
        // The solution activity takes an Int id, so the Long track id is narrowed with toInt. The
        // order and the focus flag pass through unchanged.
        startActivity(
            PundaTrackSolutionActivity.newIntent(
                context = requireContext(),
                trackId = navigationEvent.trackId.toInt(),
                firstOrder = navigationEvent.order,
                isScrollToUserSolution = navigationEvent.focusUserSolution
            )
        )
    }
}
