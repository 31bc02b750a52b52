/*
 * Shows a paged list of notifications where the user can switch into a selection mode, check rows,
 * mark them read or remove them, and open a notification's link. The view model's paging flow
 * feeds the adapter. The adapter's checked states are snapshotted into a NotificationSelection for
 * every view model request. Results come back through LiveData observers, which clear the checks,
 * leave selection mode and refresh the list. The adapter is assigned partway through onCreate, so
 * the click handlers set up before it only work because they run later, on user clicks.
 */
package com.tortario.qanda.notification.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.notification.R
import com.tortario.notification.databinding.ActvNotificationBinding
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.baseapp.util.toDeepLinkIntent
import com.tortario.qanda.core.context.toast
import com.tortario.qanda.core.view.onClick
import com.tortario.qanda.domain.notification.model.NotificationData
import com.tortario.qanda.domain.notification.model.NotificationSelection
import com.tortario.qanda.domain.notification.usecase.SetBadgeUseCase
import com.tortario.qanda.log.screen.NotificationScreenName
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.notification.model.ReadActionType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
@DeepLink(DeepLinkUri.Notification)
class NotificationActivity : Hilt_NotificationActivity() {
    override val screenName = NotificationScreenName

    /**
     * Builds a back stack with the main screen below this one, so pressing Back from a deep-linked
     * notification screen lands on the main screen instead of leaving the app.
     */
    object NotificationActivityDeepLink {
        @DeepLink(DeepLinkUri.NotificationAboveMain)
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val taskStackBuilder = TaskStackBuilder.create(context)
            val routingIntent = Intent(context, NotificationActivity::class.java)
            // Order matters: the first intent added becomes the bottom of the stack and the
            // routing intent becomes the top.
            taskStackBuilder.addNextIntent(
                AppNavigatorProvider.appNavigator.createMainIntent(context).toDeepLinkIntent()
            )
            taskStackBuilder.addNextIntent(routingIntent)
            return taskStackBuilder
        }
    }

    /**
     * Unsynchronized lazy is enough because the binding is only touched on the main thread; it is
     * inflated on first use by setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvNotificationBinding.inflate(layoutInflater)
    }
    private val viewModel: NotificationViewModel by viewModels()

    /**
     * Assigned in onCreate; reading it earlier, through selection or a handler, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationAdapter: NotificationAdapter

    @Inject
    lateinit var bannerLogger: BannerLogger

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    override val isContactActivity = true

    /**
     * Builds a fresh snapshot on every read, copying checkedStates with toMap, so later edits to
     * the adapter's map don't change a request already sent. For example, {5=true, 7=false}
     * becomes [State(5, true), State(7, false)] plus the adapter's all-checked flag.
     */
    private val selection: NotificationSelection
        get() {
            val selectionStates = notificationAdapter.checkedStates.toMap().map { state ->
                NotificationSelection.State(state.key, state.value)
            }
            val isAllChecked = notificationAdapter.allChecked
            return NotificationSelection(isAllChecked, selectionStates)
        }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupToolbar(binding.toolbar)

        binding.dateView.setText(R.string.notice_latest_7days)

        // Toggles selection mode. When checkedStates has any entries (false ones count toward
        // size), the current selection is first sent to readNotification and the toggle happens in
        // its callback; otherwise it toggles at once. notifyDataSetChanged rebinds every row for
        // the new mode, and isSelected keeps the icon in step with selectionMode.
        binding.imageView.setOnClickListener {
            if (notificationAdapter.checkedStates.size > 0) {
                viewModel.readNotification(selection) {
                    notificationAdapter.selectionMode = !notificationAdapter.selectionMode
                    notificationAdapter.notifyDataSetChanged()
                    binding.imageView.isSelected = notificationAdapter.selectionMode
                }
            } else {
                notificationAdapter.selectionMode = !notificationAdapter.selectionMode
                notificationAdapter.notifyDataSetChanged()
                binding.imageView.isSelected = notificationAdapter.selectionMode
            }
        }

        binding.checkBox.setOnClickListener {
            if (binding.checkBox.isChecked) {
                notificationAdapter.setAllChecked(true)
            } else {
                notificationAdapter.setAllChecked(false)
            }
        }

        // Passes the read action as the first handler and a no-op as the second; selection mode is
        // turned off only inside the view model's callback.
        binding.titleView.setOnClickListener {
            showOptionDialog(
                    ReadActionListener(
                            listener = {
                                viewModel.readNotification(selection) {
                                    notificationAdapter.selectionMode = false
                                    binding.imageView.isSelected = false
                                }
                            },
                            {}
                    )
            )
        }

        // The removal handler is the second slot here. Selection mode is turned off right away,
        // without waiting for the view model's result.
        binding.subtitleView.setOnClickListener {
            showOptionDialog(
                    ReadActionListener(
                            {},
                            {
                                viewModel.removeNotification(selection, true)
                                notificationAdapter.selectionMode = false
                                binding.imageView.isSelected = false
                            }
                    )
            )
        }

        // Check changes recompute the action buttons, check-all events keep the header checkbox in
        // sync, and an item click sends the current selection and the item, whose result arrives
        // through readActionLiveData.
        notificationAdapter =
                NotificationAdapter(
                        bannerLogger,
                        object : NotificationAdapter.NotificationCallback {
                            override fun onCheckChanged() {
                                updateButtonStates()
                            }

                            override fun onCheckAll() {
                                binding.checkBox.isChecked = true
                            }

                            override fun onUncheckAll() {
                                binding.checkBox.isChecked = false
                            }

                            override fun onItemClicked(notificationData: NotificationData) {
                                viewModel.selectNotification(selection, notificationData)
                            }
                        }
                )

        binding.recyclerView.addItemDecoration(
            SimpleDividerItemDecoration(this).also { divider ->
                divider.dividerHeight = 1
            }
        )
        // The footer shows the append load state, and its retry reloads through the same adapter.
        binding.recyclerView.adapter =
                notificationAdapter.withLoadStateFooter(
                    PagingLoadStateAdapter {
                        notificationAdapter.retry()
                    }
                )

        // A refresh in progress shows the spinner. A finished refresh with no more pages, where
        // the list is empty or holds only an ad, shows the empty container and returns early,
        // skipping the lines that would hide it. In every other case the spinner and empty view
        // are hidden and the error view is shown only for a refresh Error.
        notificationAdapter.addLoadStateListener { states ->
            if (states.refresh is androidx.paging.LoadState.Loading) {
                binding.progress.isVisible = true
            } else {
                if (states.refresh is androidx.paging.LoadState.NotLoading &&
                        states.append.endOfPaginationReached
                ) {
                    if (notificationAdapter.isEmptyOrSingleAd()) {
                        binding.progress.isGone = true
                        binding.containerNoContent.isVisible = true
                        return@addLoadStateListener
                    }
                }

                binding.progress.isGone = true
                binding.containerNoContent.isGone = true
                binding.error.root.isVisible = states.refresh is androidx.paging.LoadState.Error
            }
        }

        binding.error.retryButton.onClick {
            notificationAdapter.retry()
        }

        // checkedStates is cleared before performClick, so the image-view handler takes its
        // size-zero branch and only toggles selection mode off, without sending another read
        // request.
        viewModel.readActionLiveData.observe(this) { action ->
            binding.checkBox.isChecked = false
            notificationAdapter.setAllChecked(false)
            notificationAdapter.checkedStates.clear()
            if (notificationAdapter.selectionMode) binding.imageView.performClick()
            notificationAdapter.refresh()
            if (action is ReadActionType.ReadAll) {
                toast(R.string.notice_deleted_message)
            } else if (action is ReadActionType.Select) {
                var deeplink = action.notificationData.link
                // No navigation for a missing link or one that points back to this notification
                // screen.
                if (deeplink == null || deeplink == "qanda://notification/" || deeplink == "qandadir://notification/")
                    return@observe

                // Timer deep links carry the sender's profile as query parameters
                if (deeplink.startsWith("qanda://timer") || deeplink.startsWith("qanda://timer/")) {
                    if (action.notificationData.extras?.id != null) {
                        deeplink = Uri.parse(deeplink).buildUpon()
                            .appendQueryParameter(
                                "userId",
                                action.notificationData.extras!!.id.toString()
                            )
                            .appendQueryParameter(
                                "nickName",
                                action.notificationData.extras!!.nickname
                            )
                            .appendQueryParameter(
                                "profileUrl",
                                action.notificationData.extras!!.profileImageUrl.toString()
                            )
                            .build().toString()
                    }
                }
                // A link that no activity can handle throws from startActivity; the failure is
                // logged instead of crashing the screen.
                kotlin.runCatching {
                    this.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(deeplink)))
                }.onFailure {
                    Timber.d(it)
                }
            }
        }

        // Unlike the read-action observer, this one calls performClick regardless of the current
        // mode. With checkedStates cleared, that click simply flips selectionMode. The toast
        // appears only when the result is true.
        viewModel.readAllActionLiveData.observe(this) { result ->
            binding.checkBox.isChecked = false
            notificationAdapter.setAllChecked(false)
            notificationAdapter.checkedStates.clear()
            binding.imageView.performClick()
            notificationAdapter.refresh()
            if (result) {
                toast(R.string.notice_read_message)
            }
        }

        // Every error the view model emits maps to the same retry toast.
        viewModel.errorLiveData.observe(this) { toast(R.string.error_retry) }

        // Collects only while the activity is at least STARTED; collection is cancelled on stop
        // and restarted on start, and each PagingData replaces what the adapter shows.
        viewModel.notificationPagingFlow
            .flowWithLifecycle(lifecycle)
            .onEach(notificationAdapter::submitData)
            .launchIn(lifecycleScope)

        // Opening the screen resets the badge count to zero; any exception from the use case is
        // swallowed by runCatching.
        val setBadgeUseCase: SetBadgeUseCase = viewModel.setBadgeUseCase
        kotlin.runCatching {
            setBadgeUseCase(0)
        }
    }

    /**
     * Only entries whose value is true count as selected, so {1=false} leaves both buttons
     * disabled and drawn in the tertiary text color, while {1=false, 2=true} enables them with the
     * on-surface color.
     */
    private fun updateButtonStates() {
        val selectedItems = notificationAdapter.checkedStates.toMap().filter { it.value }
        binding.titleView.isEnabled = selectedItems.isNotEmpty()
        binding.subtitleView.isEnabled = selectedItems.isNotEmpty()

        if (selectedItems.isEmpty()) {
            binding.titleView.setTextColor(getThemeValue(R.attr.colorTextTertiary))
            binding.subtitleView.setTextColor(getThemeValue(R.attr.colorTextTertiary))
        } else {
            binding.titleView.setTextColor(getThemeValue(R.attr.colorOnSurface))
            binding.subtitleView.setTextColor(getThemeValue(R.attr.colorOnSurface))
        }
    }

    /**
     * The screen-view event is logged on every resume, including returns from a launched deep
     * link, before the superclass handling runs.
     */
    override fun onResume() {
        firebaseTracker.logEventPairs(
            "view",
            "screen_name" to "notification",
            "screen_component_name" to "notification"
        )
        super.onResume()
    }
}
