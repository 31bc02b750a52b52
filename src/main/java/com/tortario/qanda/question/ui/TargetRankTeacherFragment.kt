/*
 * Shows a paged list of ranked teachers for the "cuid" argument and reports taps to a view model
 * shared with the host activity. On view creation the adapter is built and fed repository paging
 * data, and it gets a retry footer, an empty-state toggle and a scroll-to-top after each refresh.
 * Then the shared teacher info is observed so that the list's selection clears whenever that info
 * becomes null.
 */
package com.tortario.qanda.question.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.qanda.baseapp.ui.ListItemDecoration
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.databinding.FragTargetTeacherListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import ranking.RankingTeacherRepository
import teacher.BaseBindingFragment
import teacher.RankTeacherPagingAdapter

/**
 * A simple [Fragment] subclass.
 */
@AndroidEntryPoint
class TargetRankTeacherFragment :
    BaseBindingFragment<FragTargetTeacherListBinding>(FragTargetTeacherListBinding::inflate) {
    /**
     * Scoped to the activity, so the selected teacher and like status outlive this fragment and
     * are visible to sibling screens.
     */
    private val viewModel: SelectTeacherViewModel by activityViewModels()
    /**
     * Assigned in initPagingAdapter; every use goes through a safe call.
     */
    private var pagingAdapter: RankTeacherPagingAdapter? = null

    @Inject
    lateinit var rankingTeacherRepository: RankingTeacherRepository

    companion object {
        /**
         * The cuid may be null; it is stored under "cuid" and read back when the ranking flow is
         * requested.
         */
        fun newInstance(cuid: String?): TargetRankTeacherFragment {
            return TargetRankTeacherFragment().apply {
                arguments = bundleOf("cuid" to cuid)
            }
        }
    }


    private fun initPagingAdapter() {
        pagingAdapter = RankTeacherPagingAdapter().apply {
            setTeacherItemListener {
                viewModel.rankTeacherInfo.o(it)
                viewModel.likeStatus.o(true)
            }
            setFavoriteButtonClickListener {
                // A null value stays null through the safe call and is passed on as is.
                viewModel.loadTeacherProfile(it?.toLong())
            }
        }
        binding.tvTeacherList.layoutManager = LinearLayoutManager(requireContext())
        binding.tvTeacherList.adapter = pagingAdapter?.withLoadStateFooter(PagingLoadStateAdapter {
            pagingAdapter?.retry()
        })
        binding.tvTeacherList.addItemDecoration(ListItemDecoration(requireContext()))

        // Empty view only once loading has finished without any item
        pagingAdapter?.addLoadStateListener { loadState ->
            binding.layoutEmptyRankTeacher.container.isVisible =
                ((loadState.refresh is LoadState.NotLoading) and (pagingAdapter?.itemCount == 0))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops work on an older PagingData once a newer one is emitted.
            rankingTeacherRepository.getRankingTeachers(arguments?.getString("cuid")).collectLatest { pagingData ->
                pagingAdapter?.submitData(pagingData)
            }
        }

        // Back to the top whenever a refresh has completed
        viewLifecycleOwner.lifecycleScope.launch {
            // Keying on refresh alone keeps append and prepend loads from jumping the list back to
            // the top.
            pagingAdapter?.loadStateFlow?.distinctUntilChangedBy {
                it.refresh
            }?.collect {
                if (it.refresh is LoadState.NotLoading)
                    binding.tvTeacherList.scrollToPosition(0)
            }
        }
    }

    private fun observeTeacherInfo() {
        viewModel.rankTeacherInfo.observe(viewLifecycleOwner) {

            // A null value means the selection was cleared elsewhere, so the highlighted row is
            // reset to match.
            if (it == null) {
                pagingAdapter?.resetSelection()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPagingAdapter()
        // Runs after initPagingAdapter so the adapter exists when the first value arrives.
        observeTeacherInfo()
    }
}
