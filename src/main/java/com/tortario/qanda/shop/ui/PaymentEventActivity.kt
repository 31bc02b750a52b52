/*
 * Shows a promotional payment page and starts a payment for one fixed product. bindViews sets the
 * price line from the school type of the cached user's grade, then splits users by id modulo 4:
 * remainders 2 and 3 get a countdown-timer variant, all others a static one. The same split tags
 * the pay-button analytics event. Tapping pay checks membership: with an existing subscription the
 * server schedule must be available before payment starts, otherwise payment starts directly. Any
 * timer created in bindViews is stopped in onDestroy.
 */
package com.tortario.qanda.shop.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.lifecycleScope
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.payment.ui.NicePaymentActivity
import com.tortario.qanda.shop.QandaTimer
import coroutine.CoroutineLauncher
import dagger.hilt.android.AndroidEntryPoint
import databinding.PaymentEventBinding
import grade.SchoolGradeRepository
import image.loadImage
import image.loadImageDefault
import app.events.NavigatorProvider
import shop.PurchaseInfo
import timber.log.Timber
import tracker.FirebaseTracker
import util.TaskStackHelper
import util.ToastHelper
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
@DeepLink("promo://paymentEvent")
class PaymentEventActivity : Hilt_PaymentEventActivity() {

    @Inject
    lateinit var gradeRepository: SchoolGradeRepository

    @Inject
    lateinit var shopRepository: PurchaseInfo

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    /**
     * Set only in the timer branches; otherwise it stays null and onDestroy has nothing to stop.
     */
    private var timer: QandaTimer? = null

    private val binding: PaymentEventBinding by lazy(LazyThreadSafetyMode.NONE) {
        PaymentEventBinding.inflate(layoutInflater)
    }

