/*
 * Shows a paged history list for one album, chosen by the albumKey extra, and lets the toolbar
 * delete icon switch the adapter into selection mode, which back press leaves again. onCreate sets
 * the tag filter on the view model's query before initRecyclerView starts collecting paged data,
 * so the first load is already filtered. A load state listener drives the empty view and loading
 * indicator, and closes the screen when a refresh fails. Item clicks open a search result screen
 * for the recently searched album and go to the shared click handler otherwise.
 */
package com.tortario.qanda.history.ui

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.data.camera.QandaCameraMode
import com.tortario.qanda.baseapp.ui.HistoryDividerDecoration
import com.tortario.qanda.baseapp.ui.RetryLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.search.domain.entity.SearchSource
import com.tortario.search.presentation.activity.SearchActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import event.EventObserver
import extension.logScreen
import extension.showToast
import extension.stringExtra
import camera.CameraLauncher
import dateformat.formatHistoryDate
import model.HistoryItem
import history.HistoryItemClickHandler
import databinding.RemovableHistoryBinding
import tracker.FirebaseTracker

/** 히스토리 편집 UI(선택/toolbar/EDIT action). */
@AndroidEntryPoint(BaseActivity::class)
class RemovableHistoryListActivity : Hilt_RemovableHistoryListActivity() {

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    /**
     * Assigned only in initRecyclerView; the click handler callback, enterEditMode and
     * onBackPressed all use it, so they rely on onCreate having run first.
     */
    private lateinit var historyDetailAdapter: HistoryDetailAdapter
    private val viewModel: HistoryViewModel by viewModels()
    /**
     * Inflated on first access and not synchronized, so it must only be touched from the main
     * thread; setContentView in onCreate forces it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        RemovableHistoryBinding.inflate(layoutInflater)
    }
    /**
     * Both may be null: a missing albumName falls back to the generic album title, and a missing
     * albumKey leaves the query without a tag filter.
     */
    private val albumKey by stringExtra()
    private val albumName by stringExtra()

    /**
     * Host and tracker are passed as lambdas so they are read only when a click is handled, after
     * injection has filled firebaseTracker. A practice change reloads the list and marks the
     * result OK so the caller can react.
     */
    private val clickHandler = HistoryItemClickHandler(
        host = { this },
        tracker = { firebaseTracker },
        navigator = this,
        onPracticeChanged = {
            historyDetailAdapter.refresh()
            setResult(Activity.RESULT_OK)
        },
    )

    private fun openCameraSearch() {
        CameraLauncher.launch(this, QandaCameraMode.SEARCH, cameraSource())
    }

    private fun setupToolbar() {
        binding.containerToolbarIcon.isVisible = true
        binding.containerToolbarText.isVisible = false

        setSupportActionBar(binding.toolbarIconsLayout.toolbarIcons)
        binding.toolbarIconsLayout.title.text = albumName ?: getString(R.string.album)

        binding.toolbarIconsLayout.actionIcon.setImageResource(R.drawable.system_delete)
        // The delete icon does not delete anything itself; it only enters selection mode.
        binding.toolbarIconsLayout.actionIcon.setOnClickListener { enterEditMode() }
    }

    /** ViewModel 의 Event 메시지를 Snackbar 로 표시. */
    private fun observeSnackbarMessages() {
        viewModel.messages.observe(this, EventObserver { message ->
            Snackbar.make(binding.recyclerView, message, Snackbar.LENGTH_SHORT).show()
        })
        // Each event carries a message paired with a retry callback, which the Snackbar action
        // invokes.
        viewModel.retryMessages.observe(this, EventObserver { (message, retry) ->
            Snackbar.make(binding.recyclerView, message, Snackbar.LENGTH_SHORT)
                .setAction(R.string.btn_retry) { retry() }
                .show()
        })
    }

    private fun applyTagQuery() {
        albumKey?.let { viewModel.queryParam.setParam("tag_key", it) }
    }

