/*
 * Shows a paged list of tracks for a track index and title passed in the launching intent.
 * onCreate reads both extras, applies the title to the toolbar, sets up the recycler view with
 * spacing and a click handler that opens ViewTrackActivity, then collects the repository's
 * today-track stream into the paging adapter. Two more observers on the adapter scroll back to the
 * top and show or hide a loading dialog.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import j1.b0.r
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import lib.core.app.databinding.ActivityTrackListOfTodayBinding
import lib.core.base.view.ItemSpacingDecoration
import lib.core.base.view.RetryAdapter
import lib.core.feature.track.list.TrackSubjectPagingAdapter

class PundaTrackListOfTodayActivity : BaseActivityV3() {
    @Inject
    lateinit var pundaRepository: PundaRepository

    private lateinit var binding: ActivityTrackListOfTodayBinding
    private var extraData: Int? = null
    /**
     * setupToolbar reads this field, so onCreate must assign it before calling setupToolbar.
     */
    private var title: String = ""


    private val trackSubjectPagingAdapter: TrackSubjectPagingAdapter by lazy {
        TrackSubjectPagingAdapter()
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_track_list_of_today)

        // A missing extra yields DEFAULT_TRACK_INDEX, so extraData is never null after this line.
        extraData = intent.getIntExtra(EXTRA_DATA, DEFAULT_TRACK_INDEX)
        // A missing title falls back to an empty toolbar title.
        title = intent.getStringExtra(EXTRA_DATA_TITLE) ?: ""

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar)

        with(binding.recyclerView) {
            addItemDecoration(ItemSpacingDecoration(this@PundaTrackListOfTodayActivity))

            // The clicked item is passed to ViewTrackActivity.createIntent to build the intent
            // that is started.
            trackSubjectPagingAdapter.apply {
                onClickTrackListener = {
                    startActivity(ViewTrackActivity.createIntent(this@PundaTrackListOfTodayActivity, it))
                }
            }

            adapter = trackSubjectPagingAdapter.h(
                RetryAdapter()
                { trackSubjectPagingAdapter.d() }
            )
        }

        lifecycleScope.launch {
            // Sections are joined with commas, so ["a","b"] is sent as "a,b"; cachedIn keeps the
            // paging data within lifecycleScope.
            pundaRepository.todayTrackStream(extraData ?: DEFAULT_TRACK_INDEX, localStore.getSections().joinToString(","))
                .cachedIn(lifecycleScope)
                .collect { trackSubjectPagingAdapter.submitData(it) }
        }


        lifecycleScope.launch {
            // Repeated emissions with an unchanged a are dropped, so the list jumps to position 0
            // once each time a changes to an r.c value.
            trackSubjectPagingAdapter.c_3.distinctUntilChangedBy { it.a }
                .filter { it.a is r.c }
                .collect {
                    binding.recyclerView.scrollToPosition(0)
                }
        }




        // The safe cast gives null for any other type, which falls to else and dismisses the
        // dialog.
        trackSubjectPagingAdapter.c { loadStates ->
            when (loadStates.d.c_3 as? r.b_2) {
                is r.b_2 -> showLoadingDialog()
                else -> dismissLoadingDialog()
            }
        }
    }

    companion object {
        /**
         * Intent extra keys read in onCreate.
         */
        private const val EXTRA_DATA = "extra.data"
        private const val EXTRA_DATA_TITLE = "extra.data.title"
        private const val DEFAULT_TRACK_INDEX = 0
    }
}
