/*
 * Shows one channel's screen as three tabs in a ViewPager2 and implements ChannelListener to
 * expose the channel id, previous page, a refresh signal and content opening. setupFromIntent
 * reads the id, previous page and extras from either a deep link's URI or the extras written by
 * createIntent. It then sets the toolbar and rebuilds the pager adapter and tab mediator. onCreate
 * runs it once after setting the content view, and onNewIntent reruns it for the new intent before
 * posting a value on events. openContent sends a chosen item to the book or player screen, tagged
 * with the channel id.
 */
package com.tortario.qanda.textsearch.channel.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.databinding.ActvCahnnelBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.textsearch.channel.book.ui.ChannelBookFragment
import com.tortario.qanda.textsearch.channel.home.ui.ChannelHomeFragment
import com.tortario.qanda.textsearch.channel.video.ui.ChannelVideoFragment
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
@DeepLink("https://app.example/api/v1/deeplinks/channels/{channelId}/book?previous_page={previous_page}&playlistId={playlistId}")
class ChannelInfoActivity : Hilt_ChannelInfoActivity(), ChannelListener {
    /**
     * Inflated on first use; NONE skips locking because the shown accesses all come from lifecycle
     * callbacks or a posted runnable on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvCahnnelBinding.inflate(layoutInflater)
    }

    /**
     * Null until setupFromIntent runs; after that it always holds a number, with -1 when none was
     * given.
     */
    override var channelId: Int? = null

    val backEnabled: Boolean = true

    /**
     * Receives Unit each time onNewIntent has re-read a newer intent.
     */
    override val events: MutableLiveData<Unit> = MutableLiveData()

    override var previousPage: String = ""
    /**
     * Holds every query parameter of a deep link, or the map passed to createIntent.
     */
    var extras: HashMap<String, String> = hashMapOf()
    private var tabLayoutMediator: TabLayoutMediator? = null

    private fun setupFromIntent() {
        // Deep-link deliveries carry this flag as true, so values come from the URI; otherwise
        // they come from the extras set by createIntent.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val channelIdString = intent.getStringExtra("channelId")

            // A missing or non-numeric path value becomes -1, the same as the createIntent path.
            this.channelId = channelIdString?.toIntOrNull() ?: -1
            // Falls back to "none" when absent, the same as the other branch.
            this.previousPage = intent.data?.getQueryParameter("previous_page") ?: "none"
            if (intent.data?.queryParameterNames != null) {
                // extras is not cleared first, so after onNewIntent the keys from an earlier
                // intent stay unless the new URI repeats them; previous_page and playlistId are
                // copied too.
                for (key in intent.data?.queryParameterNames!!) {
                    val value = intent.data?.getQueryParameter(key)
                    if (value != null) {
                        this.extras.put(key, value)
                    }
                }
            }
        } else {
            previousPage = intent.getStringExtra("previous_page") ?: "none"
            this.channelId = intent.getIntExtra("channelId", -1)
            (intent.getSerializableExtra("extras") as HashMap<String, String>?)?.let {
                this.extras = it
            }
        }

        setTitle(intent.getStringExtra("channelName"))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        // Detaching the old mediator before swapping adapters keeps exactly one mediator attached
        // when onNewIntent calls this again.
        tabLayoutMediator?.detach()
        binding.viewPager.adapter = TabPagerAdapter(this)
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.also { it.attach() }
    }

    override fun openContent(content: ContentPlatformContents) {
        // Sent as a string extra; it is an empty string if channelId is still null.
        val channelId = this.channelId?.toString() ?: ""

        // Only these two types open a screen; any other type does nothing.
        when (content.type) {
            "concept_book" -> {
                // Throws IllegalStateException if the type is concept_book but conceptBook is
                // null; the video branch works the same way.
                checkNotNull(content.conceptBook).let {
                    startActivity(
                        KiriBookActivity.createIntent(
                            context = this,
                            sourceId = it.id,
                            fromScreen = "channel_info",
                            extras = hashMapOf(
                                "channel_id" to channelId
                            )
                        )
                    )
                }
            }

            "video" -> {
                checkNotNull(content.video).let {
                    startActivity(
                        PlayerActivity.createIntent(
                            context = this,
                            videoId = it.id,
                            concept = it.title,
                            fromScreen = "channel_info",
                            extras = hashMapOf(
                                "channel_id" to channelId
                            )
                        )
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Runs after setContentView so the toolbar and pager it wires up belong to the shown
        // layout.
        setupFromIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            // setIntent must come first so that setupFromIntent reads the new intent and not the
            // one the activity started with.
            setIntent(it)
            this.setupFromIntent()
            // Posting delays the signal until the current message finishes, after the new adapter
            // and mediator are in place.
            binding.root.post {
                events.value = Unit
            }
        }
    }

    class TabPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        /**
         * Must match the cases in createFragment and the length of tabTitles, which cover
         * positions 0 to 2.
         */
        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> ChannelHomeFragment()
                1 -> ChannelVideoFragment()
                2 -> ChannelBookFragment()
                else -> throw IllegalStateException("invalid tab position")
            }
        }
    }

    object ChannelInfoDeepLinks {

        @JvmStatic
        @DeepLink(value = ["https://app.example/api/v1/deeplinks/channel_info/{channelId}"])
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            return TaskStackBuilder.create(context).apply {
                addNextIntent(
                    AppNavigatorProvider.appNavigator.createMainIntent(context)
                )
                addNextIntent(
                    Intent(context, ChannelInfoActivity::class.java)
                )
            }
        }
    }

    companion object {
        /**
         * One title per tab, indexed by pager position in the same order as createFragment.
         */
        private val tabTitles = arrayOf("홈", "영상", "개념서")

        /**
         * setupFromIntent reads these keys in its non-deep-link branch; channelName is read in
         * both branches.
         */
        fun createIntent(
            context: Context,
            channelId: Int,
            channelName: String,
            fromScreen: String,
            extras: HashMap<String, String>,
        ): Intent = Intent(context, ChannelInfoActivity::class.java).apply {
            putExtra("channelId", channelId)
            putExtra("channelName", channelName)
            putExtra("previous_page", fromScreen)
            putExtra("extras", extras)
        }
    }
}
