/*
 * Runs one timed quiz-solving screen: it asks the ViewModel to load the questions for the quiz id
 * from the intent, then draws whichever question the ViewModel marks as current. Each way of
 * leaving a question (Next, Previous, tapping a question number, Submit, back) first saves the
 * current answer, with the time spent on it. A CountDownTimer counts down to endTime, driving the
 * timer label and seek bar, and auto-submits when it runs out. The ViewModel's submit and
 * auto-submit states then open the scoring screen, the history screen or close the activity.
 */
package com.tortario.punda.quiz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.tortario.punda.R
import com.tortario.punda.databinding.ActivityQuizSolveBinding
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.QuizSolveStatus
import com.tortario.punda.view.dialog.QuizFinishPopupDialog
import com.tortario.punda.view.dialog.QuizSubmitPopupDialog
import com.tortario.qanda.baseapp.ui.CenterSnapHelper
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.properties.intExtra as extraInt
import com.tortario.qanda.core.properties.longExtra as extraLong
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.log.tracker.logEvent
import com.tortario.qanda.ui.LoadState as UiState
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMActivity::class)
class QuizSolveActivity : Hilt_QuizSolveActivity<ActivityQuizSolveBinding, QuizSolveViewModel>() {

    override val viewModel: QuizSolveViewModel by viewModels()

    override val layoutResId: Int = R.layout.activity_quiz_solve

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    /**
     * Holds the most recently created submit dialog. Each new one replaces it after any showing
     * copy is dismissed.
     */
    var submitPopupDialog: QuizSubmitPopupDialog? = null

    /**
     * Cancelled in onDestroy so no tick or finish callback touches the views after the activity is
     * gone.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The 1-based index of the last question sent to sendViewLog. It is null until the first index
     * arrives.
     */
    private var lastIndex: Int? = null

    /**
     * Uptime in ms when the current question was shown. It is cleared once that question's
     * duration is saved, so the same interval is never reported twice.
     */
    private var startTime: Long? = null

    val id: Int by extraInt()

    /**
     * Compared with Date().time, so endTime and resultTime are epoch milliseconds. Before endTime
     * the quiz can be solved. Before resultTime the finish dialog leads to scoring, and after it
     * to history.
     */
    val endTime: Long by extraLong()

    val resultTime: Long by extraLong()

    /**
     * Starts true, matching the number list being visible with the collapse icon.
     */
    private var isNumberListOpen = true

    /**
     * Lazy because both observeViewModel and initView use it. Its click lambda receives the tapped
     * position, saves the current answer (with duration if timing is running), then makes that
     * position current.
     */
    val solvingUserAdapter: SolvingUserAdapter by lazy {
        SolvingUserAdapter {
            if (startTime != null) {
                val answer = currentAnswer
                val duration = (SystemClock.uptimeMillis() - startTime!!)
                viewModel.saveAnswer(answer, duration)
                startTime = null
            } else {
                viewModel.saveAnswer(currentAnswer)
            }
            viewModel.setCurrentIndex(it)
        }
    }

