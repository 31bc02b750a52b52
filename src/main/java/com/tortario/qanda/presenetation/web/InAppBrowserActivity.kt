/*
 * Hosts a full-screen WebView browser that opens one link taken from its launch intent and keeps
 * every followed link inside the same WebView. It mirrors the page title, URL, loading state and
 * back/forward availability in its toolbar. The launch intent comes either from getStartIntent,
 * which sets plain extras, or from a deep link marked by is_deep_link_flag, whose article and
 * request ids may arrive as strings. When an article id is present, the WebView's feedback
 * callbacks are wired to conceptRepository, which sends helpful votes or a typed comment tagged
 * with the article and OCR search request ids. onCreate must inflate the layout and set up the
 * WebView before it loads the link.
 */
package com.tortario.qanda.presenetation.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.TaskStackBuilder
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.firebase.perf.metrics.AppStartTrace
import com.tortario.baseapp.popup.BasicInputDialog
import com.tortario.qanda.R
import com.tortario.qanda.data.repositoryImpl.ConceptRepositoryImpl
import com.tortario.qanda.di.getConceptComponent
import com.tortario.qanda.presenetation.MainActivity
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity
import com.tortario.qanda.presenetation.notification.NotificationActivity
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl
import com.tortario.qanda.tools.analytics.log

import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlinx.android.synthetic.main.actv_browser.*

class InAppBrowserActivity : BaseAppCompatActivity() {

    // Filled by getConceptComponent()?.inject in onCreate and used only by the two feedback
    // senders.
    @Inject
    lateinit var conceptRepository: ConceptRepositoryImpl

    companion object {
        /**
         * Plain browser launch with only a link, so articleId stays -1 in onCreate and no feedback
         * listener is attached.
         */
        fun getStartIntent(context: Context, link: String): Intent {
            val intent = Intent(context, InAppBrowserActivity::class.java)
            intent.putExtra("link", link)
            return intent
        }

        /**
         * Article launch: a non -1 articleId makes onCreate attach the feedback listener, and both
         * ids are sent with every feedback call.
         */
        fun getStartIntent(context: Context, articleId: Int, ocrSearchRequestId: Int, link: String): Intent {
            val intent = Intent(context, InAppBrowserActivity::class.java)
            intent.putExtra("link", link)
            intent.putExtra("article_id", articleId)
            intent.putExtra("ocr_search_request_id", ocrSearchRequestId)
            return intent
        }
    }

    object DeeplinkIntents {
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val browserIntent = Intent(context, InAppBrowserActivity::class.java)
            val notificationIntent = Intent(context, NotificationActivity::class.java)
            val mainIntent = Intent(context, MainActivity::class.java)
            val taskStackBuilder = TaskStackBuilder.create(context)
            taskStackBuilder.addNextIntent(mainIntent)
            taskStackBuilder.addNextIntent(notificationIntent)
            taskStackBuilder.addNextIntent(browserIntent)
            return taskStackBuilder
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reports this activity's create time to Firebase Performance start-up tracing; onStart
        // and onResume do the same for their steps.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.web.InAppBrowserActivity")

        super.onCreate(savedInstanceState)
        setContentView(R.layout.actv_browser)

        // Must run before any feedback call, since it sets conceptRepository.
        getConceptComponent()?.inject(this)

        initToolbar(browser_toolbar)
        initWebView()

        var link : String? = null
        // getIntExtra returns -1 when the extra is missing or is not stored as an Int, and -1 is
        // the sentinel for "no article".
        var articleId : Int = intent?.getIntExtra("article_id", -1) ?: -1
        var ocrSearchRequestId : Int = intent?.getIntExtra("ocr_search_request_id", -1) ?: -1

        // Deep-link extras may hold the ids as strings, so they are read from the bundle through
        // toString and toIntOrNull. For example, article_id stored as "42" gives -1 from
        // getIntExtra above and then 42 here, while a value such as "abc" leaves the earlier value
        // in place.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val bundle = intent.extras

            if (intent.getStringExtra("link") != null) {
                link = intent.getStringExtra("link")
            } else if (bundle != null) {
                link = bundle.getString("link")
            }
            if (bundle != null) {
                articleId = bundle.get("article_id")?.toString()?.toIntOrNull() ?: articleId
            }
            if (bundle != null) {
                ocrSearchRequestId = bundle.get("ocr_search_request_id")?.toString()?.toIntOrNull() ?: ocrSearchRequestId
            }
        } else {
            if (intent.getStringExtra("link") != null) {
                link = intent.getStringExtra("link")
            }
        }

        // With no link there is nothing to show, so the activity closes.
        if (link != null) {
            webBrowser.loadUrl(link)
            toolbar_subtitle.text = link
        } else {
            finish()
        }

        arrow_left.setOnClickListener { back() }
        arrow_right.setOnClickListener { forward() }

        if (articleId != -1) {
            setArticleWebView(articleId, ocrSearchRequestId)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webBrowser.webChromeClient = MyWebChromeClient(this)
        webBrowser.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loadingProgrssbar.visibility = View.VISIBLE
                toolbar_subtitle.text = url
            }

