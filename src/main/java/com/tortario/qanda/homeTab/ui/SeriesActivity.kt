/*
 * Shows a series detail page in a WebView and bridges that page's JavaScript to native screens.
 * onCreate gathers a previous page and an extras map from either deep-link query parameters or
 * intent extras, and passes them with the series id to the view model. The view model's webUrl
 * stream then drives loadWebPage. Calls from the page go through the registered interface: each
 * callback posts to the main thread, then either starts another activity or answers the page
 * through evaluateJavascript. onDestroy reports the view using the same id, previous page and
 * extras.
 */
package com.tortario.qanda.homeTab.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.databinding.ActivitySeriesBinding
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.shop.bm.ui.MembershipFirebaseLogger
import com.tortario.qanda.textsearch.channel.ui.ChannelInfoActivity
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import com.tortario.qanda.textsearch.mypage.ui.ScrapContentsActivity
import com.tortario.qanda.textsearch.mypage.ui.SubscribeChannelActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONObject
import timber.log.Timber

/**
 * When DeepLinkDispatch opens this screen, it marks the intent with is_deep_link_flag and puts the
 * link URI in intent.data; onCreate branches on that flag.
 */
@AndroidEntryPoint(BaseMVVMActivity::class)
@DeepLink
class SeriesActivity : Hilt_SeriesActivity<ActivitySeriesBinding, SeriesActivityViewModel>() {

    override val layoutResId: Int = R.layout.activity_series
    override val viewModel: SeriesActivityViewModel by viewModels()

    @Inject
    lateinit var membershipLogger: MembershipFirebaseLogger

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    /**
     * Read from the intent on every access, so it is null whenever the extra is absent; callbacks
     * then fall back to NONE or skip their work.
     */
    private val id: String? get() = intent.getStringExtra("id")

    /**
     * onCreate always overwrites this with the received value or "none".
     */
    private var previousPage: String = ""
    /**
     * Filled once in onCreate; the same map feeds both the URL request and the view log in
     * onDestroy.
     */
    var extras: HashMap<String, String> = hashMapOf()

