/*
 * Shows a paged list of the user's subscribed channels under a toolbar with an up button, and
 * opens a channel's info screen when a row is tapped. Paged data flows from the view model's
 * pagingData into SubscribeChannelAdapter, and the adapter's load states decide whether the
 * progress, error or empty view is visible. The retry button reloads the list, and DeepLinks
 * builds a back stack that places the main screen beneath this one.
 */
package com.tortario.qanda.textsearch.mypage.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState

import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.ActvSubscribeChannelBinding
import com.tortario.qanda.textsearch.channel.ui.ChannelInfoActivity

import dagger.hilt.android.AndroidEntryPoint

import androidx.core.app.TaskStackBuilder

import kotlin.LazyThreadSafetyMode

@AppDirDeepLink
@AndroidEntryPoint(BaseActivity::class)
class SubscribeChannelActivity : Hilt_SubscribeChannelActivity() {

    val useBackNavigation: Boolean = true
    private val viewModel by viewModels<SubscribeChannelViewModel>()
    /**
     * Inflated on first access, which is setContentView in onCreate; LazyThreadSafetyMode.NONE
     * skips locking, so it must only be read from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvSubscribeChannelBinding.inflate(
            layoutInflater
        )
    }
    companion object {
        const val INITIAL_VALUE = 0
    }
    /**
     * Assigned in onCreate before the paging collection and load-state listener use it; reading it
     * any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SubscribeChannelAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.subscribe_channel_title)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.list.addItemDecoration(
            DividerItemDecoration(
                this,
                insetLeft = 126
            )
        )
        // A tap opens channel info for that channel's id and name, with "scrapped_channel" as the
        // origin screen and an empty extras map.
        adapter = SubscribeChannelAdapter { channel ->
            startActivity(
                ChannelInfoActivity.createIntent(
                    context = this,
                    channelId = channel.id,
                    channelName = channel.name,
                    fromScreen = "scrapped_channel",
                    extras = HashMap()
                )
            )
        }
        binding.list.adapter = adapter
        // Runs in the activity's lifecycle scope, so collection stops when the activity is
        // destroyed; each new PagingData replaces the one the adapter held before.
        lifecycleScope.launchCoroutine {
            viewModel.pagingData.collect {
                adapter.submitData(lifecycle, it)
            }
        }
        // Runs on every load-state change. Progress and error follow the source's refresh state,
        // but the empty check reads the combined refresh state and also needs zero items. For
        // example, a refresh that ends NotLoading with itemCount 0 shows the empty view, while a
        // refresh that is still loading shows only the progress view.
        adapter.addLoadStateListener { state ->
            binding.progress.isVisible =
                state.source.refresh is LoadState.Loading
            binding.error.root.isVisible =
                state.source.refresh is LoadState.Error
            val isListEmpty =
                state.refresh is LoadState.NotLoading && adapter.itemCount == 0
            binding.empty.root.isVisible = isListEmpty
            // Only the message is shown in the empty view
            binding.empty.searchButton.isVisible = false
            binding.empty.desc.isVisible = false
            // The empty view is set up again on every callback, even while it is hidden.
            binding.empty.title.setText(R.string.subscribe_channel_content_description_on_zero_data)

        }
        // Reload the list when the retry button is tapped
        binding.error.btnRetry.throttleSingleClick {
            // Reloads from the first page; refresh becomes Loading, so the listener above hides
            // the error view and shows progress.
            adapter.refresh()
        }
    }

    /**
     * Deep link entry point: the intent array lists the main screen first and this activity last,
     * so this screen opens on top of main.
     */
    object DeepLinks {
        @AppDeepLink
        @JvmStatic
        fun deepLink(context: Context): TaskStackBuilder =
            context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                    Intent(context, SubscribeChannelActivity::class.java)
                )
            )
    }
}
