/*
 * Shows a paged, vertical list of solved tracks, split by tabs that each ask the repository for a
 * different stream index (0, 1 or 2). onCreate must call initUI before initPagingAdapter, because
 * initUI creates the adapter that the paging setup uses. Every tab switch cancels streamJob and
 * starts a new collection that feeds the same adapter. A load-state listener on that adapter
 * switches between the empty view, the category bar, the list and a progress dialog, and a
 * separate collector scrolls back to the top after each finished refresh.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DiffUtil
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.view.today.TrackPagingAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.databinding.ActivityPundaSolvedTrackListBinding
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class PundaSolvedTrackListActivity : Hilt_PundaSolvedTrackListActivity() {
    /**
     * Inflated on first access; LazyThreadSafetyMode.NONE skips synchronization, so the binding is
     * only read on the main thread, through onCreate and the click and load-state callbacks.
     */
    private val binding: ActivityPundaSolvedTrackListBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaSolvedTrackListBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initUI; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var solvedTrackListAdpater: TrackPagingAdapter

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Index of the active tab; the load-state listener reads it so the category bar is hidden only
     * when the first tab is empty.
     */
    private var selectedTabIndex = 0

    /**
     * The coroutine currently collecting paging data; cancelling it before launching a new one
     * stops two streams from submitting into the same adapter.
     */
    private var streamJob: Job? = null

    companion object {
        /**
         * Rows are matched by trackId and then compared with equals, so a track whose fields
         * changed keeps its row and is rebound rather than removed and reinserted.
         */
        val diffCallback = object : DiffUtil.ItemCallback<PundaTrack>() {
            override fun areItemsTheSame(oldItem: PundaTrack, newItem: PundaTrack): Boolean =
                oldItem.trackId == newItem.trackId

            override fun areContentsTheSame(oldItem: PundaTrack, newItem: PundaTrack): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setTitle(R.string.punda_solved_track_list_activity)

        initUI()
        initPagingAdapter()
    }

    private fun initUI() {
        solvedTrackListAdpater = TrackPagingAdapter(
            TrackPagingAdapter.TrackListType.VERTICAL,
            diffCallback
        )
        solvedTrackListAdpater.onClick = {
            startActivity(
                ViewTrackActivity.createIntent(
                    this, it
                )
            )
        }
        solvedTrackListAdpater.applyItemDecoration(binding.recvSolvedTrack)

        binding.tabFirst.isSelected = true
        binding.tabFirst.setOnClickListener(::onFirstTabClick)
        binding.tabSecond.setOnClickListener(::onSecondTabClick)
        binding.tabThird.setOnClickListener(::onThirdTabClick)
        binding.emptyContainer.solveButton.setOnClickListener(::onSolveButtonClick)
    }

    private fun initPagingAdapter() {
        val recyclerView = binding.recvSolvedTrack
        recyclerView.adapter = solvedTrackListAdpater.withLoadStateFooter(
            footer = PagingLoadStateAdapter(retry = { solvedTrackListAdpater.retry() })
        )

        // Scrolls to position 0 each time refresh settles into NotLoading, for example after a tab
        // switch; distinctUntilChangedBy ignores updates where only append or prepend changed.
        lifecycleScope.launch {
            solvedTrackListAdpater.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect { binding.recvSolvedTrack.scrollToPosition(0) }
        }

        streamJob?.cancel()
        // cachedIn(this) scopes the cached pages to this job, so cancelling streamJob also drops
        // that cache.
        streamJob = lifecycleScope.launch {
            pundaRepository.getSolvedTrackStream(0)
                .cachedIn(this)
                .collect { solvedTrackListAdpater.submitData(it) }
        }

        // Toggles the empty view, category bar, list and progress by the current load state
        solvedTrackListAdpater.addLoadStateListener { state ->
            val isEmpty = state.refresh is LoadState.NotLoading && solvedTrackListAdpater.itemCount == 0
            // isEmpty needs a finished refresh and zero items, so the empty layout stays hidden
            // while the first page is still loading.
            binding.emptyContainer.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
            // Example: first tab with no items hides the bar; second tab with no items keeps it
            // visible.
            binding.trackQuestionCategory.visibility =
                if (isEmpty && selectedTabIndex == 0) View.GONE else View.VISIBLE
            // Uses the PagingSource's own refresh state, so the list is hidden while it loads or
            // after an error.
            binding.recvSolvedTrack.visibility =
                if (state.source.refresh is LoadState.NotLoading && !isEmpty) View.VISIBLE else View.GONE
            // Any state other than Loading, Error included, dismisses the dialog.
            when (state.source.refresh) {
                is LoadState.Loading -> showProgressDialog(false)
                else -> dismissProgressDialog()
            }
        }
    }

    /**
     * A tap on an already selected tab does nothing, so it never reloads; otherwise the tab is
     * selected, the others are cleared, and streamJob restarts with that tab's index.
     */
    private fun onFirstTabClick(v: View) {
        if (!binding.tabFirst.isSelected) {
            binding.tabFirst.isSelected = true
            binding.tabSecond.isSelected = false
            binding.tabThird.isSelected = false
            binding.tabFourth.isSelected = false
            selectedTabIndex = 0

            streamJob?.cancel()
            streamJob = lifecycleScope.launch {
                pundaRepository.getSolvedTrackStream(0)
                    .cachedIn(this)
                    .collect { solvedTrackListAdpater.submitData(it) }
            }
        }
    }

    private fun onSecondTabClick(v: View) {
        if (!binding.tabSecond.isSelected) {
            binding.tabSecond.isSelected = true
            binding.tabFirst.isSelected = false
            binding.tabThird.isSelected = false
            binding.tabFourth.isSelected = false
            selectedTabIndex = 1

            streamJob?.cancel()
            streamJob = lifecycleScope.launch {
                pundaRepository.getSolvedTrackStream(1)
                    .cachedIn(this)
                    .collect { solvedTrackListAdpater.submitData(it) }
            }
        }
    }

    private fun onThirdTabClick(v: View) {
        if (!binding.tabThird.isSelected) {
            binding.tabThird.isSelected = true
            binding.tabFirst.isSelected = false
            binding.tabSecond.isSelected = false
            binding.tabFourth.isSelected = false

            streamJob?.cancel()
            streamJob = lifecycleScope.launch {
                // Here the index changes only when the launched coroutine starts running, not
                // before the click handler returns.
                selectedTabIndex = 2
                pundaRepository.getSolvedTrackStream(2)
                    .cachedIn(this)
                    .collect { solvedTrackListAdpater.submitData(it) }
            }
        }
    }

    /**
     * Opens the question-solve screen with the DEFAULT category from the empty state's button.
     */
    private fun onSolveButtonClick(v: View) {
        startActivity(
            PundaQuestionSolveActivity.newIntent(
                this,
                solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT
            )
        )
    }
}
