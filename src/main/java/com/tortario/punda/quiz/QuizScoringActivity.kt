/*
 * Shows a waiting screen for a quiz until its result time. It shows the reward, problem count,
 * four title/value rows, coin balance and a countdown. onCreate starts the view-model loads and
 * then attaches observers. Each quiz status update runs bindQuizInfo, which wires the click
 * handlers. It then either enables the start button at once or runs a CountDownTimer that enables
 * it when it finishes, and finally asks for push data. The resulting notification schedules a
 * broadcast alarm through AlarmManager. The timer is held in countDownTimer and cancelled in
 * onDestroy; an error result shows a toast and closes the screen.
 */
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
import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.airbnb.lottie.RenderMode
import com.tortario.punda.R
import com.tortario.punda.databinding.ActivityQuizStayBinding as QuizStayBinding
import com.tortario.punda.deeplink.QuizNotification
import com.tortario.punda.deeplink.QuizPushAlarmReceiver
import com.tortario.punda.entity.QuizInfo
import com.tortario.qanda.baseapp.lifecycle.Event as ValueEvent
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.log.tracker.logEvent
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject

/**
 * Hilt generates Hilt_QuizScoringActivity as a subclass of BaseMVVMActivity, which is why the
 * class extends the generated name and not the base directly.
 */
@AndroidEntryPoint(BaseMVVMActivity::class)
class QuizScoringActivity : Hilt_QuizScoringActivity<QuizStayBinding, QuizStayScoringViewModel>() {

    /**
     * Filled by Hilt during the generated base class's onCreate, so it can be used from onCreate
     * onward, including in every click handler below.
     */
    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    override val layoutResId: Int
        get() = R.layout.activity_quiz_stay

    /**
     * Lazily created and scoped to this activity, so the same view model survives configuration
     * changes.
     */
    override val viewModel: QuizStayScoringViewModel by viewModels()

    /**
     * Set only when the result time is still ahead; stays null when the button is enabled
     * immediately.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Every observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
     */
    private fun observeViewModel() {
        viewModel.quizStatus.observe(this, ::onQuizInfoChanged)
        viewModel.coin.observe(this, ::onTimeChanged)
        viewModel.message.observe(this, ::onMessageChanged)
        viewModel.resultState.observe(this, ::onResultEvent)
        viewModel.firstWarning.observe(this, ::onFirstPairChanged)
        viewModel.secondWarning.observe(this, ::onSecondPairChanged)
        viewModel.thirdWarning.observe(this, ::onThirdPairChanged)
        viewModel.fourthWarning.observe(this, ::onFourthPairChanged)
        viewModel.notification.observe(this, ::onNotificationReceived)
    }

    private fun onQuizInfoChanged(quizInfo: QuizInfo) {
        bindQuizInfo(quizInfo)
    }

    private fun onTimeChanged(time: Long) {
        binding.tvCoin.text = time.formatNumber()
    }

    private fun onMessageChanged(message: String) {
        binding.tvTitle.text = message
    }

    /**
     * Only an Error state reacts; loading and success states are ignored here.
     */
    private fun onResultEvent(event: ValueEvent<LoadState<Unit>>) {
        event.content.let {
            if (it is LoadState.Error) {
                showToast(R.string.quiz_finished)
                finish()
            }
        }
    }

    /**
     * The first value of each pair goes to the title view and the second to the value view; the
     * other three handlers follow the same split for their rows.
     */
    private fun onFirstPairChanged(pair: Pair<String, String>) {
        binding.tvCountTitle.text = pair.first
        binding.tvCountValue.text = pair.second
    }

    private fun onSecondPairChanged(pair: Pair<String, String>) {
        binding.tvRateTitle.text = pair.first
        binding.tvRateValue.text = pair.second
    }

    private fun onThirdPairChanged(pair: Pair<String, String>) {
        binding.tvScoreTitle.text = pair.first
        binding.tvScoreValue.text = pair.second
    }

    private fun onFourthPairChanged(pair: Pair<String, String>) {
        binding.tvRankTitle.text = pair.first
        binding.tvRankValue.text = pair.second
    }

    /**
     * A notification that is turned off schedules nothing and does not cancel an alarm set
     * earlier.
     */
    private fun onNotificationReceived(notification: QuizNotification) {
        if (notification.isTurnOn) {
            this.scheduleAlarm(notification)
        }
    }

    /**
     * The loads are started before the observers are attached, and the action bar is set before
     * anything else touches the toolbar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        viewModel.loadQuizStatus()
        viewModel.loadCoin()
        // The activity passes a formatter so the view model never reads resources; for a format
        // string "%d" and a count of 3 the message becomes "3".
        viewModel.loadMessage { resId, count ->
            String.format(getString(resId), count)
        }
        viewModel.loadWarningString()
        // Software rendering is forced for the Lottie view before any animation is loaded into it
        // in bindQuizInfo.
        binding.lottieView.setRenderMode(RenderMode.SOFTWARE)
        observeViewModel()
    }

    override fun onDestroy() {
        // Cancelled first so no further onTick or onFinish writes to the binding after the
        // activity is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Re-checked on every resume, so returning from the system settings with notifications enabled
     * hides the card.
     */
    override fun onResume() {
        // 알림 설정 켜져있다면 버튼 표시x
        binding.cvNotiOnoff.isVisible = !NotificationManagerCompat.from(this).areNotificationsEnabled()
        super.onResume()
    }

    /**
     * All three click handlers log the same event name with the quiz id and differ only in the
     * type value.
     */
    private fun onCoinClick(quizInfo: QuizInfo, view: View) {
        firebaseTracker.logEvent(
            "quiz_result_waiting",
            "id" to quizInfo.id.toString(),
            "type" to "coin_click"
        )
        openDeepLink("exampledir://bm/membership/gifticon")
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
        openNotificationSettings()
    }

