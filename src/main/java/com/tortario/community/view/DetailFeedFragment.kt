/*
 * Shows a single post and its comments as a paged list in a fragment that shares its view model
 * with the host activity. onViewCreated loads the post from the arguments, then starts observers
 * that feed paged items into the adapter and redraw single rows on like or payload changes.
 * onFirstItemInserted scrolls once to a target comment, chosen by eventType. Options menu actions
 * delete, edit or report the post, and a fragment result raises a comment's reply count.
 * onDestroyView stops the paging collection and stores the list's scroll state in the view model.
 */
package com.tortario.community.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.tortario.community.model.Comment
import com.tortario.community.model.Post
import com.tortario.community.util.CommunityElapsedObserver
import com.tortario.community.view.activity.DetailFeedActivity
import com.tortario.community.viewModel.DetailViewModel
import contract.PostEditContract
import databinding.FragmentDetailFeedBinding
import event.DetailEvent
import hn.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.R
import resources.getStringResource
import ui.showMessage

class DetailFeedFragment : DetailBaseFragment<FragmentDetailFeedBinding, DetailViewModel>(R.layout.fragment_detail_feed) {

    /**
     * Scoped to the activity's viewModelStore and factory, so the activity and its other fragments
     * get the same instance, and it outlives this fragment's view.
     */
    private val viewModelLazy: DetailViewModel by createViewModelLazy(DetailViewModel::class, {
        requireActivity().viewModelStore
    }, {
        requireActivity().defaultViewModelProviderFactory
    })

    private val menuIdDelete = 1
    private val menuIdShare = 2
    private val menuIdReport = 3

    var observeJob: Job? = null
    /**
     * Set once a scroll target has been handled, so later first-item callbacks do nothing.
     */
    private var scrolledToTarget = false

    private val postEditLauncher = registerForActivityResult(PostEditContract()) { post: Post? ->
        if (post != null) {
            viewModel.setPost(post)
            refreshAdapter()
            showMessage(context?.let { it.getStringResource(R.string.edit_complete) })
        }
    }

    override val viewModel: DetailViewModel
        get() = viewModelLazy

    private fun onLikeChanged(position: Int?) {
        // -1 means no row to update.
        if (position != -1) {
            // The "liked" payload lets the adapter redraw only part of the row rather than
            // rebinding it fully.
            adapter?.notifyItemChanged(position!!, "liked")
        }
    }

    private fun onItemChangedWithPayload(pair: Pair<Any?, Int>) {
        val position = pair.second
        if (position != -1) {
            // The whole pair is passed as the payload for the adapter to read.
            adapter?.notifyItemChanged(position, pair)
        }
    }

    override fun onFirstItemInserted() {
        if (scrolledToTarget) return

        when (eventType) {
            1 -> {
                // With comments, it scrolls to the item at snapshot index 1 without the flag set;
                // with none, it hands off to the view model through ScrollToComment. Either way
                // the target counts as handled.
                if ((viewModel.post?.commentCount ?: 0) > 0)
                    adapter?.snapshot()?.get(1)?.item?.let {
                        scrollToComment((it as Comment).commentId, false)
                    }
                else {
                    viewModel.setPreviousScreen((requireActivity() as DetailFeedActivity).getPreviousScreen())
                    viewModel.sendEvent(DetailEvent.ScrollToComment)
                }
                scrolledToTarget = true
            }
            2 -> {
                // For types 2 and 3 the flag is set only when an id exists, so a later insertion
                // can retry once the id becomes available.
                viewModel.post?.comment?.commentId?.let {
                    scrollToComment(it, true)
                    scrolledToTarget = true
                }
            }
            3 -> {
                viewModel.targetCommentId?.let {
                    scrollToComment(it, true)
                    scrolledToTarget = true
                }
            }
        }
    }

    private fun registerElapsedObserver() {
        viewLifecycleOwner.lifecycle.addObserver(
            CommunityElapsedObserver("post_detail", firebaseTracker)
        )
    }

    private fun observeViewModel() {
        viewModel.let { viewModel ->
            observeJob = lifecycleScope.launch {
                viewModel.feedItems.collectLatest {
                    adapter?.submitData(it)
                }
            }

            viewModel.likeCount.observe(viewLifecycleOwner, Observer { position ->
                onLikeChanged(position)
            })

            viewModel.itemChanged.observe(viewLifecycleOwner, Observer { pair ->
                onItemChangedWithPayload(pair)
            })

            binding.swipeRefreshLayout.setOnRefreshListener(this@DetailFeedFragment)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        viewModel.let { viewModel ->
            if (viewModel.isMine(viewModel.post?.author?.authorId)) {
                menu.add(0, menuIdDelete, menuIdDelete, requireContext().getStringResource(R.string.delete))
                    .setShowAsActionFlags(0)

                menu.add(0, menuIdShare, menuIdShare, requireContext().getStringResource(R.string.edit))
                    .setShowAsActionFlags(0)
            } else {
                menu.add(0, menuIdReport, menuIdReport, requireContext().getStringResource(R.string.report))
                    .setShowAsActionFlags(0)
            }
        }
    }

    override fun onDestroyView() {
        observeJob?.cancel()
        // Saved so the list position can be restored when the view is recreated with the same
        // activity-scoped view model.
        viewModel.saveLayoutState(binding.recyclerView.layoutManager?.onSaveInstanceState())
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            menuIdDelete -> {
                b_2(requireContext())
                    .setTitle(requireContext().getStringResource(R.string.delete_post_title))
                    .m(requireContext().getStringResource(R.string.ok)) { _, _ ->
                        viewModel.deletePost(
                            requireNotNull(viewModel.post).id
                        )
                    }
                    .i(requireContext().getStringResource(R.string.cancel), null)
                    .r()
            }
            menuIdShare -> {
                // The pair's first value is null; the current post is passed as the second.
                postEditLauncher.launch(null to viewModel.post)
            }
            menuIdReport -> {
                // Report reasons are loaded off the main thread, and the dialog is shown back on
                // Main because fragment transactions need it.
                lifecycleScope.launch(Dispatchers.IO) {
                    val list = viewModel.getReportReasons()
                    withContext(Dispatchers.Main) {
                        ReportDialog.newInstance(
                            requireNotNull(viewModel.post).id,
                            true,
                            list
                        ).show(requireActivity().supportFragmentManager, "ReportDialog")
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // Clears a refresh spinner that is still showing when the screen stops.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {
            setPost(post = requireArguments()["post"] as? Post)
            viewModel.post?.let {
                // Verified authors' posts get no options menu.
                this@DetailFeedFragment.setHasOptionsMenu(!it.author.isVerified)
            }
        }

        observeViewModel()

        registerElapsedObserver()

        // 답글 변경 시
        setFragmentResultListener("updateAnswerCount") { _, bundle ->
            val answerCount = bundle["answerCount"] as Int
            val commentId = bundle["commentId"] as String

            // Finds the row by id in the current snapshot, -1 if it is not loaded.
            val replyPosition = adapter?.snapshot()?.items
                ?.indexOfFirst { it.id == commentId } ?: -1

            if (replyPosition != -1) {
                val comment =
                    adapter?.snapshot()?.items?.get(replyPosition)?.item as Comment
                // The count is only raised, never lowered. For example, a row showing 5 accepts 7
                // but ignores 3, and it is redrawn either way.
                if (answerCount > comment.answerCount)
                    comment.answerCount = answerCount

                adapter?.notifyItemChanged(replyPosition)
            }
        }
    }
}
