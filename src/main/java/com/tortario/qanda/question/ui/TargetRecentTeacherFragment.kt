/*
 * Shows a paged list of recent teachers for the "cuid" argument and writes the chosen teacher into
 * a SelectTeacherViewModel scoped to the activity, so other fragments in that activity see the
 * same choice. onViewCreated builds the adapter, then observes the view model. Paging data from
 * TeacherRepository is collected in the view lifecycle scope and submitted to the adapter, while a
 * second collector scrolls to the top after each refresh settles. A null recent teacher makes the
 * adapter show its empty state.
 */
package com.tortario.qanda.question.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.domain.teacher.model.TeacherInfo
import com.tortario.qanda.baseapp.ui.ItemSpacingDecoration
import com.tortario.qanda.baseapp.ui.RetryFooterAdapter
import com.tortario.qanda.databinding.FragTargetTeacherListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import questionui.BaseFragment
import questionui.RecentTeacherAdapter
import repository.TeacherRepository

@AndroidEntryPoint
class TargetRecentTeacherFragment : BaseFragment<FragTargetTeacherListBinding>(FragTargetTeacherListBinding::inflate) {

    @Inject
    lateinit var teacherRepository: TeacherRepository

    /**
     * Stays null until initPagingAdapter runs, which is why every use goes through a safe call.
     */
    private var adapter: RecentTeacherAdapter? = null

    private val viewModel: SelectTeacherViewModel by activityViewModels()

    companion object {
        // The cuid, which may be null, is stored under the same "cuid" key that initPagingAdapter
        // reads back.
        fun newInstance(cuid: String?) =
            TargetRecentTeacherFragment().apply {
                arguments = Bundle().apply {
                    putString("cuid", cuid)
                }
            }
    }

    private fun observeRecentTeacherInfo() {
        viewModel.recentTeacherInfo.observe(viewLifecycleOwner) { teacherInfo: TeacherInfo? ->
            teacherInfo ?: run {
                adapter?.showEmpty()
            }
        }
    }

    private fun initPagingAdapter() {
        adapter = RecentTeacherAdapter().apply {
            // A selection sets the shared teacher and also sets likeStatus to true.
            setOnTeacherSelected { teacher ->
                viewModel.recentTeacherInfo.value = teacher
                viewModel.likeStatus.value = true
            }

            setOnProfileClick { userId ->
                viewModel.loadTeacherProfile(userId?.toLong())
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The footer's retry button asks the adapter to retry the failed load.
        binding.recyclerView.adapter = adapter?.withLoadStateFooter(RetryFooterAdapter { adapter?.retry() })
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(requireContext()))

        viewLifecycleOwner.lifecycleScope.launch {
            // This uses plain let, not ?.let, so a missing argument reaches the repository as
            // null.
            arguments?.getString("cuid").let { cuid ->
                teacherRepository.getTeacherPagingData(cuid).collectLatest { pagingData ->
                    adapter?.submitData(pagingData)
                }
            }
        }

        // Scroll back to the top whenever a refresh has finished loading
        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChangedBy passes only changes in refresh state, and filter keeps the
            // NotLoading ones. Each finished refresh therefore scrolls once, and appends never
            // trigger a scroll.
            adapter?.loadStateFlow
                ?.distinctUntilChangedBy { it.refresh }
                ?.filter { it.refresh is LoadState.NotLoading }
                ?.collect {
                    binding.recyclerView.scrollToPosition(0)
                }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the observer runs, or showEmpty would reach a null
        // adapter.
        initPagingAdapter()
        observeRecentTeacherInfo()
    }


}
