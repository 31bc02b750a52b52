/*
 * Shows the user's liked questions as a paged list, filtered by one of three category buttons.
 * Each button marks itself selected, cancels the collection held in categoryJob, clears the
 * adapter and collects the repository's paging flow for its category; category 1 is loaded on
 * creation. The adapter's load states drive a loading dialog and a scroll back to the top. Tapping
 * an item opens PundaQuestionSolveActivity through the companion launch.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.core.common.paging.PundaQuestionLoadStateAdapter
import app.core.main.databinding.ActvPundaQuestionListLikedBinding
import app.core.punda.ui.list.PundaQuestionListAdapter

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.question.PundaQuestionSolveActivity

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PundaLikedQuestionListActivity : BaseActivityV3() {
    @Inject lateinit var pundaRepository: PundaRepository

    private lateinit var binding: ActvPundaQuestionListLikedBinding
    lateinit var pundaQuestionListAdapter: PundaQuestionListAdapter
    /**
     * Holds the coroutine collecting the current category's flow so the next button tap can cancel
     * it; because cachedIn uses that coroutine's scope, cancelling it also drops the cached pages.
     */
    private var categoryJob: Job? = null

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = getString(R.string.punda_liked_question_list_activity)
    }

    /**
     * Exactly one button is selected for 1, 2 or 3; any other value deselects all three.
     */
    private fun selectCategory(category: Int) {
        binding.firstButton.isSelected = category == 1
        binding.secondButton.isSelected = category == 2
        binding.thirdButton.isSelected = category == 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.actv_punda_question_list_liked)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar))
        // Matches the category 1 flow started at the end of setup, since no click has happened
        // yet.
        binding.firstButton.isSelected = true
        binding.firstButton.setOnClickListener {
            selectCategory(1)
            categoryJob?.cancel()
            categoryJob = lifecycleScope.launch {
                // Clears the previous category's rows before the new category's pages arrive.
                pundaQuestionListAdapter.submitData(PagingData.empty())
                pundaRepository.getMyLikedPundaQuestion(1).cachedIn(this).collect {
                    pundaQuestionListAdapter.submitData(it)
                }
            }
        }
        binding.secondButton.setOnClickListener {
            selectCategory(2)
            categoryJob?.cancel()
            categoryJob = lifecycleScope.launch {
                pundaQuestionListAdapter.submitData(PagingData.empty())
                pundaRepository.getMyLikedPundaQuestion(2).cachedIn(this).collect {
                    pundaQuestionListAdapter.submitData(it)
                }
            }
        }
        binding.thirdButton.setOnClickListener {
            selectCategory(3)
            categoryJob?.cancel()
            categoryJob = lifecycleScope.launch {
                pundaQuestionListAdapter.submitData(PagingData.empty())
                pundaRepository.getMyLikedPundaQuestion(3).cachedIn(this).collect {
                    pundaQuestionListAdapter.submitData(it)
                }
            }
        }

        // Assigned after the click listeners are registered; they read it only when tapped, by
        // which point this assignment has run.
        pundaQuestionListAdapter = PundaQuestionListAdapter { position ->
            PundaLikedQuestionListActivity.launch(this@PundaLikedQuestionListActivity, position)
        }

        // The footer shows append load state and its retry action re-requests the failed load.
        binding.recyclerView.adapter = pundaQuestionListAdapter.withLoadStateFooter(
            PundaQuestionLoadStateAdapter(
                onClickRetry = { pundaQuestionListAdapter.retry() },
            ),
        )

        // Unlike the button handlers, this first load submits no empty data first, since the
        // adapter is still empty.
        categoryJob = lifecycleScope.launch {
            pundaRepository.getMyLikedPundaQuestion(1).cachedIn(this).collect {
                pundaQuestionListAdapter.submitData(it)
            }
        }

        // distinctUntilChangedBy means only a change in refresh state passes, so append progress
        // never scrolls; e.g. switching category goes refresh Loading then NotLoading, which
        // triggers one scroll to the top.
        lifecycleScope.launch {
            pundaQuestionListAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    binding.recyclerView.scrollToPosition(0)
                }
        }

        // Only a refresh from the source shows the dialog; any other state, including an append
        // in progress, dismisses it.
        pundaQuestionListAdapter.addLoadStateListener { loadStates ->
            if (loadStates.source.refresh is LoadState.Loading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        binding.topButtonLayout.topButton.setOnClickListener {
            binding.recyclerView.scrollToPosition(0)
        }

    }

    companion object {
        /**
         * The position is sent as question_id, and canSolveNext is set to false only when a
         * position is given; solveCategory is always set to LIKED_QUESTION.
         */
        fun launch(activity: PundaLikedQuestionListActivity, position: Int?) {
            val category = PundaQuestionSolveActivity.QuestionSolveCategory.LIKED_QUESTION
            val intent = Intent(activity, PundaQuestionSolveActivity::class.java).apply {
                // CLEAR_TOP removes activities above an existing PundaQuestionSolveActivity in the
                // task instead of stacking another on top of them.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                position?.let { position ->
                    putExtra("question_id", position)
                    putExtra("canSolveNext", false)
                }
                putExtra("solveCategory", category)
            }

            activity.startActivity(intent)
        }
    }
}
