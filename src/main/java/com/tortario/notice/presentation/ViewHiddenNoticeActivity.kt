package com.tortario.notice.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import common.bindExtra
import common.htmlEncode
import common.prepareIntent
import dagger.hilt.android.AndroidEntryPoint
import databinding.ViewHiddenNoticeBinding
import dateformat.DateFormatter
import javax.inject.Inject
import model.HiddenNotice
import app.events.NavigatorProvider
import repository.NoticeEventRepository
import resources.R
import timber.log.Timber

/**
 * Back navigation from this screen is defined by HiddenNoticeDeepLinks, which stacks main, then
 * the notice list, under it.
 */
@DeepLink
@AndroidEntryPoint(BaseActivity::class)
class ViewHiddenNoticeActivity : Hilt_ViewHiddenNoticeActivity() {
    // The property name is used as the intent extra key.
    private val notice_key: String? by bindExtra()

    @Inject
    lateinit var noticeEventRepository: NoticeEventRepository

    /**
     * Inflated once on first access. NONE skips locking because only main-thread lifecycle calls
     * touch it.
     */
    private val binding: ViewHiddenNoticeBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewHiddenNoticeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()
        setIntentData()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is shown in titleText instead of the action bar.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.qds_ic_close)
    }

    private fun setIntentData() {
        // Without a notice_key extra nothing is requested, and the screen shows only the toolbar.
        if (notice_key != null) {
            subscribe(
                noticeEventRepository.getHiddenNotices(checkNotNull(notice_key)),
                {
                    onNoticeLoaded(it)
                },
                Timber::e
            )
        }
    }

    private fun onNoticeLoaded(notice: HiddenNotice) = with(binding) {
        titleText.text = notice.title
        dateText.text = DateFormatter.format(this@ViewHiddenNoticeActivity, notice.createdAt)

        // Content is optional. When it is null the WebView is left empty and only the title and
        // date are filled.
        if (notice.content != null) {
            contentWebView.settings.javaScriptEnabled = true
            contentWebView.loadData((notice.content ?: "").htmlEncode(), "text/html; charset=utf-8", "utf-8")
        }
    }

    companion object

    object HiddenNoticeDeepLinks {

        @DeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val detailIntent = Intent(context, ViewHiddenNoticeActivity::class.java)
            val noticeIntent = Intent(context, NavigatorProvider.noticeNavigator().noticeActivityClass())
            val mainIntent = prepareIntent(
                Intent(
                    context,
                    NavigatorProvider.mainNavigator().mainActivityClass()
                )
            )
            // Intents are added bottom-up: main, then the notice list, then this detail screen.
            // Pressing back from the detail returns to the list, then to main.
            val taskStackBuilder = TaskStackBuilder.create(context)
            taskStackBuilder.addNextIntent(mainIntent)
            taskStackBuilder.addNextIntent(noticeIntent)
            taskStackBuilder.addNextIntent(detailIntent)
            return taskStackBuilder
        }
    }
}
