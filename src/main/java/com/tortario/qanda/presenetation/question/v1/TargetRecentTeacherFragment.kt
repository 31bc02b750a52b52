/*
 * Shows a paged list of teachers for the "cuid" argument and links it to an activity-scoped
 * SelectTeacherViewModel. Picking a teacher stores it and raises a loading flag in the view model,
 * picking a page asks the view model to load that index, and a null teacher in the view model
 * clears the list's highlight.
 */
package com.tortario.qanda.presenetation.question.v1

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.view.ListDividerDecoration
import com.tortario.baseapp.view.RetryLoadStateAdapter
import databinding.FragTargetTeacherListBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import repository.TeacherRepository
import teacherlist.BindingFragment
import teacherlist.TeacherAdapter

class TargetRecentTeacherFragment :
    BindingFragment<FragTargetTeacherListBinding>(FragTargetTeacherListBinding::inflate) {

    @Inject
    lateinit var teacherRepository: TeacherRepository

    private var adapter: TeacherAdapter? = null

    /**
     * Scoped to the activity, so a selection made here is visible to other fragments of the same
     * activity.
     */
    private val viewModel: SelectTeacherViewModel by activityViewModels()

    private fun initPagingAdapter() {
        adapter = TeacherAdapter()

        // The teacher is stored before the loading flag is raised, so observers of the flag can
        // already read it.
        adapter?.setOnTeacherSelected { data ->
            viewModel.recentTeacher.value = data
            viewModel.loadingState.value = true
        }

        adapter?.setOnPageSelected { index ->
            viewModel.loadTeacher(index)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter =
            adapter?.withLoadStateFooter(RetryLoadStateAdapter {
                adapter?.retry()
            })
        binding.recyclerView.addItemDecoration(
            ListDividerDecoration(requireContext())
        )
        viewLifecycleOwner.lifecycleScope.launch {
            teacherRepository.getPages(
                arguments?.getString("cuid")
            ).collectLatest {
                adapter?.submitData(it)
            }
        }

        // Scroll back to the top once a refresh has finished loading
        viewLifecycleOwner.lifecycleScope.launch {
            adapter?.loadStateFlow
                ?.distinctUntilChangedBy { it.refresh }
                ?.filter { it.refresh is LoadState.NotLoading }
                ?.collect { binding.recyclerView.scrollToPosition(0) }
        }
    }

    private fun observeTeacher() {
        viewModel.recentTeacher.observe(viewLifecycleOwner) { info ->
            if (info == null) {
                // Only a null value clears the highlight; a non-null teacher leaves it as it is.
                adapter?.clearSelection()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created first, so observeTeacher has an adapter to clear.
        initPagingAdapter()
        observeTeacher()
    }

    companion object {
        /**
         * A null cuid is stored as it is and reaches getPages as null.
         */
        fun newInstance(cuid: String?): TargetRecentTeacherFragment {
            return TargetRecentTeacherFragment().apply {
                arguments = Bundle().apply {
                    putString("cuid", cuid)
                }
            }
        }
    }
}
