/*
 * Shows the scoring results for one track as a list with dividers, backed by a view model. The
 * track id arrives as a Long argument and is pushed into the view model on every resume. The list
 * adapter and two observers follow the view model's results and status while the fragment's view
 * exists.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.tortario.common.fragment.BaseBindingFragment
import com.tortario.problem.view.track.ScoringResultsAdapter
import com.tortario.punda.view.track.TrackScoringResultsViewModel
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ProblemScoringResultsFragmentBinding
import javax.inject.Inject

class TrackScoringResultsFragment :
    BaseBindingFragment<ProblemScoringResultsFragmentBinding>(ProblemScoringResultsFragmentBinding::inflate) {
    /**
     * The delegate reads viewModelFactory lazily on first access, so the injected factory must be
     * set before onViewCreated or onResume touches viewModel.
     */
    val viewModel: TrackScoringResultsViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onResume() {
        super.onResume()
        // Bundle.getLong returns 0 when the argument is absent; the pager adapter stores the id
        // with toLong, so the key and type match.
        viewModel.trackId.value = requireArguments().getLong(ARG_TRACK_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            ).apply {
                // requireNotNull throws if the divider drawable cannot be loaded, rather than
                // adding a divider with no drawable.
                setDrawable(
                    requireNotNull(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.list_divider
                        )
                    )
                )
            }
        )

        val adapter = ScoringResultsAdapter(requireContext(), viewModel)
        binding.recyclerView.adapter = adapter
        // Both observers are tied to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and added again when it is recreated.
        viewModel.results.observe(viewLifecycleOwner, ResultsObserver(adapter))
        viewModel.status.observe(viewLifecycleOwner, ScoringStatusObserver(this))
    }

    companion object {
        private const val ARG_TRACK_ID = "track_id"
    }
}