    /**
     * Sets the toolbar title and turns the first icon into a close button that behaves like back.
     */
    override fun setupToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
        toolbar.findViewById<TextView>(R.id.toolbar_icons_title).text =
            "이벤트 상품 구매"
        toolbar.findViewById<ImageView>(R.id.icon_first)
            .setImageResource(R.drawable.icon_black_x)
        toolbar.findViewById<ImageView>(R.id.icon_first).setOnClickListener { onBackPressed() }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbarIcons)

        bindViews()
    }

    private fun bindViews() {
        binding.apply {

            // Any school type other than 1, 2 or 3 leaves tvPrice with its layout text.
            when (gradeRepository.getSchoolType(meRepository.cachedMe?.grade)) {
                1 -> tvPrice.text = "월 29,000 코인 (질문 약 21개)"
                2 -> tvPrice.text = "월 29,000 코인 (질문 약 15개)"
                3 -> tvPrice.text = "월 29,000 코인 (질문 약 6개)"
            }


            // A missing id becomes -1, and -1 rem 4 is -1, so it goes to else. Id 10 gives 2 and
            // id 7 gives 3, both timer variants; id 8 gives 0, static. Kotlin rem keeps the
            // dividend's sign, so negative ids never reach 2 or 3.
            when (meRepository.cachedMe?.id
                .let {
                    (it ?: -1).rem(4)
                }) {
                2 -> {
                    firebaseTracker.logEvent("show_payment_event_page", "type" to "timer")
                    ivEventImage.loadImage(
                        "c9e1a5d3-4190-40b3-8110-66b2ce4de7e9",
                        intoMainScope = true
                    )
                    timer = QandaTimer().apply {
                        setListener(object : QandaTimer.TimerListener {
                            override fun onTimerStopped() {

                            }

                            override fun onTimerStarted() {

                            }

                        })
                    }
                    // Counts down into tvSubTitle toward the stored event end time, passing an
                    // empty string as the second argument.
                    timer?.startTimer(tvSubTitle, "", localStore.paymentEventEndTime)
                }
                3 -> {
                    firebaseTracker.logEvent("show_payment_event_page", "type" to "timer")
                    ivEventImage.loadImage(
                        "c9e1a5d3-4190-40b3-8110-66b2ce4de7e9",
                        intoMainScope = true
                    )
                    timer = QandaTimer().apply {
                        setListener(object : QandaTimer.TimerListener {
                            override fun onTimerStopped() {

                            }

                            override fun onTimerStarted() {

                            }

                        })
                    }
                    timer?.startTimer(tvSubTitle, "", localStore.paymentEventEndTime)
                }
                else -> {
                    // Static variant: a fixed subtitle and an image loaded with the default loader
                    // rather than the main-scope one.
                    firebaseTracker.logEvent("show_payment_event_page", "type" to "not_found_ab_test")
                    tvSubTitle.text = "1개 남음"
                    ivEventImage.loadImageDefault(
                        "d4455b8e-d2ba-4524-82a8-272d2b163931"
                    )
                }

            }

            // These four images load in every variant.
            ivFirst.loadImage(
                "a0c41cc5-46c7-4fbd-ab94-96e14a2de1b5",
                intoMainScope = true
            )
            ivSecond.loadImage(
                "f43543df-22f0-44c3-b44b-e7e1d9119b76",
                intoMainScope = true
            )
            ivThird.loadImage(
                "1726b25c-a2aa-491b-b2cf-20fa6b0536a7",
                intoMainScope = true
            )
            ivFourth.loadImage(
                "174cac86-3ad4-4a1c-86b2-44dbb15d74ac",
                intoMainScope = true
            )

            payButton.setOnClickListener {
                // Repeats the id-modulo-4 split from bindViews so the click event's type matches
                // the variant that was shown.
                when (meRepository.cachedMe?.id
                    .let {
                        (it ?: -1).rem(4)
                    }) {
                    2, 3 -> firebaseTracker.logEvent("click_pay_button", "type" to "timer")
                    else -> firebaseTracker.logEvent("click_pay_button", "type" to "not_found_ab_test")
                }

                // Every variant buys this same product key.
                val skuKey = "CO-BASIC"
                buy(skuKey)
            }


        }
    }

    /**
     * Runs in the activity's lifecycle scope through CoroutineLauncher. A failed membership lookup
     * falls back to starting payment directly, the same as having no subscription.
     */
    private fun buy(sku: String) {
        lifecycleScope.CoroutineLauncher {
            runCatching { meRepository.getMembership() }
                .onSuccess {
                    if (it.subscription != null) {
                        checkSchedule(sku)
                    } else {
                        startNicePayment(sku)
                    }
                }
                .onFailure {
                    startNicePayment(sku)
                }
        }
    }

    /**
     * Fetches the current user, then that user's subscription schedule. Payment starts only when
     * the schedule is available; otherwise the snack_cancel_schedule_first snackbar is shown.
     * Errors at either step are only logged, and the inner subscription is also passed to
     * compositeDisposable.b.
     */
    private fun checkSchedule(sku: String) {
        compositeDisposable.b(
            meRepository.getMe().subscribe({
                shopRepository.getSubscribeSchedule(it.id)
                    .subscribe({ schedule ->
                        if (schedule.isAvailable) startNicePayment(sku)
                        else ToastHelper.showSnackbar(this, R.string.snack_cancel_schedule_first)
                    }, { e -> Timber.e(e) }).also {
                        compositeDisposable.b(it)
                    }
            }, { e ->
                Timber.e(e)
            })
        )
    }

    /**
     * Opens the schedule payment screen with the free-trial and deep-link flags set.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and clears the activities above
     * it in the task.
     */
    private fun startNicePayment(sku: String) {
        startActivity(
            NicePaymentActivity.createScheduleIntent(
                this,
                sku,
                startFreeTrial = true,
                fromDeepLink = true
            ).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown when the screen is destroyed; this does nothing when no timer was
        // created.
        timer?.stopTimer()
    }

    object PaymentEventDeepLinks {
        @DeepLink("example://app.example/promo/paymentEvent")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            return TaskStackHelper.createTaskStackBuilder(context,
                NavigatorProvider.navigator.getHomeIntent(context),
                Intent(context, PaymentEventActivity::class.java))

        }
    }

}
