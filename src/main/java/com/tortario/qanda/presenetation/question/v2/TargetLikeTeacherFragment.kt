/*
 * Shows a paged list of teachers for the "cuid" fragment argument, with a retry footer and spacing
 * between items. Paging data from the repository feeds the adapter, and a second coroutine watches
 * the adapter's load states and sends finished refreshes to ScrollToTopCollector.
 */
package com.tortario.qanda.presenetation.question.v2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.common.fragment.BaseBindingFragment
import app.core.common.widget.ItemSpacingDecoration
import app.core.common.widget.RetryLoadStateAdapter
import app.core.data.repository.SelectStatusRepository
import app.core.main.presentation.question.target.TargetTeacherAdapter
import com.tortario.qanda.databinding.FragTargetTeacherListBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class TargetLikeTeacherFragment :
    BaseBindingFragment<FragTargetTeacherListBinding>(FragTargetTeacherListBinding::inflate) {

    private var adapter: TargetTeacherAdapter? = null

    /**
     * It is not set here, so it must be assigned before onViewCreated runs or reading it throws.
     */
    lateinit var selectStatusRepository: SelectStatusRepository

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TargetTeacherAdapter().apply {
            // These casts throw if the host activity is not a SelectTeacherActivity.
            onTeacherSelected = (requireActivity() as SelectTeacherActivity).onTeacherSelected
            onShowTeacherProfile = (requireActivity() as SelectTeacherActivity).onShowTeacherProfile
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter?.withLoadStateFooter(RetryLoadStateAdapter { adapter?.retry() })
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(requireContext()))

        // Both coroutines run in the view lifecycle scope, so they stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            selectStatusRepository
                .getPagingData(arguments?.getString("cuid"))
                .collectLatest {
                    adapter?.submitData(it)
                }
        }

        // Scroll back to the top whenever a refresh has finished loading
        viewLifecycleOwner.lifecycleScope.launch {
            // Only changes in the refresh state pass, so append loads never scroll; a change from
            // Loading to NotLoading scrolls once.
            adapter?.loadStateFlow
                ?.distinctUntilChangedBy { it.refresh }
                ?.filter { it.refresh is LoadState.NotLoading }
                ?.collect(ScrollToTopCollector(fragment = this@TargetLikeTeacherFragment))
        }
    }
}