    /**
     * Keeps the selected question number centred in the number list whenever the index changes.
     */
    private val snapHelper = CenterSnapHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered and loading starts before the timer and click handlers are set
        // up.
        observeViewModel()
        startCountDownTimer()
        initView()
        // Keeps the display awake for the length of the timed quiz.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        firebaseTracker.logEvent(
            "quiz_solve",
            "id" to id.toString(),
            "type" to "enter"
        )
    }


    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Catches returning to the screen after the deadline has passed. The tag lookup keeps a
        // second finish dialog from stacking on one already shown.
        if (Date().time > endTime && supportFragmentManager.findFragmentByTag(QuizFinishPopupDialog::class.java.name) == null) {
            // 시간 종료 된 데이터
            val dialog = QuizFinishPopupDialog.newInstance()
            // If neither branch applies (past resultTime and the auto-submit state is an Error),
            // the dialog's callback does nothing and the activity stays open. A null auto-submit
            // value counts as not an Error.
            dialog.nextPage = {
                if (Date().time < resultTime) {
                    dialog.startActivity(QuizScoringActivity.createIntent(this@QuizSolveActivity))
                    finish()
                } else if (viewModel.autoSubmitStateData.value?.getContentIfNotHandled() !is UiState.Error) {
                    dialog.startActivity(QuizHistoryActivity.createIntent(this@QuizSolveActivity))
                    finish()
                }
            }
            dialog.show(supportFragmentManager, QuizFinishPopupDialog::class.java.name)
        }
    }

    /**
     * Back does not call super, so it never closes the screen directly. It saves the answer and
     * offers the submit dialog, whose submit is tagged CLOSE_SUBMIT.
     */
    override fun onBackPressed() {
        if (startTime != null) {
            val answer = currentAnswer
            val duration = (SystemClock.uptimeMillis() - startTime!!)
            viewModel.saveAnswer(answer, duration)
            startTime = null
        } else {
            viewModel.saveAnswer(currentAnswer)
        }
        (supportFragmentManager.findFragmentByTag(QuizSubmitPopupDialog::class.java.canonicalName) as QuizSubmitPopupDialog?)
            ?.dismiss()

        // The first callback jumps to the question index the dialog hands back. The second submits
        // the whole quiz.
        submitPopupDialog = QuizSubmitPopupDialog.newInstance(
            viewModel.quizListData.value,
            {
                viewModel.setCurrentIndex(it)
            }, {
                viewModel.submit(id, QuizSolveViewModel.Source.CLOSE_SUBMIT.type)
            }
        )

        submitPopupDialog?.show(supportFragmentManager, QuizSubmitPopupDialog::class.java.name)

    }

    /**
     * Reads the on-screen answer as a string for the current question's type. CHOICE gives the id
     * only when exactly one choice is selected. MULTIPLE_CHOICE joins the selected ids with
     * commas, e.g. ids 3 and 7 give "3,7". WRITE gives the typed text. An empty selection, blank
     * text or unknown type gives null.
     */
    private val currentAnswer
    get() = when (viewModel.currentStatus.value?.trackQuestion?.question?.getAnswerType()) {
        AnswerType.CHOICE -> {
            if (binding.choicesView.selectedAnswer?.size == 1) {
                binding.choicesView.selectedAnswer?.firstOrNull()?.id.toString()
            } else {
                null
            }
        }
        AnswerType.MULTIPLE_CHOICE -> {
            // Parsed as (size ?: 0) > 0, so a null selection counts as zero selected.
            if (binding.choicesView.selectedAnswer?.size ?: 0 > 0) {
                binding.choicesView.selectedAnswer!!.map { it.id }.joinToString(",")
            } else {
                null
            }
        }
        AnswerType.WRITE -> {
            if (!TextUtils.isEmpty(binding.writeView.edittext.text.toString())) {
                binding.writeView.edittext.text.toString()
            } else {
                null
            }
        }
        else -> null
    }

    fun observeViewModel() {
        // Loading is requested before the observers are attached, and the observers pick up the
        // results as they arrive.
        viewModel.loadQuizQuestions(id)

        viewModel.quizListData.observe(this) { quiz ->
            viewModel.updateSolvingUsers(quiz)
        }

        viewModel.currentStatus.observe(this) {
            if (it != null) {
                showQuestion(it)
                // Starting the clock on every non-null status means each newly shown question
                // times from the moment it is drawn.
                startTime = SystemClock.uptimeMillis()
            }
        }

        viewModel.buttonLabel.observe(this) {
            binding.btnNext.text = it
        }

        viewModel.currentIndexData.observe(this) {
            // The Previous button is drawn as enabled only when the current question is not the
            // first one.
            if (it > 0) {
                binding.btnPrevious.setTextColor(ContextCompat.getColor(this, R.color.text_enabled))
            } else {
                binding.btnPrevious.setTextColor(ContextCompat.getColor(this, R.color.text_disabled))
            }
            solvingUserAdapter.setSelectedIndex(it)
            solvingUserAdapter.notifyDataSetChanged()
            snapHelper.snapToPosition(it, true)
            // Sends the new 1-based index together with the previous one. Moving from the first to
            // the second question sends "2" and "1". The very first call sends "null" as the
            // previous index.
            viewModel.sendViewLog(id, (it + 1).toString(), lastIndex.toString())
            lastIndex = it + 1
        }

        viewModel.submitStateData.observe(this) {
            // Success leaves for the scoring screen and closes this one. Error only shows a toast,
            // so the user can try again.
            when (it.getContentIfNotHandled()) {
                is UiState.Error -> showToast(R.string.error_message)
                is UiState.Success -> {
                    startActivity(QuizScoringActivity.createIntent(this))
                    finish()
                }
                else -> {}
            }
        }

        viewModel.loadQuizStateData.observe(this) {
            when (it.getContentIfNotHandled()) {
                is UiState.Error -> {
                    dismissProgressDialog()
                    showToast(R.string.error_message)
                    finish()
                }
                is UiState.Loading -> showProgressDialog(false)
                is UiState.Success -> dismissProgressDialog()
                else -> {}
            }
        }

        viewModel.autoSubmitStateData.observe(this) {
            // A failed timeout submission closes the screen. Any other state leaves the finish
            // dialog to handle navigation.
            if (it.getContentIfNotHandled() is UiState.Error) {
                finish()
            }
        }

        viewModel.solvingUsersData.observe(this) {
            solvingUserAdapter.submitList(it)
        }

    }

    fun initView() {
        // 타이머 바는 사용자가 조작할 수 없게 터치를 막는다
        binding.timerSeekBar.setOnTouchListener { _, _ ->
            true
        }

        // Inside the buttons' run blocks the quiz's id is this@QuizSolveActivity.id (a bare id is the button's view id).
        // A click within 300 ms of the last accepted click is ignored. Only accepted clicks reset
        // lastClickTime, which each button keeps for itself.
        binding.btnNext.run {
            var lastClickTime = 0L
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 300) {
                    firebaseTracker.logEvent(
                        "quiz_solve",
                        "id" to this@QuizSolveActivity.id.toString(),
                        "type" to "next",
                        "index" to viewModel.currentIndexData.value.toString(),
                        "question_id" to (viewModel.currentStatus.value?.trackQuestion?.question?.id
                            ?: 0).toString()
                    )
                    if (startTime != null) {
                        val answer = currentAnswer
                        val duration = (SystemClock.uptimeMillis() - startTime!!)
                        viewModel.saveAnswer(answer, duration)
                        startTime = null
                    } else {
                        viewModel.saveAnswer(currentAnswer)
                    }

                    // On the last question, Next opens the submit dialog instead of advancing.
                    if (viewModel.isLastQuestion()) {
                        // 제출이동.
                        (supportFragmentManager.findFragmentByTag(QuizSubmitPopupDialog::class.java.canonicalName) as QuizSubmitPopupDialog?)
                            ?.dismiss()

                        submitPopupDialog = QuizSubmitPopupDialog.newInstance(
                            viewModel.quizListData.value,
                            {
                                viewModel.setCurrentIndex(it)
                                binding.recvQuestionNumber.visibility = View.VISIBLE
                                binding.ivQuestionNumberToggle.setImageResource(R.drawable.ic_collapse)
                                isNumberListOpen = true
                            },
                            {
                                viewModel.submit(this@QuizSolveActivity.id, QuizSolveViewModel.Source.SUBMIT.type)
                            }
                        )

                        submitPopupDialog?.show(
                            supportFragmentManager,
                            QuizSubmitPopupDialog::class.java.name
                        )

                    } else {
                        viewModel.moveNext()
                    }

                    // Set only after the work is done, and only for accepted clicks.
                    lastClickTime = currentTimeMillis
                }
            }
        }

        binding.btnPrevious.run {
            var lastClickTime = 0L
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 300) {
                    firebaseTracker.logEvent(
                        "quiz_solve",
                        "id" to this@QuizSolveActivity.id.toString(),
                        "type" to "back",
                        "index" to viewModel.currentIndexData.value.toString(),
                        "question_id" to (viewModel.currentStatus.value?.trackQuestion?.question?.id
                            ?: 0).toString()
                    )
                    if (startTime != null) {
                        val answer = currentAnswer
                        val duration = (SystemClock.uptimeMillis() - startTime!!)
                        viewModel.saveAnswer(answer, duration)
                        startTime = null
                    } else {
                        viewModel.saveAnswer(currentAnswer)
                    }
                    // Saving comes before the move so the answer is stored against the question
                    // being left.
                    viewModel.movePrevious()
                    lastClickTime = currentTimeMillis
                }
            }
        }

        // Flips the list visibility and icon together, then inverts the flag so the next tap does
        // the opposite.
        binding.btnQuestionNumberToggle.setOnClickListener {
            if (!isNumberListOpen) {
                binding.recvQuestionNumber.visibility = View.VISIBLE
                binding.ivQuestionNumberToggle.setImageResource(R.drawable.ic_collapse)

            } else {
                binding.recvQuestionNumber.visibility = View.GONE
                binding.ivQuestionNumberToggle.setImageResource(R.drawable.ic_expand)

            }

            isNumberListOpen = !isNumberListOpen
        }

        binding.recvQuestionNumber.adapter = solvingUserAdapter

        snapHelper.attachToRecyclerView(binding.recvQuestionNumber)

        // Saves first, then opens the submit dialog, but only once the quiz list has loaded. The
        // dialog's submit is tagged CLOSE_SUBMIT, like the back path.
        binding.btnSubmit.setOnClickListener {

            if (startTime != null) {
                val answer = currentAnswer
                val duration = (SystemClock.uptimeMillis() - startTime!!)
                viewModel.saveAnswer(answer, duration)
                startTime = null
            } else {
                viewModel.saveAnswer(currentAnswer)
            }

            if (viewModel.quizListData.value != null) {
                (supportFragmentManager.findFragmentByTag(QuizSubmitPopupDialog::class.java.canonicalName) as QuizSubmitPopupDialog?)
                    ?.dismiss()
                submitPopupDialog = QuizSubmitPopupDialog.newInstance(
                    viewModel.quizListData.value,
                    {
                        viewModel.setCurrentIndex(it)
                    },
                    {
                        viewModel.submit(id, QuizSolveViewModel.Source.CLOSE_SUBMIT.type)
                    }
                )

                submitPopupDialog?.show(supportFragmentManager, QuizSubmitPopupDialog::class.java.name)
            }

        }

        // A press on a number item offers the navigation hint anchored to that item's view.
        solvingUserAdapter.setOnItemClickListener {
            showTooltipFor(it)
        }
    }

    /**
     * Shows the question text, then shows only the input that fits its answer type and restores
     * any saved answer into it. The keyboard is hidden in every branch, including the write
     * branch.
     */
    fun showQuestion(currentStatus: QuizSolveStatus) {

        binding.problemView.question = currentStatus.trackQuestion.question

        when(currentStatus.trackQuestion.question.getAnswerType()) {
            AnswerType.CHOICE -> {
                binding.choicesView.questionChoices = currentStatus.trackQuestion.question.choices
                // A single-answer question allows one selection. A multiple-answer question allows
                // up to its number of choices.
                binding.choicesView.maxAnswerCount = 1
                binding.choicesView.setSelectedAnswer(currentStatus.answer)
                binding.choicesView.visibility = View.VISIBLE
                binding.writeView.hideKeyboard()
                binding.writeView.visibility = View.GONE
            }
            AnswerType.MULTIPLE_CHOICE -> {
                binding.choicesView.questionChoices = currentStatus.trackQuestion.question.choices
                binding.choicesView.maxAnswerCount = currentStatus.trackQuestion.question.choices.size
                binding.choicesView.setSelectedAnswer(currentStatus.answer)
                binding.choicesView.visibility = View.VISIBLE
                binding.writeView.hideKeyboard()
                binding.writeView.visibility = View.GONE
            }
            AnswerType.WRITE -> {
                binding.writeView.visibility = View.VISIBLE
                binding.writeView.edittext.setText(currentStatus.answer)
                binding.choicesView.visibility = View.GONE
                binding.writeView.hideKeyboard()
            }
            else -> {}
        }
    }

    private fun showTooltipFor(view: View) {
        // Once onShown has stored the flag, later calls return early, so the hint is shown only
        // until it has appeared once.
        if (localStore.getBoolean("tooltip_quiz_solve", false)) {
            return
        }

        // Shown after a 1000 ms delay and closed after 5000 ms. A touch inside closes it and a
        // touch outside does not. It is drawn with an arrow and no overlay.
        val tooltip = Tooltip.Builder(134594)
            .anchor(view, Tooltip.Gravity.BOTTOM)
            .showDelay(1000L)
            .text("번호를 누르면 해당 문제로 이동해요 ×")
            .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(false), 5000L)
            .showArrow(true)
            .overlay(false)
            .callback(object : Tooltip.Callback {
                override fun onShown(view: Tooltip.TooltipView) {
                    localStore.putBoolean("tooltip_quiz_solve", true)
                }

                override fun onDismissed(tooltip: Tooltip.TooltipView, keyByUser: Boolean) {

                }

                override fun onClicked(view: Tooltip.TooltipView) {

                }

                override fun onHidden(view: Tooltip.TooltipView) {

                }
            })
            .build()
        Tooltip.make(view.context, tooltip).show()
    }

    fun startCountDownTimer() {
        // This local startTime hides the field of the same name. It is the remaining time in ms,
        // e.g. 60000 when the deadline is a minute away.
        val startTime = endTime - Date().time
        // The seek bar's scale is the remaining milliseconds, so progress is elapsed milliseconds.
        binding.timerSeekBar.max = startTime.toInt()
        countDownTimer?.cancel()
        // When the deadline has already passed, no timer starts. onResume's check handles that
        // case instead.
        if (startTime <= 0) {
            return
        }

        binding.tvTimer.text = startTime.toMS()
        // Ticks every 100 ms. Each tick receives the remaining milliseconds.
        countDownTimer = object : CountDownTimer(startTime, 100) {

            override fun onFinish() {
                // 스코어링 팝업
                viewModel.saveAnswer(currentAnswer)
                // Only the answer is saved here, with no duration, before the automatic submission
                // tagged TIMEOUT_SUBMIT.
                viewModel.autoSubmit(id, QuizSolveViewModel.Source.TIMEOUT_SUBMIT.type)
                // Any Throwable from dismissing or showing a dialog is logged with Timber instead
                // of crashing. The timer label and thumb below are set either way.
                try {
                    (supportFragmentManager.findFragmentByTag(QuizSubmitPopupDialog::class.java.canonicalName) as QuizSubmitPopupDialog?)
                        ?.dismiss()

                    val dialog = QuizFinishPopupDialog.newInstance()

                    // Same routing as the finish dialog in onResume: scoring before resultTime,
                    // otherwise history unless auto-submit failed.
                    dialog.nextPage = {
                        if (Date().time < resultTime) {
                            dialog.startActivity(QuizScoringActivity.createIntent(this@QuizSolveActivity))
                            finish()
                        } else if (viewModel.autoSubmitStateData.value?.getContentIfNotHandled() !is UiState.Error) {
                            dialog.startActivity(QuizHistoryActivity.createIntent(this@QuizSolveActivity))
                            finish()
                        }
                    }
                    dialog.show(supportFragmentManager, QuizFinishPopupDialog::class.java.name)
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }

                binding.tvTimer.text = " 00:00 "
                binding.timerSeekBar.thumb = ContextCompat.getDrawable(this@QuizSolveActivity, R.drawable.timer_thumb_finished)
            }

            override fun onTick(second: Long) {
                binding.tvTimer.text = second.toMS()

                // progress is the elapsed time, and the thumb is chosen by its percentage. With
                // 60000 total and 45000 remaining, progress is 15000 and the percentage is 25.
                val progress = ((startTime - second).toInt())
                // A null result from getTimerThumb keeps the current thumb.
                getTimerThumb(
                    this@QuizSolveActivity,
                    ((progress.toFloat() / startTime) * 100).toInt()
                )?.let {
                    binding.timerSeekBar.thumb = it
                }

                binding.timerSeekBar.progress = progress
            }

        }.start()
    }

    companion object {

        /**
         * The extras use the keys "id", "endTime" and "resultTime", the same names as this
         * activity's properties. SINGLE_TOP reuses the instance when it is already on top instead
         * of stacking a second one.
         */
        fun createIntent(context: Context, id: Int, endTime: Long, resultTime: Long): Intent {
            val intent = Intent(context, QuizSolveActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("id", id)
            intent.putExtra("endTime", endTime)
            intent.putExtra("resultTime", resultTime)
            return intent
        }
    }
}
