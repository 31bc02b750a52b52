package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.view.today.TrackPagingAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.DividerDecoration
import com.tortario.qanda.baseapp.ui.RetryFooterAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import d50.ActivityPundaPopularTrackListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import m6.b0_2
import m6.n_2
import n20.launch

@AndroidEntryPoint(BaseActivity::class)
class PundaPopularTrackListActivity : Hilt_PundaPopularTrackListActivity() {

    /**
     * Bound lazily without locking because it is first read in onCreate on the main thread and
     * never touched off it.
     */
    private val binding: ActivityPundaPopularTrackListBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaPopularTrackListBinding.inflate(layoutInflater)
    }

    private lateinit var trackPagingAdapter: TrackPagingAdapter

    @Inject
    lateinit var pundaRepository: PundaRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(R.string.punda_popular_track_list_activity)
        initPagingAdapter()
    }

    private fun initPagingAdapter() {
        trackPagingAdapter =
            TrackPagingAdapter(
                TrackPagingAdapter.TrackListType.VERTICAL,
                createDiffCallback()
            ).apply {
                setOnClick {
                    startActivity(ViewTrackActivity.createIntent(this@PundaPopularTrackListActivity, it))
                }
            }

        binding.recyclerView.h(DividerDecoration(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            U2(LinearLayoutManager.VERTICAL)
        }
        binding.recyclerView.adapter =
            trackPagingAdapter.t(RetryFooterAdapter {
                trackPagingAdapter.p()
            })

        lifecycleScope.launch {
            pundaRepository.getPopularTrackStream(1)
                .cachedIn(lifecycleScope).collect {
                    trackPagingAdapter.submitData(it)
                }
        }

        // distinctUntilChangedBy passes a value on only when c() changes, so the list jumps back
        // to the top once each time c() turns into n_2.c_2, not on every emission.
        lifecycleScope.launch {
            trackPagingAdapter.m()
                .distinctUntilChangedBy { it.c() }
                .filter { it.c() is n_2.c_2 }
                .collect {
                    binding.recyclerView.s1(0)
                }
        }

        trackPagingAdapter.k { loadState ->
            if (loadState.d().g() is n_2.b_2) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        // Starts on the first tab to match the type 1 stream loaded above. The guard below then
        // ignores taps on it until the second tab is chosen.
        binding.firstTab.isSelected = true
        binding.firstTab.setOnClickListener { _ ->
            if (!binding.firstTab.isSelected) {
                binding.firstTab.isSelected = true
                binding.secondTab.isSelected = false

                lifecycleScope.launch {
                    // Clear the current pages before switching the track type
                    trackPagingAdapter.submitData(b0_2.a())
                    pundaRepository.getPopularTrackStream(1)
                        .collectLatest {
                            trackPagingAdapter.submitData(it)
                        }
                }
            }
        }

        binding.secondTab.setOnClickListener { _ ->
            if (!binding.secondTab.isSelected) {
                binding.secondTab.isSelected = true
                binding.firstTab.isSelected = false

                lifecycleScope.launch {
                    // Clear the current pages before switching the track type
                    trackPagingAdapter.submitData(b0_2.a())
                    pundaRepository.getPopularTrackStream(2)
                        .collectLatest {
                            trackPagingAdapter.submitData(it)
                        }
                }
            }
        }
    }

    private fun createDiffCallback(): DiffUtil.ItemCallback<PundaTrack> {
        return PundaTrackDiffCallback()
    }

    /**
     * Two items share identity when their trackId matches (b). They count as unchanged only when
     * the whole PundaTrack is equal (a).
     */
    class PundaTrackDiffCallback : DiffUtil.ItemCallback<PundaTrack>() {
        override fun a(oldItem: PundaTrack, newItem: PundaTrack): Boolean {
            return oldItem == newItem
        }

        override fun b(oldItem: PundaTrack, newItem: PundaTrack): Boolean {
            return oldItem.trackId == newItem.trackId
        }
    }
}
