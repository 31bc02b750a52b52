/*
 * Hosts a WebView page for one reminder, opened by deep link or from inside the app. onCreate sets
 * up a web client with its own loading display off and registers a JavaScript bridge named
 * QandaWebView. It then shows the loading dialog, asks the view model for the page URL and
 * observes the result. The page calls back through handleAction, which parses each action's JSON
 * data and calls the matching hook. The anonymous subclass turns those hooks into loading-dialog
 * changes, video, book and image screens, or a search dialog that sends feedback.
 */
package com.tortario.qanda.presenetation.reminder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import app.common.util.text.TextUtil
import app.modules.base.delegate.ReminderIdDelegate
import app.modules.base.ui.AppNavigatorHolder
import app.modules.base.ui.webview.BaseWebView
import app.modules.base.ui.webview.BaseWebViewClient
import app.modules.data.content.feedback.ContentFeedback
import app.modules.domain.model.webview.WebViewAction
import app.modules.domain.model.webview.WebViewConceptBookDetail
import app.modules.domain.model.webview.WebViewImages
import app.modules.domain.model.webview.WebViewVideoDetail
import app.modules.main.databinding.ActivityReminderBinding
import app.modules.main.presentation.reminder.ReminderObserver
import app.modules.main.presentation.reminder.ReminderViewModel
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.baseV3.BaseMVVMActivity
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.baseapp.tools.buildTaskStack
import com.tortario.baseapp.webview.QandaWebViewInterface
import com.tortario.qanda.R

