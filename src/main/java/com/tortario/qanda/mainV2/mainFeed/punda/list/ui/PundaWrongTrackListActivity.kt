/*
 * Shows a paged list of wrong-answer tracks from the repository and opens the track viewer when
 * one is tapped. onCreate sets the bound layout, then the toolbar, then initPagingAdapter. That
 * method builds the adapter, attaches it to the recycler view with a retry footer, and collects
 * the repository stream in the lifecycle scope. A second collector scrolls to the top after each
 * finished refresh, and a load-state listener shows a progress dialog while the source refresh is
 * loading.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.track.ShortTrackPagingAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.databinding.ActivityPundaWrongTrackListBinding
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import com.tortario.punda.entity.WrongTrack
import com.tortario.punda.view.track.ShortTrackCallback

@AndroidEntryPoint(BaseActivity::class)
class PundaWrongTrackListActivity : Hilt_PundaWrongTrackListActivity() {

    // view binding
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // Only the main thread touches the binding, so no lazy locking is needed; the first access
        // in onCreate inflates the layout.
        ActivityPundaWrongTrackListBinding.inflate(layoutInflater)
    }

    // inject
    @Inject
    lateinit var pundaRepository: PundaRepository

    // paging
    private lateinit var wrongTrackAdapter: ShortTrackPagingAdapter

    private fun createTrackListener() = object : ShortTrackCallback {
        override fun onTrackClick(position: Int, track: WrongTrack) {
            // Only the track's id is handed to the viewer.
            startActivity(ViewTrackActivity.createIntent(this@PundaWrongTrackListActivity, track.id))
        }
    }

    fun initToolbar(toolbar: Toolbar) {
        setupToolbar(toolbar)

        toolbar.findViewById<TextView>(R.id.toolbar_title)?.text = getString(R.string.punda_wrong_track_list_activity)
    }

    private fun initPagingAdapter() {
        // create adapter
        wrongTrackAdapter = ShortTrackPagingAdapter(
            ShortTrackPagingAdapter.ListType.VerticalList,
            createTrackListener())

        // init recycler view
        binding.recyclerView.let {
            it.addItemDecoration(DividerItemDecoration(this))
            // The footer's retry calls the adapter's retry, which re-attempts the failed load.
            it.adapter = wrongTrackAdapter.withLoadStateFooter(PagingLoadStateAdapter {
                wrongTrackAdapter.retry()
            })
        }

        // collect paging data
        lifecycleScope.launch {
            // cachedIn keeps loaded pages in the activity's lifecycle scope, so they are dropped
            // when the activity is destroyed.
            pundaRepository
                .getWrongAnswerTrackStream()
                .cachedIn(lifecycleScope)
                .collect { pagingData ->
                    wrongTrackAdapter.submitData(pagingData)
                }
        }

        // scroll to the top whenever a refresh has finished
        lifecycleScope.launch {
            // Keying on refresh alone means each Loading to NotLoading change scrolls once. Append
            // updates while refresh stays NotLoading do not scroll.
            wrongTrackAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    binding.recyclerView.scrollToPosition(0)
                }
        }

        // Only the paging source's own refresh state drives the dialog; append and prepend loads
        // never show it.
        wrongTrackAdapter.addLoadStateListener { loadStates ->
            if (loadStates.source.refresh is LoadState.Loading) {
                showProgressDialog(false)
            } else {
                dismissProgressDialog()
            }
        }
    }

    // <region> life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        initToolbar(binding.toolbar)

        // This runs once per activity, because a second call would replace the adapter and launch
        // duplicate collectors.
        initPagingAdapter()
    }

    // </region>

}
