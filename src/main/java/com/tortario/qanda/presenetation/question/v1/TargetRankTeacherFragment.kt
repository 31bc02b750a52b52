/*
 * Shows a paged, scrollable list of ranked teachers for an optional cuid taken from the fragment
 * arguments. The list is backed by the injected repository and an activity-scoped view model it
 * shares with other screens. Tapping a teacher writes that teacher into the view model and raises
 * its loading flag. When the shared selection returns to null, the list is cleared. Load-state
 * callbacks show an empty view and scroll back to the top.
 */
package com.tortario.qanda.presenetation.question.v1

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.view.ListDividerDecoration
import com.tortario.baseapp.view.RetryLoadStateAdapter
import com.tortario.domain.accounts.TeacherInfo
import com.tortario.qanda.databinding.FragTargetTeacherListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import repository.RankingTeacherRepository
import teacher.BaseBindingFragment
import teacher.RankTeacherAdapter

@AndroidEntryPoint
class TargetRankTeacherFragment : BaseBindingFragment<FragTargetTeacherListBinding>(
    FragTargetTeacherListBinding::inflate
) {
    companion object Factory {
        /**
         * Argument key for the cuid; a null cuid is stored as-is and later passed to the
         * repository as null.
         */
        private const val KEY_CUID = "cuid"

        fun newInstance(cuid: String?) = TargetRankTeacherFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CUID, cuid)
            }
        }
    }

    /**
     * Scoped to the host activity, so selection and loading state are shared with its other
     * fragments.
     */
    private val viewModel: SelectTeacherViewModel by activityViewModels()

    @Inject
    lateinit var rankingTeacherRepository: RankingTeacherRepository

    /**
     * Set once in initPagingAdapter; callbacks use null-safe access so they do nothing before it
     * is set.
     */
    private var adapter: RankTeacherAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPagingAdapter()
        observeTeacherInfo()
    }

    private fun observeTeacherInfo() {
        viewModel.getRankTeacher()
            .observe(viewLifecycleOwner, ::onTeacherInfoChanged)
    }

    /**
     * Only a null selection has an effect here: it empties the list; a non-null teacher is
     * ignored.
     */
    private fun onTeacherInfoChanged(teacherInfo: TeacherInfo?) {
        if (teacherInfo == null) {
            adapter?.clear()
        }
    }

    private fun initPagingAdapter() {
        val rankTeacherAdapter = RankTeacherAdapter()
        rankTeacherAdapter.setOnTeacherClick {
            viewModel.getRankTeacher().value = it
            viewModel.getLoadingState().value = true
        }
        rankTeacherAdapter.setOnLoadRequest {
            viewModel.loadTeacher(it)
        }

        adapter = rankTeacherAdapter

        // Inside this apply, `adapter` means the RecyclerView's property, so the retry lambda
        // qualifies the fragment's own field.
        binding.rvTeacher.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = rankTeacherAdapter.withLoadStateFooter(
                RetryLoadStateAdapter { this@TargetRankTeacherFragment.adapter?.retry() }
            )
            addItemDecoration(ListDividerDecoration(requireContext()))
        }

        // For example, an empty refresh that finished without error shows the view, while Loading
        // or Error hides it.
        rankTeacherAdapter.addLoadStateListener { loadState ->
            binding.layoutEmptyRankTeacher.container.isVisible =
                loadState.refresh is LoadState.NotLoading && adapter?.itemCount == 0
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous submitData when newer PagingData arrives.
            rankingTeacherRepository.getRankTeachers(arguments?.getString(KEY_CUID))
                .collectLatest { pagingData ->
                    adapter?.submitData(pagingData)
                }
        }

        // Scroll back to the top each time the refresh state changes to loading
        viewLifecycleOwner.lifecycleScope.launch {
            // Only emits when the refresh state itself changes, so repeated Loading emissions
            // scroll just once.
            adapter?.loadStateFlow
                ?.distinctUntilChangedBy { it.refresh }
                ?.filter { it.refresh is LoadState.Loading }
                ?.collect {
                    binding.rvTeacher.scrollToPosition(0)
                }
        }
    }

}
