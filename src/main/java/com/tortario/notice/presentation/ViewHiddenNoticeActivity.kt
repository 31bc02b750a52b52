/*
 * Shows one hidden notice reached by deep link. The notice key arrives as an intent extra;
 * onCreate sets up the layout and a close-style toolbar, then a coroutine fetches the notice from
 * the repository and fills the title, date and web view. The nested deep-link object builds a back
 * stack of main screen, notice list and this screen, so back from the detail returns through the
 * list.
 */
package com.tortario.notice.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import androidx.core.app.TaskStackBuilder
import androidx.core.text.htmlEncode
import androidx.lifecycle.lifecycleScope
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.markDeepLinkRestarted
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.domain.notice.model.HiddenNotice
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import com.tortario.setting.R
import com.tortario.setting.databinding.ViewHiddenNoticeBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * The {notice_key} placeholder has the same name as the notice_key property, which is the intent
 * extra key it reads.
 */
@DeepLink("qandadir://hiddennotice/{notice_key}")
@AndroidEntryPoint(BaseActivity::class)
class ViewHiddenNoticeActivity : Hilt_ViewHiddenNoticeActivity() {
    // The property name is used as the intent extra key.
    private val notice_key: String? by stringExtraDefault()

    @Inject
    lateinit var noticeEventRepository: NoticeEventRepository

    /**
     * Inflated on first access, which is setContentView in onCreate; later uses get the same
     * views.
     */
    private val binding: ViewHiddenNoticeBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewHiddenNoticeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()
        // Must run after setContentView, since a successful load writes into the bound views.
        setIntentData()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.qds_ic_close)
    }

    private fun setIntentData() {
        // With no key nothing is loaded and the screen stays empty; repository failures are only
        // logged, with the same result.
        if (notice_key != null) {
            lifecycleScope.launchCoroutine {
                runCatching { noticeEventRepository.getHiddenNotices(checkNotNull(notice_key)) }
                    .onSuccess { onNoticeLoaded(it) }
                    .onFailure(Timber::e)
            }
        }
    }

    private fun onNoticeLoaded(notice: HiddenNotice) = with(binding) {
        titleText.text = notice.title
        // Shows the creation instant as a date with the year and no time, in the device locale.
        dateText.text = DateUtils.formatDateTime(this@ViewHiddenNoticeActivity, notice.createdAt.toEpochMilliseconds(),
            DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE)

        // When content is null the web view stays blank; otherwise the HTML string is loaded with
        // no base URL.
        if (notice.content != null) {
            contentWebView.settings.javaScriptEnabled = true
            contentWebView.loadDataWithBaseURL(null, notice.content ?: "", "text/html; charset=utf-8", "utf-8", null)
        }
    }

    companion object

    object HiddenNoticeDeepLinks {

        @DeepLink("qanda://hiddennotice/{notice_key}")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val detailIntent = Intent(context, ViewHiddenNoticeActivity::class.java)
            val noticeIntent = Intent(context, NoticeListActivity::class.java)
            // The main intent is added first, so it sits at the bottom of the back stack; the
            // detail intent, added last, is the one displayed.
            val mainIntent = AppNavigatorProvider.appNavigator.createMainIntent(context).markDeepLinkRestarted()
            val taskStackBuilder = TaskStackBuilder.create(context)
            taskStackBuilder.addNextIntent(mainIntent)
            taskStackBuilder.addNextIntent(noticeIntent)
            taskStackBuilder.addNextIntent(detailIntent)
            return taskStackBuilder
        }
    }
}