    object PlayerDeepLinks {
        @JvmStatic
        @DeepLink
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            return TaskStackBuilder.create(context).apply {
                val dashboardIntent =
                    AppNavigatorProvider.appNavigator.createMainIntent(context)
                addNextIntent(dashboardIntent)

                addNextIntent(Intent(context, SeriesActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)

        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // If previous_page is missing from the URI, "none" is used; the key is still copied
            // into extras by the loop below when present.
            previousPage = intent?.data?.getQueryParameter("previous_page") ?: "none"
            // Copies every query parameter into extras; for a repeated key getQueryParameter
            // returns the first value.
            intent?.data?.queryParameterNames?.forEach { key ->
                intent?.data?.getQueryParameter(key)?.let { value ->
                    extras[key] = value
                }
            }
        } else {
            // Non-deep-link launches use the keys written by createIntent; a missing extras entry
            // leaves the empty map in place.
            previousPage = intent.getStringExtra("previous_page") ?: "none"
            (intent.getSerializableExtra("extras") as HashMap<String, String>?)?.let {
                extras = it
            }
        }

        binding.setViewModel(viewModel)
        // The page itself is loaded by the webUrl observer below, not here.
        viewModel.emitSeriesTabWebUrlStream(
            seriesId = id,
            previous_page = previousPage,
            extras = extras
        )

        /**
         * 웹 JS코드와 연동하기 위한 인터페이스 추가
         */
        binding.webView.addJavascriptInterface(
            SeriesDetailWebViewInterface(object : SeriesDetailWebViewCallback {
                // WebView calls JavaScript interface methods on a background thread, so every
                // callback posts its work to the main looper before touching views or starting
                // activities.
                private val handler = Handler(Looper.getMainLooper())

                override fun openChannel(channelId: Int, channelName: String) {
                    handler.post {
                        Timber.d("channelId: $channelId channelName:  $channelName")
                        startActivity(
                            ChannelInfoActivity.createIntent(
                                this@SeriesActivity,
                                channelId,
                                channelName,
                                "series",
                                hashMapOf("series_id" to (id ?: NONE))
                            )
                        )
                    }
                }

                // Type 1 opens another series screen, passing the content id as both the series id
                // and series_id; type 2 opens a track and needs a numeric id for toInt; any other
                // type does nothing.
                override fun openContent(id: String, type: Int) {
                    handler.post {
                        when (type) {
                            1 -> {
                                Timber.d("id: $id type:  $type")
                                startActivity(
                                    createIntent(
                                        this@SeriesActivity,
                                        id,
                                        "series",
                                        hashMapOf("series_id" to id)
                                    )
                                )
                            }

                            2 -> {
                                Timber.d("id: $id type:  $type")
                                startActivity(
                                    ViewTrackActivity.createIntent(
                                        this@SeriesActivity,
                                        id.toInt()
                                    )
                                )
                            }
                        }
                    }
                }

                // Tells the page whether this series has a saved last content. Example: id "12"
                // with a stored entry (12, 34) sends set_last_content_page("12","true","34"), and
                // with no entry it sends set_last_content_page("12","false","").
                override fun requestLastContentPage() {
                    handler.post {
                        Timber.d(
                            " hasLastContentPage : ${
                                localStore.getList(LAST_SERIES_IDS)
                            }"
                        )
                        binding.webView.post {
                            val lastSeriesId = localStore.getList(LAST_SERIES_IDS)
                            // With no series id, nothing is sent back to the page.
                            if (id != null) {
                                // Checks only the series ids of the stored entries; lastContentId
                                // takes the first matching entry.
                                val hasLastContentPage =
                                    lastSeriesId.map { it.seriesId to it.contentId }.map { it.first }
                                        .contains(id).toString()
                                val lastContentId = lastSeriesId
                                    .firstOrNull { it.seriesId == id }?.contentId ?: ""
                                // Values are quoted as JS string literals so they cannot break out of the call
                                val query =
                                    "set_last_content_page" +
                                            "(" +
                                            JSONObject.quote(id) + "," +
                                            "\"${hasLastContentPage}\"," +
                                            JSONObject.quote(lastContentId) +
                                            ")"
                                Timber.d("TATA$query")
                                binding.webView.evaluateJavascript(query, null)
                            }
                        }
                    }
                }

                // Saves the series and video pair before opening the player, so a later
                // requestLastContentPage reports this video.
                override fun playVideo(videoId: String, videoTitle: String) {
                    handler.post {
                        id?.let {
                            viewModel.saveLastSeriesIds(it, videoId)
                        }
                        startActivity(
                            PlayerActivity.createIntent(
                                this@SeriesActivity,
                                videoId,
                                videoTitle,
                                "series",
                                hashMapOf("series_id" to (id ?: NONE))
                            )
                        )
                    }
                }

                override fun openSubscribedChannels() {
                    handler.post {
                        startActivity(
                            Intent(this@SeriesActivity, SubscribeChannelActivity::class.java)
                        )
                    }
                }

                // A null url is ignored; any other string is handed to whichever app handles
                // ACTION_VIEW for it.
                override fun openLink(url: String?) {
                    handler.post {
                        url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                    }
                }

                override fun openScrapContents() {
                    handler.post {
                        startActivity(Intent(this@SeriesActivity, ScrapContentsActivity::class.java))
                    }
                }

                // Records the book as this series' last content in the same way as playVideo.
                override fun openKiriBook(kiriBookId: String) {
                    handler.post {
                        Timber.d(
                            "${localStore.getList(LAST_SERIES_IDS)}"
                        )
                        id?.let {
                            viewModel.saveLastSeriesIds(it, kiriBookId)
                        }
                        startActivity(
                            KiriBookActivity.createIntent(
                                this@SeriesActivity,
                                kiriBookId,
                                "series",
                                hashMapOf("series_id" to (id ?: NONE))
                            )
                        )
                    }
                }
            }), "SeriesDetailWebViewInterface"
        )

        // Each emitted URL reloads the WebView, resetting its client and headers.
        viewModel.webUrl.observe(this) {
            loadWebPage(this, it)
        }
    }

    /**
     * The view is logged before super.onDestroy so the intent-derived id and fields are still read
     * from a live activity.
     */
    override fun onDestroy() {
        viewModel.putSeriesViewLog(
            seriesId = id,
            fromScreen = previousPage,
            extras = extras
        )
        super.onDestroy()
    }

    companion object {

        /**
         * Sent as series_id when this screen has no id.
         */
        private const val NONE = "none"
        /**
         * Key of the stored list of series and content id pairs that is read by
         * requestLastContentPage and openKiriBook.
         */
        private const val LAST_SERIES_IDS = "last_series_ids"

        /**
         * Writes the same extra keys that the non-deep-link branch of onCreate reads back.
         */
        fun createIntent(
            context: Context,
            id: String,
            fromScreen: String,
            extras: HashMap<String, String>
        ) = Intent(context, SeriesActivity::class.java).apply {
            putExtra("id", id)
            putExtra("previous_page", fromScreen)
            putExtra("extras", extras)
        }

        /**
         * The cookie is set before loadUrl so the first request already carries deviceId. The
         * Authorization header uses the token current at call time and applies only to this
         * top-level load.
         */
        private fun loadWebPage(activity: SeriesActivity, url: String) {
            CookieManager.getInstance().setCookie(
                url,
                "deviceId=" + Settings.Secure.getString(activity.contentResolver, "android_id")
            )
            activity.binding.webView.webViewClient = QandaBaseWebViewClient(activity)
            activity.binding.webView.apply {
                loadUrl(url, mapOf("Authorization" to "Bearer ${activity.authTokenManager.getAccessToken()}"))
            }
        }
    }
}