            // Loads every navigated URL in this same WebView and returns true, so links never
            // leave the app for an external browser.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                webBrowser.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                loadingProgrssbar.visibility = View.GONE
                // isSelected marks the arrows as usable, matching the checks that back() and
                // forward() make before navigating.
                arrow_left.isSelected = view.canGoBack()
                arrow_right.isSelected = view.canGoForward()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                loadingProgrssbar.visibility = View.GONE
            }
        }
        // Clears the cache, including disk files, and any history, so each launch starts fresh and
        // back() has nothing to return to before the first page.
        webBrowser.clearCache(true)
        webBrowser.clearHistory()
        webBrowser.settings.javaScriptEnabled = true
        webBrowser.requestFocus()
    }

    private inner class MyWebChromeClient(private var context: Context) : WebChromeClient()  {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // TextUtils.isEmpty also covers null, so a null or empty title keeps the previous
            // toolbar title.
            if(!TextUtils.isEmpty(title)) {
                toolbar_title.text = title
            }
        }
    }

    private fun setArticleWebView(articleId: Int, ocrSearchRequestId: Int) {
        // Votes are sent as 1 for positive and 2 for negative, each tagged with both ids;
        // feedback_negative_complete does nothing.
        webBrowser.setOnWebViewListener(object : ArticleWebViewFeedbackListener {
            override fun feedback_positive() {
                // 유용해요
                sendHelpfulFeedback(articleId, ocrSearchRequestId, 1)
            }

            override fun feedback_negative() {
                // 도움이 안돼요
                sendHelpfulFeedback(articleId, ocrSearchRequestId, 2)
            }

            override fun feedback_negative_complete() {
            }

            // Dialog work is posted to the main thread, where Android views must be created and
            // shown.
            override fun feedback_negative_popup() = runOnUiThread {
                val dialog = BasicInputDialog(this@InAppBrowserActivity,
                        object : BasicInputDialog.InputCallback {
                            override fun submit(text: String?) {
                                // On success solverRenderView is told the popup completed; on
                                // error the failure is only logged and no completion is reported.
                                sendFeedbackComment(articleId, ocrSearchRequestId, text!!)
                                        .subscribe(Action { solverRenderView.sendFeedbackPopupCompleted() }, Consumer { log(it) } )
                            }
                        },
                        DialogAnalyticHelperImpl("Articlefeedback"))

                dialog.apply {
                    setTitle(getString(R.string.dialog_qanda_concept_feedback_input_title))
                    setMessage(getString(R.string.dialog_qanda_concept_feedback_input_message))
                    setHint(getString(R.string.dialog_qanda_concept_feedback_input_hint))
                    setInputErrorMessage(getString(R.string.dialog_qanda_concept_feedback_input_alert))
                    setPositiveButtonText(getString(R.string.dialog_qanda_concept_feedback_input_positive))
                    // Cancel notifies solverRenderView before dismissing, the counterpart of the
                    // completion notice sent after submit.
                    setNegativeButton(getString(R.string.dialog_qanda_concept_feedback_input_negative), View.OnClickListener {
                        solverRenderView.sendFeedbackPopupCanceled()
                        dialog.dismiss()
                    })
                }.show()
            }
        })
    }

    // Returns the repository's Completable unsubscribed; the popup's submit subscribes to it.
    fun sendFeedbackComment(articleId: Int, ocrSearchRequestId: Int, comment: String): Completable {
        return conceptRepository.sendConceptArticleComment(articleId , ocrSearchRequestId, comment)
    }

    fun sendHelpfulFeedback(articleId: Int, ocrSearchRequestId: Int, helpful: Int) {
        // Fire-and-forget: success is ignored and errors are only logged.
        conceptRepository.sendConceptArticleHelpfulFeedback(articleId, ocrSearchRequestId, helpful)
                .subscribe(Action {}, Consumer { log(it) })
    }

    // The back key walks WebView history first and closes the activity once history is empty.
    // Returning true consumes the key so super never handles it, while other keys go to super.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        if (webBrowser.canGoBack()) {
                            webBrowser.goBack()
                        } else {
                            finish()
                        }
                        return true
                    }
                    else -> {
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // Unlike the back key, the toolbar arrow does nothing when there is no history, so the
    // activity stays open.
    private fun back() {
        if (webBrowser.canGoBack()) {
            webBrowser.goBack()
        }
    }

    private fun forward() {
        if (webBrowser.canGoForward()) {
            webBrowser.goForward()
        }
    }

    // Title display is off because the page title goes into toolbar_title instead, and the up
    // button shows a close icon. setSupportActionBar makes supportActionBar non-null for the
    // following !! calls.
    override fun initToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.system_close)
    }

    override fun onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.web.InAppBrowserActivity")
        super.onResume()
    }

    override fun onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.web.InAppBrowserActivity")
        super.onStart()
    }

}
