/*
 * Shows notices as a paged list with a load-state footer, feeding the repository's paging stream
 * into the adapter. Tapping a notice logs the click and opens ViewNoticeActivity with the notice
 * as a parcel. The refresh load state drives the progress and error views and scrolls the list to
 * the top. The adapter is built first because the collectors and listeners below all use it.
 */
package com.tortario.notice.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.tortario.notice.model.NoticeParcel
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.notice.model.Notice
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import com.tortario.setting.databinding.FragNoticeEventBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

@AndroidEntryPoint(BaseFragment::class)
class NoticeListFragment :
    Hilt_NoticeListFragment<FragNoticeEventBinding>(FragNoticeEventBinding::inflate) {

    @Inject
    lateinit var noticeEventRepository: NoticeEventRepository

    @Inject
    lateinit var firebaseLogger: FirebaseLogger

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var noticeAdapter: NoticeAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        noticeAdapter = NoticeAdapter(object : NoticeAdapter.NoticeCallBack {
            override fun onNoticeClick(notice: Notice?) {
                // The notice can be null, in which case a null id is logged.
                firebaseLogger.logCollectionBoardListClick("notice", notice?.id, null)
                startActivity(
                    Intent(context, ViewNoticeActivity::class.java)
                        .putExtra(
                            "entity",
                            notice?.let {
                                NoticeParcel(
                                    id = it.id,
                                    title = it.title,
                                    createdAt = it.createdAt,
                                    content = it.content
                                )
                            }
                        )
                        .putExtra("from", "collection_board")
                )
            }
        })
        // The footer's retry reloads through the same adapter that the error button uses.
        binding.list.adapter = noticeAdapter.withLoadStateFooter(
            PagingLoadStateAdapter(noticeAdapter::retry)
        )

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            noticeEventRepository.observeNotices()
                .collectLatest {
                    // collectLatest cancels a pending submitData when newer paging data arrives.
                    noticeAdapter.submitData(it)
                }
        }

        // Scroll back to the top whenever a refresh has finished loading
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // Only a change in the refresh state passes the first filter, so append or prepend
            // changes do not re-scroll. For example, Loading followed by NotLoading scrolls once.
            noticeAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect { binding.list.scrollToPosition(0) }
        }
        binding.error.btnRetry.throttleSingleClick {
            noticeAdapter.retry()
        }

        // Reads the source's own refresh state, which is a single value, so progress and error are
        // never shown together.
        noticeAdapter.addLoadStateListener { loadStates ->
            binding.progress.isVisible = loadStates.source.refresh is LoadState.Loading
            binding.error.root.isVisible = loadStates.source.refresh is LoadState.Error
        }
    }
}
