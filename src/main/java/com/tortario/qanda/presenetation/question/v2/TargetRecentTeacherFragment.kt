/*
 * Shows a paged list of recent teachers for the "cuid" given in the fragment arguments, with a
 * retry footer below the list. The adapter passes teacher selection and profile clicks to
 * callbacks on the host activity. One coroutine feeds paging data from the repository into the
 * adapter. A second coroutine watches the adapter's load states and scrolls to the top after each
 * finished refresh. Both coroutines run in the view lifecycle scope, so they stop when the view is
 * destroyed.
 */
package com.tortario.qanda.presenetation.question.v2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.base.BaseBindingFragment
import com.tortario.baseapp.recyclerview.ItemSpacingDecoration
import com.tortario.baseapp.recyclerview.RetryLoadStateAdapter
import com.tortario.domain.repository.TeacherRepository
import com.tortario.qanda.databinding.FragTargetTeacherListBinding
import com.tortario.qanda.ui.question.teacher.TargetTeacherAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class TargetRecentTeacherFragment :
    BaseBindingFragment<FragTargetTeacherListBinding>(FragTargetTeacherListBinding::inflate) {

    @Inject
    lateinit var teacherRepository: TeacherRepository

    private var adapter: TargetTeacherAdapter? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TargetTeacherAdapter().apply {
            // The host must be a SelectTeacherActivity; any other activity makes this cast throw.
            setOnTeacherSelected((requireActivity() as SelectTeacherActivity).onTeacherSelected)
            setOnShowTeacherProfile((requireActivity() as SelectTeacherActivity).onShowTeacherProfile)
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            // withLoadStateFooter wraps the list and the footer in one combined adapter, so the
            // RecyclerView's adapter is not the TargetTeacherAdapter itself; the footer's retry
            // goes back through the field.
            adapter = this@TargetRecentTeacherFragment.adapter?.withLoadStateFooter(footer = RetryLoadStateAdapter { this@TargetRecentTeacherFragment.adapter?.retry() })
            addItemDecoration(ItemSpacingDecoration(requireContext()))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // cuid is null when the arguments are missing or lack the key.
            teacherRepository.getRecentTeachers(
                cuid = arguments?.getString("cuid")
            )
                .collectLatest {
                    // collectLatest cancels a pending submitData as soon as newer PagingData
                    // arrives.
                    adapter?.submitData(it)
                }
        }
        // Scroll back to the top whenever a refresh has finished
        viewLifecycleOwner.lifecycleScope.launch {
            adapter?.loadStateFlow
                ?.distinctUntilChangedBy {
                    it.refresh
                }
                ?.filter {
                    // A refresh going from Loading to NotLoading passes; an Error state is dropped
                    // and keeps the current position.
                    it.refresh is LoadState.NotLoading
                }
                ?.collect {
                    binding.recyclerView.scrollToPosition(0)
                }
        }
    }
}
