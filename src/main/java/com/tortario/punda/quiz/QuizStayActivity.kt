/*
 * Shows the waiting screen for a quiz and moves it from a countdown to start, to an in-progress
 * state, to closing or launching the solve screen. onCreate asks the view model for quiz status,
 * coin balance, a title message and four warning pairs, then binds each LiveData to a
 * view-updating method. handleQuizInfo uses the step from getQuizStep to pick a branch, and the
 * open and solving states each run a one-second CountDownTimer. Those two timers are the only
 * mutable state in the activity, and onDestroy cancels both. Click handlers on the coin, history
 * and start views each ignore repeats within two seconds.
 */
package com.tortario.punda.quiz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.airbnb.lottie.RenderMode
import com.tortario.punda.R
import com.tortario.punda.databinding.ActivityQuizStayBinding as QuizStayBinding
import com.tortario.punda.entity.QuizInfo
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.formatNumber as formatKrwString
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.log.tracker.logEvent
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject

@AppDirDeepLink
@AndroidEntryPoint(BaseMVVMActivity::class)
class QuizStayActivity : Hilt_QuizStayActivity<QuizStayBinding, QuizStayScoringViewModel>() {

    override val layoutResId: Int = R.layout.activity_quiz_stay

    override val viewModel: QuizStayScoringViewModel by viewModels()

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    /**
     * Counts down to quizInfo.startDate. It is replaced each time showOpenState runs, and the
     * previous timer is cancelled first so only one ticks.
     */
    private var openTimer: CountDownTimer? = null
    /**
     * Counts down to quizInfo.endDate while the quiz is running, and is cancelled before a new one
     * is created.
     */
    private var solveTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)

        viewModel.loadQuizStatus()
        viewModel.loadCoin()
        // The view model supplies a string resource id and a count, and the activity resolves and
        // formats them, so the title text comes from this context's resources.
        viewModel.loadMessage { resId, count ->
            String.format(getString(resId), count)
        }
        viewModel.loadWarningString()

        // Software rendering is set before handleQuizInfo later loads the animation from a URL.
        binding.lottieView.setRenderMode(RenderMode.SOFTWARE)
        observeViewModel()
    }

    override fun onDestroy() {
        // Cancelling here keeps a pending onTick or onFinish from touching the binding or calling
        // finish after the activity is gone.
        openTimer?.cancel()
        solveTimer?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        // This is re-checked on every resume, so the card hides after the user enables
        // notifications in system settings and comes back.
        binding.cvNotiOnoff.isVisible = !NotificationManagerCompat.from(this).areNotificationsEnabled()
        super.onResume()
    }

    private fun observeViewModel() {
        viewModel.quizStatus.observe(this, ::handleQuizInfo)
        viewModel.coin.observe(this, ::updateTimer)
        viewModel.resultState.observe(this, ::finishOnQuizClosed)
        viewModel.message.observe(this, ::showTitle)
        viewModel.firstWarning.observe(this, ::showCountPair)
        viewModel.secondWarning.observe(this, ::showRatePair)
        viewModel.thirdWarning.observe(this, ::showScorePair)
        viewModel.fourthWarning.observe(this, ::showRankPair)
    }

    /**
     * This can run again whenever quizStatus emits. Each run replaces the click listeners, which
     * also resets their debounce state, and rebuilds the timers for the current step.
     */
    private fun handleQuizInfo(quizInfo: QuizInfo) {
        firebaseTracker.logEvent(
            "quiz_waiting",
            "id" to quizInfo.id.toString(),
            "type" to "enter",
            "push_status" to NotificationManagerCompat.from(this).areNotificationsEnabled().toString()
        )

        // Clicks within 2 seconds of the last handled one are ignored
        binding.layoutCoin.setOnClickListener(object : View.OnClickListener {
            // Starts at 0, so the first click always passes the two-second check.
            var lastClickTime: Long = 0

            override fun onClick(view: View) {
                val currentClickTime = System.currentTimeMillis()
                if (currentClickTime - lastClickTime < 2000) return
                firebaseTracker.logEvent(
                    "quiz_waiting",
                    "id" to quizInfo.id.toString(),
                    "type" to "coin_click"
                )
                openDeepLink("appdir://bm/membership/gifticon")
                // The time is recorded only after a handled click, so ignored clicks do not extend
                // the quiet period.
                lastClickTime = currentClickTime
            }
        })
        binding.layoutHistory.setOnClickListener(object : View.OnClickListener {
            var lastClickTime: Long = 0

            override fun onClick(view: View) {
                val currentClickTime = System.currentTimeMillis()
                if (currentClickTime - lastClickTime < 2000) return
                firebaseTracker.logEvent(
                    "quiz_waiting",
                    "id" to quizInfo.id.toString(),
                    "type" to "history"
                )
                startActivity(QuizHistoryActivity.createIntent(this@QuizStayActivity))
                lastClickTime = currentClickTime
            }
        })
        binding.lottieView.setAnimationFromUrl("https://quiz-app.example/api/v3/emoji/lottie/json/?key=quiz_stay", "quiz_stay")

        binding.tvReward.text = "${quizInfo.rewardCoin.formatKrwString()}코인"
        // This is integer arithmetic on the reward, for example 1000 coins shows as 200 in the
        // parentheses.
        binding.tvRewardWon.text = "(${(quizInfo.rewardCoin / 5).formatKrwString()}원)"

        when (getQuizStep(quizInfo)) {
            QuizStep.OPEN_QUIZ -> {
                // The interval is measured from the device clock now, so a start time already in
                // the past gives zero or less and no countdown starts.
                showOpenState(quizInfo.startDate.time - Date().time, quizInfo)
            }
            QuizStep.SOLVING_QUIZ -> {
                showSolvingState(quizInfo)
            }
            QuizStep.SHOW_NEXT_QUIZ -> {
                // Keeps the text before the first colon of the formatted start time, for example
                // "14" from "14:00".
                val time = quizInfo.startDate.timeDivision().split(":")[0]
                binding.tvTime.text = " ${time}시 시작 "
                if (isToday(Date(), quizInfo.startDate)) {
                    binding.tvTimeLabel.text = " ${tomorrowZero(quizInfo.startDate)} "
                } else {
                    binding.tvTimeLabel.text = " 오늘 ${todayZero(quizInfo.startDate)} "
                }
            }
            else -> {}
        }
        // Combines the problem count with the time limit formatted by formatStringArgs, which is
        // given the limit as an Int.
        binding.tvQuizInfo.text = "${quizInfo.problemCount}문제 / ${formatStringArgs(this, quizInfo.timeLimit.toInt())}"

        binding.btnNotiClose.setOnClickListener(::hideNotificationCard)
        binding.cvNotiOnoff.setOnClickListener {
            onNotificationSettingsClick(quizInfo = quizInfo, it)
        }
    }

    private fun showOpenState(interval: Long, quizInfo: QuizInfo) {
        openTimer?.cancel()
        // For zero or negative intervals the method returns after cancelling any old timer,
        // leaving the time label and text unchanged.
        if (interval <= 0) return
        binding.tvTimeLabel.text = " 시작까지 "
        // Ticks once per second. On finish it switches to the solving state without another load.
        object : CountDownTimer(interval, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvTime.text = " ${millisUntilFinished.timeString()} "
            }
            override fun onFinish() {
                // The solving state is entered straight from the timer, using the same quizInfo
                // captured when the countdown began.
                showSolvingState(quizInfo)
            }
        }.apply { openTimer = this }.start()
    }

    private fun showSolvingState(quizInfo: QuizInfo) {
        solveTimer?.cancel()
        // Restyles the start button for the solving state. Its click handler is attached only in
        // this method, so outside this state the start view gets no listener from this activity.
        binding.btnStart.setBackgroundColor(ContextCompat.getColor(this, R.color.quiz_start_button_background))
        binding.btnStart.setTextColor(ContextCompat.getColor(this, R.color.quiz_start_button_text))
        binding.tvTimeLabel.text = " 퀴즈 진행 중 "

        binding.btnStart.setOnClickListener(object : View.OnClickListener {
            var lastClickTime: Long = 0

            override fun onClick(view: View) {
                val currentClickTime = System.currentTimeMillis()
                if (currentClickTime - lastClickTime < 2000) return
                firebaseTracker.logEvent(
                    "quiz_waiting",
                    "id" to quizInfo.id.toString(),
                    "type" to "start",
                    "push_status" to NotificationManagerCompat.from(this@QuizStayActivity).areNotificationsEnabled().toString()
                )
                // Passes the quiz id and the end and result times as epoch milliseconds so the
                // solve screen can run its own timing.
                startActivity(
                    QuizSolveActivity.createIntent(
                        this@QuizStayActivity,
                        quizInfo.id,
                        quizInfo.endDate.time,
                        quizInfo.resultDate.time
                    )
                )
                // Finishes this screen so the back button from the solve screen does not return to
                // the waiting state.
                this@QuizStayActivity.finish()
                lastClickTime = currentClickTime
            }
        })
        // If endDate has already passed, the duration is not positive and CountDownTimer calls
        // onFinish at once, closing the screen with the toast.
        object : CountDownTimer(quizInfo.endDate.time - Date().time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvTime.text = " ${millisUntilFinished.timeString()} "
            }
            override fun onFinish() {
                finish()
                this@QuizStayActivity.showToast("퀴즈가 종료 되었습니다.")
            }
        }.apply { solveTimer = this }.start()
    }

    /**
     * Despite the parameter name, this shows the coin balance from viewModel.coin, formatted with
     * the shared number formatter.
     */
    private fun updateTimer(quizStart: Long) {
        binding.tvCoin.text = quizStart.formatKrwString()
    }

    private fun finishOnQuizClosed(event: Event<LoadState<Unit>>) {
        // Only a failed load (no quiz to wait for) finishes the screen; any other state is ignored.
        if (event.content is LoadState.Error) {
            finish()
        }
    }

    private fun showTitle(title: String) {
        binding.tvTitle.text = title
    }

    private fun showCountPair(pair: Pair<String, String>) {
        binding.tvCountTitle.text = pair.first
        binding.tvCountValue.text = pair.second
    }

    private fun showRatePair(pair: Pair<String, String>) {
        binding.tvRateTitle.text = pair.first
        binding.tvRateValue.text = pair.second
    }

    private fun showScorePair(pair: Pair<String, String>) {
        binding.tvScoreTitle.text = pair.first
        binding.tvScoreValue.text = pair.second
    }

    private fun showRankPair(pair: Pair<String, String>) {
        binding.tvRankTitle.text = pair.first
        binding.tvRankValue.text = pair.second
    }

    /**
     * The card is hidden only until the next onResume, which shows it again if notifications are
     * still disabled.
     */
    private fun hideNotificationCard(view: View) {
        binding.cvNotiOnoff.visibility = View.GONE
    }

    private fun onNotificationSettingsClick(quizInfo: QuizInfo, view: View) {
        firebaseTracker.logEvent(
            "quiz_waiting",
            "id" to quizInfo.id.toString(),
            "type" to "noti_setting"
        )
        // Logs the click first, then leaves for the system notification settings. The return is
        // handled by onResume.
        openNotificationSettings()
    }

    object DeepLinkTaskBuilder {
        @AppDeepLink
        @JvmStatic
        fun intentFromNotification(context: Context): TaskStackBuilder =
            TaskStackBuilder.create(context)
                .addNextIntent(AppNavigatorProvider.appNavigator.createMainIntent(context))
                .addNextIntent(Intent(context, QuizStayActivity::class.java))
    }

    companion object {
        /**
         * NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP brings back an
         * existing instance and removes the activities above it instead of adding a duplicate.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, QuizStayActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }
}
