/*
 * Shows a channel screen with home, video and book tabs, reached either by a deep link or by an
 * intent from createIntent. initFromIntent reads the channel id, previous page and extras from
 * deep-link query parameters or from plain extras. It then wires the toolbar, attaches the
 * presenter and shows the default tab's fragment. The activity exposes that state through the
 * callback getters. onNewIntent reloads everything from the new intent, returns to the home tab
 * and then emits a Unit on the channel event. Clicks on content open the book screen or the player
 * and tag them with the channel id.
 */
package com.tortario.qanda.presenetation.textsearch.channel

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.airbnb.deeplinkdispatch.DeepLink
import com.app.base.navigator.AppNavigatorHolder
import com.app.domain.contents.VideoItem
import com.app.main.data.local.LocalStore
import com.app.main.presentation.textsearch.ChannelInfoPresenter
import com.app.main.presentation.textsearch.ChannelTabCallback
import com.app.main.presentation.textsearch.channel.ChannelItemListener
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.getMainHomeRenewal
import com.tortario.baseapp.logEvent
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActvCahnnelBinding
import com.tortario.qanda.presenetation.player.PlayerActivity
import com.tortario.qanda.presenetation.textsearch.channel.book.ChannelBookFragment
import com.tortario.qanda.presenetation.textsearch.channel.home.ChannelHomeFragment
import com.tortario.qanda.presenetation.textsearch.channel.video.ChannelVideoFragment
import com.tortario.qanda.presenetation.textsearch.kiribook.KiriBookActivity
import j1.u.x
import kotlin.LazyThreadSafetyMode

@DeepLink("appscheme://channel.example/channel_info")
class ChannelInfoActivity : BaseActivityV3(), ChannelTabCallback, ChannelItemListener {

    val binding: ActvCahnnelBinding by lazy(LazyThreadSafetyMode.NONE) { ActvCahnnelBinding.inflate(layoutInflater) }

    private var currentTab = 0
    private var channelId: Int? = null
    /**
     * Written by showTabFragment, saved in onSaveInstanceState and read back in onCreate.
     */
    private var recentFragmentTag: String? = ""
    private var previousPage: String = ""
    /**
     * Deep-link parameters are added into this map rather than replacing it, so keys from an
     * earlier intent stay unless a new intent overwrites them.
     */
    private var extras: HashMap<String, String> = hashMapOf()

    private val liveData = x<Unit>()

    /**
     * Must be assigned before onCreate, because initFromIntent calls attachView on it.
     */
    lateinit var presenter: ChannelInfoPresenter

    override fun getChannelId(): Int? {
        return channelId
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("recentFragmentTag", recentFragmentTag)
    }

    override fun initView() {
        binding.flTabHome.setOnClickListener {
            selectTab(0)
        }

        binding.flTabVideo.setOnClickListener {
            selectTab(1)
        }

        binding.flTabBook.setOnClickListener {
            selectTab(2)
        }
    }

    override fun getPreviousPage(): String {
        return previousPage
    }

    override fun getChannelEvent(): LiveData<Unit> {
        return liveData
    }

    override fun onContentClick(content: VideoItem) {
        // A null channel id becomes an empty string in the channel_id extra.
        val channelId = channelId?.toString().orEmpty()
        when {
            content.type == "concept_book" -> {
                val sourceId = content.conceptBook.id
                val extraParams = hashMapOf("channel_id" to channelId)
                startActivity(Intent(this, KiriBookActivity::class.java).apply {
                    // Only the book screen is opened with REORDER_TO_FRONT; the player gets a
                    // plain intent, and content types other than these two are ignored.
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    putExtra("sourceId", sourceId)
                    putExtra("previous_page", "channel_info")
                    putExtra("extras", extraParams)
                })
            }
            content.type == "video" -> {
                val video = content.video
                val videoId = video.id
                val concept = video.concept
                val extraParams = hashMapOf("channel_id" to channelId)
                startActivity(Intent(this, PlayerActivity::class.java).apply {
                    putExtra("videoId", videoId)
                    putExtra("concept", concept)
                    putExtra("previous_page", "channel_info")
                    putExtra("extras", extraParams)
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initFromIntent()
        // Runs after initFromIntent, so the tag set by showTabFragment there is replaced by the
        // saved one, or by an empty string on a fresh start.
        recentFragmentTag = savedInstanceState?.getString("recentFragmentTag", "") ?: ""
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // initFromIntent reads getIntent, so the new intent must be stored first.
            setIntent(intent)
            initFromIntent()
            // Restyles the tab strip to the home tab, which the showTabFragment call inside
            // initFromIntent does not do.
            selectTab(0)
            // The assignment is posted to the root view, so it happens on a later main-thread pass
            // instead of during onNewIntent.
            binding.root.post {
                liveData.value = Unit
            }
        }
    }

    private fun initFromIntent() {
        val isDeepLinkFlag = intent.getBooleanExtra("is_deep_link_flag", false)
        if (isDeepLinkFlag) {
            // For example, ?previous_page=search gives "Deeplink_search", and a link without that
            // parameter gives "Deeplink_none".
            val deepLinkPreviousPage = "Deeplink_${intent.data?.getQueryParameter(PREVIOUS_PAGE) ?: "none"}"

            logEvent(this, "contents_view_count", Pair("Channelinfo", deepLinkPreviousPage))

            // In this branch the id is read as a string extra; a missing or non-numeric value
            // becomes -1.
            channelId = intent.getStringExtra(CHANNEL_ID)?.toIntOrNull() ?: -1
            previousPage = intent.data?.getQueryParameter(PREVIOUS_PAGE) ?: "none"
            // Every query parameter, previous_page included, is copied into extras.
            intent.data?.queryParameterNames?.forEach { key ->
                intent.data?.getQueryParameter(key)?.let { value ->
                    extras[key] = value
                }
            }
        } else {
            previousPage = intent.getStringExtra(PREVIOUS_PAGE) ?: "none"
            channelId = intent.getIntExtra(CHANNEL_ID, -1)
            (intent.getSerializableExtra(EXTRAS) as HashMap<String, String>?)?.let {
                // The map is replaced only when the intent carries one; otherwise the previous map
                // stays.
                extras = it
            }
        }

        // Null when the intent has no channel name, which leaves the title empty.
        binding.toolbar.toolbarTitle.text = intent.getStringExtra(KEY_CHANNEL_NAME)
        binding.toolbar.toolbarBack.visibility = View.VISIBLE

        // Taps within two seconds of the last handled one are ignored
        var backClickedAt = 0L
        // Each call to initFromIntent installs new listeners whose captured timestamps start at 0,
        // so the first tap after onNewIntent is always handled; after a tap handled at t, a tap at
        // t+1500 ms is dropped and one at t+2000 ms is handled.
        binding.toolbar.toolbarBack.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - backClickedAt >= 2000L) {
                backClickedAt = now
                onBackPressed()
            }
        }
        var closeClickedAt = 0L
        binding.toolbar.toolbarClose.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - closeClickedAt >= 2000L) {
                closeClickedAt = now
                finish()
            }
        }

