/*
 * Opens a series detail screen that shows web content, launched either from a deep link or from an
 * intent built by createIntent. onCreate reads previousPage and extras from the URI query or from
 * intent extras, then hands them with id to the view model to emit the web URL. A JavaScript
 * bridge turns page calls into tasks posted to the main thread, and SeriesObserver reacts to
 * uiState. onDestroy logs the view with the same id, previousPage and extras, and PlayerDeepLinks
 * builds a back stack that places the main activity under this one.
 */
package com.tortario.qanda.presenetation.homeTab

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModelLazy
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.baseV3.BaseMVVMActivity
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.qanda.R
import shared.app.common.util.ActivityUtils
import shared.app.common.ui.AppNavigatorHolder
import shared.app.main.data.local.LocalStore
import shared.app.main.data.auth.AuthTokenManager
import shared.app.main.databinding.ActivitySeriesBinding
import shared.app.main.presentation.home.ShowLoadingTask
import shared.app.main.presentation.home.CloseSeriesTask
import shared.app.main.presentation.home.SearchSeriesTask
import shared.app.main.presentation.home.PlayVideoTask
import shared.app.main.presentation.home.ShowToastTask
import shared.app.main.presentation.home.ReloadTask
import shared.app.main.presentation.home.OpenKiriBookTask
import shared.app.main.presentation.home.ShowChannelTask
import shared.app.main.presentation.home.SeriesActivityViewModel
import shared.app.main.presentation.home.SeriesObserver
import shared.app.main.presentation.home.bridge.SeriesJsBridge
import shared.app.main.presentation.home.bridge.SeriesJsCallbacks

@DeepLink("exampleapp://detail/series")
class SeriesActivity : BaseMVVMActivity<ActivitySeriesBinding, SeriesActivityViewModel>() {

    /**
     * Not assigned anywhere here, so reading it before some other code sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tracker: AuthTokenManager

    override val layoutId = R.layout.activity_series
    /**
     * Resolved on first access from this activity's viewModelStore, using the base class's
     * viewModelFactory.
     */
    override val viewModel: SeriesActivityViewModel by ViewModelLazy(
        SeriesActivityViewModel::class,
        { viewModelStore },
        { viewModelFactory }
    )

    /**
     * Read lazily from the "id" extra that createIntent puts, and null when the launch supplied
     * none.
     */
    val id: String? by ActivityUtils.nullableExtra()
    /**
     * Both fields are filled in onCreate and reused in onDestroy, so the view log matches the
     * values used to build the URL.
     */
    var previousPage = ""
    var extras = hashMapOf<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.toolbarLayout.toolbar)

        // Picks where the parameters come from: the URI query string for deep links, otherwise the
        // extras written by createIntent.
        val isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false)

        if (isDeepLink) {
            previousPage = intent.data?.getQueryParameter("previous_page") ?: "none"
            if (intent.data?.queryParameterNames != null) {
                intent.data?.queryParameterNames!!.forEach {
                    intent.data?.getQueryParameter(it)?.let { data ->
                        extras[it] = data
                    }
                }
            }
        } else {
            // A missing "extras" extra leaves the empty map, and a missing "previous_page" gives
            // "none".
            previousPage = intent.getStringExtra("previous_page") ?: "none"
            (intent.getSerializableExtra("extras") as HashMap<String, String>?)?.let { extras = it }
        }

        binding.viewModel = viewModel

        // Must run after both branches above, because it reads the parsed extras and previousPage.
        viewModel.emitSeriesTabWebUrlStream(extras, previousPage, id)

        // Exposed to page scripts as "SeriesDetailWebViewInterface". WebView calls these methods
        // off the main thread, so each one only posts a task to the main looper.
        binding.webView.addJavascriptInterface(
            SeriesJsBridge(object : SeriesJsCallbacks {
                // One Handler on the main looper, shared by all callbacks of this bridge.
                private val handler = Handler(Looper.getMainLooper())
                override fun playVideo(videoId: String, videoTitle: String) {
                    handler.post(PlayVideoTask(this@SeriesActivity, videoId, videoTitle))
                }

                override fun closeSeries() {
                    handler.post(CloseSeriesTask(this@SeriesActivity))
                }

                override fun reload() {
                    handler.post(ReloadTask(this@SeriesActivity))
                }

                override fun showLoading() {
                    handler.post(ShowLoadingTask(this@SeriesActivity))
                }

                override fun openKiriBook(kiriBookId: String) {
                    handler.post(OpenKiriBookTask(this@SeriesActivity, kiriBookId))
                }

                override fun showChannel(channelId: Int, channelName: String) {
                    handler.post(ShowChannelTask(channelId, channelName, this@SeriesActivity))
                }

                override fun searchSeries(id: String, parentKiriBookId: Int) {
                    // SearchSeriesTask takes parentKiriBookId before id, which is the reverse of
                    // the callback's parameter order.
                    handler.post(SearchSeriesTask(parentKiriBookId, id, this@SeriesActivity))
                }

                override fun showToast(message: String?) {
                    handler.post(ShowToastTask(this@SeriesActivity, message))
                }
            }),
            "SeriesDetailWebViewInterface"
        )

        // Bound to this activity's lifecycle, so updates stop once it is destroyed.
        viewModel.uiState.observe(this, SeriesObserver(this))
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, so the log call is made before the base class tears down.
        viewModel.putSeriesViewLog(id, previousPage, extras)
        super.onDestroy()
    }

    companion object IntentFactory {
        fun createIntent(
            context: Context,
            id: String,
            fromScreen: String,
            extras: HashMap<String, String>
        ): Intent {
            val intent = Intent(context, SeriesActivity::class.java)

            // The keys must match what onCreate and the id delegate read: "id", "previous_page"
            // and "extras".
            ActivityUtils.putExtras(
                intent,
                Pair("id", id),
                Pair("previous_page", fromScreen),
                Pair("extras", extras)
            )

            return intent
        }
    }

    object PlayerDeepLinks {
        @DeepLink("exampleapp://series")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val localStore = LocalStore(context)
            val stackBuilder = TaskStackBuilder.create(context)
            // The main activity class depends on whether getMainHomeRenewal for the local store
            // differs from MainHomeRenewal.OLD.
            val backIntent = Intent(
                context,
                AppNavigatorHolder.appNavigator.getMainActivityClass(
                    com.tortario.baseapp.R.style.getMainHomeRenewal(localStore) != MainHomeRenewal.OLD
                )
            )
            // The main activity goes onto the stack first, so pressing back from the series screen
            // returns to it.
            stackBuilder.addNextIntent(backIntent)
            val intentSeries = Intent(context, SeriesActivity::class.java)
            stackBuilder.addNextIntent(intentSeries)
            return stackBuilder
        }
    }
}
