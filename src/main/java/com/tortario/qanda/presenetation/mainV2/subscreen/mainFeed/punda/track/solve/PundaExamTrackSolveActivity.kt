/*
 * Runs a timed exam-track solving screen. onCreate reads the track id, starts a per-question
 * elapsed-time counter, loads the track's questions, and either restores cached solve statuses or
 * starts a fresh solve, passing the results to the consumer classes. SolveManager drives the flow
 * through solveManagerCallback: move and restart render a question, complete submits the result,
 * alertUnsolved asks before submitting with blanks, and save caches progress locally.
 * solveElapsedTime is shared between the timer thread and the UI thread under a lock on the
 * activity, and is reset after each solve. remainingTime is kept current by a CountDownTimer and
 * decides whether progress is cached and whether onResume offers to continue.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.solve

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.common.base.dialog.HistoryChoiceDialog
import app.common.base.dialog.MessageDialog
import app.common.base.util.ActivityUtils
import app.common.base.view.option.DialogOption
import app.common.punda.data.ReplaceSolveStatusesCallable
import app.common.punda.entity.QuestionSolveStatus
import app.common.punda.entity.SolveResult
import app.common.qanda.data.local.entity.SolveStatusEntity
import app.common.qanda.data.local.entity.SolveTimeLog
import app.common.qanda.databinding.ActivityExamTrackSolveBinding
import app.common.qanda.domain.content.usecase.RecommendContentUseCase
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.BackClickListener
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.DefaultErrorConsumer
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.FinishCancelListener
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.FinishDialogCallback
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.QuestionLoadConsumer
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.QuestionLoadErrorConsumer
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.QuestionLoadErrorHandler
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.QuestionLoadedConsumer
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.ResultDialogDismissListener
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.ResultSubmitError
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.ResultSubmitSuccess
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.ResumeCancelListener
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.ResumeDialogCallback
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.SolveClickListener
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.SolveCountConsumer
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.SolveStartConsumer
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.SolveStartErrorConsumer
import app.common.qanda.presentation.main.subscreen.feed.punda.track.solve.TrackQuestionMapper
import app.common.qanda.solve.track.manager.SolveManager
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.view.popup.CheckBoxLayout
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class PundaExamTrackSolveActivity : BaseActivityV3() {

    lateinit var binding: ActivityExamTrackSolveBinding
    @Inject lateinit var getRecommendContentUseCase: RecommendContentUseCase
    @Inject lateinit var pundaRepository: PundaRepository

    /**
     * Stays null until it is assigned outside this file; while it is null, every solve, save and
     * submit call here is skipped through safe calls, and onBackPressed does not show the finish
     * dialog.
     */
    var solveManager: SolveManager? = null
    /**
     * -1 means the intent carried no track id, and onCreate then finishes at once.
     */
    var trackId: Int = -1
    /**
     * Set in onCreate to continue or start, and its name is sent as solve_type in the onDestroy
     * log, or the string "null" if it was never set.
     */
    var trackLog: TRACK_LOG? = null

    /**
     * Both are written only by applyQuestionStatus; getAnswerText reads the answer type of
     * currentQuestion, and solve and save calls send questionOrder.
     */
    var currentQuestion: PundaQuestion? = null
    var questionOrder: Int = 0
    var questionScore = 0

    /**
     * Milliseconds spent on the current question, counted by the Timer on a background thread, so
     * every read and reset happens inside synchronized(activity).
     */
    var solveElapsedTime = 0L
    /**
     * Milliseconds left for the whole exam. 0 means the countdown has ended or never started, and
     * in that case save skips caching and onResume shows no dialog.
     */
    var remainingTime = 0L

    /**
     * restart copies this into remainingTime before the countdown is rebuilt.
     */
    var initialTimeLimit: Int = 0
    var countDownTimer: CountDownTimer? = null
    /**
     * Null means the per-question counter is not running; onPause sets it back to null, and
     * onResume checks for that.
     */
    var timer: Timer? = null

    /**
     * Once true, onDestroy neither saves progress nor sends the solve log, and onBackPressed skips
     * the finish dialog.
     */
    var finishRequested: Boolean = false

    companion object {
        const val DEFAULT_STATUS = 0

        /**
         * Shows the header, content, the toolbar's first icon, drawer, submit button and choice
         * view again. It undoes bindSolveViews after the result animations end.
         */
        fun resetSolveViews(activity: PundaExamTrackSolveActivity) {
            activity.binding.toolbar.findViewById<ImageView>(R.id.icon_first).let {
                ActivityUtils.showViews(
                    activity.binding.solveHeader,
                    activity.binding.solveContent,
                    it,
                    activity.binding.questionDrawer,
                    activity.binding.btnSubmit,
                    activity.binding.answerChoiceView
                )
            }
        }

        /**
         * Renders one question from its saved status. When isSubmitAvailable is false, the button
         * gets the track-solve label and is selected only if an answer is present. When it is
         * true, the button gets the submit label and is always selected. For example, an
         * unanswered choice question before the last step shows an unselected button.
         */
        fun applyQuestionStatus(
            activity: PundaExamTrackSolveActivity,
            isSubmitAvailable: Boolean,
            order: Int,
            status: QuestionSolveStatus
        ) {
            with(activity) {
                questionOrder = order
                currentQuestion = status.trackQuestion.question

                binding.questionView.setOrder(order)
                binding.questionView.setQuestion(currentQuestion)

                // Any other answer type leaves both answer views as they were.
                when (currentQuestion?.answerType) {
                    AnswerType.MULTIPLE_CHOICE -> {
                        binding.answerChoiceView.setQuestionChoices(currentQuestion!!.choices)
                        binding.answerChoiceView.setSelectedAnswer(status.answer)
                        binding.answerChoiceView.visibility = View.VISIBLE

                        binding.answerWriteView?.hide()
                        binding.answerWriteView.visibility = View.GONE

                        if (!isSubmitAvailable) {
                            binding.btnSubmit.text =
                                getString(R.string.punda_request_track_question_solve)
                            binding.btnSubmit.isSelected = binding.answerChoiceView.hasSelectedAnswer()
                        } else {
                            binding.btnSubmit.text = getString(R.string.punda_request_question_solve)
                            binding.btnSubmit.isSelected = true
                        }
                    }

                    AnswerType.SHORT_NUMERIC -> {
                        binding.answerWriteView.visibility = View.VISIBLE
                        binding.answerWriteView.edittext.setText(status.answer)
                        // A stored answer that is null or empty leaves the write view marked as
                        // not ready.
                        binding.answerWriteView.answerReady = !status.answer.isNullOrEmpty()
                        binding.answerChoiceView.visibility = View.GONE

                        if (!isSubmitAvailable) {
                            binding.btnSubmit.text =
                                getString(R.string.punda_request_track_question_solve)
                            binding.btnSubmit.isSelected = binding.answerWriteView?.answerReady ?: false
                            // The keyboard action moves on while further questions remain, and
                            // finishes when submitting is allowed.
                            binding.answerWriteView.keyboardIMEOptions = EditorInfo.IME_ACTION_NEXT
                        } else {
                            binding.answerWriteView.keyboardIMEOptions = EditorInfo.IME_ACTION_DONE
                            binding.btnSubmit.text = getString(R.string.punda_request_question_solve)
                            binding.btnSubmit.isSelected = true
                        }
                    }

                    AnswerType.MULTIPLE_SELECTION -> {
                        binding.answerChoiceView.setQuestionChoices(currentQuestion!!.choices)
                        // Allows as many selections as there are choices, so five choices allow up
                        // to five picks.
                        binding.answerChoiceView.setMaxAnswerCount(currentQuestion!!.choices.size)
                        binding.answerChoiceView.setSelectedAnswer(status.answer)
                        binding.answerChoiceView.visibility = View.VISIBLE

                        binding.answerWriteView?.hide()

                        binding.answerWriteView.visibility = View.GONE

                        if (!isSubmitAvailable) {
                            binding.btnSubmit.text =
                                getString(R.string.punda_request_track_question_solve)
                            binding.btnSubmit.isSelected = binding.answerChoiceView.hasSelectedAnswer()
                        } else {
                            binding.btnSubmit.text = getString(R.string.punda_request_question_solve)
                            binding.btnSubmit.isSelected = true
                        }
                    }

                    else -> {}
                }

                // markStatus 1 selects both the mark icon and the score label.
                binding.ivMark.isSelected = currentQuestion?.markStatus == 1

                val questionType = currentQuestion?.markStatus == 1
                binding.tvScore.isSelected = questionType

                // If currentQuestion is null, questionScore falls back to 0, while the score and
                // solver texts become the string "null".
                questionScore = currentQuestion?.score ?: 0
                binding.tvScore.text = currentQuestion?.score.toString()
                binding.tvSolverCount.text = currentQuestion?.solverCount.toString()

                binding.btnMark.setOnClickListener(SolveClickListener(activity))

                // Closes the drawer so that picking a question from it lands on the rendered
                // question.
                if (binding.drawerLayout.isDrawerOpen(binding.questionDrawer)) {
                    binding.drawerLayout.closeDrawer(binding.questionDrawer, true)
                }
            }
        }

        /**
         * Closes the drawer, then passes the current order, answer text and elapsed time to
         * solveManager.solve. trailQuestionBundleId defaults to null and hasNext defaults to true.
         */
        fun submitSolveStatus(
            activity: PundaExamTrackSolveActivity,
            trailQuestionBundleId: Int? = null,
            hasNext: Boolean = true
        ) {
            with(activity) {
                if (binding.drawerLayout.isDrawerOpen(binding.questionDrawer)) {
                    binding.drawerLayout.closeDrawer(binding.questionDrawer, true)
                }

                // The read and the reset of solveElapsedTime share one lock, so a timer tick
                // cannot land between them and be lost or carried into the next question.
                synchronized(activity) {
                    solveManager?.solve(
                        questionOrder, getAnswerText(),
                        elapsedTime = solveElapsedTime,
                        nextQuestionBundleId = trailQuestionBundleId, hasNext = hasNext
                    )

                    solveElapsedTime = 0L
                }
            }
        }
    }

    /**
     * SolveManager calls back here to render questions, submit, warn about blanks and cache
     * progress.
     */
    val solveManagerCallback = object : SolveManager.Callback {
        override fun move(
            isSubmitAvailable: Boolean,
            order: Int,
            status: QuestionSolveStatus
        ) {
            applyQuestionStatus(this@PundaExamTrackSolveActivity, isSubmitAvailable, order, status)
        }

        override fun restart(
            isSubmitAvailable: Boolean, order: Int,
            status: QuestionSolveStatus
        ) {
            // Restarting zeroes the question counter and resets the exam clock to
            // initialTimeLimit, and updateCountdown then starts a fresh CountDownTimer.
            synchronized(this@PundaExamTrackSolveActivity) { solveElapsedTime = 0L }
            remainingTime = initialTimeLimit.toLong()
            binding.timeProgress.progress = 0
            updateCountdown()
            applyQuestionStatus(this@PundaExamTrackSolveActivity, isSubmitAvailable, order, status)
        }

        // Shows a loading message, then submits the result for trackId. ResultSubmitSuccess and
        // ResultSubmitError handle the outcome, and the subscription is tracked in
        // compositeDisposable.
        override fun complete(result: SolveResult, isTrackAvailable: Boolean) {
            showLoadingDialogWithMessage("풀이를 제출하고 있어요!")

            val observable = pundaRepository.submitTrackSolve(trackId, result)
            compositeDisposable.add(
                observable.subscribe(
                    ResultSubmitSuccess(
                        this@PundaExamTrackSolveActivity,
                        isTrackAvailable
                    ),
                    ResultSubmitError(this@PundaExamTrackSolveActivity)
                )
            )
        }

        // Asks whether to submit with unansweredCount blanks. Only the option tagged 0 calls
        // solveManager.submit(true), and either choice dismisses the dialog.
        override fun alertUnsolved(unansweredCount: Int) {
            val options = listOf(
                DialogOption(0, getString(R.string.btn_yes)),
                DialogOption(1, getString(R.string.btn_no))
            )

            val dialog = HistoryChoiceDialog(this@PundaExamTrackSolveActivity, options)
            val title = getString(
                R.string.punda_exam_unsolved_question_alert_dialog_title
            )
            dialog.setTitle(title)

            val subtitle = getString(
                R.string.punda_exam_unsolved_question_alert_dialog_subtitle_format,
                unansweredCount
            )
            dialog.setDescription(subtitle)

            val listener = object : CheckBoxLayout.CheckBoxCallback {
                // Returning false leaves both options unchecked when the dialog opens.
                override fun isChecked(tag: Int?): Boolean = false

                override fun onChecked(tag: Int?) {
                    if (tag == 0) solveManager?.submit(true)

                    dialog.dismiss()
                }

                override fun onUnchecked(tag: Int?) {}

                override fun onClick(view: CheckBoxLayout?) {
                    view?.select()
                }
            }

            dialog.callback = listener

            val closeTitle = getString(R.string.btn_close)
            dialog.confirmText = closeTitle

            dialog.show()
        }

        // Turns each status into a SolveStatusEntity carrying the track id, question id, sequence,
        // state, time and answer. It stores them with the remaining time on the io scheduler and
        // does not wait for the write or keep the subscription.
        override fun save(statusList: List<QuestionSolveStatus>) {

            // Cache the statuses and remaining time only while the timer is still running
            if (remainingTime > 0L) {
                // The values are copied into locals, so the callable uses the track id and
                // remaining time as they are at this moment.
                val repository = pundaRepository
                val repoTrackId = trackId
                val repoRemaingTime = remainingTime

                val statusEntities = statusList.map {
                    SolveStatusEntity(
                        repoTrackId, it.trackQuestion.question.id, it.trackQuestion.sequence,
                        it.solveState, it.solveTime, it.answer
                    )
                }
                val timeLog = SolveTimeLog(repoTrackId, repoRemaingTime)

                val single = Completable.fromCallable(
                    ReplaceSolveStatusesCallable(repository, statusEntities, timeLog)
                )

                single.subscribeOn(Schedulers.io()).subscribe()
            }
        }
    }

    /**
     * Hides the same set of views that resetSolveViews shows, so the result overlays play over an
     * empty screen.
     */
    fun bindSolveViews() {
        binding.toolbar.findViewById<ImageView>(R.id.icon_first).let {
            ActivityUtils.hideViews(
                binding.solveHeader,
                binding.solveContent,
                it,
                binding.questionDrawer,
                binding.btnSubmit,
                binding.answerChoiceView
            )
        }
    }

    /**
     * Builds the answer string from the visible answer view. For example, one selected choice with
     * value 3 gives "3", and two or more selected choices give null. Numeric input is returned as
     * typed, or null when empty. Multiple selections with values 1 and 3 give "1,3", and no
     * selection gives null. Any other type gives null.
     */
    fun getAnswerText(): String? {
        return when (currentQuestion?.answerType) {
            AnswerType.MULTIPLE_CHOICE -> {
                if (binding.answerChoiceView.selectedAnswer?.size == 1) {
                    binding.answerChoiceView.selectedAnswer?.firstOrNull()?.value.toString()
                } else null
            }

            AnswerType.SHORT_NUMERIC -> {
                if (TextUtils.isEmpty(binding.answerWriteView.edittext.text.toString())) null
                else binding.answerWriteView.edittext.text.toString()
            }

            AnswerType.MULTIPLE_SELECTION -> {
                val multipleChoiceAnswers = binding.answerChoiceView.selectedAnswer ?: mutableListOf()

                if (multipleChoiceAnswers.isNotEmpty()) {
                    multipleChoiceAnswers.map {
                        it.value
                    }.joinToString(",")
                } else null
            }

            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exam_track_solve)

        // Keeps the screen awake for as long as the exam screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        trackId = intent.getIntExtra("track_id", -1)
        if (trackId == -1) {
            ActivityUtils.showToast(this, R.string.error_retry)
            // Marking the finish here stops onDestroy from saving or logging for an invalid track.
            finishRequested = true
            finish()
            return
        }

        binding.btnBack.setOnClickListener(BackClickListener(this))

        showLoadingDialog()

        // The loading dialog closes whether the recommend-content call succeeds or fails.
        subscribeCompletable(this.getRecommendContentUseCase.invoke(), {
            dismissLoadingDialog()
        }, {
            dismissLoadingDialog()
        })

        // Started here, so the timer already exists by the first onResume, and the continue dialog
        // does not appear on first launch.
        startSolveTimer()

        // Each emitted item is mapped with unlimited concurrency, and delayErrors is false, so the
        // first mapping error ends the stream. The results are delivered on the main thread.
        compositeDisposable.add(
            pundaRepository.getTrackQuestions(trackId)
                .flatMap(TrackQuestionMapper(this, trackId), false, Int.MAX_VALUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    QuestionLoadedConsumer(this),
                    QuestionLoadErrorHandler(this)
                )
        )

        // The solveCachedQuestion extra chooses between restoring cached statuses and starting a
        // new solve on the server.
        val continueSolve = intent.getBooleanExtra("solveCachedQuestion", false)

        val attailableStatuses = if (continueSolve) {
            trackLog = TRACK_LOG.EXAM_TRACK_CONTINUE
            pundaRepository.getCachedSolveStatuses(trackId)
        } else {
            trackLog = TRACK_LOG.EXAM_TRACK_START
            pundaRepository.startTrackSolve(trackId, null)
        }

        compositeDisposable.add(
            attailableStatuses.subscribe(
                SolveStartConsumer(this),
                SolveStartErrorConsumer(this)
            )
        )
    }

    /**
     * Fetches a question bundle by id and hands it to QuestionLoadConsumer, or the error to
     * QuestionLoadErrorConsumer.
     */
    fun loadQuestion(questionBundleId: Int) {
        compositeDisposable.add(
            pundaRepository.getQuestionBundle(questionBundleId)
                .subscribe(
                    QuestionLoadConsumer(this),
                    QuestionLoadErrorConsumer(this)
                )
        )
    }

    /**
     * Unless a finish was requested, saves the current answer and elapsed time and sets RESULT_OK.
     * It sends the solve log only when getSolveResult(false) holds more than one answer, so a
     * single answer is not logged.
     */
    override fun onDestroy() {
        if (!finishRequested) {
            solveManager?.save(
                questionOrder, getAnswerText(),
                elapsedTime = solveElapsedTime
            )
            setResult(Activity.RESULT_OK)

            val countOfSolved = solveManager?.getSolveResult(false)?.answers?.size ?: 0
            if (countOfSolved > 1) {
                pundaRepository.sendSolveLog(
                    mapOf(
                        "track" to trackId,
                        "solve_count" to (solveManager?.solveCount ?: 0),
                        "solve_type" to (trackLog?.name ?: "null")
                    )
                ).subscribe(SolveCountConsumer(this), DefaultErrorConsumer)
            }
        }

        // Cancelled so that onTick and onFinish cannot touch the views after destruction.
        countDownTimer?.cancel()
        countDownTimer = null

        super.onDestroy()
    }

    /**
     * Handles the back press in this order: an open drawer is closed first, then an active solve
     * shows the finish or save dialog, then an open answer input is hidden, and only then does
     * default back handling run.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(binding.questionDrawer)) {
            binding.drawerLayout.closeDrawer(binding.questionDrawer, true)
        } else if (solveManager != null && !finishRequested) {
            val options = listOf(
                DialogOption(0, getString(R.string.punda_track_solve_finish_alert_dialog_finish)),
                DialogOption(1, getString(R.string.punda_track_solve_finish_alert_dialog_save_finish))
            )

            val dialog = HistoryChoiceDialog(this, options)
            val title = getString(
                R.string.punda_track_solve_finish_alert_dialog_title
            )
            dialog.setTitle(title)

            dialog.callback = FinishDialogCallback(this, dialog)

            val closeTitle = getString(R.string.btn_close)
            dialog.setNegativeButton(
                closeTitle,
                FinishCancelListener(this, dialog)
            )
            dialog.show()
        } else binding.answerWriteView?.let {
            if (it.isOpen) it.hide()
            else super.onBackPressed()
        } ?: super.onBackPressed()
    }

    /**
     * Creates at most one Timer. It schedules with no delay and a 1 ms period, adding one to
     * solveElapsedTime per tick.
     */
    fun startSolveTimer() {
        if (timer == null) {
            timer = Timer()
            // Counts the time spent on the current question, one tick per millisecond
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    synchronized(this@PundaExamTrackSolveActivity) {
                        solveElapsedTime += 1L
                    }
                }
            }, 0, 1)
        }
    }

    override fun onResume() {
        super.onResume()

        // A null timer here means the screen came back from onPause. If exam time is left, the
        // user chooses between continuing and restarting, and ResumeDialogCallback and
        // ResumeCancelListener act on that choice.
        if ((timer == null) && remainingTime > 0L) {
            val options = listOf(
                DialogOption(0, "문제를 이어서 풀게요"),
                DialogOption(1, "초기화 후 새로 풀게요")
            )

            val dialog = HistoryChoiceDialog(this, options)
            val title = getString(
                R.string.punda_track_continue_solve_alert_title
            )
            dialog.setTitle(title)

            val description = "전에 풀던 문제를 이어서 풀까요?\n아니면 완전히 새로 시작하시겠어요?"
            dialog.setDescription(description)

            dialog.callback = ResumeDialogCallback(this, dialog)

            val closeTitle = getString(R.string.btn_close)
            dialog.setNegativeButton(
                closeTitle,
                ResumeCancelListener(this, dialog)
            )
            dialog.show()
        }
    }

    override fun onPause() {
        super.onPause()

        // Stops the per-question counter while the screen is paused, and the null marks that state
        // for onResume.
        timer?.cancel()
        timer = null
    }

    /**
     * Cancels any previous countdown and returns without starting one when no time is left.
     * Otherwise it shows the time as h:mm:ss, so 3,725,000 ms is shown as 1:02:05.
     */
    fun updateCountdown() {
        countDownTimer?.cancel()
        if (remainingTime <= 0L) return

        val seconds = remainingTime / 1000 % 60
        val minutes = remainingTime / 1000 / 60 % 60
        val hours = remainingTime / 1000 / 3600

        binding.tvRemainingTime.text = String.format("%d:%02d:%02d", hours, minutes, seconds)

        val tickIntervalMS = 100L

        // Counts down from the current remainingTime and ticks every 100 ms.
        countDownTimer = object : CountDownTimer(remainingTime, tickIntervalMS) {
            override fun onFinish() {
                // Shows the auto-submit message only if the activity is not finishing, and
                // ResultDialogDismissListener acts when the message is dismissed.
                if (!isFinishing) MessageDialog(this@PundaExamTrackSolveActivity).run {
                    setMessage("풀이 시간이 지나 자동 제출되었습니다.")
                    setPositiveButton("확인", null)
                    setOnDismissListener(
                        ResultDialogDismissListener(this@PundaExamTrackSolveActivity)
                    )

                    show()
                }
                // Zeroing this stops save from caching and keeps the continue dialog from
                // appearing.
                remainingTime = 0L
            }

            override fun onTick(millisUntilFinished: Long) {
                val secs = millisUntilFinished / 1000 % 60
                val mins = millisUntilFinished / 1000 / 60 % 60
                val hrs = millisUntilFinished / 1000 / 3600

                binding.tvRemainingTime.text = String.format("%d:%02d:%02d", hrs, mins, secs)
                // Tracking each tick lets a later updateCountdown or save use the time that is
                // actually left.
                remainingTime = millisUntilFinished
                binding.timeProgress.progress = (millisUntilFinished.toInt())
            }
        }.start()
    }
}
