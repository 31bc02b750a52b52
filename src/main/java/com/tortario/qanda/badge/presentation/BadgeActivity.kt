/*
 * Shows badges as paged sections by feeding the view model's remoteBadgeInfo flow into a
 * BadgeSectionPagingAdapter wrapped with a load-state footer. A load-state listener drives the
 * progress bar and error layout, and both retry paths refresh the pager. Tapping an item with a
 * badge id opens a dialog with that badge's detail, and DeepLinks opens the screen above the main
 * screen.
 */
package com.tortario.qanda.badge.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.tortario.badge.R
import com.tortario.badge.databinding.ActvBadgeBinding
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.core.view.onClick
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AppDirDeepLink
@AndroidEntryPoint(BaseMVVMActivity::class)
class BadgeActivity : Hilt_BadgeActivity<ActvBadgeBinding, BadgeViewModel>() {
    override val layoutResId: Int = R.layout.actv_badge
    val isBackEnabled: Boolean = true

    override val viewModel: BadgeViewModel by viewModels()

    private var pagingAdapter: BadgeSectionPagingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_badge)

        binding.runBindings()

        // Items without a badgeId are ignored; each tap starts a new collection in lifecycleScope,
        // and every value the detail flow emits opens a dialog.
        pagingAdapter = BadgeSectionPagingAdapter {
            it.badgeId?.let {
                lifecycleScope.launch {
                    viewModel.badgeRepository.getDetailBadge(it).collect {
                        showBadgeDialog(this@BadgeActivity, it)
                    }
                }
            }
        }
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(this, insetLeft = 0, insetRight = 0)
        )
        val concatAdapter = pagingAdapter?.withLoadStateFooter(PagingLoadStateAdapter {
            pagingAdapter?.refresh()
        })
        pagingAdapter?.addLoadStateListener { loadState ->
            binding.progressBar.isVisible = loadState.refresh is LoadState.Loading
            // The error layout shows only when the initial load failed and the list is empty, so a
            // failure with items already listed keeps them visible.
            binding.layoutError.root.isVisible =
                loadState.refresh is LoadState.Error && pagingAdapter?.itemCount == 0
        }
        binding.recyclerView.adapter = concatAdapter
        binding.layoutError.retryButton.onClick {
            pagingAdapter?.refresh()
        }
        // submitData is called for each PagingData the flow emits, and the collection keeps
        // running, so it gets its own coroutine tied to the activity lifecycle.
        lifecycleScope.launch {
            pagingAdapter?.let { adapter ->
                viewModel.remoteBadgeInfo.collect(adapter::submitData)
            }
        }
    }

    companion object

    object DeepLinks {

        /**
         * Builds a task stack of the main intent followed by this activity.
         */
        @AppDeepLink
        @JvmStatic
        fun deepLink(context: Context) = context.createTaskStack(
            arrayOf(
                AppNavigatorProvider.appNavigator.createMainIntent(context),
                Intent(context, BadgeActivity::class.java),
            )
        )
    }
}
