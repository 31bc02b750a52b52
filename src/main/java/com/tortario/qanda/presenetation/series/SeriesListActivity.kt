/*
 * Shows a series list page inside a web view and handles the callbacks that page sends back.
 * onCreate inflates the binding, logs a view event, binds the view model, registers the activity
 * as listener on the web view's interface, then collects URLs from the view model and loads each
 * one with the current auth token. Page callbacks show toasts or open channel, series or track
 * screens, logging an event first for the detail cases.
 */
package com.tortario.qanda.presenetation.series

import android.os.Bundle
import android.webkit.WebChromeClient
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.base.util.ActivityUtils
import app.core.main.data.auth.AuthTokenManager
import app.core.main.databinding.ActivitySeriesListBinding
import app.core.main.ui.home.web.SeriesListListener
import app.core.main.ui.series.SeriesListViewModel
import com.tortario.baseapp.R.style
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.tools.AppDirDeepLink
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.homeTab.SeriesActivity
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import com.tortario.qanda.presenetation.textsearch.channel.ChannelInfoActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

@AppDirDeepLink
class SeriesListActivity : BaseActivityV3(), SeriesListListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    /**
     * NONE skips synchronization, so the binding must be first read on the main thread, as
     * onCreate does; inflating with a null parent and false leaves the root unattached until
     * setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<ActivitySeriesListBinding>(
            layoutInflater,
            R.layout.activity_series_list,
            null,
            false
        )
    }

    /**
     * The delegate reads viewModelFactory on first access, so injection must finish before the
     * view model is first read.
     */
    private val viewModel: SeriesListViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        style.trackEvent(this, "view", Pair("type", "series_page"))

        binding.viewModel = viewModel
        binding.seriesWebView.webChromeClient = WebChromeClient()
        // If homeTabWebViewInterface is null, the safe call skips the assignment and this activity
        // receives no page callbacks.
        binding.seriesWebView.homeTabWebViewInterface?.listener = this

        // Every emitted URL reloads the web view, reading authTokenManager.token at that moment;
        // the collection is cancelled along with lifecycleScope.
        viewModel.getSeriesUrl()
            .onEach { url ->
                Timber.d("Series Url: $url")

                style.loadPage(binding.seriesWebView, url, authTokenManager.token)
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Both page lifecycle callbacks are deliberately empty.
     */
    override fun onPageStarted() {
    }

    override fun onPageFinished() {
    }

    override fun showToast(message: String) {
        ActivityUtils.showToast(this, message)
    }

    override fun showChannelPage(channelId: Int, channelName: String) {
        // Launching in lifecycleScope keeps the navigation from running once the activity's scope
        // is cancelled.
        lifecycleScope.launch {
            startActivity(
                ChannelInfoActivity.createIntent(
                    this@SeriesListActivity,
                    channelId,
                    channelName, "HomeTabWebView", hashMapOf()
                )
            )
        }
    }

    override fun showDetailContent(id: String, type: Int) {
        // 1: series, 2: punda series
        when (type) {
            1 -> {
                style.trackEvent(
                    this,
                    "home_tab",
                    Pair("action", "series_click"),
                    Pair("series_id", id)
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
            2 -> {
                style.trackEvent(
                    this,
                    "home_tab",
                    Pair("action", "punda_series_click"),
                    Pair("punda_series_id", id)
                )

                lifecycleScope.launch {
                    // The id must be a decimal integer string, for example "42" becomes 42;
                    // otherwise toInt throws NumberFormatException.
                    startActivity(
                        ViewTrackActivity.createIntent(
                            this@SeriesListActivity,
                            id.toInt()
                        )
                    )
                }
            }
        }
    }
}
