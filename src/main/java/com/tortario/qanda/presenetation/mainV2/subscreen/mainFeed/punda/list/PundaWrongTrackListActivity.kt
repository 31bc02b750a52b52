/*
 * Shows a paged vertical list of wrong-answer tracks from the repository, with a titled toolbar,
 * item spacing and a retry footer. Paging data flows from the repository, cached in
 * lifecycleScope, into the adapter. The adapter's load states then drive two reactions: a jump
 * back to the top after each refresh, and the loading dialog. onCreate sets the content view from
 * the lazy binding first, and creates the adapter before any coroutine or listener that uses it.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView

import app.modules.common.databinding.ToolbarBasicBinding
import app.modules.common.widget.ItemSpacingDecoration
import app.modules.common.widget.LoadStateFooterFactory
import app.modules.main.databinding.ActvPundaWrongTrackListBinding
import app.modules.main.ui.home.feed.punda.track.click.WrongTrackClickListener

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.track.ShortTrackPagingAdapter
import com.tortario.qanda.R

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class PundaWrongTrackListActivity : BaseActivityV3() {
    companion object {
        /**
         * Used as the scroll target, so a finished refresh returns the list to its first item.
         */
        const val initialState = 0
    }

    /**
     * Must be set before onCreate collects from it; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var pundaRepository: PundaRepository

    // Inflates the layout and binds the recycler view and the included toolbar
    private val binding: ActvPundaWrongTrackListBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.actv_punda_wrong_track_list, null, false)
        // Holds the ID being looked up, so the exception names the first missing view. If the
        // recycler view is found but the toolbar is not, it names the toolbar.
        var missingId = R.id.recyclerView
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        if (recyclerView != null) {
            missingId = R.id.toolbar
            val toolbarView = view.findViewById<View>(R.id.toolbar)
            if (toolbarView != null) {
                val toolbarBinding = ToolbarBasicBinding.bind(toolbarView)
                // Casts the inflated root, so the layout's root must be a LinearLayout.
                return@lazy ActvPundaWrongTrackListBinding(view as LinearLayout, recyclerView, toolbarBinding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Assigned in onCreate before the footer lambda, collectors and listener that read it can run.
     */
    private lateinit var wrongTrackAdapter: ShortTrackPagingAdapter

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title)
            .text = getString(R.string.punda_wrong_track_list_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar.toolbar as Toolbar)

        wrongTrackAdapter = ShortTrackPagingAdapter(
            ShortTrackPagingAdapter.ListType.VerticalList,
            WrongTrackClickListener(this)
        )

        binding.recyclerView.addItemDecoration(
            ItemSpacingDecoration(this)
        )
        binding.recyclerView.adapter = wrongTrackAdapter
            .withLoadStateFooter(
                footer = LoadStateFooterFactory {
                    // Re-requests the load that failed, as shown in the footer.
                    wrongTrackAdapter.retry()
                }
            )

        lifecycleScope.launch {
            // cachedIn keeps loaded pages in lifecycleScope, so later collectors reuse them
            // instead of reloading.
            pundaRepository.getWrongAnswerTrackStream()
                .cachedIn(lifecycleScope)
                .collect { data ->
                    wrongTrackAdapter.submitData(data)
                }
        }

        // Scroll back to the top once a refresh has finished loading
        lifecycleScope.launch {
            // Keying on refresh alone drops emissions where only append or prepend changed. The
            // scroll therefore happens once per completed refresh, not after every appended page.
            wrongTrackAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    binding.recyclerView.scrollToPosition(initialState)
                }
        }

        // Only a refresh from the source shows the dialog; every other state, including an append
        // in progress, dismisses it.
        wrongTrackAdapter.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.Loading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }
}
