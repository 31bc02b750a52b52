/*
 * Shows a paged, vertical list of today's tracks for one section, taking the section id and screen
 * title from the launching intent. onCreate reads both extras before initPagingAdapter runs,
 * because the repository stream is built from sectionId at that moment. Paging data goes from the
 * repository stream into the adapter. The adapter's load states then drive a retry footer, a
 * progress dialog and a scroll back to the top. Tapping a track opens ViewTrackActivity.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.today.TrackPagingAdapter
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.databinding.ActivityPundaTrackListOfTodayBinding
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class PundaTrackListOfTodayActivity : Hilt_PundaTrackListOfTodayActivity() {

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Stays null until onCreate reads the intent, and the stream call falls back to 0.
     */
    private var sectionId: Int? = null
    private var title: String = ""

    /**
     * Inflated on first access, and NONE skips locking, so it should only be touched from the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaTrackListOfTodayBinding.inflate( layoutInflater)
    }

    private val trackSubjectPagingAdapter: TrackPagingAdapter by lazy {
        TrackPagingAdapter(TrackPagingAdapter.TrackListType.VERTICAL)
    }

    private fun initPagingAdapter() {
        binding.recyclerView.run {
            addItemDecoration(DividerItemDecoration(this@PundaTrackListOfTodayActivity))

            // The footer's retry action asks the paging adapter to repeat its failed load.
            adapter = trackSubjectPagingAdapter.withLoadStateFooter(PagingLoadStateAdapter {
                trackSubjectPagingAdapter.retry()
            })

            lifecycleScope.launch {
                // The selected ids are joined with commas, so a selection of 3 and 7 is passed as
                // "3,7".
                pundaRepository.getTodayTrackStream(sectionId ?: 0, localStore.selectedSectionIds.joinToString(","))
                    .cachedIn(lifecycleScope)
                    .collect {
                        trackSubjectPagingAdapter.submitData(it)
                    }
            }

            // Scroll back to the top whenever a refresh has finished loading
            lifecycleScope.launch {
                // Comparing only the refresh state means append changes never cause a scroll, so
                // each completed refresh scrolls just once.
                trackSubjectPagingAdapter.loadStateFlow
                    .distinctUntilChangedBy { it.refresh }
                    .filter { it.refresh is LoadState.NotLoading }
                    .collect {
                        binding.recyclerView.scrollToPosition(0)
                    }
            }
        }

        trackSubjectPagingAdapter.onClick = {
            startActivity(ViewTrackActivity.createIntent(this, it))
        }

        trackSubjectPagingAdapter.addLoadStateListener {
            // This reads the source's own refresh state, so the dialog stays up only while the
            // source itself is refreshing.
            if (it.source.refresh is LoadState.Loading) {
                showProgressDialog(false)
            } else {
                dismissProgressDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sectionId = intent.getIntExtra(EXTRA_SECTION_ID, 0)
        // A missing title throws at launch, so callers should build the intent with createIntent.
        title = intent.getStringExtra(Intent.EXTRA_TITLE)?: throw IllegalStateException("Required value was null.")

        // This must run after the extras are read, since the stream captures sectionId.
        initPagingAdapter()
        setContentView(binding.root)
        setTitle(title)
    }

    companion object {
        private const val EXTRA_SECTION_ID = "section_id"

        /**
         * Packs both extras that onCreate expects, and the title is required there.
         */
        fun createIntent(context: Context, sectionId: Int, title: String): Intent {
            return Intent(context, PundaTrackListOfTodayActivity::class.java).apply {
                putExtra(EXTRA_SECTION_ID, sectionId)
                putExtra(Intent.EXTRA_TITLE, title)
            }
        }
    }
}
