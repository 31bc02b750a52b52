/*
 * Runs a timed exam over one track's questions. onCreate reads the track id, then loadTrack
 * fetches the track and any stored remaining time while loadStatusList fetches the question
 * statuses and builds a SolveManager over them. SolveManager drives the flow through its Callback:
 * a question change rebinds the question views and restarts the timers, cache stores statuses with
 * the time left, and complete posts the solve request, then plays the report and genre animations.
 * Two timers share activity state: a CountDownTimer over remainingMillis for the whole track, and
 * a java.util.Timer counting elapsedMillis for the shown question under the activity's monitor.
 * isFinished decides whether leaving the screen saves progress and sends a leaving log.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.PundaQuestionGenre
import com.tortario.punda.entity.PundaQuestionStatus
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.entity.QuestionChoice
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.punda.entity.TrackSolveRequest
import com.tortario.punda.entity.TrackSolveResult
import com.tortario.punda.view.AnswerChoiceSolveView
import com.tortario.punda.view.AnswerWriteSolveView
import com.tortario.punda.view.track.SolveQuestionDrawerLayout
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.databinding.ActivityExamTrackSolveBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import timber.log.Timber
import util.showToast

/**
 * Hilt injects pundaRepository through the generated Hilt_ base during super.onCreate, so the
 * repository must not be touched before that call.
 */
@AndroidEntryPoint(BaseActivity::class)
class PundaExamTrackSolveActivity : Hilt_PundaExamTrackSolveActivity() {

    /**
     * Assigned once in onCreate; readable from outside but only this class replaces it.
     */
    lateinit var binding: ActivityExamTrackSolveBinding
        private set
    /**
     * Holds the fetch, submit and like subscriptions and is cleared in onDestroy; the leaving-log,
     * recent-question and cache subscriptions are not added to it, so clearing does not stop them.
     */
    private val compositeDisposable = CompositeDisposable()

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * -1 means the "track_id" extra was absent; onCreate then finishes at once.
     */
    private var trackId = -1
    /**
     * Set in loadStatusList to the continue or start value; its name is sent as "solve_type" in
     * the leaving log, with the string "null" when it was never set.
     */
    private var trackLog: TrackLog? = null
    /**
     * 1 for a fresh start and 4 for a resumed run, chosen in loadTrack.
     */
    private var solveMode: Int = 0
    /**
     * True once the user picked a finish option, the submission succeeded or got a 402/403, or the
     * track id was missing; onDestroy and onBackPressed read it to decide whether to save and
     * whether to ask before leaving.
     */
    private var isFinished = false
    /**
     * Holds the shown question's likeCount from bindQuestion and is stepped up or down by
     * checkAnswer.
     */
    private var correctCount = 0

    /**
     * Null until loadStatusList delivers a non-empty list; the answer-view callbacks return early
     * while it is null.
     */
    var solveManager: SolveManager? = null
        private set
    var currentQuestion: PundaQuestion? = null
        private set
    /**
     * Track time left in milliseconds, rewritten on every countdown tick; 0 means the countdown
     * ended or has not been set yet, and restartTimer does nothing then.
     */
    private var remainingMillis = 0L
    /**
     * Keeps the track's full solveTime so the continue dialog can reset remainingMillis to it.
     */
    private var totalCount = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * Null whenever the elapsed count is stopped; onResume uses that null to tell that the count
     * was halted by onPause.
     */
    private var elapsedTimer: Timer? = null
    /**
     * Written by the Timer thread and read or reset on the main thread; every write happens inside
     * synchronized on the activity.
     */
    @Volatile
    private var elapsedMillis = 0L
    /** The shown question's index in the track. */
    var order = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExamTrackSolveBinding.inflate(layoutInflater)
        // The drawer layout is the root view, so the question drawer slides over the whole screen.
        setContentView(binding.drawerLayout)

        // Keeps the display awake for the length of the exam.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        trackId = intent.getIntExtra("track_id", -1)
        // With no id, the toast is shown and isFinished is set so onDestroy skips saving; the
        // return skips the listeners and both loads.
        if (trackId == -1) {
            showToast(this, R.string.error_retry)
            isFinished = true
            finish()
            return
        }

