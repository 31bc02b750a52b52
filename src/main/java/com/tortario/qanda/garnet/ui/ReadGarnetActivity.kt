/*
 * Shows one coin gift transfer. The screen takes its id from the launching intent, either as a
 * string from a deep link or as an Int extra. It fetches the transfer through the injected
 * repository in a lifecycle-bound coroutine and fills the bound views with the sender, messages
 * and timestamps. The nested object gives the deep link an entry that opens this screen over a
 * rebuilt back stack.
 */
package com.tortario.qanda.garnet.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.lifecycleScope
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.markDeepLinkRestarted
import com.tortario.qanda.baseapp.util.parseDeepLinkId
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.databinding.ActvReadGarnetBinding
import com.tortario.qanda.domain.membership.repository.GarnetRepository
import com.tortario.qanda.mainV2.ui.MainActivity
import com.tortario.qanda.notification.ui.NotificationActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
@DeepLink
class ReadGarnetActivity : Hilt_ReadGarnetActivity() {
    private val toolbarEnabled = true

    @Inject lateinit var garnetRepository: GarnetRepository

    /**
     * Inflated on first access, which is the setContentView call in onCreate; NONE skips locking
     * because only the main thread touches it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActvReadGarnetBinding.inflate(layoutInflater) }

    /**
     * Stays -1 when the intent carries no id, and the fetch still runs with that value.
     */
    private var garnetId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val toolbar = binding.toolbarLayout.toolbar
        setupToolbar(toolbar)

        //딥링크로 들어온 경우
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // Deep links carry the id as a string extra, so it goes through parseDeepLinkId and is
            // then converted to Int.
            garnetId = parseDeepLinkId(intent.getStringExtra("id")).toInt()
        }
        else if (intent != null) {
            // Normal launches pass the id as an Int extra, with -1 as the default.
            garnetId = intent.getIntExtra("id", -1)
        }
        lifecycleScope.launchCoroutine {
            // A failed fetch is only logged, and the screen stays unfilled; so does a missing transfer.
            val transfer = try {
                garnetRepository.fetchTransfer(garnetId) ?: return@launchCoroutine
            } catch (t: Throwable) {
                Timber.d(t)
                return@launchCoroutine
            }
            // The sender line is set only when both the origin and its nickname are non-null;
            // otherwise the view keeps its layout text.
            transfer.origin?.nickname?.let {
                with(binding.origin) {
                    text = "From $it"
                }
            }
            with(binding) {
                thankMessage.text = transfer.thankMessage
                giftMessage.text = transfer.giftMessage
                // Timestamps are converted to epoch milliseconds for DateUtils and formatted with
                // both date and time.
                createdAt.text = DateUtils.formatDateTime(
                    this@ReadGarnetActivity,
                    transfer.createdAt.toEpochMilliseconds(),
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
                )
                receivedAt.text = DateUtils.formatDateTime(
                    this@ReadGarnetActivity,
                    transfer.receivedAt.toEpochMilliseconds(),
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
                )
            }
        }
    }


    //딥링크 분기
    object ViewTrackDeepLinks {
        /**
         * Annotated static method that the deep link dispatcher calls; it returns a whole task
         * stack instead of a single intent.
         */
        @DeepLink
        @JvmStatic fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {

            val upIntent = Intent(context, ReadGarnetActivity::class.java)

            val homeDeepLinkIntent = Intent(context, NotificationActivity::class.java)

            val homeRestoredIntent = Intent(context, MainActivity::class.java).markDeepLinkRestarted()

            // Back stack: main screen, notifications, then this screen on top
            return TaskStackBuilder.create(context).apply {
                // Intents are stacked in the order they are added, so the main screen sits at the
                // bottom and Back leads from this screen to notifications and then to the main
                // screen.
                addNextIntent(homeRestoredIntent)
                addNextIntent(homeDeepLinkIntent)
                addNextIntent(upIntent)
            }
        }
    }
}
