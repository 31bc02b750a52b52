/*
 * Shows a paged list of channels and opens a channel's info screen on tap. onCreate attaches this
 * view to the presenter, which calls back into initView. initView builds the adapter and starts
 * the load, after which the presenter feeds pages to setChannels and drives setLoading and
 * setLoadingMore.
 */
package com.tortario.qanda.presenetation.textsearch.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.paging.PagedList

import core.app.qanda.databinding.ActvSubscribeChannelBinding
import core.app.qanda.presentation.textsearch.mypage.ChannelAdapter
import core.app.qanda.presentation.textsearch.ChannelPresenter
import core.app.qanda.presentation.textsearch.ChannelView

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.logEvent
import com.tortario.domain.entity.ContentPlatformChannel
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.textsearch.channel.ChannelInfoActivity

import kotlin.LazyThreadSafetyMode

class SubscribeChannelActivity : BaseActivityV3(), ChannelView {

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SubscribeChannelActivity::class.java)
            // Reuses an instance already in the task and clears the activities above it instead of
            // stacking a second copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }

    /**
     * Inflated on first access with no locking, so only the main thread should touch it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActvSubscribeChannelBinding.inflate(layoutInflater) }

    /**
     * Must be assigned before onCreate, which attaches to it.
     */
    lateinit var presenter: ChannelPresenter
    lateinit var adapter: ChannelAdapter

    override fun initView() {
        setupToolbar(binding.toolbarBasic.toolbar)

        adapter = ChannelAdapter { channel ->
            logEvent("contents_view_count", "Channelinfo" to "MyinfoChannel")
            val intent = Intent(this, ChannelInfoActivity::class.java)
            // Brings a running info screen forward rather than starting another.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("channelId", channel.id)
            intent.putExtra("channelName", channel.name.orEmpty())
            intent.putExtra("previous_page", "scrapped_channel")
            intent.putExtra("extras", HashMap<String, Any>())
            startActivity(intent)
        }
        binding.rvList.adapter = adapter
        // Called after adapter is set because the presenter delivers lists through setChannels,
        // which reads it.
        presenter.requestSubscribeChannel()
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)

        toolbar.findViewById<TextView>(R.id.toolbar_title).text = "구독 채널"
    }

    override fun setLoadingMore(show: Boolean) {
        binding.pbMore.isVisible = show
    }

    override fun setLoading(show: Boolean) {
        when (show) {
            true -> showLoadingDialog()
            else -> dismissLoadingDialog()
        }
    }

    override fun setChannels(items: PagedList<ContentPlatformChannel>) {
        adapter.submitList(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before attachView, since attachView immediately runs initView against this layout.
        setContentView(binding.root)

        presenter.attachView(this)
    }
}