@DeepLink("example://app.example/reminder{?reminderId}")
class ReminderActivity :
    BaseMVVMActivity<ActivityReminderBinding, ReminderViewModel>() {
    override val layoutId: Int = R.layout.activity_reminder
    override val viewModel: ReminderViewModel by viewModels { getViewModelFactory() }

    /**
     * Read through ReminderIdDelegate with a null default; used only when the launching intent
     * lacks the deep-link flag.
     */
    private val reminderId: String? by ReminderIdDelegate(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.reminderWebView.webViewClient =
            BaseWebViewClient(this, null).apply {
                loadingEnabled = false
            }

        binding.reminderWebView.addJavascriptInterface(
            object : ReminderWebViewInterface(binding.reminderWebView) {
                override fun onShowLoadingBar(e: WebViewAction?) {
                    showLoadingDialog()
                }

                override fun onHideLoadingBar(e: WebViewAction?) {
                    dismissLoadingDialog()
                }

                override fun goBack() {
                    this@ReminderActivity.finish()
                }

                override fun onVideoDetail(webViewVideoDetail: WebViewVideoDetail) {
                    // A video with a URL opens in the video WebView. Without one, a search dialog
                    // is shown instead, and query and id must then be non-null or the !! calls
                    // throw.
                    if (webViewVideoDetail.url != null) {
                        startActivity(
                            AppNavigatorHolder.appNavigator.openVideoWebView(
                                this@ReminderActivity,
                                webViewVideoDetail.url.orEmpty(),
                                webViewVideoDetail.title.orEmpty(),
                                "search_webview",
                                HashMap()
                            )
                        )
                    } else {
                        AppNavigatorHolder.appNavigator.showSearchDialog(
                            webViewVideoDetail.query!!,
                            webViewVideoDetail.title.orEmpty(),
                            "external_video",
                            webViewVideoDetail.id!!
                        ) {
                            // Runs as the dialog's callback and sends feedback tagged
                            // external_video with the same id and a fixed message.
                            viewModel.sendFeedback(
                                ContentFeedback(
                                    "external_video",
                                    webViewVideoDetail.id!!,
                                    "의견을 남겨 주셔서 감사합니다."
                                )
                            )
                        }.show(supportFragmentManager, "SearchActivity")
                    }
                }

                override fun onConceptBookDetail(webViewConceptBookDetail: WebViewConceptBookDetail) {
                    // Same split as for videos: a URL opens a plain WebView, otherwise a search
                    // dialog appears, which needs a non-null query.
                    if (webViewConceptBookDetail.url != null) {
                        startActivity(
                            AppNavigatorHolder.appNavigator.openWebView(this@ReminderActivity,
                                webViewConceptBookDetail.url.orEmpty(),
                                "reminder_question__webview",
                                HashMap())
                        )
                    } else {
                        // The dialog and the feedback both get the id, or 0 when it is absent.
                        AppNavigatorHolder.appNavigator.showSearchDialog(
                            webViewConceptBookDetail.query!!,
                            webViewConceptBookDetail.title.orEmpty(),
                            "external_concept_book",
                            webViewConceptBookDetail.id ?: 0
                        ) {
                            viewModel.sendFeedback(
                                ContentFeedback(
                                    "external_book",
                                    webViewConceptBookDetail.id ?: 0,
                                    "의견을 남겨 주셔서 감사합니다."
                                )
                            )
                        }.show(supportFragmentManager, "SearchActivity")
                    }
                }

                override fun onImages(webViewImages: WebViewImages) {
                    startActivity(
                        AppNavigatorHolder.appNavigator.openImageViewer(
                            this@ReminderActivity,
                            webViewImages
                        )
                    )
                }
            },
            "QandaWebView"
        )
        // Shown before the URL request so it is already up while the URL is fetched; the page can
        // hide it through hideLoadingBar.
        showLoadingDialog()
        // A deep-link launch carries the id as a plain string extra, and any other launch reads it
        // through the delegate. For example, is_deep_link_flag true with reminderId "42" requests
        // the URL for "42".
        if(intent.getBooleanExtra("is_deep_link_flag",false))
        {
            viewModel.getWebViewUrl(intent.getStringExtra("reminderId"))
        }
        else
        {
            viewModel.getWebViewUrl(reminderId)
        }
        // LiveData hands its current value to a new observer, so a URL posted before this call
        // still reaches ReminderObserver.
        viewModel.urlLiveData.observe(this, ReminderObserver(this))
    }

    /**
     * Builds the back stack for deep-link launches: the home screen first, then this activity, so
     * backing out lands on home.
     */
    object DeepLinkIntents {
        @DeepLink("example://app.example/reminder{?reminderId}")
        @JvmStatic
        fun defaultIntent(context: Context): TaskStackBuilder {
            val localStore = TextUtil.getLocalStore(context)
            return buildTaskStack(
                context,
                Intent(
                    context,
                    AppNavigatorHolder.appNavigator.getHomeClass(localStore.getMainHomeRenewal() != MainHomeRenewal.OLD)
                ),
                Intent(context, ReminderActivity::class.java)
            )
        }
    }

    override fun onDestroy() {
        // Asks the page to run refreshReminder() and dismisses any open loading dialog before the
        // base teardown.
        binding.reminderWebView.evaluateJavascript("refreshReminder()")
        dismissLoadingDialog()
        super.onDestroy()
    }

    /**
     * Base bridge whose hooks are all empty, so a subclass overrides only the actions it handles.
     */
    open inner class ReminderWebViewInterface(webView: BaseWebView) :
        QandaWebViewInterface(webView) {
        override fun handleAction(e: WebViewAction?) {
            super.handleAction(e)
            // Dispatch runs after the base handling. A null event or an unlisted action string
            // matches no branch and calls no hook. The !! is reached only when e?.action matched,
            // so e is non-null there, and each branch parses e.data as JSON into the type its hook
            // takes.
            when (e?.action) {
                "showLoadingBar" -> {
                    onShowLoadingBar(TextUtil.fromJson(e!!.data, WebViewAction::class.java))
                }
                "hideLoadingBar" -> {
                    onHideLoadingBar(TextUtil.fromJson(e!!.data, WebViewAction::class.java))
                }
                "conceptBookDetail" -> {
                    onConceptBookDetail(
                        TextUtil.fromJson(
                            e!!.data,
                            WebViewConceptBookDetail::class.java
                        )
                    )
                }
                "videoDetail" -> {
                    onVideoDetail(TextUtil.fromJson(e!!.data, WebViewVideoDetail::class.java))
                }
                "imageViewer" -> {
                    onImages(TextUtil.fromJson(e!!.data, WebViewImages::class.java))
                }
            }
        }

        open fun onShowLoadingBar(e: WebViewAction?) {}
        open fun onHideLoadingBar(e: WebViewAction?) {}
        open fun onConceptBookDetail(webViewConceptBookDetail: WebViewConceptBookDetail) {}
        open fun onVideoDetail(webViewVideoDetail: WebViewVideoDetail) {}
        open fun onImages(webViewImages: WebViewImages) {}
    }
}
