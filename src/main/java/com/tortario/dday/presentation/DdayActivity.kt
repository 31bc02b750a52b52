/*
 * Shows a paged list of D-days from the injected repository. Tapping an item opens the detail
 * screen for it, and the floating button opens the detail screen with no item. One coroutine feeds
 * the repository's paging data into the adapter, and another watches load states to scroll back to
 * the top. Both coroutines are kept in a job list, and each rebind cancels them before launching a
 * new pair. A static deep-link entry builds a task stack from the app's main intent and this
 * activity.
 */
package com.tortario.dday.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.createDeepLinkIntent
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.dday.model.DdayModel
import com.tortario.qanda.domain.dday.repository.DdayRepository
import com.tortario.setting.R
import com.tortario.setting.databinding.ActivityDdayBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.datetime.toJavaLocalDate

@DeepLink
@AndroidEntryPoint(BaseActivity::class)
class DdayActivity : Hilt_DdayActivity() {
    val showBackButton: Boolean = true
    /**
     * The lazy is unsynchronized because it is only read on the main thread, first in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityDdayBinding.inflate(layoutInflater) }

    @Inject
    lateinit var ddayRepository: DdayRepository

    /**
     * Tapping a row passes its model to the detail screen.
     */
    private val ddayRecyclerViewAdapter by lazy { DdayRecyclerViewAdapter { navigateToDetail(it) } }

    /**
     * Holds the collectors from the latest rebind so the next rebind can cancel them.
     */
    private var collectJobs: List<Job> = emptyList()

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)

        binding.toolbar.titleView.text = getString(R.string.dday)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.fab.setOnClickListener {
            navigateToDetail(null)
        }
        setupToolbar(binding.toolbar.root as Toolbar)
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the adapter and restarts collection on every resume, including the first one
        // right after onCreate. The previous collectors are cancelled first.
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // A new footer wrapper is set on every call, and its retry button re-requests whichever
        // load failed.
        binding.recyclerView.adapter = ddayRecyclerViewAdapter.withLoadStateFooter(
            PagingLoadStateAdapter {
                ddayRecyclerViewAdapter.retry()
            })
        collectJobs.forEach { it.cancel() }
        // cachedIn uses this job's own scope, so the cached pages are discarded when the job is
        // cancelled on the next rebind.
        collectJobs = listOf(lifecycleScope.launch {
            // collect suspends until this job is cancelled. Each emission replaces the
            // adapter's paging data.
            ddayRepository.observeDdays().cachedIn(this).collect()
            {
                ddayRecyclerViewAdapter.submitData(it)
            }
        },
        // Scroll back to the top each time a refresh finishes loading
        lifecycleScope.launch {
            // Only changes of the refresh state count, so append loads never scroll. For example,
            // a change from Loading to NotLoading scrolls once.
            ddayRecyclerViewAdapter.loadStateFlow.distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }.collect {
                binding.recyclerView.scrollToPosition(0)
            }
        })
    }

    private fun navigateToDetail(ddayModel: DdayModel?) {
        // A null model, as from the floating button, leaves both extras off the intent.
        val ddayId = ddayModel?.id
        val ddayTime = ddayModel?.date?.toJavaLocalDate()
        val intent = Intent(this, DdayDetailActivity::class.java)
        if (ddayId != null) {
            intent.putExtra("dday_id", ddayId)
        }
        if (ddayTime != null) {
            // LocalDate is Serializable, so it travels as a serializable extra.
            intent.putExtra("dday_time", ddayTime)
        }
        startActivity(intent)
    }

    object DeepLinkIntents {
        @DeepLink
        @JvmStatic
        fun defaultIntent(context: Context): TaskStackBuilder {
            return context.createDeepLinkIntent(
                AppNavigatorProvider.appNavigator.createMainIntent(context),
                Intent(context, DdayActivity::class.java)
            )
        }
    }
}
