/*
 * Shows the badge list as a paged RecyclerView and opens a badge's details when an item is tapped.
 * onCreate connects the adapter's click callback to the view model's detail flow, which is
 * collected by BadgeDetailCollector. It also starts a coroutine that feeds the view model's paging
 * flow into the adapter through PagingDataCollector. The fromMyInfo flag set by createIntent is
 * used only for the screen log. A load error in any direction shows a toast and is logged with
 * Timber.
 */
package com.tortario.badge.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState

import com.tortario.qanda.baseapp.ui.SpaceItemDecoration
import com.tortario.qanda.baseapp.util.AppDirDeepLink

import com.tortario.qanda.core.coroutines.launch

import databinding.ActivityBadgeBinding

import extensions.extraBoolean
import util.showToast

import javax.inject.Inject

import logging.BadgeFirebaseLogger

import resources.Layouts
import resources.Strings

@AppDirDeepLink
class BadgeActivity :
    Hilt_BadgeActivity<ActivityBadgeBinding, BadgeViewModel>() {

    override val viewModel by viewModels<BadgeViewModel>()

    override val layoutId: Int = Layouts.activity_badge

    private val fromMyInfo: Boolean by extraBoolean()

    @Inject
    lateinit var badgeFirebaseLogger: BadgeFirebaseLogger

    companion object {
        fun createIntent(
            context: Context,
            fromMyInfo: Boolean
        ): Intent {
            return Intent(context, BadgeActivity::class.java).apply {
                putExtra("fromMyInfo", fromMyInfo)
            }
        }
    }

    /**
     * Nullable because it is built in onCreate; the click handler, the load-state listener and the
     * paging collection all share this one instance.
     */
    private var sectionAdapter: BadgeSectionPagingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(Strings.badge_title)

        binding.viewModel = viewModel

        badgeFirebaseLogger.logScreen(fromMyInfo)

        // Items without an id are ignored; for the others, a lifecycle-bound coroutine collects
        // the detail flow, and each emitted detail opens a detail screen.
        sectionAdapter = BadgeSectionPagingAdapter { badge ->
            if (badge.id != null) {
                lifecycleScope.launch {
                    viewModel.getBadgeDetail(badge.id).collect(BadgeDetailCollector(this@BadgeActivity))
                }
            }
        }

        binding.recyclerView.apply {
            addItemDecoration(
                SpaceItemDecoration(
                    this@BadgeActivity,
                    includeEdge = false
                )
            )
        }.adapter = sectionAdapter?.apply {
            // The elvis chain takes the first error in the order append, prepend, refresh, so a
            // single load-state change shows at most one toast even when several directions
            // failed.
            addLoadStateListener { loadState ->
                (
                        loadState.append as? LoadState.Error
                        ?: loadState.prepend as? LoadState.Error
                        ?: loadState.refresh as? LoadState.Error
                        )?.let { error ->
                    showToast(this@BadgeActivity, Strings.badge_error_message)
                    timber.log.Timber.e(error.error)
                }
            }
        }

        // Collecting in lifecycleScope ties the paging stream to the activity, so collection is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch {
            sectionAdapter?.let {
                viewModel.getPagingBadges().collect(PagingDataCollector(it))
            }
        }
    }
}
