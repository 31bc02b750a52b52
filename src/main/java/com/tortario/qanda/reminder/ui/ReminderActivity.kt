/*
 * Shows a reminder page in a web view. The view model loads the page url and device headers for
 * the reminder id taken from the intent, and the observer either loads the page or closes the
 * screen on failure. The page talks back through a JavaScript bridge named QandaWebView. Its
 * messages are moved to the UI thread and dispatched by name to open images, concept books or
 * videos, or to show or hide the progress dialog; other names go to the base interface. A deep
 * link builds a task stack with the home screen under this one, and onDestroy asks the page to run
 * refreshReminder.
 */
package com.tortario.qanda.reminder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.databinding.ActivityReminderBinding
import com.tortario.qanda.domain.app.model.DeviceInfo
import com.tortario.qanda.domain.common.model.webview.WebViewConceptBookDetail
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewImages
import com.tortario.qanda.domain.common.model.webview.WebViewVideoDetail
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.textsearch.detailwebview.ui.ConceptWebViewFragment
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import com.tortario.search.domain.usecase.SendContentFeedBack
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.serialization.json.decodeFromJsonElement
import timber.log.Timber

@DeepLink
@AndroidEntryPoint(BaseMVVMActivity::class)
class ReminderActivity : Hilt_ReminderActivity<ActivityReminderBinding, ReminderViewModel>(), QandaWebViewEvent {
    override val layoutResId: Int
        get() = R.layout.activity_reminder

    override val viewModel: ReminderViewModel by viewModels()

    /**
     * Read fresh from the intent on each access; it is null when the extra is absent, and that
     * null is passed to the view model unchanged.
     */
    val reminderId: String? get() = intent.getStringExtra("reminderId")

    /**
     * Success requires both url and headers; requireNotNull throws if either is missing. Error
     * shows a toast and closes the screen.
     */
    private val reminderResultObserver = Observer<Result<Pair<String?, DeviceInfo?>>> { resource ->
        val url = resource.getOrNull()?.first
        val headers = resource.getOrNull()?.second
        // A Result is either a success or a failure, so exactly one branch runs.
        when {
            resource.isSuccess -> {
                Timber.d("$url, $headers")
                // The device info headers are sent as extra HTTP request headers with the page
                // request.
                binding.webViewReminder.loadUrl(
                    requireNotNull(url),
                    requireNotNull(headers?.headers)
                )
            }
            resource.isFailure -> {
                showToast(R.string.error_retry, this)
                finish()
            }
        }
    }

    private fun initWebView() {
        binding.webViewReminder.apply {
            // A load error reported by the client ends the screen the same way as a failed url
            // fetch.
            setWebViewClient(
                QandaBaseWebViewClient(this@ReminderActivity).also {
                    it.setListener(object : QandaBaseWebViewClient.WebViewErrorListener {
                        override fun onError() {
                            showToast(R.string.error_retry, this@ReminderActivity)
                            finish()
                        }
                    })
                }
            )
            // Registered under the name QandaWebView, which the page's script calls; the anonymous
            // subclass fills in the hooks that the base bridge leaves empty.
            addJavascriptInterface(object : ReminderWebBridge(binding.webViewReminder) {
                override fun showConceptBookDetail(webViewConceptBookDetail: WebViewConceptBookDetail) {
                    // With an id the concept book opens in-app. Without one the external book opens in
                    // the content dialog, and its url must then be non-null or !! throws; the dialog
                    // and its report get the external id, or 0 when it is absent.
                    if (webViewConceptBookDetail.conceptBookID != null) {
                        startActivity(
                            KiriBookActivity.createIntent(
                                this@ReminderActivity,
                                webViewConceptBookDetail.conceptBookID ?: "",
                                "reminder_question__webview",
                                hashMapOf()
                            )
                        )
                    } else {
                        ConceptWebViewFragment.newInstance(
                            webViewConceptBookDetail.conceptBookURL!!,
                            webViewConceptBookDetail.conceptBookTitle ?: "",
                            "external_concept_book",
                            webViewConceptBookDetail.conceptBookExternalID ?: 0,
                            reportButtonCallBack = {
                            viewModel.sendContentReport(
                                SendContentFeedBack(
                                    "external_book",
                                    webViewConceptBookDetail.conceptBookExternalID ?: 0,
                                    it
                                )
                            )
                        }).show(supportFragmentManager, "SearchActivity")
                    }
                }

                // A video with an id plays in PlayerActivity under the source label
                // search_webview, unlike the reminder label used for concept books.
                override fun showVideoDetail(webViewVideoDetail: WebViewVideoDetail) {
                    if (webViewVideoDetail.videoId != null) {
                        startActivity(
                            PlayerActivity.createIntent(
                                this@ReminderActivity,
                                webViewVideoDetail.videoId ?: "",
                                webViewVideoDetail.videoTitle ?: "",
                                "search_webview",
                                hashMapOf()
                            )
                        )
                    } else {
                        // Without an id the url and external id must be non-null; the id is reused for
                        // the report.
                        ConceptWebViewFragment.newInstance(
                            webViewVideoDetail.videoUrl!!,
                            webViewVideoDetail.videoTitle ?: "",
                            "external_video",
                            webViewVideoDetail.videoExternalID!!,
                            reportButtonCallBack = {
                            viewModel.sendContentReport(
                                SendContentFeedBack(
                                    "external_video",
                                    webViewVideoDetail.videoExternalID!!,
                                    it
                                )
                            )
                        }).show(supportFragmentManager, "SearchActivity")
                    }
                }

                // The app navigator builds the image viewer intent from the decoded image list.
                override fun showImages(webViewImages: WebViewImages) {
                    startActivity(
                        AppNavigatorProvider.appNavigator.createWebViewImagesIntent(
                            this@ReminderActivity,
                            webViewImages
                        )
                    )
                }

                // A back request from the page closes the whole screen rather than stepping back
                // through web history.
                override fun goBack() {
                    finish()
                }

                override fun showLoadingBar() {
                    showProgressDialog(false)
                }

                override fun hideLoadingBar() {
                    dismissProgressDialog()
                }
            }, "QandaWebView")
            // Shown before any url is loaded; it stays until the page sends hideLoadingBar or
            // onDestroy dismisses it.
            showProgressDialog(false)
        }
    }

