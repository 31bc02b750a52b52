package com.tortario.qanda.reminder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.gson.Gson
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.source.local.LocalStore
import common.Resource
import databinding.ActivityReminderBinding
import extensions.createTaskStack
import extensions.intentExtra
import util.showToast
import logging.Logger
import app.events.NavigatorProvider
import remote.ReportInfo
import report.ContentReport
import webclient.ErrorHandlingWebViewClient
import webmodel.WebViewConceptBookDetail
import webmodel.WebViewEvent
import webmodel.WebViewImages
import webmodel.WebViewVideoDetail

@DeepLink
class ReminderActivity : Hilt_ReminderActivity<ActivityReminderBinding, ReminderViewModel>() {
    override val layoutRes: Int
        get() = R.layout.activity_reminder

    override val viewModel: ReminderViewModel by viewModels()

    val reminderId: String? by intentExtra(null)

    /**
     * Success requires both url and headers; requireNotNull throws if either is missing. Error
     * shows a toast and closes the screen; other states are ignored.
     */
    private val reminderResultObserver = Observer<Resource<Pair<String?, ReportInfo?>>> { resource ->
        val url = resource.data?.first
        val headers = resource.data?.second
        when {
            resource.isSuccess -> {
                Logger.d("$url, $headers")
                binding.webViewReminder.loadUrl(
                    requireNotNull(url),
                    requireNotNull(headers?.toMap())
                )
            }
            resource.isError -> {
                showToast(R.string.error_retry)
                finish()
            }
        }
    }

    private fun initWebView() {
        binding.webViewReminder.apply {
            setWebViewClient(
                ErrorHandlingWebViewClient(this@ReminderActivity).also {
                    // Any page load error reported by the client ends the screen, the same as a
                    // failed URL request.
                    it.setOnErrorListener(object : ErrorHandlingWebViewClient.ErrorListener {
                        override fun onError() {
                            showToast(R.string.error_retry)
                            finish()
                        }
                    })
                }
            )
            // Registered as "QandaWebView", the name page scripts use to reach this bridge.
            addJavascriptInterface(object : ReminderWebBridge(binding.webViewReminder) {
                override fun showConceptBookDetail(webViewConceptBookDetail: WebViewConceptBookDetail) {
                    // With a url the concept book opens in-app. Without one a search dialog is
                    // shown, and title and id must then be non-null or !! throws.
                    if (webViewConceptBookDetail.url != null) {
                        startActivity(
                            NavigatorProvider.get().getConceptBookIntent(
                                this@ReminderActivity,
                                webViewConceptBookDetail.url ?: "",
                                "reminder_question__webview",
                                hashMapOf()
                            )
                        )
                    } else {
                        NavigatorProvider.get().createSearchDialog(
                            webViewConceptBookDetail.title!!,
                            webViewConceptBookDetail.subtitle ?: "",
                            "external_concept_book",
                            0,
                            onReportSucceed = {
                                viewModel.sendContentReport(
                                    ContentReport(
                                        "external_book",
                                        webViewConceptBookDetail.id!!,
                                        "\uc758\uacac\uc744 \ub0a8\uaca8 \uc8fc\uc154\uc11c \uac10\uc0ac\ud569\ub2c8\ub2e4."
                                    )
                                )
                            }
                        ).show(
                            supportFragmentManager,
                            "SearchActivity"
                        )
                    }
                }

                override fun showVideoDetail(webViewVideoDetail: WebViewVideoDetail) {
                    if (webViewVideoDetail.url != null) {
                        startActivity(
                            NavigatorProvider.get().getVideoIntent(
                                this@ReminderActivity,
                                webViewVideoDetail.url ?: "",
                                webViewVideoDetail.title ?: "",
                                "search_webview",
                                hashMapOf()
                            )
                        )
                    } else {
                        // Without a url, link and id must be non-null; id goes to the dialog and
                        // is reused for the report.
                        NavigatorProvider.get().createSearchDialog(
                            webViewVideoDetail.link!!,
                            webViewVideoDetail.title ?: "",
                            "external_video",
                            webViewVideoDetail.id!!,
                            onReportSucceed = {
                                viewModel.sendContentReport(
                                    ContentReport(
                                        "external_video",
                                        webViewVideoDetail.id!!,
                                        "\uc758\uacac\uc744 \ub0a8\uaca8 \uc8fc\uc154\uc11c \uac10\uc0ac\ud569\ub2c8\ub2e4."
                                    )
                                )
                            }
                        ).show(
                            supportFragmentManager,
                            "SearchActivity"
                        )
                    }
                }

                override fun showImages(webViewImages: WebViewImages) {
                    startActivity(
                        NavigatorProvider.get().getImagesIntent(
                            this@ReminderActivity,
                            webViewImages
                        )
                    )
                }

                override fun goBack() {
                    finish()
                }

                override fun showLoadingBar(webViewEvent: WebViewEvent?) {
                    this@ReminderActivity.showLoadingBar()
                }

                override fun hideLoadingBar(webViewEvent: WebViewEvent?) {
                    this@ReminderActivity.hideLoadingBar()
                }
            }, "QandaWebView")
            // The bar stays up until the page sends a hideLoadingBar event or the activity is
            // destroyed.
            showLoadingBar()
        }
    }

