/*
 * Shows one notice with its title, formatted creation date and HTML body in a WebView. onCreate
 * reads the notice id from either deep-link or regular extras. It then shows a parcelled notice
 * directly, or fetches it by id from the repository. showNotice records currentNotice, which the
 * retry button uses to choose between fetching again and reloading the WebView. The nested
 * deep-link object builds a back stack of home, the notification list, and then this screen.
 */
package com.tortario.notice.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.format.DateUtils
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.app.TaskStackBuilder
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.notice.model.NoticeParcel
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.util.putExtras
import com.tortario.qanda.baseapp.util.markDeepLinkRestarted
import com.tortario.qanda.baseapp.util.parseDeepLinkId
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.notice.model.Notice
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import com.tortario.qanda.notification.ui.NotificationActivity
import com.tortario.setting.databinding.ActvNoticeEventDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import logging.Logger

@DeepLink
@AndroidEntryPoint(BaseActivity::class)
class ViewNoticeActivity : Hilt_ViewNoticeActivity() {

    /**
     * Inflated on first use in onCreate, with no synchronization.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvNoticeEventDetailBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var noticeEventRepository: NoticeEventRepository
    /**
     * Null until showNotice runs, so the retry button refetches instead of reloading.
     */
    private var currentNotice: Notice? = null

    override val isContactActivity: Boolean = true
    /**
     * Holds -1 when a regular launch has no id extra, and fetchNotice treats that as nothing to
     * load.
     */
    private var noticeId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar)

        // Deep-link launches carry the id as a string that must go through parseDeepLinkId, while
        // regular launches pass an Int extra.
        noticeId = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            parseDeepLinkId(intent.getStringExtra("notice_id")).toInt()
        } else {
            intent.getIntExtra("notice_id", -1)
        }

        // A notice passed under the "entity" extra is shown without any repository call.
        val parcelNotice = intent.getParcelableExtra<NoticeParcel>(EXTRA_NOTICE)
        val notice = parcelNotice?.run {
            Notice(
                id = id,
                title = title,
                content = content,
                createdAt = createdAt,
            )
        }

        if (notice != null) {
            showNotice(notice)
        } else {
            fetchNotice()
        }

        binding.button.isGone = true
        // Before any notice is shown, the retry button repeats the fetch; after that, it only
        // reloads the WebView content.
        binding.error.btnRetry.throttleSingleClick {
            if (currentNotice == null) {
                fetchNotice()
            } else {
                binding.webView.reload()
            }
        }
    }

    private fun fetchNotice() {
        // For example, -1 (or a null id) becomes null and the method returns without launching,
        // while 42 goes on to the request.
        val id = noticeId.takeUnless { it == -1 } ?: return
        lifecycleScope.launchCoroutine {
            // The spinner covers the request and is hidden at the end of the coroutine on both
            // success and failure.
            binding.progress.isVisible = true
            runCatching {
                noticeEventRepository.getNotice(id)
            }.onSuccess { notice ->
                showNotice(notice)
            }.onFailure {
                Logger.d(it)

                // currentNotice stays null here, so a later retry fetches again.
                binding.error.root.isVisible = true
            }
            binding.progress.isGone = true
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showNotice(notice: Notice) {
        currentNotice = notice
        with(binding) {
            subtitleView.text = notice.title
            // titleView receives the date and subtitleView the notice title, with the date
            // formatted to show year and date for the current locale.
            titleView.text = DateUtils.formatDateTime(
                this@ViewNoticeActivity,
                notice.createdAt.toEpochMilliseconds(),
                DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE
            )

            val html = notice.content

            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webView.settings.javaScriptEnabled = true
            // The HTML is loaded from a string with no base URL or history URL.
            webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null)
            webView.webViewClient = object : QandaBaseWebViewClient(this@ViewNoticeActivity) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // isError comes from the base client and shows the error view when the page
                    // load failed.
                    binding.error.root.isVisible = isError
                    // Hidden on every page finish, including failed loads.
                    binding.progress.isGone = true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Shown each time a page load starts, including navigations inside the notice.
                    binding.progress.isVisible = true
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val url = request?.url.toString()
                    return when {
                        // Returning false lets the WebView open URLs containing these substrings
                        // itself, and every other URL is decided by the base client.
                        url.contains("docs.notice.example") -> false
                        url.contains("bit.ly") -> false
                        else -> super.shouldOverrideUrlLoading(view, request)
                    }
                }

                // Older string-based overload, applying the same substring rules as the
                // request-based one.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    val urlString = url.toString()
                    return when {
                        urlString.contains("docs.notice.example") -> false
                        urlString.contains("bit.ly") -> false
                        else -> super.shouldOverrideUrlLoading(view, url)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Intent extra key under which a NoticeParcel may be passed.
         */
        private const val EXTRA_NOTICE = "entity"
    }

    object ViewNoticeDeepLinks {
        @JvmStatic
        @DeepLink("qanda://notice/{notice_id}")
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val intent = Intent(context, ViewNoticeActivity::class.java)
            val intent2 = Intent(context, NotificationActivity::class.java)
            val mainIntent = AppNavigatorProvider.appNavigator.createHomeIntent(context)
            // The home intent is tagged with page "no_popup" and marked as a deep-link restart
            // before it enters the stack.
            mainIntent.putExtras("page" to "no_popup")
            val homeIntent = mainIntent.markDeepLinkRestarted()
            return TaskStackBuilder.create(context)
                .addNextIntent(homeIntent)
                .addNextIntent(intent2)
                .addNextIntent(intent)
        }
    }
}