        presenter.attachView(this)
        showTabFragment(defaultTab)
    }

    fun selectTab(tabPosition: Int) {
        // A position outside 0 to 2 throws here, before currentTab or any styling changes.
        val (tabText, indicatorView) = when (tabPosition) {
            0 -> binding.tvTabHome to binding.vHomeUnderLine
            1 -> binding.tvTabVideo to binding.vVideoUnderLine
            2 -> binding.tvTabBook to binding.vBookUnderLine
            else -> throw IllegalArgumentException("Unexpected tab : $tabPosition")
        }

        currentTab = tabPosition

        // All three tabs are reset to plain black text with hidden underlines, and then only the
        // chosen tab is made bold, coloured and underlined.
        binding.run {
            tvTabHome.typeface = Typeface.DEFAULT
            tvTabHome.setTextColor(ContextCompat.getColor(this@ChannelInfoActivity, R.color.C_000000))
            tvTabVideo.typeface = Typeface.DEFAULT
            tvTabVideo.setTextColor(ContextCompat.getColor(this@ChannelInfoActivity, R.color.C_000000))
            tvTabBook.typeface = Typeface.DEFAULT
            tvTabBook.setTextColor(ContextCompat.getColor(this@ChannelInfoActivity, R.color.C_000000))
            vHomeUnderLine.visibility = View.GONE
            vVideoUnderLine.visibility = View.GONE
            vBookUnderLine.visibility = View.GONE
        }

        indicatorView.visibility = View.VISIBLE
        tabText.typeface = Typeface.DEFAULT_BOLD
        tabText.setTextColor(ContextCompat.getColor(this@ChannelInfoActivity, R.color.C_FF6800))

        showTabFragment(currentTab)
    }

    fun showTabFragment(index: Int) {
        // A new fragment instance is created on every call, even when that tab is already showing.
        val fragment = when (index) {
            0 -> ChannelHomeFragment()
            1 -> ChannelVideoFragment()
            2 -> ChannelBookFragment()
            else -> throw IllegalStateException("invalid tab position")
        }
        // The canonical class name gives each tab type one fixed tag.
        val tag = fragment::class.java.canonicalName
        supportFragmentManager.beginTransaction().m(R.id.flContent, fragment, tag).f()
        recentFragmentTag = tag
    }

    companion object {
        private const val CHANNEL_ID = "channelId"
        private const val KEY_CHANNEL_NAME = "channelName"
        private const val PREVIOUS_PAGE = "previous_page"
        private const val EXTRAS = "extras"
        /**
         * Tab that initFromIntent shows; index 0 is the home tab.
         */
        val defaultTab = 0

        fun createIntent(
            context: Context,
            channelId: Int,
            channelName: String,
            fromScreen: String,
            extras: HashMap<String, String>
        ): Intent {
            return Intent(context, ChannelInfoActivity::class.java).apply {
                // If an instance already exists in the task, it is brought to the front and
                // receives this intent through onNewIntent, which reloads its state and returns to
                // the home tab.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra(CHANNEL_ID, channelId)
                putExtra(KEY_CHANNEL_NAME, channelName)
                putExtra(PREVIOUS_PAGE, fromScreen)
                putExtra(EXTRAS, extras)
            }
        }
    }

    object ChannelInfoDeepLinks {
        @DeepLink("appscheme://channel.example/channel_info")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val localStore = LocalStore(context)
            // Builds a back stack with the main activity below the channel screen, so going back
            // from a deep-linked channel lands on the main screen. The main class depends on
            // whether the stored main-home setting is anything other than OLD.
            return TaskStackBuilder.create(context).apply {
                addNextIntent(
                    Intent(
                        context,
                        AppNavigatorHolder.appNavigator.getMainActivityClass(getMainHomeRenewal(localStore) != MainHomeRenewal.OLD)
                    )
                )
                addNextIntent(Intent(context, ChannelInfoActivity::class.java))
            }
        }
    }
}