    private fun observeReminder() {
        // Deep-link launches read the id straight from the "reminderId" extra; other launches use
        // the delegated reminderId property.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val reminderId = intent.getStringExtra("reminderId")
            viewModel.loadWebViewUrl(reminderId)
        } else {
            viewModel.loadWebViewUrl(reminderId)
        }
        // Observed after the load request is issued; LiveData still delivers the latest value on
        // subscribe.
        viewModel.webViewUrl.observe(this, reminderResultObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initWebView()
        observeReminder()
    }

    override fun onDestroy() {
        // Sent before super.onDestroy so the script reaches the page while the web view is still
        // in place.
        binding.webViewReminder.callJavascript("refreshReminder()")
        hideLoadingBar()
        super.onDestroy()
    }

    object DeepLinkIntents {
        @DeepLink
        @JvmStatic
        fun defaultIntent(context: Context): TaskStackBuilder {
            LocalStore(context)
            return createTaskStack(
                context,
                arrayOf(
                    NavigatorProvider.get().getHomeIntent(context),
                    Intent(context, ReminderActivity::class.java)
                )
            )
        }
    }

    open inner class ReminderWebBridge(webView: QandaWebView) : QandaWebViewInterface(webView) {
        override fun onEvent(webViewEvent: WebViewEvent?) {
            // JavaScript interface calls arrive off the main thread, so dispatch is posted to the
            // UI thread before any view or activity work.
            runOnUiThread { dispatchEvent(webViewEvent) }
        }

        /**
         * A null event skips dispatch but still reaches super.onEvent. Unknown types are ignored;
         * each known type parses its own JSON payload from data.
         */
        private fun dispatchEvent(webViewEvent: WebViewEvent?) {
            webViewEvent?.let {
                when (it.type) {
                    "imageViewer" -> showImages(Gson().fromJson(it.data, WebViewImages::class.java))
                    "conceptBookDetail" -> showConceptBookDetail(
                        Gson().fromJson(
                            it.data,
                            WebViewConceptBookDetail::class.java
                        )
                    )
                    "hideLoadingBar" -> hideLoadingBar(Gson().fromJson(it.data, WebViewEvent::class.java))
                    "videoDetail" -> showVideoDetail(Gson().fromJson(it.data, WebViewVideoDetail::class.java))
                    "showLoadingBar" -> showLoadingBar(Gson().fromJson(it.data, WebViewEvent::class.java))
                }
            }
            super.onEvent(webViewEvent)
        }

        /**
         * No-op defaults; the activity's anonymous subclass overrides each one.
         */
        open fun showImages(webViewImages: WebViewImages) {}

        open fun showLoadingBar(webViewEvent: WebViewEvent?) {}

        open fun hideLoadingBar(webViewEvent: WebViewEvent?) {}

        open fun showConceptBookDetail(webViewConceptBookDetail: WebViewConceptBookDetail) {}

        open fun showVideoDetail(webViewVideoDetail: WebViewVideoDetail) {}
    }
}