    /**
     * The quiz id is the request code, so each quiz gets its own PendingIntent;
     * FLAG_CANCEL_CURRENT replaces any existing one with the same intent, and FLAG_IMMUTABLE is
     * required on newer Android versions.
     */
    private fun createPendingIntent(notification: QuizNotification, intent: Intent): PendingIntent {
        return PendingIntent.getBroadcast(
            this, notification.quizId, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The notification is nested in a Bundle under a fixed key; QuizPushAlarmReceiver must read it
     * back with the same two keys.
     */
    private fun createAlarmIntent(notification: QuizNotification): Intent {
        return Intent(this, QuizPushAlarmReceiver::class.java).apply {
            putExtra(
                "KEY_QUIZ_PUSH_FCM",
                Bundle().apply { putParcelable("KEY_QUIZ_PUSH_KEY", notification) })
            // PendingIntent matching compares action and component but not extras, so this fixed
            // action plus the quiz id identifies the alarm.
            action = QuizNotification::class.java.name
        }
    }

    /**
     * FLAG_NO_CREATE makes getBroadcast return null instead of creating anything when no matching
     * PendingIntent exists for this quiz id.
     */
    private fun isAlarmScheduled(notification: QuizNotification): Boolean {
        return PendingIntent.getBroadcast(
            this, notification.quizId, createAlarmIntent(notification),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) != null
    }

    /**
     * Runs on every quiz status emission; each run logs an enter event and replaces the listeners
     * so they capture the latest quizInfo.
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
        binding.layoutCoin.setOnClickListener {
            onCoinClick(quizInfo, it)
        }
        binding.layoutHistory.setOnClickListener {
            onHistoryClick(quizInfo, it)
        }
        // The animation is fetched remotely and cached under the "quiz_stay" key.
        val imageUrl = "https://api.example/api/v3/emoji/lottie/json/?key=quiz_stay"
        binding.lottieView.setAnimationFromUrl(
            imageUrl,
            "quiz_stay"
        )
        binding.tvReward.text = "${quizInfo.rewardCoin.formatNumber()}코인"
        // The second label shows the reward divided by five, so 1000 coins show "(200원)".
        binding.tvRewardWon.text = "(${(quizInfo.rewardCoin / 5).formatNumber()}원)"
        binding.tvQuizInfo.text = "${quizInfo.problemCount}문제 / ${
            formatStringArgs(
                this,
                quizInfo.timeLimit.toInt()
            )
        }"
        binding.tvTimeLabel.text = " 채점까지 "
        binding.btnStart.text = "채점하기"
        // With no quiz id the screen closes, and the push-data request at the end is skipped as
        // well.
        if (quizInfo.quizId == null) {
            binding.tvTime.text = " 00:00 "
            finish()
        }
        else if (Date().time >= quizInfo.resultDate.time) {
            binding.btnStart.setBackgroundColor(ContextCompat.getColor(this, R.color.quiz_start_button_background))
            binding.btnStart.setTextColor(ContextCompat.getColor(this, R.color.quiz_start_button_text))
            binding.tvTime.text = " 00:00 "
            // Each click is accepted only if 2000 ms have passed since the last accepted one; the
            // first always passes because lastClickTime starts at 0.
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
        } else {
            // The result time is still ahead, so the button stays inactive until the countdown
            // finishes.
            startCountdown(quizInfo)
        }

        // save push info
        quizInfo.quizId?.let { quizId ->
            viewModel.loadQuizPushData(
                quizId,
                quizInfo.startDate.time,
                quizInfo.resultDate.time,
                quizInfo.endDate.time
            )
        }
    }

    /**
     * The delay from randomShortDelay is added to the result time, so the push arrives slightly
     * after results open.
     */
    private fun scheduleAlarm(notification: QuizNotification) {
        val timeOffset = QuizPushAlarmReceiver.randomShortDelay()
        // 등록된 알람이 없을 때만 결과 시각에 맞춰 알람 등록
        if (!isAlarmScheduled(notification)) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = createPendingIntent(notification, createAlarmIntent(notification))

            // The wall-clock gap is moved onto the elapsed-realtime clock, so later device clock
            // changes do not shift it. With the result 600,000 ms ahead, a 30,000 ms delay and
            // elapsedRealtime at 5,000,000, the trigger is 5,630,000. A trigger already in the
            // past fires at once; setAndAllowWhileIdle lets it fire in Doze but not at an exact
            // time.
            AlarmManagerCompat.setAndAllowWhileIdle(
                alarmManager,
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + (notification.resultAt + timeOffset - Date().time),
                pendingIntent
            )
        }
    }

    /**
     * Duration is the remaining milliseconds to the result time, ticking once per second.
     */
    private fun startCountdown(quizInfo: QuizInfo) {
        val countdownDuration = quizInfo.resultDate.time - Date().time

        countDownTimer = object : CountDownTimer(countdownDuration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvTime.text = " ${millisUntilFinished.timeString()} "
            }

            // Installs the same debounced start handler as the case where the result time has
            // already passed.
            override fun onFinish() {
                binding.btnStart.setBackgroundColor(
                    ContextCompat.getColor(
                        this@QuizScoringActivity,
                        R.color.quiz_start_button_background,
                    )
                )
                binding.btnStart.setTextColor(ContextCompat.getColor(this@QuizScoringActivity, R.color.quiz_start_button_text))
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
                binding.tvTime.text = " 00:00 "
            }
        }
        // Non-null here because it was assigned just above.
        countDownTimer!!.start()
    }

    companion object Launcher {

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, QuizScoringActivity::class.java)
            // NEW_TASK allows starting from a non-activity context; CLEAR_TOP removes activities
            // above an existing instance of this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }
}
