/*
 * Shows a paged list of question feed items after the view model loads the current user, and lets
 * the user save, undo, rate and open them. The view model's callback builds the FeedAdapter, wires
 * its callbacks to FeedRepository calls and streams pagingData into it. Opening an item records
 * its type, id and position in fields that the saved-state bundle carries across recreation. When
 * the chat screen returns, those fields drive a re-fetch before the list refreshes. Each
 * repository success refreshes the adapter, so rows are reloaded from the source rather than
 * edited in place.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.chat.model.CompletedChatViewingType
import com.tortario.qanda.chat.ui.CompletedChatActivity
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.ActvMyFeedBinding
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.feed.model.FeedAction
import com.tortario.qanda.domain.feed.model.QuestionFeed
import com.tortario.qanda.domain.feed.repository.FeedRepository
import com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder.FeedViewHolderFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * Hosts the feed list, routes item actions to FeedRepository, and can be reached directly or
 * through the deep link below.
 */
@AppDirDeepLink
@AndroidEntryPoint(BaseActivity::class)
class MyFeedListActivity : Hilt_MyFeedListActivity() {

    private val viewModel by viewModels<MyFeedViewModel>()
    /**
     * Lazy without locking, so it must only be touched from the main thread; the first access in
     * onCreate inflates the layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActvMyFeedBinding.inflate(layoutInflater) }

    override val isContactActivity: Boolean = true

    @Inject
    lateinit var viewHolderFactories: Map<Int, @JvmSuppressWildcards FeedViewHolderFactory>
    @Inject
    lateinit var feedRepository: FeedRepository

    /**
     * Type of the feed last opened; null until an item is opened, and sent as an empty string when
     * re-fetched.
     */
    private var readFeedType: String? = null
    /**
     * Object id of the feed last opened; -1 means none has been opened yet.
     */
    private var readObjectId: Int = -1
    /**
     * Adapter position of the feed last opened; it is saved and restored along with the two fields
     * above.
     */
    private var readFeedPosition: Int = -1

    /**
     * Assigned only in initPagingAdapter, so every use below relies on the view model having
     * delivered the user first.
     */
    lateinit var feedAdapter: FeedAdapter

