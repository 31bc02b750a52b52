package com.tortario.punda.quiz

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.airbnb.lottie.RenderMode
import com.tortario.punda.deeplink.QuizNotification
import com.tortario.punda.deeplink.QuizPushAlarmReceiver
import common.DeepLink
import common.DpUtils
import common.ToastHelper
import dagger.hilt.android.AndroidEntryPoint
import databinding.QuizStayBinding
import event.ValueEvent
import format.PurchaseInfo
import model.QuizInfo
import q3.d_2
import res.Colors
import res.Layout2
import res.ResourceString
import state.UiState
import tracker.FirebaseTracker
import util.QuizUtils
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class QuizScoringActivity : Hilt_QuizScoringActivity<QuizStayBinding, QuizStayScoringViewModel>() {

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    override val layoutId: Int
        get() = Layout2.activity_quiz_stay

    override val viewModel: QuizStayScoringViewModel by viewModels()

    private var countDownTimer: CountDownTimer? = null

    private fun observeViewModel() {
        viewModel.quizStatus.i(this, ::onQuizInfoChanged)
        viewModel.coin.i(this, ::onTimeChanged)
        viewModel.message.i(this, ::onMessageChanged)
        viewModel.resultState.i(this, ::onResultEvent)
        viewModel.firstWarning.i(this, ::onFirstPairChanged)
        viewModel.secondWarning.i(this, ::onSecondPairChanged)
        viewModel.thirdWarning.i(this, ::onThirdPairChanged)
        viewModel.fourthWarning.i(this, ::onFourthPairChanged)
        viewModel.notification.i(this, ::onNotificationReceived)
    }

    private fun onQuizInfoChanged(quizInfo: QuizInfo) {
        bindQuizInfo(quizInfo)
    }

    private fun onTimeChanged(time: Long) {
        binding.tvTime.text = DpUtils.formatTime(time)
    }

    private fun onMessageChanged(message: String) {
        binding.tvMessage.text = message
    }

    private fun onResultEvent(event: ValueEvent<UiState>) {
        event.content().let {
            if (it is UiState.Finished) {
                ToastHelper.showToast(this, ResourceString.quiz_finished)
                finish()
            }
        }
    }

    private fun onFirstPairChanged(pair: Pair<String, String>) {
        binding.tvFirstWarningTitle.text = pair.first
        binding.tvFirstWarningContent.text = pair.second
    }

    private fun onSecondPairChanged(pair: Pair<String, String>) {
        binding.tvSecondWarningTitle.text = pair.first
        binding.tvSecondWarningContent.text = pair.second
    }

    private fun onThirdPairChanged(pair: Pair<String, String>) {
        binding.tvThirdWarningTitle.text = pair.first
        binding.tvThirdWarningContent.text = pair.second
    }

    private fun onFourthPairChanged(pair: Pair<String, String>) {
        binding.tvFourthWarningTitle.text = pair.first
        binding.tvFourthWarningContent.text = pair.second
    }

    private fun onNotificationReceived(notification: QuizNotification) {
        // The alarm is only scheduled when the notification is turned on. Otherwise nothing
        // happens.
        if (notification.isTurnOn) {
            this.scheduleAlarm(notification)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSupportActionBar(binding.toolbar)
        viewModel.loadQuizStatus()
        viewModel.loadCoin()
        // The view model supplies the resource id and count. The activity resolves and formats the
        // string.
        viewModel.loadMessage { resId, count ->
            String.format(getString(resId), count)
        }
        viewModel.loadWarningString()
        binding.lottieView.setRenderMode(RenderMode.SOFTWARE)
        observeViewModel()
    }

    override fun onDestroy() {
        // Stops a running countdown so onTick/onFinish never touch the binding after the activity
        // is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        // 알림 설정 켜져있다면 버튼 표시x
        binding.cvNotiOnoff.isVisible = !NotificationManagerCompat.from(this).areNotificationsEnabled()
        super.onResume()
    }

    private fun onCoinClick(quizInfo: QuizInfo, view: View) {
        firebaseTracker.logEvent(
            "quiz_result_waiting",
            "id" to quizInfo.id.toString(),
            "type" to "coin_click"
        )
        DeepLink.open(this@QuizScoringActivity, "exampledir://bm/membership/gifticon")
    }

    private fun onHistoryClick(quizInfo: QuizInfo, view: View) {
        firebaseTracker.logEvent(
            "quiz_result_waiting",
            "id" to quizInfo.id.toString(),
            "type" to "history"
        )
        startActivity(
            QuizHistoryActivity.createIntent(this)
        )
    }

    private fun onNotiSettingClick(quizInfo: QuizInfo, view: View) {
        firebaseTracker.logEvent(
            "quiz_result_waiting",
            "id" to quizInfo.id.toString(),
            "type" to "noti_setting"
        )
        QuizUtils.openNotificationSettings(this)
    }

    /**
     * Request code is the quiz id, so each quiz has at most one pending alarm broadcast.
     * FLAG_CANCEL_CURRENT drops any earlier one for that id and replaces it with this intent and
     * its extras.
     */
    private fun createPendingIntent(notification: QuizNotification, intent: Intent): PendingIntent {
        return PendingIntent.getBroadcast(
            this, notification.quizId, intent, PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    private fun createAlarmIntent(notification: QuizNotification): Intent {
        return Intent(this, QuizPushAlarmReceiver::class.java).apply {
            putExtra(
                "KEY_QUIZ_PUSH_FCM",
                Bundle().apply { putParcelable("KEY_QUIZ_PUSH_KEY", notification) })
            // The action is part of PendingIntent matching. Changing it would stop
            // isAlarmScheduled from finding alarms set earlier.
            action = QuizNotification::class.java.name
        }
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating one when nothing matches. Matching uses the
     * request code plus the intent's action and component, not its extras, so this must build the
     * same intent as createAlarmIntent.
     */
    private fun isAlarmScheduled(notification: QuizNotification): Boolean {
        return PendingIntent.getBroadcast(
            this, notification.quizId, createAlarmIntent(notification),
            PendingIntent.FLAG_NO_CREATE
        ) != null
    }

    /**
     * Runs on every quizStatus emission. Click listeners are replaced and the "enter" event is
     * logged each time.
     */
    private fun bindQuizInfo(quizInfo: QuizInfo) {
        // tracking
        firebaseTracker.logEvent(
            "quiz_result_waiting",
            "id" to quizInfo.id.toString(),
            "type" to "enter",
        )

        binding.cvNotiOnoff.setOnClickListener {
            onNotiSettingClick(quizInfo, it)
        }
        binding.cvCoin.setOnClickListener {
            onCoinClick(quizInfo, it)
        }
        binding.cvHistory.setOnClickListener {
            onHistoryClick(quizInfo, it)
        }
        val imageUrl = "https://api.example/api/v3/emoji/lottie/json/?key=quiz_stay"
        binding.lottieView.z(
            imageUrl,
            "quiz_stay"
        )
        binding.tvCoin.text = "${DpUtils.formatPrice(quizInfo.coin)}코인"
        // Shown as the coin amount divided by 5, e.g. 1000 coins shows 200원.
        binding.tvCoinWon.text = "(${DpUtils.formatPrice(quizInfo.coin / 5)}원)"
        binding.tvQuizInfo.text = "${quizInfo.problemCount}문제 / ${
            PurchaseInfo.formatGrade(
                this,
                quizInfo.grade
            )
        }"
        binding.tvUntilScoring.text = " 채점까지 "
        binding.btnStart.text = "채점하기"
        // Without a quizId the result screen cannot be opened and no push data is loaded, so the
        // screen closes.
        if (quizInfo.quizId == null) {
            binding.tvCountdown.text = " 00:00 "
            finish()
        }
        else if (Date().time >= quizInfo.scoringStartAt.time) {
            binding.btnStart.setBackgroundColor(ContextCompat.getColor(this, Colors.button_enabled))
            binding.btnStart.setTextColor(ContextCompat.getColor(this, Colors.button_enabled_text))
            binding.tvCountdown.text = " 00:00 "
            binding.btnStart.setOnClickListener(object : View.OnClickListener {
                // Per-listener debounce state. Taps less than 2000 ms after an accepted tap are
                // ignored, so at most one result screen opens. For example, taps at t and t+1500
                // open only one.
                var lastClickTime = 0L

                override fun onClick(v: View?) {
                    val now = System.currentTimeMillis()
                    val timeDiff: Long = 2000
                    if (now - lastClickTime >= timeDiff) {
                        firebaseTracker.logEvent(
                            "quiz_result_waiting",
                            "id" to quizInfo.id.toString(),
                            "type" to "start",
                            "push_status" to NotificationManagerCompat.from(this@QuizScoringActivity).areNotificationsEnabled().toString()
                        )
                        startActivity(
                            QuizResultActivity.createIntent(
                                this@QuizScoringActivity,
                                quizInfo.quizId
                            )
                        )
                        finish()
                        lastClickTime = now
                    }
                }
            })
        } else {
            startCountdown(quizInfo)
        }

        // save push info
        quizInfo.quizId?.let { quizId ->
            viewModel.loadQuizPushData(
                quizId,
                quizInfo.startAt.time,
                quizInfo.scoringStartAt.time,
                quizInfo.endAt.time
            )
        }
    }

    private fun scheduleAlarm(notification: QuizNotification) {
        val timeOffset = QuizPushAlarmReceiver.alarmDelay
        // 등록된 알람이 없을 때만 결과 시각에 맞춰 알람 등록
        if (!ToastHelper.canScheduleAlarms(this) && !isAlarmScheduled(notification)) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = createPendingIntent(notification, createAlarmIntent(notification))

            // Converts the wall-clock result time into the elapsed-realtime base. For example,
            // resultAt 10 minutes ahead with a zero offset gives elapsedRealtime() + 600000. If
            // resultAt + offset is already past, the trigger time lies in the past.
            d_2.b(
                alarmManager,
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + (notification.resultAt + timeOffset - Date().time),
                pendingIntent
            )
        }
    }

    private fun startCountdown(quizInfo: QuizInfo) {
        // Can be zero or negative if scoring opened after bindQuizInfo checked the time.
        // CountDownTimer then calls onFinish right away.
        val countdownDuration = quizInfo.scoringStartAt.time - Date().time

        countDownTimer = object : CountDownTimer(countdownDuration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvCountdown.text = " ${QuizUtils.formatCountdown(millisUntilFinished)} "
            }

            override fun onFinish() {
                binding.btnStart.setBackgroundColor(
                    ContextCompat.getColor(
                        this@QuizScoringActivity,
                        Colors.button_enabled,
                    )
                )
                binding.btnStart.setTextColor(ContextCompat.getColor(this@QuizScoringActivity, Colors.button_enabled_text))
                // Same enable-and-debounce handling as the already-open branch in bindQuizInfo.
                // Keep the two in step.
                binding.btnStart.setOnClickListener(object : View.OnClickListener {
                    var lastClickTime = 0L

                    override fun onClick(v: View?) {
                        val now = System.currentTimeMillis()
                        val timeDiff: Long = 2000
                        if (now - lastClickTime >= timeDiff) {
                            firebaseTracker.logEvent(
                                "quiz_result_waiting",
                                "id" to quizInfo.id.toString(),
                                "type" to "start",
                                "push_status" to NotificationManagerCompat.from(this@QuizScoringActivity).areNotificationsEnabled().toString()
                            )
                            startActivity(
                                QuizResultActivity.createIntent(
                                    this@QuizScoringActivity,
                                    quizInfo.quizId
                                )
                            )
                            finish()
                            lastClickTime = now
                        }
                    }
                })
                binding.tvCountdown.text = " 00:00 "
            }
        }
        countDownTimer!!.start()
    }

    companion object Launcher {

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, QuizScoringActivity::class.java)
            // NEW_TASK allows launching from a non-activity context. CLEAR_TOP reuses an existing
            // instance and clears activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }
}
