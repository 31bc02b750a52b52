/*
 * Bridges a page loaded in a WebView to native actions. JavaScript calls postMessage with a JSON
 * string, which is decoded into WebViewData and passed to handleMessage. That method switches on
 * the message name, decodes the parameters into the model for that action, and then acts: it shows
 * a toast, opens a deep link, forwards a paywall request to qandaWebViewEvent, goes back, shares a
 * dynamic link, closes the activity, opens an image viewer, copies text or logs an analytics
 * event. The context, hosting activity and two trackers are resolved lazily from the WebView on
 * first use. Subclasses may override handleMessage, finishActivity and goBack.
 */
package com.tortario.qanda.baseapp.ui.webview

import android.content.ClipData
import android.content.ClipboardManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.getSystemService
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.QandaDynamicLinkBuilder
import com.tortario.qanda.baseapp.util.getActivity
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewAppsFlyerLog
import com.tortario.qanda.domain.common.model.webview.WebViewCopyToClipboard
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewFirebaseLog
import com.tortario.qanda.domain.common.model.webview.WebViewImages
import com.tortario.qanda.domain.common.model.webview.WebViewOpenDeeplink
import com.tortario.qanda.domain.common.model.webview.WebViewOpenPaywall
import com.tortario.qanda.domain.common.model.webview.WebViewShare
import com.tortario.qanda.domain.common.model.webview.WebViewToastMsg
import com.tortario.qanda.log.model.AppsFlyerEvent
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.decodeFromJsonElement

abstract class QandaWebViewInterface(
    val webView: WebView,
    val qandaWebViewEvent: QandaWebViewEvent
) {

    private val context by lazy { webView.context }
    /**
     * Nullable: when no activity is found from the WebView's context, finishActivity and goBack do
     * nothing.
     */
    private val activityContext by lazy { context.getActivity() }

    /**
     * Both trackers come from the application's Hilt singleton component through
     * WebViewEntryPoint, and the qualifier annotation on each getter picks which Tracker binding
     * is returned.
     */
    private val firebaseTracker: Tracker by lazy {
        EntryPointAccessors.fromApplication<WebViewEntryPoint>(context).getFirebaseTracker()
    }

    private val appsFlyerTracker: Tracker by lazy {
        EntryPointAccessors.fromApplication<WebViewEntryPoint>(context).getAppsFlyerTracker()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WebViewEntryPoint {
        @FirebaseEvent
        fun getFirebaseTracker(): Tracker

        @AppsFlyerEvent
        fun getAppsFlyerTracker(): Tracker
    }

    // Called from JavaScript with a JSON-encoded WebViewData message.
    @JavascriptInterface
    fun postMessage(json: String) {
        try {
            defaultJson.decodeFromString<WebViewData>(json).also { handleMessage(it) }
        } catch (e: Exception) {
            // Malformed JSON, a missing parameters object or any exception raised by a handler
            // ends up here, where it is logged and not rethrown.
            timber.log.Timber.e(e)
        }
    }

    open fun handleMessage(data: WebViewData?) {
        // A null message or an unknown name matches no branch and is ignored. Every branch except
        // goBack and closeWebview needs parameters, and when they are null, error throws
        // IllegalStateException.
        when (data?.name) {

            "toast" -> {
                defaultJson.decodeFromJsonElement<WebViewToastMsg>(
                    data.parameters ?: error("Required value was null.")
                ).also {
                    context.showToast(it.toastMsg)
                }
            }
            "openDeeplink" -> {
                defaultJson.decodeFromJsonElement<WebViewOpenDeeplink>(
                    data.parameters ?: error("Required value was null.")
                ).also {
                    context.openDeepLink(deeplink = it.url)
                }
            }
            "openPaywall" -> {
                defaultJson.decodeFromJsonElement<WebViewOpenPaywall>(
                    data.parameters ?: error("Required value was null.")
                ).also {
                    // Only the from value is passed on, and what the paywall event does is left to
                    // the qandaWebViewEvent implementation.
                    qandaWebViewEvent.onEvent(it.from)
                }
            }
            "goBack" -> {
                goBack()
            }
            "shareIntent" -> {
                defaultJson.decodeFromJsonElement<WebViewShare>(
                    data.parameters ?: error("Required value was null.")
                ).also { data ->
                    val builder = QandaDynamicLinkBuilder(context, data.link)
                    builder.setAndroidParams(data.androidMinimumVersion)
                    builder.setIosParams(data.iosMinimumVersion)
                    // Falls back to a fixed campaign name when the page sends none.
                    builder.setGoogleAnalyticsParams(
                        data.campaign ?: "web_view_dynamic_link_campaign"
                    )
                    val imageUrl = data.imageUrl
                    // Social meta tags are set only when an image URL is given, and a missing
                    // title or description then becomes an empty string.
                    if (imageUrl != null) {
                        builder.setSocialMetaTagParams(
                            data.title ?: "", data.description
                                ?: "",
                            imageUrl
                        )
                    }
                    // The share text is the title and the description, each followed by a newline
                    // and blank when absent; for title "Quiz" and no description it is "Quiz\n\n".
                    builder.buildAndOpenShareMenu(
                        "",
                        "${data.title.orEmpty()}\n${data.description.orEmpty()}\n",
                        emptyList()
                    )
                }
            }
            "closeWebview" -> {
                finishActivity()
            }
            "imageViewer" -> {
                // The intent comes from the app-wide navigator and is started from the WebView's
                // context, not from activityContext.
                defaultJson.decodeFromJsonElement<WebViewImages>(
                    data.parameters ?: error("Required value was null.")
                ).also { image ->
                    context.startActivity(
                        AppNavigatorProvider.appNavigator.createWebViewImagesIntent(
                            context,
                            image
                        )
                    )
                }
            }
            "copyToClipboard" -> {
                defaultJson.decodeFromJsonElement<WebViewCopyToClipboard>(
                    data.parameters ?: error("Required value was null.")
                ).also { copy ->
                    val clipboard = context.getSystemService<ClipboardManager>()
                    // If no ClipboardManager is available, nothing is copied and no error is
                    // raised.
                    clipboard?.setPrimaryClip(ClipData.newPlainText("webViewText", copy.text))
                }
            }

            "firebaseEventLog" -> {

                defaultJson.decodeFromJsonElement<WebViewFirebaseLog>(
                    data.parameters ?: error("Required value was null.")
                ).also {
                    // The name and parameters go to the tracker unchanged, and appsflyerEventLog
                    // below does the same with the AppsFlyer tracker.
                    firebaseTracker.logEvent(it.eventLogName, it.eventLogParameters)
                }

            }
            "appsflyerEventLog" -> {
                defaultJson.decodeFromJsonElement<WebViewAppsFlyerLog>(
                    data.parameters ?: error("Required value was null.")
                ).also {
                    appsFlyerTracker.logEvent(it.eventLogName, it.eventLogParameters)
                }
            }
        }
    }

    open fun finishActivity() {
        activityContext?.finish()
    }

    /** Back goes to the web view's earlier page; with none, the activity handles back. */
    open fun goBack() {
        // JavaScript bridge calls run off the main thread, while WebView history must be read and
        // changed on the UI thread, so the work is posted with runOnUiThread. With no activity,
        // the request is dropped.
        activityContext?.runOnUiThread {
            if (webView.canGoBack()) webView.goBack() else activityContext?.onBackPressed()
        }
    }
}
