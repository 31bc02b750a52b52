/*
 * Shows the paged answers under one parent comment, reusing the activity-scoped DetailViewModel.
 * On view creation the nav-arg comment is pushed into the view model, then the answer paging flow
 * is fed to the adapter and answer-count changes are applied to single rows. When the view is
 * destroyed it cancels that collection, returns the current answer count and parent comment id
 * through the "updateAnswerCount" fragment result, and clears the parent comment from the shared
 * view model.
 */
package com.tortario.community.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.tortario.community.util.CommunityElapsedObserver
import com.tortario.community.viewModel.DetailViewModel
import databinding.FragmentDetailAnswerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.R
import ui.BasePagingFragment
import ui.DetailAnswerFragmentArgs

class DetailAnswerFragment : BasePagingFragment<FragmentDetailAnswerBinding, DetailViewModel>(R.layout.fragment_detail_answer) {

    private val viewModel by activityViewModels<DetailViewModel>()
    private val navArgs by navArgs<DetailAnswerFragmentArgs>()
    private var loadJob: Job? = null


    override fun provideViewModel(): DetailViewModel {
        return viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        super.onViewCreated(view, savedInstanceState)

        // pass arguments
        provideViewModel().apply {
            setParentComment(navArgs.comment)
        }

        observeViewModel()
        registerElapsedObserver()
    }

    /**
     * Scrolls to targetCommentId only for list type 3, and only when the view model holds a target
     * id.
     */
    override fun onListLoaded() {
        if(getListType() == 3) {
            provideViewModel().targetCommentId?.let { scrollToComment(it, true) }
        }
    }

    fun observeViewModel() {
        val viewModel = provideViewModel()
        // collectLatest abandons an older PagingData as soon as a newer one arrives; the job is
        // kept so onDestroyView can cancel it.
        loadJob = lifecycleScope.launch {
            viewModel.answerPagingFlow.collectLatest {
                getAdapter()?.submitData(it)
            }
        }
        // Observed with viewLifecycleOwner, so updates stop with the view rather than with the
        // fragment.
        viewModel.answerCountChanged.observe(viewLifecycleOwner, ::onAnswerCountChanged)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onDestroyView() {
        loadJob?.cancel()
        // When the nav args carry no comment, the id falls back to the view model's
        // parentCommentId, read before setParentComment(null) runs below.
        val commentId = navArgs.comment?.commentId
        setFragmentResult(
            "updateAnswerCount",
            bundleOf(
                "answerCount" to getAnswerCount(),
                "commentId" to (commentId ?: provideViewModel().parentCommentId)
            )
        )
        // The view model outlives this fragment, so without this it would still hold this parent
        // comment for the next screen using it.
        provideViewModel().setParentComment(null)
        super.onDestroyView()
    }

    /**
     * pair.second is the adapter position to refresh, with -1 meaning no row; the whole pair goes
     * along as the change payload.
     */
    private fun onAnswerCountChanged(pair: Pair<*, Int>) {
        val adapterPosition = pair.second
        if(adapterPosition != -1) {
            getAdapter()?.notifyItemChanged(adapterPosition, pair)
        }
    }

    fun registerElapsedObserver() {
        viewLifecycleOwner.lifecycle.addObserver(CommunityElapsedObserver("answer_detail", getTracker()))
    }

    /**
     * Counts rows whose viewType is 1, starting from -1 so one such row is left out: four
     * viewType-1 rows give 3. With no adapter the result is 0; an empty snapshot gives -1.
     */
    fun getAnswerCount(): Int = getAdapter()?.snapshot()?.fold(-1) { answerCount, item -> answerCount + if (item?.viewType == 1) 1 else 0 } ?: 0
}
