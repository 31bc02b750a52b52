/*
 * Shows a paged list of event notices with empty, loading and error states. onViewCreated builds
 * an adapter whose click handler logs the click, then opens the notice's content URL or a detail
 * screen by id. Paging data from the repository is cached in the view lifecycle scope and
 * submitted to the adapter. A load-state listener switches between the list, empty, progress and
 * error views, and a second collector scrolls to the top after each completed refresh.
 */
package com.tortario.event.presentation

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import com.tortario.setting.databinding.FragNoticeEventBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

@AndroidEntryPoint(BaseFragment::class)
class EventListFragment :
    Hilt_EventListFragment<FragNoticeEventBinding>(FragNoticeEventBinding::inflate) {

    @Inject
    lateinit var noticeEventRepository: NoticeEventRepository

    @Inject
    lateinit var firebaseLogger: FirebaseLogger

    companion object {
        const val defaultIndex = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter =
            EventListAdapter(onClicked = { notice ->
                firebaseLogger.logCollectionBoardListClick(
                    boardType = "event",
                    noticeId = null,
                    eventId = notice.id
                )
                if (!TextUtils.isEmpty(notice.contentUrl)) {
                    // TextUtils.isEmpty is true for null, so the URL is non-null here.
                    val url = notice.contentUrl!!
                    // Only an explicit false opens the external browser
                    val intent = if (notice.forInAppBrowser != false) {
                        AppNavigatorProvider.appNavigator
                            .createWrappedIntent(context as ContextWrapper?, url, true)
                    } else {
                        Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
                    }
                    startActivity(intent)
                } else {
                    // With no URL, the detail screen receives the notice id under the "notice_id"
                    // extra.
                    val intent = Intent(context, ViewEventActivity::class.java)
                    intent.putExtra("notice_id", notice.id)
                    startActivity(intent)
                }
            })
        binding.list.adapter =
            adapter.withLoadStateFooter(PagingLoadStateAdapter { adapter.retry() })

        adapter.addLoadStateListener { loadState ->
            val visible = loadState.refresh is LoadState.NotLoading && adapter.itemCount == 0
            binding.empty.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.list.visibility = if (visible) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Progress and error follow the source refresh state rather than the combined one.
            binding.progress.visibility = if (loadState.source.refresh is LoadState.Loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.error.root.visibility =
                if (loadState.source.refresh is LoadState.Error) View.VISIBLE else View.GONE
        }

        // Retry re-runs the failed loads through the adapter, the same as the footer's retry.
        binding.error.btnRetry.throttleSingleClick { adapter.retry() }

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            noticeEventRepository
                .observeEventNotices()
                .cachedIn(viewLifecycleOwner.lifecycleScope)
                .collect { data ->
                    adapter.submitData(data)
                }
        }

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // Keying on refresh drops emissions where only append or prepend changed, so one
            // refresh moving from Loading to NotLoading scrolls once, while later page appends do
            // not move the list.
            adapter.loadStateFlow.distinctUntilChangedBy { it.refresh }
                .filter {
                    it.refresh is LoadState.NotLoading
                }.collect {
                    binding.list.scrollToPosition(0)
                }
        }
    }
}