    /**
     * Both branches read the same reminderId extra, so the deep-link flag does not change what is
     * loaded.
     */
    private fun observeReminder() {
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val reminderId = intent.getStringExtra("reminderId")
            viewModel.loadWebViewUrl(reminderId)
        } else {
            viewModel.loadWebViewUrl(reminderId)
        }
        // Observed with the activity as owner, so results arrive only while it is started, and the
        // observer is removed on destroy.
        viewModel.webViewUrl.observe(this, reminderResultObserver)
    }

    /**
     * initWebView runs first so that the client, the bridge and the progress dialog exist before
     * the observer can load the url.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initWebView()
        observeReminder()
    }

    override fun onDestroy() {
        // Called before super.onDestroy, while the web view still exists, so the page's
        // refreshReminder script can run; the dialog is then dismissed so it does not outlive the
        // window.
        binding.webViewReminder.evaluateJs("refreshReminder()")
        dismissProgressDialog()
        super.onDestroy()
    }

    /**
     * Target of the reminder deep link. The task stack puts the home screen under this activity,
     * so Back from the reminder lands on home instead of leaving the app.
     */
    object DeepLinkIntents {
        @DeepLink("example://app.example/reminder")
        @JvmStatic
        fun defaultIntent(context: Context): TaskStackBuilder {
            LocalStore(context)
            return context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createHomeIntent(context),
                    Intent(context, ReminderActivity::class.java)
                )
            )
        }
    }

    /** Page events without a handler of this screen's own (the paywall) have nothing to open here. */
    override fun onEvent(eventName: String) {}

    /**
     * Base bridge whose hooks do nothing by default, so a subclass overrides only the events it
     * handles; the activity's anonymous subclass overrides all five.
     */
    open inner class ReminderWebBridge(webView: QandaWebView) : QandaWebViewInterface(webView, this@ReminderActivity) {
        override fun handleMessage(data: WebViewData?) {
            // Dispatch is posted to the UI thread because the handlers touch views and dialogs and
            // start activities.
            runOnUiThread { dispatchEvent(data) }
        }

        /**
         * A null message is skipped. Names not handled here go to super.handleMessage; each name
         * handled here decodes its own JSON payload from parameters.
         */
        private fun dispatchEvent(data: WebViewData?) {
            data?.let {
                // checkNotNull throws IllegalStateException when a message that needs a payload
                // arrives without parameters.
                when (it.name) {
                    "imageViewer" -> showImages(defaultJson.decodeFromJsonElement<WebViewImages>(checkNotNull(it.parameters)))
                    "conceptBookDetail" -> showConceptBookDetail(
                        defaultJson.decodeFromJsonElement<WebViewConceptBookDetail>(checkNotNull(it.parameters))
                    )
                    "hideLoadingBar" -> hideLoadingBar()
                    "videoDetail" -> showVideoDetail(defaultJson.decodeFromJsonElement<WebViewVideoDetail>(checkNotNull(it.parameters)))
                    "showLoadingBar" -> showLoadingBar()
                    // The shared messages (toast, deep link, close...) go to the base; imageViewer
                    // is handled here only, so it opens once.
                    else -> super.handleMessage(it)
                }
            }
        }

        open fun showImages(webViewImages: WebViewImages) {}

        open fun showLoadingBar() {}

        open fun hideLoadingBar() {}

        open fun showConceptBookDetail(webViewConceptBookDetail: WebViewConceptBookDetail) {}

        open fun showVideoDetail(webViewVideoDetail: WebViewVideoDetail) {}
    }
}
