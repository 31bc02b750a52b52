/*
 * Shows one event notice fetched by id, either by sending the user on to the notice's content URL
 * and closing, or by filling in a date, title, HTML body and apply button on this screen. onCreate
 * resolves the id, starts loadUrl in the lifecycle scope and wires the WebView client and retry
 * button. loadUrl stores the fetched notice, and the retry button later uses it to choose between
 * fetching again and reloading the WebView. The apply button takes one of three routes depending
 * on the condition: a wrapped URL screen, a direct log save through requestApply, or the apply
 * form. The two launched screens report back through applyResultLauncher.
 */
package com.tortario.event.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.TaskStackBuilder
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.setupToolbar
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.WebDeepLink
import com.tortario.qanda.baseapp.util.markDeepLinkRestarted
import com.tortario.qanda.baseapp.util.parseDeepLinkId
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.data.notice.model.NoticeEventErrorBody
import com.tortario.qanda.domain.notice.model.EventApplyCondition
import com.tortario.qanda.domain.notice.model.EventNotice
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import com.tortario.qanda.notification.ui.NotificationActivity
import com.tortario.setting.R
import com.tortario.setting.databinding.ActvNoticeEventDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.serialization.decodeFromString
import timber.log.Timber
import retrofit2.HttpException

@AppDirDeepLink("event/{notice_id}")
@AndroidEntryPoint(BaseActivity::class)
class ViewEventActivity : Hilt_ViewEventActivity() {
    override val isContactActivity: Boolean = true
    @Inject
    lateinit var noticeEventRepository: NoticeEventRepository
    /**
     * NONE skips lazy synchronization, since the binding is only touched from activity callbacks;
     * the first access is in setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvNoticeEventDetailBinding.inflate(layoutInflater)
    }
    /**
     * -1 means no id was resolved, and then no fetch is started.
     */
    private var noticeId: Int = -1
    /**
     * Stays null until a fetch succeeds; the retry handler reads it to tell a failed fetch from a
     * failed page render.
     */
    private var notice: EventNotice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(R.string.notice_event)
        setupToolbar(binding.toolbar, displayHomeAsUp = true)
        // Launches flagged with is_deep_link_flag carry the id as a string under "notice_id".
        // Other launches pass it as an Int extra, falling back to -1.
        noticeId = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            parseDeepLinkId(intent.getStringExtra("notice_id")).toInt()
        } else {
            intent.getIntExtra("notice_id", -1)
        }
        if (noticeId != -1) {
            lifecycleScope.launchCoroutine {
                loadUrl()
            }
        }
        // Shows progress for each page load; when the load finishes, the error layout follows the
        // base client's isError flag.
        binding.webView.webViewClient = object : QandaBaseWebViewClient(this) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progress.isVisible = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.error.root.isVisible = isError
                binding.progress.isVisible = false
            }
        }
        // With no stored notice the data never arrived, so the whole notice is fetched again.
        // Otherwise only the WebView content is reloaded.
        binding.error.btnRetry.throttleSingleClick {
            if (notice == null) {
                lifecycleScope.launchCoroutine { loadUrl() }
            } else {
                binding.webView.reload()
            }
        }
    }

    /**
     * Progress is shown for the repository call itself. On success the notice is either forwarded
     * to its content URL or rendered in place. On failure the error layout appears.
     */
    private suspend fun loadUrl() {
        binding.progress.isVisible = true
        runCatching {
            noticeEventRepository.getEventNotice(noticeId)
        }.onSuccess { response ->
            notice = response
            if (!TextUtils.isEmpty(response.contentUrl)) {
                try {
                    // Both null and true for forInAppBrowser go to the in-app wrapped browser;
                    // only an explicit false opens an external ACTION_VIEW intent.
                    var intent = if (response.forInAppBrowser != false) {
                        AppNavigatorProvider.appNavigator.createWrappedIntent(
                            context = this,
                            url = response.contentUrl!!,
                            withStatusBar = true,
                        )
                    } else {
                        Intent(Intent.ACTION_VIEW).setData(Uri.parse(response.contentUrl))
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e)
                } finally {
                    // Runs in finally, so this screen closes even when startActivity throws, for
                    // example when no app handles the external URL.
                    finish()
                }

            } else {
                // Shows the due date with its year; a notice without a due date gets an empty
                // title line.
                binding.titleView.text = response.dueDate?.let {
                    DateUtils.formatDateTime(this,
                        it.toEpochMilliseconds(),
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
                } ?: ""
                binding.subtitleView.text = response.title
                // The body HTML is wrapped in a minimal document and loaded with a null base URL.
                // If content is null, nothing is loaded into the WebView.
                response.content?.let { content ->
                    binding.webView.settings.layoutAlgorithm =
                        WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                    binding.webView.settings.javaScriptEnabled = true
                    binding.webView.settings.useWideViewPort = true
                    binding.webView.settings.loadWithOverviewMode = true
                    binding.webView.loadDataWithBaseURL(null, "<html><head><style>img_timer_invite_new_feature{max-width: 100%; width:auto; height: auto;}</style></head><body>$content</body></html>",
                        "text/html",
                        "utf-8", null)
                }
                // The bar, and with it the button, is hidden when the notice has no apply info.
                binding.buttonBar.isVisible = response.applyInfo != null
                response.applyInfo?.buttonText?.let {
                    binding.button.text = it
                }
                binding.button.setOnClickListener {
                    // Reads applyInfo from the captured response, so each click acts on the notice
                    // from this load.
                    val applyInfo = response.applyInfo ?: return@setOnClickListener
                    when (applyInfo.applyCondition) {
                        EventApplyCondition.URL -> applyInfo.applicableUrl.let { url ->
                            applyResultLauncher.launch(
                                AppNavigatorProvider.appNavigator
                                    .createWrappedIntent(this@ViewEventActivity, url, true)
                            )
                        }
                        EventApplyCondition.NONE -> lifecycleScope.launchCoroutine {
                            requestApply(response)
                        }
                        // Image and text entries are made on the apply form, which gets the event's id.
                        else -> applyResultLauncher.launch(
                            Intent(this@ViewEventActivity, ViewEventApplyActivity::class.java)
                                .putExtra("notice_id", response.id)
                        )
                    }
                }
                // Only applyStatus 1 enables the button; any other status, or missing apply info,
                // leaves it disabled.
                binding.button.isEnabled = response.applyInfo?.applyStatus == 1
            }
        }.onFailure {
            Timber.e(it)
            binding.error.root.isVisible = true
        }
        // Reached after either outcome; the WebView client shows progress again while the content
        // page loads.
        binding.progress.isVisible = false
    }

    /**
     * Saves an apply log for the notice with empty params and toasts success. On an HTTP failure
     * it shows the first entry of the error body's event list.
     */
    private suspend fun requestApply(notice: EventNotice) {
        runCatching {
            noticeEventRepository.saveEventApplyLog(
                parentId = notice.id,
                params = hashMapOf()
            )
        }.onSuccess {
            showToast(R.string.success_apply_event)
        }.onFailure {
            try {
                if (it is HttpException) {
                    val noticeEventErrorBody: NoticeEventErrorBody? = try {
                        val body = it.response()?.errorBody()
                        // A missing or empty error body, or one that fails to decode, becomes
                        // null, so no message is shown. Failures other than HttpException also
                        // show nothing.
                        if (body == null || body.contentLength() <= 0) null else getDefaultJson()
                            .decodeFromString<NoticeEventErrorBody>(body.string())
                    } catch (e: Throwable) {
                        null
                    }
                    noticeEventErrorBody?.event?.getOrNull(0)?.let { element ->
                        showToastText(element.toString())
                    }

                }
            } catch (e: Exception) {
                // If showing the server's message throws, the generic failure text is shown
                // instead.
                showToastText(getString(R.string.error_failed))
            }
        }

    }

    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the result API requires. RESULT_OK from the URL screen or the apply form toasts
     * success and closes this screen; other results keep it open.
     */
    private val applyResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            showToast(R.string.success_apply_event)
            finish()
        }
    }

    companion object

    object ViewNoticeDeepLinks {
        @DeepLink("qanda://event/{notice_id}")
        @WebDeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            // Added last to the stack so it ends up on top; Back from it goes to notifications and
            // then to the login intent, which is marked as a deep-link restart.
            val notice = Intent(context, ViewEventActivity::class.java)
            val notifications =
                Intent(context, NotificationActivity::class.java)
            val home = AppNavigatorProvider.appNavigator.createLoginIntent(context)
                .markDeepLinkRestarted()
            return TaskStackBuilder.create(context).apply {
                addNextIntent(home)
                addNextIntent(notifications)
                addNextIntent(notice)
            }
        }

    }

}
