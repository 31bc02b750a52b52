/*
 * Shows a paged list of teachers for the id passed in the fragment arguments. The adapter is built
 * during view setup and fed from a repository page flow. Its load states drive an empty
 * placeholder and a scroll back to the top. Tapping a row sets the shared view model's liked
 * teacher and raises its loading flag. When that teacher later becomes null, the adapter's
 * selection is cleared.
 */
package com.tortario.qanda.presenetation.question.v1

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.view.ListDividerDecoration
import com.tortario.baseapp.view.RetryLoadStateAdapter
import e10.FragTargetTeacherListBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import l40.BaseViewBindingFragment
import l40.TeacherListAdapter
import n3.LoadState
import nw.SelectStatusRepository

class TargetLikeTeacherFragment :
    BaseViewBindingFragment<FragTargetTeacherListBinding>(FragTargetTeacherListBinding::inflate) {

    /**
     * Scoped to the activity, so other fragments in the same activity share likedTeacher and
     * loadingState.
     */
    private val viewModel: SelectTeacherViewModel by activityViewModels()

    private var adapter: TeacherListAdapter? = null

    @Inject
    lateinit var selectStatusRepository: SelectStatusRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be created first; otherwise the observer's adapter?. call finds null
        // and skips clearing the selection.
        initPagingAdapter()
        observeTeacherInfo()
    }

    private fun observeTeacherInfo() {
        viewModel.likedTeacher.observe(viewLifecycleOwner) { teacherProfile ->
            if (teacherProfile == null) adapter?.clearSelection()
        }
    }

    private fun initPagingAdapter() {
        val adapter = TeacherListAdapter().apply {
            setOnItemClick {
                viewModel.likedTeacher.value = it
                viewModel.loadingState.value = true
            }
            setOnLikeClick(viewModel::loadTeacher)
        }.also { this.adapter = it }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            // Wraps the list with a footer whose retry callback re-requests failed page loads
            // through the same adapter.
            this.adapter = adapter.withLoadStateFooter(
                RetryLoadStateAdapter(
                    onRetry = { adapter.retry() },
                ),
            )
            addItemDecoration(ListDividerDecoration(requireContext()))
        }

        // The placeholder shows only after a refresh finishes with zero items; a refresh still
        // loading, or any loaded row, hides it.
        adapter.addLoadStateListener { loadState ->
            binding.layoutEmptyLikeTeacher.containerNoContent.isVisible =
                loadState.refresh is LoadState.NotLoading && adapter.itemCount == 0
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an older page stream when a new one arrives. The view lifecycle
            // scope stops collection when the view is destroyed.
            selectStatusRepository.getTeacherPages(
                cuid = arguments?.getString(EXTRA_CUID),
            ).collectLatest(adapter::submitData)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Keying on refresh ignores append-only updates, so the scroll runs once per finished
            // refresh, not on every page.
            adapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    // Scroll back to the top each time a refresh has finished loading.
                    binding.recyclerView.scrollToPosition(0)
                }
        }
    }

    companion object {
        private const val EXTRA_CUID = "cuid"

        /**
         * The id goes into arguments so it survives fragment recreation; a null id is stored as
         * null.
         */
        fun newInstance(cuid: String?) = TargetLikeTeacherFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_CUID, cuid)
            }
        }
    }
}
