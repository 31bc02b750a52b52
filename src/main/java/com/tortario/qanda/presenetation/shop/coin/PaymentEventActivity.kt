/*
 * Shows the event membership purchase page. onCreate sets plan text by grade group, chooses one of
 * three page variants from the user id modulo 4, and loads the product images. Variants 2 and 3
 * start a QandaTimer, which onDestroy stops. The pay button leads to buy, which checks the current
 * membership and then either refreshes the user through getMe or opens the payment screen. A deep
 * link entry puts the app's entry activity beneath this page in the back stack.
 */
package com.tortario.qanda.presenetation.shop.coin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.lifecycleScope
import com.airbnb.deeplinkdispatch.DeepLink
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.navigator.appNavigator
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.baseapp.tools.ab.getMainHomeRenewal
import com.tortario.baseapp.utils.loadImage
import com.tortario.baseapp.utils.logEvent
import com.tortario.domain.repository.GradeRepository
import com.tortario.domain.repository.ShopRepository
import com.tortario.qanda.R
import com.tortario.qanda.data.local.LocalStore
import com.tortario.qanda.databinding.ActivityMembershipEventBinding
import com.tortario.qanda.presenetation.payment.NicePaymentActivity
import com.tortario.qanda.tools.utils.QandaTimer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivityV3::class)
@DeepLink
class PaymentEventActivity : Hilt_PaymentEventActivity() {

    @Inject
    lateinit var gradeRepository: GradeRepository

    @Inject
    lateinit var paymentRepository: ShopRepository

    /**
     * Created only for A/B groups 2 and 3. It stays null otherwise, so the safe calls in onDestroy
     * do nothing for other groups.
     */
    var timer: QandaTimer? = null

    /**
     * Inflated on first access in onCreate. NONE skips locking because view work runs on the main
     * thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMembershipEventBinding.inflate(layoutInflater)
    }

    override fun setupToolbar(toolbar: Toolbar) {
        toolbar.findViewById<TextView>(R.id.toolbar_icons_title).text = "이벤트 상품 구매"
        toolbar.findViewById<ImageView>(R.id.icon_first).setImageResource(R.drawable.icon_black_x)
        toolbar.findViewById<ImageView>(R.id.icon_first).setOnClickListener(CloseClickListener(this@PaymentEventActivity))
    }

    /**
     * Opens NicePaymentActivity in schedule pay mode with the sale and subscription flags set.
     * CLEAR_TOP finishes any activities above an existing NicePaymentActivity in the task instead
     * of stacking another copy above them.
     */
    fun openNicePayment(code: String) {
        val intent = Intent(this, NicePaymentActivity::class.java).apply {
            putExtra("code", code)
            putExtra("pay_method", "schedule")
            putExtra("is_sale", true)
            putExtra("is_sub", true)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
    }

    /**
     * Only a membership with a non-null subscription goes through the getMe refresh, handled by
     * MeRefreshedConsumer with the same code. No subscription, or any failure of getMembership,
     * falls back to opening the payment screen.
     */
    fun buy(code: String) {
        lifecycleScope.launch {
            runCatching {
                meRepository.getMembership()
            }.onSuccess {
                if (it.subscription != null) {
                    compositeDisposable.add(
                        meRepository.getMe()
                            .subscribe(
                                MeRefreshedConsumer(this@PaymentEventActivity, code),
                                MeRefreshErrorConsumer
                            )
                    )
                } else {
                    openNicePayment(code)
                }
            }.onFailure {
                openNicePayment(code)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupToolbar(binding.toolbarIcons)

        // Grade groups 1 to 3 each get their own question-count text. Any other group yields null,
        // which leaves the layout's default text in place.
        val message = when (gradeRepository.getGradeGroup(meRepository.me()?.grade)) {
            1 -> {
                "월 29,000 코인 (질문 약 21개)"
            }
            2 -> {
                "월 29,000 코인 (질문 약 15개)"
            }
            3 -> {
                "월 29,000 코인 (질문 약 6개)"
            }
            else -> {
                null
            }
        }

        if (message != null) {
            binding.tvQuestionCount.text = message
        }

        // A/B test group is taken from the user id
        when ((meRepository.me()?.id ?: -1) % 4) {
            // Kotlin's % keeps the dividend's sign, so a missing id gives -1 % 4 = -1 and lands in
            // the else branch, as do remainders 0 and 1. For example, id 7 gives 3 and id 6 gives
            // 2.
            3 -> {
                logEvent(
                    this,
                    "show_payment_event_page",
                    "timer"
                )
                binding.ivEventImage.loadImage(
                    "c9e1a5d3-4190-40b3-8110-66b2ce4de7e9",
                    requestOptions = RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                )
                timer = QandaTimer()
                // Groups 3 and 2 log the same event label and load the same image. They differ
                // only in which listener class the timer gets.
                timer?.listener = ThirdGroupTimerListener()
                timer?.startTimer(binding.tvSubTitle, "", localStore.paymentEventEndTime)
            }
            2 -> {
                logEvent(
                    this,
                    "show_payment_event_page",
                    "timer"
                )
                binding.ivEventImage.loadImage(
                    "c9e1a5d3-4190-40b3-8110-66b2ce4de7e9",
                    requestOptions = RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                )
                timer = QandaTimer()
                timer?.listener = SecondGroupTimerListener()
                timer?.startTimer(binding.tvSubTitle, "", localStore.paymentEventEndTime)
            }
            else -> {
                logEvent(
                    this,
                    "show_payment_event_page",
                    "not_found_ab_test"
                )
                // Without a timer, the subtitle gets fixed text and a different event image is
                // loaded at Glide's default size.
                binding.tvSubTitle.text = "1개 남음"
                binding.ivEventImage.loadImage(
                    "d4455b8e-d2ba-4524-82a8-272d2b163931"
                )
            }
        }

        // The four detail images are loaded with SIZE_ORIGINAL, so Glide keeps their source
        // dimensions instead of fitting them to the view.
        binding.ivFirst.loadImage(
            "a0c41cc5-46c7-4fbd-ab94-96e14a2de1b5",
            requestOptions = RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        )

        binding.ivSecond.loadImage(
            "f43543df-22f0-44c3-b44b-e7e1d9119b76",
            requestOptions = RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        )

        binding.ivThird.loadImage(
            "1726b25c-a2aa-491b-b2cf-20fa6b0536a7",
            requestOptions = RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        )

        binding.ivFourth.loadImage(
            "174cac86-3ad4-4a1c-86b2-44dbb15d74ac",
            requestOptions = RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        )

        binding.btnPay.setOnClickListener(BuyClickListener(this@PaymentEventActivity))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The job is cancelled and cleared before the listener's onFinished is called, so the
        // finish callback runs with no live timer job.
        timer?.timerJob?.cancel()
        timer?.timerJob = null
        timer?.listener?.onFinished()
    }

    /**
     * The returned stack puts the entry activity below this page, so pressing back from a
     * deep-linked page opens the entry activity rather than leaving the app.
     */
    object PaymentEventDeepLinks {
        @DeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val localStore = LocalStore(context)
            // The entry activity depends on whether the stored main home renewal setting is
            // anything other than OLD. Intents are added bottom first.
            val intents = arrayOf(
                Intent(
                    context,
                    appNavigator.getEntryActivity(getMainHomeRenewal(localStore) != MainHomeRenewal.OLD)
                ),
                Intent(context, PaymentEventActivity::class.java)
            )
            return TaskStackBuilder.create(context).apply {
                intents.forEach { addNextIntent(it) }
            }
        }
    }
}