        bindClickListeners()


        // The two loads run independently and may finish in either order; both end in
        // restartTimer, which returns early while remainingMillis is still 0, so only the call
        // made after the track has loaded starts the countdown.
        loadTrack(trackId)
        loadStatusList()
    }

    override fun onPause() {
        // Only the per-question count stops here; the countdown is not cancelled on pause.
        stopElapsedTimer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // After a pause the elapsed timer is null, so if track time remains the user is asked
        // whether to continue or start over before any timer resumes.
        if (elapsedTimer == null && remainingMillis > 0) {
            showContinueDialog()
        }
    }

    override fun onDestroy() {
        // Leaving without finishing keeps the current answer and elapsed time in the manager and
        // returns RESULT_OK to the caller.
        if (!isFinished) {
            solveManager?.save(order, getSelectedAnswerText(), elapsedMillis)
            setResult(RESULT_OK)
            val request = solveManager?.getSolveRequest()
            // The leaving log is sent only when the request holds more than one solve history;
            // null histories count as false.
            if (request?.solveHistories?.let { it.size > 1 } == true) {
                val params = hashMapOf<String, Any>(
                    "track" to trackId,
                    "solve_count" to (solveManager?.getSolvedCount() ?: 0),
                    "solve_type" to (trackLog?.name ?: "null")
                )
                // On a successful log the shown question is saved as recent on an io thread;
                // errors in either step are only logged.
                pundaRepository.sendTrackLeavingUserLog(params).subscribe({
                    currentQuestion?.let { question ->
                        Completable.fromCallable { pundaRepository.saveRecentQuestion(question) }
                            .subscribeOn(Schedulers.io())
                            .subscribe({}, { Timber.e(it) })
                    }
                }, { Timber.e(it) })
            }
        }
        // The elapsed timer was already stopped in onPause, so only the countdown needs cancelling
        // here.
        countDownTimer?.cancel()
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun bindClickListeners() {
        // The exam mode's sheet (an action sheet defined nowhere: a one-item choice) turns the solve mode on.
        binding.examModeButton.setOnClickListener {
            // SolveCheckBoxCallback receives both the activity and the dialog it will handle.
            val dialog = SelectOptionDialog(this, listOf(CheckBoxItem(0, "시험 모드", null, null)))
            dialog.checkBoxCallBack = SolveCheckBoxCallback(this, dialog)
            dialog.show()
        }
        binding.finishButton.setOnClickListener { showFinishDialog() }
    }


    private fun setupSolveViews(statusList: List<PundaQuestionStatus>) {
        // The manager is given the drawer and progress indicator views to update itself.
        // restartTimer here covers the case where the track loaded before the statuses.
        solveManager = SolveManager(statusList, solveManagerCallback, binding.questionDrawer, binding.progressIndicator)
        restartTimer()

        // The keyboard's Next or Done action acts as a tap on the solve button, so both paths
        // share its debounce.
        binding.answerWriteView.edittext.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                binding.btnSolve.performClick()
                return@OnEditorActionListener true
            }
            false
        })
        binding.answerWriteView.callback = (object : AnswerWriteSolveView.Callback {
            override fun onAnswerReadyChanged(answerReady: Boolean) {
                if (solveManager == null) return
                // The button's selected state mirrors whether a written answer is ready.
                binding.btnSolve.isSelected = answerReady
            }

            override fun onKeyboardOpenedChanged(keyboardOpened: Boolean) {}
        })
        binding.answerChoiceView.callback = (object : AnswerChoiceSolveView.SelectionListener {
            override fun onSelectionChanged(hasSelection: Boolean) {
                if (solveManager == null) return
                // Selection changes on the last question leave the button and drawer as they are
                // (a click there submits the track).
                if (!solveManager!!.isLastQuestion(order)) {
                    binding.btnSolve.isSelected = hasSelection
                    if (binding.drawerLayout.isDrawerOpen(binding.questionDrawer)) {
                        binding.drawerLayout.closeDrawer(binding.questionDrawer)
                    }
                }
            }
        })
        // ignores repeated clicks within one second
        val lastTime = Ref.LongRef()
        // The LongRef keeps the last accepted click time between clicks; 1000 is the window in
        // milliseconds.
        binding.btnSolve.setOnClickListener(SolveSubmitClickListener(lastTime, 1000L, this))
        binding.openDrawerButton.setOnClickListener {
            binding.drawerLayout.openDrawer(binding.questionDrawer, true)
        }
        // The drawer's confirm button is labelled as submit, matching onConfirm below.
        binding.questionDrawer.butonText = getString(R.string.btn_submit)
        binding.questionDrawer.callback = object :
            SolveQuestionDrawerLayout.OnDrawerActionListener {
            override fun onQuestionSelected(order: Int, status: PundaQuestionStatus) {
                // The tapped order becomes submitSolve's order argument, which submit receives as
                // difficultySelection; the question that gets saved is still the shown one,
                // this.order.
                submitSolve(order)
            }

            override fun onConfirm() {
                // The current answer is kept without moving on, then the track is submitted.
                submitSolve(finish = false)
                solveManager?.complete()
            }
        }
        // Time with the drawer open is not counted toward the shown question's elapsed time.
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                stopElapsedTimer()
                binding.answerWriteView.hideKeyboard()
            }

            override fun onDrawerClosed(drawerView: View) {
                startElapsedTimer()
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    private val solveManagerCallback: SolveManager.Callback = object : SolveManager.Callback {
        override fun onQuestionChanged(
            fromStatus: Boolean,
            order: Int,
            status: PundaQuestionStatus
        ) {
            // Resetting under the same monitor as the Timer task keeps a tick from landing between
            // the read and the write.
            synchronized(this@PundaExamTrackSolveActivity) { elapsedMillis = 0 }
            // Each new question continues the countdown from what was left of the track time.
            binding.progressBar.progress = remainingMillis.toInt()
            restartTimer()
            // The countdown is restarted before binding so the timer text is current when the new
            // question appears.
            bindQuestion(fromStatus, order, status)
            startElapsedTimer()
        }

        // A restored question keeps its elapsed count and the running countdown; only the views
        // and the elapsed timer resume.
        override fun onQuestionRestored(fromStatus: Boolean, order: Int, status: PundaQuestionStatus) {
            bindQuestion(fromStatus, order, status)
            startElapsedTimer()
        }

        override fun cache(statusList: List<PundaQuestionStatus>) {
            // Statuses are stored only while track time remains; after the countdown reaches 0
            // nothing is cached.
            if (remainingMillis > 0) {
                pundaRepository
                    .saveSolveStatuses(trackId, statusList, remainingMillis)
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, { Timber.e(it) })
            }
        }

        override fun complete(request: TrackSolveRequest, isSkipped: Boolean) {
            showProgressDialog(false)
            compositeDisposable.add(
                pundaRepository
                    .solveTrackQuestions(trackId, request)
                    .subscribe({ response ->
                        if (response.body() != null && response.isSuccessful) {
                            isFinished = true
                            if (binding.drawerLayout.isDrawerOpen(binding.questionDrawer)) {
                                binding.drawerLayout.closeDrawer(binding.questionDrawer)
                            }
                            // On success the order is the report animation (of the submission's
                            // results), then the genre animation, then finish().
                            dismissProgressDialog()
                            showReport(response.body()!!, CompleteSolveAction(this@PundaExamTrackSolveActivity, response, true))
                        } else if (response.code() == 402 || response.code() == 403) {
                            isFinished = true
                            dismissProgressDialog()
                        } else {
                            dismissProgressDialog()
                            showToast(
                                this@PundaExamTrackSolveActivity,
                                R.string.error_retry
                            )
                        }
                    }) { throwable: Throwable ->
                        dismissProgressDialog()
                        Timber.e(throwable)
                        showToast(this@PundaExamTrackSolveActivity, R.string.error_retry)
                    }
            )
        }

        override fun showUnsolvedAlert(count: Int) {
            val items = listOf(
                CheckBoxItem(0, getString(R.string.btn_yes), null, null),
                CheckBoxItem(1, getString(R.string.btn_no), null, null)
            )
            val checkBoxDialog = SelectOptionDialog(
                this@PundaExamTrackSolveActivity, items
            )
            // The title is two lines: the heading and the unsolved count filled into the subtitle
            // format.
            checkBoxDialog.setTitleText(getString(R.string.punda_exam_unsolved_question_alert_dialog_title) + "\n" +
                getString(
                    R.string.punda_exam_unsolved_question_alert_dialog_subtitle_format,
                    count
                )
            )
            checkBoxDialog.checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
                override fun onChecked(value: Int?) {
                    // 0 is the first item (btn_yes): the unsolved questions go in as wrong. Any
                    // other choice just closes the dialog.
                    if (value == 0) {
                        // The argument true is what marks the unsolved questions as wrong in this
                        // path.
                        solveManager?.solveUnsolvedQuestions(true)
                    }
                    checkBoxDialog.dismiss()
                }

                override fun onUnchecked() {}

                override fun shouldCheck(value: Int?): Boolean {
                    return false
                }
            }
            // The close button only dismisses; nothing is submitted.
            checkBoxDialog.setPositiveButton(getString(R.string.btn_close)) { checkBoxDialog.dismiss() }
            checkBoxDialog.show()
        }
    }

    /**
     * The flag comes from onQuestionChanged or onQuestionRestored as fromStatus. When true, the
     * button shows the plain solve label and is selected even with no answer; when false, it shows
     * the track label and is selected only if an answer exists.
     */
    private fun bindQuestion(correctAnswer: Boolean, order: Int, status: PundaQuestionStatus) {
        this.order = order
        currentQuestion = status.trackQuestion.question
        // The header shows the track's own question order, which is not the index held in
        // this.order.
        binding.questionView.order = status.trackQuestion.order
        binding.questionView.question = currentQuestion
        // A null or unknown answer type leaves both answer views as they were.
        when (currentQuestion?.getAnswerType()) {
            AnswerType.CHOICE -> {
                // A single-choice question allows exactly one selection.
                binding.answerChoiceView.maxAnswerCount = 1
                binding.answerChoiceView.questionChoices = currentQuestion!!.choices
                binding.answerChoiceView.setSelectedAnswer(status.answer)
                binding.answerChoiceView.visibility = View.VISIBLE
                binding.answerWriteView.hideKeyboard()
                binding.answerWriteView.visibility = View.GONE
                if (!correctAnswer) {
                    binding.btnSolve.text =
                        getString(R.string.punda_request_track_question_solve)
                    binding.btnSolve.isSelected = binding.answerChoiceView.hasSelectedAnswer()
                } else {
                    binding.btnSolve.text = getString(R.string.punda_request_question_solve)
                    binding.btnSolve.isSelected = true
                }
            }

            AnswerType.WRITE -> {
                binding.answerWriteView.visibility = View.VISIBLE
                binding.answerWriteView.edittext.setText(status.answer)
                // Ready only for a non-empty stored answer; null or "" leaves it false.
                binding.answerWriteView.answerReady = status.answer?.isNotEmpty() ?: false
                binding.answerChoiceView.visibility = View.GONE
                if (!correctAnswer) {
                    binding.btnSolve.text =
                        getString(R.string.punda_request_track_question_solve)
                    binding.btnSolve.isSelected = binding.answerWriteView.answerReady
                    // Next and Done both reach the solve button through the editor listener set in
                    // setupSolveViews.
                    binding.answerWriteView.keyboardIMEOptions = EditorInfo.IME_ACTION_NEXT
                } else {
                    binding.answerWriteView.keyboardIMEOptions = EditorInfo.IME_ACTION_DONE
                    binding.btnSolve.text = getString(R.string.punda_request_question_solve)
                    binding.btnSolve.isSelected = true
                }
            }

            AnswerType.MULTIPLE_CHOICE -> {
                binding.answerChoiceView.questionChoices = currentQuestion!!.choices
                // A multiple-choice question may select every choice, e.g. four choices allow up
                // to four.
                binding.answerChoiceView.maxAnswerCount = currentQuestion!!.choices.size
                binding.answerChoiceView.setSelectedAnswer(status.answer)
                binding.answerChoiceView.visibility = View.VISIBLE
                binding.answerWriteView.hideKeyboard()
                binding.answerWriteView.visibility = View.GONE
                if (!correctAnswer) {
                    binding.btnSolve.text =
                        getString(R.string.punda_request_track_question_solve)
                    binding.btnSolve.isSelected = binding.answerChoiceView.hasSelectedAnswer()
                } else {
                    binding.btnSolve.text = getString(R.string.punda_request_question_solve)
                    binding.btnSolve.isSelected = true
                }
            }

            else -> {
            }
        }
        binding.likeButton.isSelected = currentQuestion?.liked == 1
        binding.likeCountView.isSelected = currentQuestion?.liked == 1
        // The like count seeds correctCount, which checkAnswer then steps from.
        correctCount = currentQuestion?.likeCount ?: 0
        binding.likeCountView.text = currentQuestion?.likeCount.toString()
        binding.userCountView.text = currentQuestion?.userCount.toString()
        // Rebound on every question; the listener reads currentQuestion when tapped, not when
        // bound.
        binding.submitButton.setOnClickListener {
            checkAnswer(currentQuestion!!.id)
        }
        if (binding.drawerLayout.isDrawerOpen(binding.questionDrawer)) {
            binding.drawerLayout.closeDrawer(binding.questionDrawer)
        }
    }

    /**
     * With no arguments it saves the shown question and moves on as a user submission.
     */
    fun submitSolve(order: Int? = null, finish: Boolean = true) {
        if (binding.drawerLayout.isDrawerOpen(binding.questionDrawer)) {
            binding.drawerLayout.closeDrawer(binding.questionDrawer)
        }
        // The count is stopped first so the value handed to submit does not grow while it is read.
        stopElapsedTimer()
        // finish = false keeps the question shown (the track is submitted next).
        solveManager?.submit(
            this.order,
            getSelectedAnswerText(),
            elapsedTime = elapsedMillis,
            difficultySelection = order,
            submittedByUser = finish
        )
        // Reset after submit so the next question's count starts at zero.
        synchronized(this) { elapsedMillis = 0 }
    }

    private fun showContinueDialog() {
        // Item 0 resumes and item 1 starts over; onChecked below relies on those values.
        val items = listOf(
            CheckBoxItem(0, "문제를 이어서 풀게요", null, null),
            CheckBoxItem(1, "초기화 후 새로 풀게요", null, null)
        )
        val dialog = SelectOptionDialog(this, items)
        dialog.setTitleText(getString(R.string.punda_track_continue_solve_alert_title) + "\n" +
            "전에 풀던 문제를 이어서 풀까요?\n아니면 완전히 새로 시작하시겠어요?")
        dialog.checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
            override fun onChecked(value: Int?) {
                // 0 resumes both timers from the stored remaining time. 1 starts the track over,
                // with the full track time.
                if (value == 0) {
                    startElapsedTimer()
                    restartTimer()
                } else if (value == 1) {
                    // restartTimer is not called on this branch.
                    remainingMillis = totalCount.toLong()
                    solveManager?.reset()
                }
                dialog.dismiss()
            }

            override fun onUnchecked() {}

            override fun shouldCheck(value: Int?): Boolean {
                return false
            }
        }
        dialog.setPositiveButton(getString(R.string.btn_close)) {
            startElapsedTimer()
            restartTimer()
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showFinishDialog() {
        val items = listOf(
            CheckBoxItem(
                0,
                getString(R.string.punda_track_solve_finish_alert_dialog_finish), null, null
            ),
            CheckBoxItem(
                1,
                getString(R.string.punda_track_solve_finish_alert_dialog_save_finish), null, null
            )
        )
        val dialog = SelectOptionDialog(this, items)
        dialog.setTitleText(getString(R.string.punda_track_solve_finish_alert_dialog_title))
        dialog.checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {

            override fun shouldCheck(value: Int?): Boolean {
                return false
            }

            override fun onUnchecked() {}

            override fun onChecked(value: Int?) {
                // Item 0 leaves without saving; item 1 saves the current answer and time first.
                // Both set isFinished so onDestroy does not save again.
                if (value == 0) {
                    isFinished = true
                    finish()
                } else if (value == 1) {
                    isFinished = true
                    setResult(RESULT_OK)
                    solveManager?.save(order, getSelectedAnswerText(), elapsedMillis)
                    finish()
                }
                // finish() only schedules the close, so this block still runs and sends the
                // leaving log once here instead of in onDestroy.
                if (isFinished) {
                    val request = solveManager?.getSolveRequest()
                    if (request?.solveHistories?.let { it.size > 1 } == true) {
                        val params = hashMapOf<String, Any>(
                            "track" to trackId,
                            "solve_count" to (solveManager?.getSolvedCount() ?: 0),
                            "solve_type" to (trackLog?.name ?: "null")
                        )
                        pundaRepository.sendTrackLeavingUserLog(params).subscribe({
                            currentQuestion?.let { question ->
                                Completable.fromCallable { pundaRepository.saveRecentQuestion(question) }
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({}, { Timber.e(it) })
                            }
                        }, { Timber.e(it) })
                    }
                }
                dialog.dismiss()
            }
        }
        dialog.setPositiveButton(getString(R.string.btn_close)) {
            // Closing the dialog resumes both timers.
            startElapsedTimer()
            restartTimer()
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun loadTrack(trackId: Int) {
        compositeDisposable.add(
            pundaRepository
                .fetchTrack(trackId)
                .flatMap { track: PundaTrack ->
                    Observable.fromCallable { Pair(track, pundaRepository.getTimeLogId(trackId.toLong())) }
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (first, second) ->
                    binding.questionDrawer.title = first.title
                    // solveTime is used as milliseconds: it becomes the progress maximum and, on a
                    // fresh start, the countdown length.
                    totalCount = first.solveTime
                    binding.progressBar.max = first.solveTime
                    // The stored time is used only when the cached extra is set and a value
                    // exists; e.g. 600000 stored resumes with ten minutes left, while a null value
                    // falls back to the full time.
                    if (intent.getBooleanExtra("solveCachedQuestion", false) && second != null) {
                        remainingMillis = second
                        binding.progressBar.progress = remainingMillis.toInt()
                        solveMode = 4
                    } else {
                        solveMode = 1
                        remainingMillis = first.solveTime.toLong()
                        // Progress starts at 0 here; the first question change or countdown tick
                        // sets it to the time left.
                        binding.progressBar.progress = 0
                    }
                    restartTimer()
                }) { t: Throwable ->
                    Timber.e(t)
                    showToast(
                        this@PundaExamTrackSolveActivity, R.string.error_retry
                    )
                })
    }

    private fun loadStatusList() {
        // A resumed run fetches all track questions, a fresh run fetches the filtered list.
        val single: Single<List<PundaQuestionStatus>> = if (intent.getBooleanExtra(
                "solveCachedQuestion",
                false
            )
        ) {
            trackLog = TrackLog.EXAM_TRACK_CONTINUE
            pundaRepository.fetchTrackQuestions(trackId)
        } else {
            trackLog = TrackLog.EXAM_TRACK_START
            pundaRepository.fetchFilteredTrackQuestions(trackId)
        }
        compositeDisposable.add(
            single
                .subscribe({ statusList ->
                    if (statusList.isNotEmpty()) {
                        setupSolveViews(statusList)
                    } else {
                        showToast(
                            this@PundaExamTrackSolveActivity, R.string.error_retry
                        )
                    }
                }) { throwable: Throwable ->
                    Timber.e(throwable)
                    showToast(
                        this@PundaExamTrackSolveActivity, R.string.error_retry
                    )
                })
    }

    /**
     * With a non-empty list the genre animation plays over hidden solve views and action runs when
     * it ends; null or empty runs action at once.
     */
    fun applyGenres(genres: List<PundaQuestionGenre>?, action: () -> Unit) {
        if (genres != null && genres.isNotEmpty()) {
            binding.genreView.visibility = View.VISIBLE
            binding.genreView.setGenres(genres)
            hideSolveViews()
            binding.genreView.setOnAnimationFinished {
                binding.genreView.visibility = View.GONE
                showSolveViews()
                action()
            }
        } else {
            action()
        }
    }

    /** The submission's report (its judged results), then [action]. */
    private fun showReport(statistics: TrackSolveResult, action: () -> Unit) {
        // These locals shadow the totalCount and correctCount fields and count only the results in
        // this response.
        val totalCount = statistics.questionResults.orEmpty().size
        val correctCount = statistics.questionResults.orEmpty().count { it.result == QuestionSolveResult.SOLVE }
        // Sums solveTimeOf over each history id; with no manager or no histories the sum is 0.
        val solveTime = solveManager?.getSolveRequest()?.solveHistories.orEmpty().sumOf { solveManager!!.solveTimeOf(it.id) }
        binding.reportView.visibility = View.VISIBLE
        hideSolveViews()
        binding.reportView.setDoOnFinishProgressAnimation {
            binding.reportView.visibility = View.GONE
            showSolveViews()
            action()
        }
        // The rate is an integer percent, e.g. 7 of 9 correct gives 700 / 9 = 77; an empty result
        // gives 0 rather than dividing by zero.
        binding.reportView.showResult(
            correctCount,
            totalCount,
            solveTime,
            if (totalCount == 0) 0 else correctCount * 100 / totalCount
        )
    }

    /**
     * Back closes the drawer first, then asks before leaving an active exam, then closes the
     * keyboard, and only then leaves.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(binding.questionDrawer)) {
            binding.drawerLayout.closeDrawer(binding.questionDrawer)
        } else if (solveManager != null && !isFinished) {
            showFinishDialog()
        } else if (binding.answerWriteView != null && binding.answerWriteView.isKeyboardOpened) {
            binding.answerWriteView.hideKeyboard()
        } else {
            super.onBackPressed()
        }
    }

    private fun showAutoSubmitDialog() {
        // Skipped while the activity is already finishing, so no dialog is shown on a closing
        // window.
        if (!isFinishing) {
            // Dismissing the dialog in any way submits the track, its unsolved questions as wrong.
            AlertDialog.Builder(this)
                .setMessage("풀이 시간이 지나 자동 제출되었습니다.")
                .setPositiveButton("확인", null)
                .setOnDismissListener { solveManager?.solveUnsolvedQuestions(true) }
                .show()
        }
    }

    private fun restartTimer() {
        countDownTimer?.cancel()
        // With no time left no countdown is created, and the cancelled one above stays stopped.
        if (remainingMillis <= 0) {
            return
        }
        // show the remaining time before the first tick
        var seconds = remainingMillis / 1000
        var min = seconds / 60 % 60
        var hour = seconds / 60 / 60
        binding.timerView.text = String.format("%d:%02d:%02d", hour, min, seconds % 60)
        //start countdown
        countDownTimer = object : CountDownTimer(remainingMillis, 100) {
            override fun onTick(millisUntilFinished: Long) {
                seconds = millisUntilFinished / 1000
                min = seconds / 60 % 60
                hour = seconds / 60 / 60
                binding.timerView.text = String.format("%d:%02d:%02d", hour, min, seconds % 60)
                remainingMillis = millisUntilFinished
                binding.progressBar.progress = millisUntilFinished.toInt()
            }

            override fun onFinish() {
                // Setting remainingMillis to 0 also keeps onResume from offering the continue
                // dialog again.
                showAutoSubmitDialog()
                remainingMillis = 0
            }
        }.start()
    }

    private fun startElapsedTimer() {
        // Stopping first guarantees only one Timer increments elapsedMillis at a time.
        stopElapsedTimer()
        if (elapsedTimer == null) {
            elapsedTimer = Timer()
            elapsedTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    synchronized(this@PundaExamTrackSolveActivity) { elapsedMillis++ }
                }
            }, 0, 1)
        }
    }

    private fun stopElapsedTimer() {
        if (elapsedTimer != null) {
            elapsedTimer!!.cancel()
            elapsedTimer = null
        }
    }

    /**
     * Both this and showSolveViews use the same six views; answerWriteView is not among them.
     */
    private fun hideSolveViews() {
        listOf(
            binding.headerTitle, binding.headerSubtitle,
            binding.headerView.findViewById<ImageView>(R.id.icon_first)!!,
            binding.questionDrawer,
            binding.btnSolve,
            binding.answerChoiceView
        ).forEach { it.visibility = View.GONE }
    }

    private fun showSolveViews() {
        listOf(
            binding.headerTitle, binding.headerSubtitle,
            binding.headerView.findViewById<ImageView>(R.id.icon_first)!!,
            binding.questionDrawer,
            binding.btnSolve,
            binding.answerChoiceView
        ).forEach { it.visibility = View.VISIBLE }
    }

    /**
     * Encodes the shown answer as a string: a single choice gives its id, a written answer its
     * text, multiple choice the ids joined by commas, e.g. "3,7". No usable answer gives null.
     */
    private fun getSelectedAnswerText(): String? {
        return when (currentQuestion?.getAnswerType()) {
            AnswerType.CHOICE -> {
                val selected: ArrayList<QuestionChoice>? =
                    binding.answerChoiceView.getSelectedAnswer()
                // A single-choice answer counts only with exactly one selection; none or several
                // give null.
                if (selected != null && selected.size == 1) {
                    binding.answerChoiceView.getSelectedAnswer()?.firstOrNull()?.id.toString()
                } else return null
            }

            AnswerType.WRITE -> {
                // Empty text gives null rather than "".
                if (!TextUtils.isEmpty(binding.answerWriteView.edittext.text.toString())) {
                    binding.answerWriteView.edittext.text.toString()
                } else return null
            }

            AnswerType.MULTIPLE_CHOICE -> {
                val selected: ArrayList<QuestionChoice>? =
                    binding.answerChoiceView.getSelectedAnswer()
                if (selected != null && selected.size > 0) {
                    val ids = selected.map {
                        it.id
                    }
                    ids.joinToString(separator = ",")
                } else {
                    null
                }
            }

            else -> {
                null
            }
        }
    }

    /**
     * Sends likeQuestion for the question; a 200 result adds one to correctCount and selects the
     * like views, any other or null result subtracts one and clears them, e.g. 5 becomes 6 or 4.
     */
    private fun checkAnswer(questionId: Int) {
        compositeDisposable.add(
            pundaRepository.likeQuestion(questionId).subscribe({ result ->
                if (result == null || result != 200) {
                    correctCount = correctCount - 1
                } else {
                    correctCount = correctCount + 1
                }
                updateCorrectCountView((result != null && result == 200), correctCount)

            }, { error ->
                Timber.e(error)
                showToast(this, R.string.error_retry)
            })
        )
    }

    /**
     * Shows the selected state and count passed in; it does not change the field.
     */
    private fun updateCorrectCountView(isCorrect: Boolean, correctCount: Int) {
        binding.likeButton.isSelected = isCorrect
        binding.likeCountView.isSelected = isCorrect
        binding.likeCountView.text = correctCount.toString()
    }


    companion object {

        /**
         * A fresh start: without the cached flag, loadTrack uses the full track time and
         * loadStatusList the filtered questions.
         */
        fun createIntent(context: Context, trackId: Int) = Intent(
            context, PundaExamTrackSolveActivity::class.java
        ).putExtra("track_id", trackId)

        /**
         * Adds the flag that makes loadTrack use the stored remaining time and loadStatusList
         * fetch all questions.
         */
        fun createCachedIntent(context: Context, trackId: Int) = Intent(
            context, PundaExamTrackSolveActivity::class.java
        ).putExtra("track_id", trackId)
            .putExtra("solveCachedQuestion", true)
    }
}
