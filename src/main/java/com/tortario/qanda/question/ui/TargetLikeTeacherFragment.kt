/*
 * Shows a paged list of liked teachers for the cuid passed in the arguments, and shares the picked
 * teacher with the host activity's SelectTeacherViewModel. The repository's paging stream feeds
 * the adapter, and the adapter's load states drive both the empty view and a scroll back to the
 * top. Setup runs in onViewCreated: the adapter is built first, then the view model is observed.
 */
package com.tortario.qanda.question.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.qanda.baseapp.ui.RetryLoadStateFactory
import com.tortario.qanda.baseapp.ui.TeacherListItemDecoration
import com.tortario.qanda.databinding.FragTargetTeacherListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import repository.TeacherRepository
import teacherlist.BaseBindingFragment
import teacherlist.TeacherPagingAdapter
import z5.t_2

@AndroidEntryPoint
class TargetLikeTeacherFragment :
    BaseBindingFragment<FragTargetTeacherListBinding>(FragTargetTeacherListBinding::inflate) {
    companion object {
        /**
         * The cuid may be null; it is stored under "cuid" and read back when paging data is
         * requested.
         */
        fun newInstance(cuid: String?): TargetLikeTeacherFragment {
            return TargetLikeTeacherFragment().apply {
                Bundle().apply {
                    arguments = this
                    putString("cuid", cuid)
                }
            }
        }
    }

    @Inject
    lateinit var selectStatusRepository: TeacherRepository

    private var adapter: TeacherPagingAdapter? = null
    /**
     * Scoped to the activity, so other fragments of the same activity see the same
     * likedTeacherInfo and likeStatus.
     */
    private val viewModel: SelectTeacherViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because the observer calls into the adapter.
        initPagingAdapter()
        observeLikedTeacherInfo()
    }

    private fun initPagingAdapter() {
        adapter = TeacherPagingAdapter().apply {
            // Publishes the clicked item to the shared view model and sets likeStatus to true.
            setOnItemClickListener {
                viewModel.likedTeacherInfo.value = it
                viewModel.likeStatus.value = true
            }
            onTeacherProfileRequest = {
                viewModel.loadTeacherProfile(it?.toLong())
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = this@TargetLikeTeacherFragment.adapter?.withLoadStateFooter(
                RetryLoadStateFactory { this@TargetLikeTeacherFragment.adapter?.retry() }
            )
            addItemDecoration(TeacherListItemDecoration(requireContext()))
        }
        // Empty view only when the refresh has settled and the list has no items
        adapter?.addLoadStateListener { loadStates ->
            with(binding.layoutEmptyLikeTeacher.containerNoContent) {
                isVisible = loadStates.refresh is t_2.c_2 && adapter?.itemCount == 0
            }
        }

        // collectLatest drops an unfinished submitData when a new PagingData arrives; the job
        // stops with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            selectStatusRepository.getLikedTeacherPagingData(
                arguments?.getString("cuid")
            ).collectLatest { adapter?.submitData(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Scrolls to the top once each time refresh changes to a t_2.c_2 state, not on every
            // emission.
            adapter?.loadStateFlow
                ?.distinctUntilChangedBy { it.refresh }
                ?.filter { it.refresh is t_2.c_2 }
                ?.collect { binding.recyclerView.scrollToPosition(0) }
        }
    }

    private fun observeLikedTeacherInfo() {
        // Only a null value reaches showLikedEmpty; a non-null value does nothing here.
        viewModel.likedTeacherInfo.observe(viewLifecycleOwner) { info ->
            info ?: adapter?.showLikedEmpty()
        }
    }
}