    /**
     * Opens a question in the chat screen; a null feed becomes object id 0, and the Boolean result
     * is true only for RESULT_OK.
     */
    private val launchQuestionView = registerForActivityResult(object :
        ActivityResultContract<QuestionFeed?, Boolean>() {
        override fun createIntent(context: Context, input: QuestionFeed?): Intent {
            return CompletedChatActivity.createIntent(context, input?.objectId?.toLong() ?: 0L,
                CompletedChatViewingType.FEED
            )
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }

    }) {
        // Runs for every result, whatever the Boolean is. It re-fetches the feed recorded by
        // openFeed using the read* fields, which are restored if the activity was recreated, and
        // refreshes only when that call succeeds.
        lifecycleScope.launchCoroutine {
            runCatching {
                feedRepository.getFeed(readObjectId, readFeedType ?: "")
            }.onSuccess {
                feedAdapter.refresh()
            }.onFailure {
                timber.log.Timber.e(it)
            }
        }
    }
    /**
     * Used for non-question feeds opened by link; the list refreshes only when the opened screen
     * reports RESULT_OK.
     */
    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            feedAdapter.refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.my_question)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        // Building the list waits for the current user, so nothing is bound until loadMe invokes
        // the callback.
        viewModel.loadMe(::initPagingAdapter)
    }

    /**
     * Creates the adapter and its callbacks, connects paging data, load-state views,
     * pull-to-refresh and the retry button.
     */
    private fun initPagingAdapter(user: User) {
        binding.feedList.run {
            isNestedScrollingEnabled = false
            val feedAdapterCallback = object : FeedAdapter.Callback {
                // Removes a previously set action. Only HISTORY_SAVE gets snackbars; other actions
                // fail with a generic toast.
                override fun onSecondaryAction(position: Int, type: String, id: Int, action: FeedAction) {
                    lifecycleScope.launchCoroutine {
                        runCatching {
                            feedRepository.removeFeedAction(type, id, action)
                        }.onSuccess {
                            feedAdapter.refresh()

                            if (action == FeedAction.HISTORY_SAVE) {
                                Snackbar.make(binding.feedList, R.string.feed_snack_save_cancel, Snackbar.LENGTH_SHORT).show()
                            }
                        }.onFailure {
                            if (action == FeedAction.HISTORY_SAVE) {
                                // -1 is the value of Snackbar.LENGTH_SHORT, so this behaves like
                                // the other short snackbars.
                                val snackbar = Snackbar.make(binding.feedList, R.string.feed_snack_save_cancel_fail, -1)
                                // Retry calls this same callback again with identical arguments,
                                // which starts a new coroutine for each attempt.
                                snackbar.setAction(R.string.btn_retry) { onSecondaryAction(position, type, id, action) }
                                snackbar.show()
                            } else {
                                showToast(R.string.error_msg_unknown, this@MyFeedListActivity)
                            }
                            timber.log.Timber.e(it)
                        }
                    }
                }

                // Sets an action on a feed. HISTORY_SAVE offers undo, EASY and DIFFICULT get a
                // toast, and any other action succeeds silently.
                override fun onPrimaryAction(position: Int, type: String, id: Int, action: FeedAction) {
                    lifecycleScope.launchCoroutine {
                        runCatching {
                            feedRepository.setFeedAction(type, id, action)
                        }.onSuccess {
                            feedAdapter.refresh()

                            if (action == FeedAction.HISTORY_SAVE) {
                                Snackbar
                                    .make(binding.feedList, R.string.feed_snack_save, Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.feed_undo) { resetFeedAction(position, type, id, action) }
                                    .show()

                                // Drops the row at once; the refresh started above later replaces
                                // the list with reloaded data.
                                feedAdapter.notifyItemRemoved(position)
                            } else if (action == FeedAction.EASY || action == FeedAction.DIFFICULT) {
                                showToast(R.string.feed_toast_done, this@MyFeedListActivity)
                            }
                        }.onFailure {
                            if (action == FeedAction.HISTORY_SAVE) {
                                val snackbar = Snackbar.make(binding.feedList, R.string.feed_snack_save_fail, Snackbar.LENGTH_SHORT)
                                snackbar.setAction(R.string.btn_retry) { onPrimaryAction(position, type, id, action) }
                                snackbar.show()
                            } else {
                                showToast(R.string.error_msg_unknown, this@MyFeedListActivity)
                            }
                            timber.log.Timber.e(it)
                        }
                    }
                }

                // The feed opens whether or not fetchFeed succeeds, because also runs on both
                // outcomes; a failure is only logged.
                override fun onQuestionClick(position: Int, feedEntity: QuestionFeed) {
                    lifecycleScope.launchCoroutine {
                        runCatching {
                            feedRepository.fetchFeed(feedEntity.objectId, feedEntity.feedType)
                        }.also {
                            openFeed(this@MyFeedListActivity, position, feedEntity)
                        }.onFailure {
                            timber.log.Timber.e(it)
                        }
                    }
                }
            }
            // The injected factories are keyed by Int, and the adapter picks a view holder factory
            // from that map.
            feedAdapter = FeedAdapter(viewHolderFactories).apply {
                callback = feedAdapterCallback
            }
            // The footer shows append load state, and its retry re-runs the failed page load.
            adapter = feedAdapter.withLoadStateFooter(PagingLoadStateAdapter {
                feedAdapter.retry()
            })
        }
        // Runs on every load-state change. The error view tracks a failed source refresh, and the
        // empty view appears only once a refresh finishes with zero items.
        feedAdapter.addLoadStateListener { loadStates ->
            binding.error.root.isVisible = loadStates.source.refresh is LoadState.Error
            binding.empty.root.isVisible = loadStates.refresh is LoadState.NotLoading && feedAdapter.getItemCount() == 0
            // The shared empty layout is reused with its search button and description hidden and
            // a Q&A-specific title.
            binding.empty.searchButton.isVisible = false
            binding.empty.desc.isVisible = false
            binding.empty.title.setText(R.string.feed_empty_qa)
        }

        lifecycleScope.launchCoroutine {
            // collectLatest cancels an earlier submitData when newer PagingData arrives, so only
            // the latest generation feeds the adapter.
            viewModel.pagingData.collectLatest(feedAdapter::submitData)
        }

        val colorPrimary = getThemeResourceId(R.attr.colorPrimary)
        binding.refreshLayout.run {
            setColorSchemeResources(colorPrimary)
            setOnRefreshListener {
                feedAdapter.refresh()
                // The spinner is cleared at once; loading progress then shows only through the
                // load-state views.
                isRefreshing = false
            }
        }
        binding.error.btnRetry.throttleSingleClick {
            feedAdapter.retry()
        }
    }

    /**
     * Undo path for onPrimaryAction. It removes the action and refreshes; failures offer retry for
     * HISTORY_SAVE, show a toast otherwise, and are not logged.
     */
    private fun resetFeedAction(position: Int, type: String, id: Int, action: FeedAction) {
        lifecycleScope.launchCoroutine {
            runCatching {
                feedRepository.removeFeedAction(type, id, action)
            }.onSuccess {
                feedAdapter.refresh()

                if (action == FeedAction.HISTORY_SAVE) {
                    Snackbar.make(binding.feedList, R.string.feed_snack_save_restore, Snackbar.LENGTH_SHORT).show()
                }
            }.onFailure {
                if (action == FeedAction.HISTORY_SAVE) {
                    val snackbar = Snackbar.make(binding.feedList, R.string.feed_snack_save_cancel_fail, Snackbar.LENGTH_SHORT)
                    snackbar.setAction(R.string.btn_retry) { resetFeedAction(position, type, id, action) }
                    snackbar.show()
                } else {
                    showToast(R.string.error_msg_unknown, this@MyFeedListActivity)
                }
            }
        }
    }

    /**
     * Restores what openFeed recorded, so the chat result callback can re-fetch the right feed
     * after recreation.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        readFeedType = savedInstanceState.getString(KEY_READ_FEED_TYPE)
        readObjectId = savedInstanceState.getInt(KEY_READ_OBJECT_ID)
        readFeedPosition = savedInstanceState.getInt(KEY_READ_FEED_POSITION)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_READ_FEED_TYPE, readFeedType)
        outState.putInt(KEY_READ_OBJECT_ID, readObjectId)
        outState.putInt(KEY_READ_FEED_POSITION, readFeedPosition)
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
         */
        const val KEY_READ_FEED_TYPE = "read_feed_type"
        const val KEY_READ_OBJECT_ID = "read_object_id"
        const val KEY_READ_FEED_POSITION = "read_feed_position"

        /**
         * Opens the saved question list (my tab's "my questions" row).
         */
        fun createIntent(context: Context): Intent = Intent(context, MyFeedListActivity::class.java)

        // Question feeds open the chat screen; any other feed opens its link.
        private fun openFeed(activity: MyFeedListActivity, position: Int, feed: QuestionFeed) {
            // Records the opened feed on the activity before launching, since the result callbacks
            // read these fields later.
            val feedType = feed.feedType
            activity.readFeedType = feed.feedType
            activity.readObjectId = feed.objectId
            activity.readFeedPosition = position

            // Both question feed types open the chat screen; every other type is treated as a
            // link.
            if (feedType == "qanda_question" || feed.feedType == "test_question") {
                activity.launchQuestionView.launch(feed)
            } else {
                timber.log.Timber.d(feed.link)
                // Any other type opens its link through ACTION_VIEW, and the list refreshes only
                // if that screen returns RESULT_OK.
                Uri.parse(feed.link)?.let { uri ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    activity.intentLauncher.launch(intent)
                }
            }
        }
    }

    object DeepLinks {
        @AppDeepLink
        @JvmStatic
        fun deepLink(context: Context): TaskStackBuilder {
            // Builds a back stack of the main screen followed by this list, so Back from a deep
            // link lands on the main screen.
            return context.createTaskStack(arrayOf(
                AppNavigatorProvider.appNavigator.createMainIntent(context),
                Intent(context, MyFeedListActivity::class.java)
            ))
        }
    }
}
