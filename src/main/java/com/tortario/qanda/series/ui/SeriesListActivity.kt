/*
 * Shows the series list as a web page and turns the page's callbacks into native screens. onCreate
 * logs a page view, binds the view model and registers this activity as the web view's event
 * listener. It then collects the view model's URL flow and loads each emitted URL with a bearer
 * token header. Page callbacks open channel, series or track screens, and series and track opens
 * are logged to Firebase.
 */
package com.tortario.qanda.series.ui

import android.os.Bundle
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.databinding.SeriesListBinding
import com.tortario.qanda.homeTab.ui.SeriesActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import com.tortario.qanda.homeTab.ui.webview.SeriesListEventListener
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.textsearch.channel.ui.ChannelInfoActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@AppDirDeepLink
@AndroidEntryPoint(BaseActivity::class)
class SeriesListActivity : Hilt_SeriesListActivity(), SeriesListEventListener {

    /**
     * NONE is enough because the binding is only touched from onCreate and from the flow collector
     * running in lifecycleScope.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        SeriesListBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<SeriesListViewModel>()

    @Inject
    lateinit var firebaseTracker: FirebaseTracker
    @Inject
    lateinit var authTokenManager: AuthTokenManager

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        firebaseTracker.logEventPairs("view", "type" to "series_page")

        binding.viewModel = viewModel
        binding.seriesWebView.apply {

            webChromeClient = WebChromeClient()
            // The interface may be absent, and then no page callbacks reach this activity.
            homeTabWebViewInterface?.setEventCallBack(this@SeriesListActivity)
        }

        // The token is read at each emission, so a URL emitted later carries the token current at
        // that time, and collection stops when the lifecycle scope ends.
        viewModel.getSeriesUrl().onEach { url ->
            Timber.d("Series Url: $url")
            binding.seriesWebView.loadUrl(url, mapOf("Authorization" to "Bearer ${authTokenManager.getAccessToken()}"))
        }.launchIn(lifecycleScope)
    }

    override fun showChannelPage(channelPk: Int, channelName: String) {
        // Launching in lifecycleScope runs startActivity on the main thread even when the page
        // calls in from another thread, and it does not run once the activity is destroyed.
        lifecycleScope.launch {
            startActivity(
                ChannelInfoActivity.createIntent(
                    this@SeriesListActivity,
                    channelPk,
                    channelName,
                    "HomeTabWebView",
                    hashMapOf()
                )
            )
        }
    }

    override fun showDetailContent(id: String, type: Int) {
        // Type 2 opens a track and needs a numeric id, because toInt throws NumberFormatException
        // otherwise. Type 1 opens a series with the id kept as text. Any other type is dropped
        // without logging, for example type 3 with id 7.
        when (type) {
            2 -> {
                firebaseTracker.logEventPairs(
                    "home_tab",
                    "action" to "punda_series_click",
                    "punda_series_id" to id
                )
                lifecycleScope.launch {
                    startActivity(
                        ViewTrackActivity.createIntent(
                            this@SeriesListActivity,
                            id.toInt()
                        )
                    )
                }
            }
            1 -> {
                firebaseTracker.logEventPairs(
                    "home_tab",
                    "action" to "series_click",
                    "series_id" to id
                )
                lifecycleScope.launch {
                    startActivity(
                        SeriesActivity.createIntent(
                            this@SeriesListActivity,
                            id,
                            "hometab",
                            hashMapOf()
                        )
                    )
                }
            }
            else -> {
            }
        }
    }

    override fun openWebPage(url: String) {
        // The URL is only shown as a toast, and no page is opened.
        Toast.makeText(this, url, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }
}