    private fun initRecyclerView() {
        historyDetailAdapter = HistoryDetailAdapter(
            host = this,
            listener = object : HistoryDetailAdapter.Listener {
                override fun onItemClick(item: HistoryItem?) {
                    item?.let { handleItemClick(it) }
                }

                // Selection counts are not shown on this screen.
                override fun onSelectionCountChanged(selectionCount: Int) = Unit
            },
            source = cameraSource(),
        )

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@RemovableHistoryListActivity)
            // The footer shows a retry row for page-append failures and reloads through the
            // adapter's retry.
            adapter =
                historyDetailAdapter.withLoadStateFooter(
                    RetryLoadStateAdapter { historyDetailAdapter.retry() },
                )
            addItemDecoration(HistoryDividerDecoration(this@RemovableHistoryListActivity))
        }

        // Collection pauses while the activity is stopped; the query is read once when collection
        // starts, and dates are formatted with this activity as context.
        lifecycleScope.launchWhenStarted {
            val query = historyDetailAdapter.currentQuery()
            viewModel.pagedDetails(query) { date ->
                this@RemovableHistoryListActivity.formatHistoryDate(date)
            }.collect { historyDetailAdapter.submitData(it) }
        }

        historyDetailAdapter.addLoadStateListener { loadStates ->
            val empty = loadStates.refresh is LoadState.NotLoading &&
                historyDetailAdapter.itemCount == 0
            binding.emptyViewLayout.root.isVisible = empty
            binding.recyclerView.isVisible = !empty

            // The indicator follows the source's own refresh state rather than the combined one.
            if (loadStates.source.refresh is LoadState.Loading) {
                showLoading()
            } else {
                hideLoading()
            }

            // A failed refresh closes the screen after a toast; append failures go to the footer
            // instead.
            if (loadStates.refresh is LoadState.Error) {
                showToast(R.string.myview_history_loading_problem_occur)
                finish()
            }
        }
    }

    private fun showToolbarTextMode() {
        binding.containerToolbarIcon.isVisible = false
        binding.containerToolbarText.isVisible = true
        binding.toolbarTextLayout
    }

    private fun handleItemClick(item: HistoryItem) {
        item.searchInfo?.let { searchInfo ->
            firebaseTracker.logEvent(
                "click",
                "type" to "search_result_from_search_history",
                "ocr_search_request_id" to searchInfo.requestId.toString(),
            )
        }

        // Recently searched items must carry searchInfo; requireNotNull throws otherwise.
        if (albumKey == RECENTLY_SEARCHED_KEY) {
            startActivity(
                SearchActivity.createIntent(
                    context = this,
                    searchSource = SearchSource.Result(requireNotNull(item.searchInfo).requestId.toString()),
                    src = "history",
                ),
            )
            firebaseTracker.logEvent(
                event = "my_history",
                "action" to "search_detail_click",
            )
        } else {
            clickHandler.handle(item)
        }
    }

    private fun enterEditMode() {
        // Selection mode is entered only when rows exist; notifyDataSetChanged rebinds every row
        // so each shows its selection control.
        if (historyDetailAdapter.itemCount > 0) {
            showToolbarTextMode()
            historyDetailAdapter.selectionMode = true
            historyDetailAdapter.notifyDataSetChanged()
        } else if (albumKey == RECENTLY_SEARCHED_KEY) {
        } else if (albumKey == INPUT_FORMULA_KEY) {
        }
    }

    override fun onBackPressed() {
        // In selection mode, back restores the icon toolbar and normal rows instead of leaving;
        // otherwise a showing dialog is dismissed first.
        if (historyDetailAdapter.isSelectionMode()) {
            setupToolbar()
            historyDetailAdapter.selectionMode = false
            historyDetailAdapter.notifyDataSetChanged()
        } else {
            currentDialog()?.run {
                if (isShowing) {
                    dismiss()
                    return
                }
            }
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        logScreen(QandaScreen.history_manual)
        // The filter must be set before initRecyclerView starts paging.
        applyTagQuery()
        observeSnackbarMessages()
        setupToolbar()
        initRecyclerView()

        binding.emptyViewLayout.searchButton.setOnClickListener { openCameraSearch() }

        binding.swipeRefreshLayout.setOnRefreshListener {
            historyDetailAdapter.refresh()
            // The spinner is hidden at once; progress is shown through the load state listener
            // instead.
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    companion object {
        /**
         * Compared against albumKey to choose the click route.
         */
        private const val RECENTLY_SEARCHED_KEY = "recently_searched"
        private const val INPUT_FORMULA_KEY = "input_formula"
    }
}
