/*
 * Shows a paged list of the user's event application logs and sends a tap on an entry to a toast,
 * a web page or an acceptance-notice screen. Pages from the repository are cached in the view
 * lifecycle scope and submitted to the adapter. A load-state listener switches between the empty,
 * list, progress and error views. A second collector scrolls to the top when a refresh settles.
 * All wiring happens in onViewCreated, so the adapter is created before the footer, the listener
 * and the collectors use it.
 */
package com.tortario.event.presentation

import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import com.tortario.event.model.EventAcceptParcel
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.notice.model.EventAcceptCondition
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import com.tortario.setting.R
import com.tortario.setting.databinding.FragNoticeEventBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

@AndroidEntryPoint(BaseFragment::class)
class EventLogFragment : Hilt_EventLogFragment<FragNoticeEventBinding>(FragNoticeEventBinding::inflate) {

    /**
     * Injected by Hilt before onViewCreated runs, so the paging collector below can use it.
     */
    @Inject
    lateinit var noticeEventRepository: NoticeEventRepository

    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    private lateinit var eventLogAdapter: EventLogAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The branches are checked in order: additional logs only show a toast, then a non-empty
        // contentUrl, then the presence of winNotice.
        eventLogAdapter = EventLogAdapter { eventApplyLogUi ->

            if (eventApplyLogUi.additionalLog) {
                showToast(R.string.event_not_selected_info)
            } else {
                // A non-empty contentUrl takes priority over the native acceptance screen, even
                // when winNotice has other content.
                if (!TextUtils.isEmpty(eventApplyLogUi.winNotice?.contentUrl)) {

                    startActivity(
                        AppNavigatorProvider.appNavigator.createWrappedIntent(context as ContextWrapper?, eventApplyLogUi.winNotice?.contentUrl ?: "", true)
                    )
                } else {
                    when {
                        // Reached only when winNotice exists but has no URL; its fields are copied
                        // into a parcel, and the event id goes under "noticeId".
                        eventApplyLogUi.winNotice != null -> {
                            val intent = Intent(context, ViewEventAcceptActivity::class.java)
                            intent.putExtra("noticeId", eventApplyLogUi.event.id)
                            intent.putExtra(
                                "acceptNotice",
                                EventAcceptParcel(
                                    eventApplyLogUi.winNotice!!.id,
                                    eventApplyLogUi.winNotice!!.title,
                                    eventApplyLogUi.winNotice!!.content,
                                    eventApplyLogUi.winNotice!!.privacyWarning,
                                    eventApplyLogUi.winNotice!!.createdAt,
                                    eventApplyLogUi.winNotice!!.updatedAt,
                                    eventApplyLogUi.winNotice!!.requiredFields,
                                    eventApplyLogUi.winNotice!!.contentUrl
                                )
                            )

                            startActivity(intent)
                        }
                        // PROGRESS and every other condition without a winNotice ignore the tap.
                        eventApplyLogUi.acceptCondition == EventAcceptCondition.PROGRESS -> {
                            return@EventLogAdapter
                        }
                        else -> {
                            return@EventLogAdapter
                        }
                    }
                }
            }
        }

        // The footer's retry button asks the adapter to retry the failed load.
        binding.list.adapter = eventLogAdapter.withLoadStateFooter(
            footer = PagingLoadStateAdapter { eventLogAdapter.retry() }
        )

        eventLogAdapter.addLoadStateListener {
            // Empty is judged on the combined refresh state. For example, refresh NotLoading with
            // 0 items shows the empty view and hides the list. Progress and error read only the
            // source refresh state.
            val isEmpty = it.refresh is LoadState.NotLoading && eventLogAdapter.itemCount == 0
            binding.empty.isVisible = isEmpty
            binding.list.isVisible = !isEmpty
            binding.progress.isVisible = it.source.refresh is LoadState.Loading
            binding.error.root.isVisible = it.source.refresh is LoadState.Error
        }

        binding.error.btnRetry.throttleSingleClick {
            eventLogAdapter.retry()
        }

        // Sets the text shown by the empty view.
        binding.textView.setText(R.string.notice_event_not_found)

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // cachedIn keeps the loaded pages in the view lifecycle scope, so the collected flow
            // shares one paging cache.
            noticeEventRepository.observeEventApplyLogs().cachedIn(viewLifecycleOwner.lifecycleScope).collect {
                eventLogAdapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // Reacting only to changes of the refresh state means the list scrolls to the top once
            // per completed refresh, not on every append update.
            eventLogAdapter.loadStateFlow.distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    binding.list.scrollToPosition(0)
                }
        }
    }
}
