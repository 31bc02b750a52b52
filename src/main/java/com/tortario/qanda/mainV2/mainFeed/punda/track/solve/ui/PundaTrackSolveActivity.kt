/*
 * Runs a timed session in which the user answers a track's questions one at a time, submits them,
 * and then watches a result animation and a genre animation. onCreate reads the track id and start
 * flags from the intent, handleStartMode picks one of four repository fetches, and the returned
 * status list goes to a SolveManager. That manager's callback drives question display, status
 * caching, the unsolved-questions prompt and the final submission. A Timer adds to elapsedTime
 * while a question is on screen. It is stopped on pause, while the drawer is open and before each
 * submit, and the value is handed to the SolveManager and then reset. Leaving before completion
 * saves progress and may send a leaving log, and the finished flag suppresses both once the user
 * has submitted or picked a finish option.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import util.showToast

import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.PundaQuestionGenre
import com.tortario.punda.entity.PundaQuestionStatus
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.punda.entity.TrackSolveRequest
import com.tortario.punda.entity.TrackSolveResult
import com.tortario.punda.view.AnswerChoiceSolveView
import com.tortario.punda.view.AnswerWriteSolveView
import com.tortario.punda.view.track.SolveQuestionDrawerLayout
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.R

import com.tortario.qanda.databinding.ActivityPundaTrackSolveBinding

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import timber.log.Timber

/**
 * Hilt makes the generated Hilt_PundaTrackSolveActivity extend BaseActivity and injects
 * pundaRepository inside super.onCreate, so no code may use the repository before that call.
 */
@AndroidEntryPoint(BaseActivity::class)
class PundaTrackSolveActivity : Hilt_PundaTrackSolveActivity() {

    /**
     * The binding is inflated on first access with no locking, so it must only be touched from the
     * main thread; the timer thread never reads it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaTrackSolveBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Holds the track fetch, question fetch, submit and like subscriptions so onDestroy can
     * dispose them. The cache, leaving-log and recent-question subscriptions are not added and
     * keep running.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Only the continue-solve dialog is stored here, so a repeated resume dismisses the earlier
     * copy before showing a new one; the unsolved and finish dialogs are not tracked.
     */
    private var currentDialog: Dialog? = null

    /**
     * Set after a successful submission, after either finish option, or when the intent has no
     * track id. onDestroy and onBackPressed read it to skip saving, the leaving log and the finish
     * prompt.
     */
    private var finished = false
    /**
     * Stays -1 when the intent carries no PARAM_TRACK_ID, and onCreate then finishes before any
     * fetch.
     */
    private var trackId = -1
    /**
     * Assigned in handleStartMode. Its name is sent as solve_type in the leaving log, and if it is
     * still null, toString() sends the text "null".
     */
    private var trackLog: TrackLog? = null
    /**
     * A non-null value means ticks are being scheduled. onResume treats null together with a
     * non-zero elapsedTime as a solve that was interrupted.
     */
    private var timer: Timer? = null
    @Volatile
    private var elapsedTime = 0L
    /**
     * The question shown now, replaced in updateQuestionView. It decides how the answer is read
     * and which id likes and recent-question saves use.
     */
    private var currentQuestion: PundaQuestion? = null
    /**
     * Null until initSolveViews runs after the questions load. Before that, submits, saves and the
     * finish prompt do nothing, and back press falls through to the default.
     */
    private var solveManager: SolveManager? = null
    /**
     * Index of the displayed question. It is passed to submit, save and isLastQuestion.
     */
    private var order = 0
    /**
     * Local like count, seeded per question and moved by one on each like response.
     */
    private var likeCount = 0
    /**
     * 1 new, 3 skipped, 4 cached, 6 partial list, as set in handleStartMode; initSolveViews reads
     * it for the value 6.
     */
    private var startMode = 0

    private val solveManagerCallback = object : SolveManager.Callback {
        // Posts the finished request for this track. On a response with a body and a success code
        // it marks the session finished, closes the drawer, and plays the report and then the
        // genre animation. After that it sets the result with is_submitted, and it closes the
        // screen only when isSkipped is true.
        override fun complete(result: TrackSolveRequest, isSkipped: Boolean) {
            showLoading()
            Timber.d("진입")
            val disposable = pundaRepository.solveTrackQuestions(trackId, result)
                .subscribe(
                    { res ->
                        val trackSolveResult = res.body()
                        // Both a body and a success code are needed; any other response falls to
                        // the else branch and the session stays unfinished.
                        if (trackSolveResult != null && res.isSuccessful) {
                            isFinished = true
                            hideLoading()
                            with(binding) {
                                if (drawerLayout.isDrawerOpen(solveDrawer)) {
                                    drawerLayout.closeDrawer(solveDrawer)
                                }
                            }
                            // Sums the manager's per-question solve time for each submitted
                            // history, with 0 for ids it has no time for; times 30, 45 and an
                            // unknown id give a total of 75.
                            val list = mutableListOf<Int>()
                            result.solveHistories.forEach {
                                list.add(solveManager?.solveTimeOf(it.id) ?: 0)
                            }
                            // The report callback starts the genre view, so the two animations run
                            // one after another, never together.
                            showReportView(trackSolveResult, list.sum()) {
                                showGenreView(trackSolveResult.genres) {
                                    // The is_submitted extra lets the caller tell a real
                                    // submission apart from the plain RESULT_OK that onCreate sets
                                    // for every other exit.
                                    setResult(RESULT_OK, Intent().putExtra("is_submitted", true))
                                    // When isSkipped is false the activity stays open after the
                                    // animations.
                                    if (isSkipped) {
                                        finish()
                                    }
                                }
                            }
                        } else {
                            // 402 and 403 only hide the loading without an error toast
                            if (res.code() == 402 || res.code() == 403) {
                                hideLoading()
                            } else {
                                hideLoading()
                                showToast(this@PundaTrackSolveActivity, R.string.error_retry)
                            }
                        }
                    }, {
                        // A network or parse failure hides the loading dialog and leaves the
                        // session unfinished, so it can be submitted again.
                        hideLoading()
                        Timber.e(it)
                        showToast(
                            this@PundaTrackSolveActivity,
                            R.string.error_retry
                        )
                    }
                )
            compositeDisposable.add(disposable)
        }

        // Offers two options for the unanswered questions: id 0 calls
        // solveUnsolvedQuestions(false) and id 1 calls it with true. Either choice, or the close
        // button, dismisses the dialog.
        override fun showUnsolvedAlert(unsolvedCount: Int) {
            val list = listOf(
                CheckBoxItem(
                    0,
                    getString(R.string.punda_unsolved_question_alert_dialog_skip_all), null, null
                ),
                CheckBoxItem(
                    1,
                    getString(R.string.punda_unsolved_question_alert_dialog_wrong_all), null, null
                )
            )
            val unsolvedDialog = SelectOptionDialog(this@PundaTrackSolveActivity, list).apply {
                setTitleText(getString(R.string.punda_unsolved_question_alert_dialog_title) + "\n" +
                    getString(
                        R.string.punda_unsolved_question_alert_dialog_subtitle_format,
                        unsolvedCount
                    )
                )
                // A tap acts at once and closes the dialog; shouldCheck returns false for every
                // id.
                checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
                    override fun onChecked(id: Int?) {
                        id?.let {
                            when (it) {
                                0 -> {
                                    solveManager?.solveUnsolvedQuestions(false)
                                }
                                1 -> {
                                    solveManager?.solveUnsolvedQuestions(true)
                                }
                                else -> {
                                }
                            }
                        }
                        dismiss()
                    }

                    override fun onUnchecked() {
                    }

                    override fun shouldCheck(id: Int?): Boolean {
                        return false
                    }
                }
                setPositiveButton(getString(R.string.btn_close)) { dismiss() }
            }
            unsolvedDialog.show()
        }

        // Fire-and-forget write of the status list on the io scheduler. Errors are only logged,
        // and it is not tied to compositeDisposable.
        override fun cache(statusList: List<PundaQuestionStatus>) {
            pundaRepository.saveTrackStatusList(trackId, statusList)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it) })
        }

        // A new question starts its time from zero; elapsedTime is reset before the timer
        // restarts, so no ticks from the previous question carry over.
        override fun onQuestionChanged(currentQuestion: Boolean, index: Int, status: PundaQuestionStatus) {
            elapsedTimeInMillis = 0L
            updateQuestionView(currentQuestion, index, status)
            startTimer()
        }

        // Unlike onQuestionChanged, this keeps the current elapsedTime, so a restored question
        // continues from the time it already had.
        override fun onQuestionRestored(currentQuestion: Boolean, index: Int, status: PundaQuestionStatus) {
            updateQuestionView(currentQuestion, index, status)
            startTimer()
        }
    }

    /**
     * Stops the timer before reading elapsedTime so no tick lands between the read and the reset
     * that follows submit. The drawer passes its chosen index as difficultySelection; the solve
     * button passes null.
     */
    private fun submitAnswer(difficultySelection: Int? = null, submittedByUser: Boolean = true) {
        with(binding) {
            if (drawerLayout.isDrawerOpen(solveDrawer)) drawerLayout.closeDrawer(solveDrawer)
        }
        stopTimer()
        solveManager?.submit(
            order,
            getSelectedAnswerText(),
            elapsedTime = elapsedTime,
            difficultySelection = difficultySelection,
            submittedByUser = submittedByUser
        )
        elapsedTimeInMillis = 0L
    }

    /**
     * setContentView must come before any binding view is used. The track-id check returns before
     * any fetch starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.drawerLayout)
        // The screen stays on for the whole solve session.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        trackId = intent.getIntExtra(PARAM_TRACK_ID, -1)
        if (trackId == -1) {
            showToast(this, R.string.error_retry)
            // Marking the session finished here keeps onDestroy from saving progress for the
            // invalid id.
            isFinished = true
            finish()
            return
        }
        // Sets RESULT_OK up front, so leaving by any path reports OK to the caller; only a
        // successful submission adds is_submitted.
        setResult(RESULT_OK)
        val toolbar = binding.toolbarIcons.root
        setupToolbar(toolbar)
        // The track fetch and the question fetch run in parallel. The title and help button come
        // from the first, and the solve views come from the second.
        loadTrack(trackId)
        handleStartMode()
    }

    private fun showLoading() {
        showProgressDialog(false)
    }

    private fun hideLoading() {
        dismissProgressDialog()
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        // The !! throws if the toolbar layout lacks an icon_first ImageView.
        toolbar.findViewById<ImageView>(R.id.icon_first)!!.setImageResource(R.drawable.system_more)
        toolbar.setTitle("트랙 풀기")
    }

    /**
     * Shown on resume when a solve was interrupted. Option 0 and the close button restart the
     * timer. Option 1 asks the manager to reset and does not start the timer here.
     */
    private fun showContinueSolveDialog() {
        if (currentDialog != null) {
            currentDialog!!.dismiss()
            currentDialog = null
        }

        val selectableDialog =
            SelectOptionDialog(
                this,
                listOf(
                    CheckBoxItem(0, "문제를 이어서 풀게요", null, null),
                    CheckBoxItem(1, "초기화 후 새로 풀게요", null, null)
                )
            ).apply {
                setTitleText(getString(R.string.punda_track_continue_solve_alert_title) + "\n" +
                    "전에 풀던 문제를 이어서 풀까요?\n아니면 완전히 새로 시작하시겠어요?")
                checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
                    override fun onChecked(id: Int?) {
                        id?.let {
                            when (it) {
                                0 -> startTimer()
                                1 -> solveManager?.reset()
                                else -> {
                                }
                            }
                        }
                        dismiss()
                    }

                    override fun onUnchecked() {
                    }

                    override fun shouldCheck(id: Int?): Boolean {
                        return false
                    }
                }
                setPositiveButton("닫기") {
                    startTimer()
                    dismiss()
                }
            }
        currentDialog = selectableDialog
        selectableDialog.show()
    }

    private var isFinished: Boolean
        get() = finished
        set(value) {
            finished = value
        }

    /**
     * The setter locks on the activity, the same lock the timer task takes, so a reset from the
     * main thread cannot interleave with the task's read-add-write.
     */
    private var elapsedTimeInMillis: Long
        get() = elapsedTime
        set(value) {
            synchronized(this) {
                elapsedTime = value
            }
        }

    /**
     * Both options mark the session finished so onDestroy skips its own save. Option 0 leaves
     * without saving, and option 1 saves the current answer and time first. The close button
     * resumes the timer.
     */
    private fun showFinishSolveDialog() {
        val list = listOf(
            CheckBoxItem(
                0,
                getString(R.string.punda_track_solve_finish_alert_dialog_finish), null, null
            ),
            CheckBoxItem(
                1,
                getString(R.string.punda_track_solve_finish_alert_dialog_save_finish), null, null
            )
        )
        SelectOptionDialog(this, list).apply {
            setTitleText(getString(R.string.punda_track_solve_finish_alert_dialog_title))
            checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
                override fun onChecked(id: Int?) {
                    id?.let {
                        when (it) {
                            0 -> {
                                isFinished = true
                                setResult(RESULT_OK)
                                finish()
                            }
                            1 -> {
                                isFinished = true
                                solveManager?.save(
                                    order,
                                    getSelectedAnswerText(),
                                    elapsedTime = elapsedTimeInMillis
                                )
                                setResult(RESULT_OK)
                                finish()
                            }
                            else -> {
                            }
                        }
                    }
                    // A leaving log is sent only when the request holds more than one history.
                    // With one history, or no manager, size is 1 or 0 and nothing is sent. On
                    // success, the current question is saved as recent.
                    if (isFinished) {
                        val count = solveManager?.getSolveRequest()?.solveHistories
                        val size = count?.size ?: 0
                        if (size > 1) {
                            val params = hashMapOf<String, Any>(
                                "track" to trackId,
                                "solve_count" to (solveManager?.getSolvedCount() ?: 0),
                                "solve_type" to trackLog?.name.toString()
                            )

                            pundaRepository.sendTrackLeavingUserLog(params)
                                .subscribe({
                                    saveCurrentQuestion()
                                }, {
                                    Timber.e(it)
                                })
                        }
                    }

                    dismiss()
                }

                override fun onUnchecked() {
                }

                override fun shouldCheck(id: Int?): Boolean {
                    return false
                }

            }
            setPositiveButton(getString(R.string.btn_close)) {
                startTimer()
                dismiss()
            }
            show()
        }
    }

    /**
     * A null or empty genre list skips the animation and calls onFinished at once. Otherwise the
     * solve views stay locked until the animation reports its end.
     */
    private fun showGenreView(genreList: List<PundaQuestionGenre>?, onFinished: () -> Unit) {
        if (genreList.isNullOrEmpty()) onFinished() else {
            binding.genreView.visibility = View.VISIBLE
            lockSolveViews()
            binding.genreView.setGenres(genreList)
            binding.genreView.setOnAnimationFinished {
                binding.genreView.visibility = View.GONE
                unlockSolveViews()
                onFinished()
            }
        }
    }

    /**
     * botSolveCount counts all question results and solveCount counts those equal to SOLVE. Seven
     * solved out of nine gives 7 * 100 / 9 = 77 in integer math. With no results the rate is 0,
     * which avoids a division by zero.
     */
    private fun showReportView(
        historyList: TrackSolveResult,
        solveTime: Int,
        onFinished: () -> Unit
    ) {
        val botSolveCount = historyList.questionResults.orEmpty().size
        val solveCount = historyList.questionResults.orEmpty().filter { it.result == QuestionSolveResult.SOLVE }.size
        binding.reportView.visibility = View.VISIBLE
        lockSolveViews()
        // The finish listener is set before showResult starts the animation, and it hides the
        // view, unlocks the inputs and passes control on.
        binding.reportView.setDoOnFinishProgressAnimation {
            binding.reportView.visibility = View.GONE
            unlockSolveViews()
            onFinished()
        }
        binding.reportView.showResult(
            solveCount, botSolveCount, solveTime, if (botSolveCount == 0) 0 else solveCount * 100 / botSolveCount
        )
    }

    /**
     * Checks in priority order: open drawer, unfinished session, open keyboard, default. While a
     * session is active and the drawer is closed, back opens the finish prompt before the keyboard
     * check is reached.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(binding.solveDrawer)) {
            binding.drawerLayout.closeDrawer(binding.solveDrawer)
        } else if (solveManager != null && !isFinished) {
            showFinishSolveDialog()
        } else if (binding.answerWriteView.isKeyboardOpened) {
            binding.answerWriteView.hideKeyboard()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // An unfinished session saves the current answer and elapsed time. It sends the leaving
        // log under the same more-than-one-history rule as the finish dialog.
        if (!isFinished) {
            solveManager?.save(order, getSelectedAnswerText(), elapsedTime = elapsedTime)
            setResult(RESULT_OK)
            val count = solveManager?.getSolveRequest()?.solveHistories
            val size = count?.size ?: 0
            if (size > 1) {
                val params = hashMapOf<String, Any>(
                    "track" to trackId,
                    "solve_count" to (solveManager?.getSolvedCount() ?: 0),
                    "solve_type" to trackLog?.name.toString()
                )

                pundaRepository.sendTrackLeavingUserLog(params)
                    .subscribe({
                        saveCurrentQuestion()
                    }, {
                        Timber.e(it)
                    })
            }
        }
        // The save and leaving-log calls come before clear, and the log subscription is not in
        // compositeDisposable, so clear does not stop it.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Time spent away from the screen is not counted.
        stopTimer()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume elapsedTime is 0, so no dialog appears. After a pause mid-question
        // the timer is null and elapsedTime is non-zero, so the user is asked whether to continue.
        if (timer == null && elapsedTime != 0L) showContinueSolveDialog()
    }

    // Adds 500ms to the elapsed solve time every 500ms
    private fun startTimer() {
        // Stopping first means only one Timer runs, and the null check that follows then always
        // passes. With no initial delay the first tick fires at once: running for 1.2 s ticks at
        // 0, 500 and 1000 ms and adds 1500.
        stopTimer()
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Locks on the activity, not on the TimerTask, so it shares the lock used by
                    // the elapsedTimeInMillis setter.
                    synchronized(this@PundaTrackSolveActivity) {
                        elapsedTimeInMillis += 500L
                    }
                }
            }, 0L, 500L)
        }
    }

    /**
     * Cancel stops future ticks, and setting timer to null marks the timer as stopped for onResume
     * and startTimer.
     */
    private fun stopTimer() {
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    /**
     * Reached from the toolbar menu's submit entry. It passes a null answer and true as the third
     * argument with the current time, then resets the time.
     */
    private fun finishTrackSolve() {
        stopTimer()
        solveManager?.submit(order, null, true, elapsedTime)
        elapsedTimeInMillis = 0L
    }

    /**
     * The Boolean parameter shadows the field name, so the field is reached through
     * this.currentQuestion. When the flag is true the solve button shows the single-question text
     * and is always selected. Otherwise it is selected when an answer is present.
     */
    private fun updateQuestionView(
        currentQuestion: Boolean,
        index: Int,
        status: PundaQuestionStatus
    ) {
        order = index
        this.currentQuestion = status.trackQuestion.question

        binding.questionView.order = index
        binding.questionView.question = this.currentQuestion

        when (this.currentQuestion?.getAnswerType()) {
            AnswerType.CHOICE -> {
                // Single choice allows one selection, while MULTIPLE_CHOICE below allows as many
                // as there are choices.
                binding.answerChoiceView.maxAnswerCount = 1
                binding.answerChoiceView.questionChoices = this.currentQuestion!!.choices
                binding.answerChoiceView.setSelectedAnswer(status.answer)
                binding.answerChoiceView.visibility = View.VISIBLE

                // Switching to a choice question hides any keyboard left open by a written answer.
                binding.answerWriteView.hideKeyboard()
                binding.answerWriteView.visibility = View.GONE

                if (!currentQuestion) {
                    binding.btnSolve.text =
                        getString(R.string.punda_request_track_question_solve)
                    binding.btnSolve.isSelected = binding.answerChoiceView.hasSelectedAnswer()
                } else {
                    binding.btnSolve.text =
                        getString(R.string.punda_request_question_solve)
                    binding.btnSolve.isSelected = true
                }
            }
            AnswerType.WRITE -> {
                binding.answerWriteView.visibility = View.VISIBLE
                binding.answerWriteView.edittext.setText(status.answer)
                // A restored written answer counts as ready, so the button state matches it
                // without typing.
                binding.answerWriteView.answerReady = !status.answer.isNullOrEmpty()
                binding.answerChoiceView.visibility = View.GONE
                if (!currentQuestion) {
                    binding.btnSolve.text =
                        getString(R.string.punda_request_track_question_solve)
                    binding.btnSolve.isSelected = binding.answerWriteView.answerReady
                    // NEXT is used mid-track and DONE for a single question. The editor listener
                    // in initSolveViews turns either action into a solve click.
                    binding.answerWriteView.keyboardIMEOptions = EditorInfo.IME_ACTION_NEXT
                } else {
                    binding.answerWriteView.keyboardIMEOptions = EditorInfo.IME_ACTION_DONE
                    binding.btnSolve.text =
                        getString(R.string.punda_request_question_solve)
                    binding.btnSolve.isSelected = true
                }
            }
            AnswerType.MULTIPLE_CHOICE -> {
                binding.answerChoiceView.questionChoices = this.currentQuestion!!.choices
                binding.answerChoiceView.maxAnswerCount = this.currentQuestion!!.choices.size
                binding.answerChoiceView.setSelectedAnswer(status.answer)
                binding.answerChoiceView.visibility = View.VISIBLE

                binding.answerWriteView.hideKeyboard()
                binding.answerWriteView.visibility = View.GONE
                if (!currentQuestion) {
                    binding.btnSolve.text =
                        getString(R.string.punda_request_track_question_solve)
                    binding.btnSolve.isSelected = binding.answerChoiceView.hasSelectedAnswer()
                } else {
                    binding.btnSolve.text =
                        getString(R.string.punda_request_question_solve)
                    binding.btnSolve.isSelected = true
                }
            }
            else -> {
            }
        }

        // liked equal to 1 means liked. The local count is seeded from the question, and a null
        // count becomes 0.
        binding.ivLike.isSelected = this.currentQuestion?.liked == 1
        binding.tvLikeCount.isSelected = this.currentQuestion?.liked == 1
        likeCount = this.currentQuestion?.likeCount ?: 0
        binding.tvLikeCount.text = "${this.currentQuestion?.likeCount}"
        binding.tvUserCount.text = "${this.currentQuestion?.userCount}"

        // The listener is replaced on every question so a like targets the question now on screen.
        binding.likeContainer.setOnClickListener {
            submitQuestion(this.currentQuestion!!.id)
        }

        with(binding) {
            if (drawerLayout.isDrawerOpen(solveDrawer)) drawerLayout.closeDrawer(solveDrawer)
        }
    }

    /**
     * Disables the header, content, menu icon, drawer, solve button and choice view during the
     * report and genre animations. unlockSolveViews must list the same views to undo it.
     */
    private fun lockSolveViews() {
        listOf(
            binding.layoutHeader,
            binding.layoutContent,
            binding.toolbarIcons.iconFirst,
            binding.solveDrawer,
            binding.btnSolve,
            binding.answerChoiceView
        ).forEach { it.isEnabled = false }
    }

    private fun unlockSolveViews() {
        listOf(
            binding.layoutHeader,
            binding.layoutContent,
            binding.toolbarIcons.iconFirst,
            binding.solveDrawer,
            binding.btnSolve,
            binding.answerChoiceView
        ).forEach { it.isEnabled = true }
    }

    /**
     * Builds the answer string the manager stores. A single choice yields its id only when exactly
     * one is selected; the inner return exits the method directly. Blank text yields null.
     * Multiple choices join their ids, so ids 3 and 5 give "3,5", and no selection gives null.
     */
    private fun getSelectedAnswerText(): String? {
        return when (currentQuestion?.getAnswerType()) {
            AnswerType.CHOICE -> binding.answerChoiceView.getSelectedAnswer()?.let {
                return if (it.size == 1) it.firstOrNull()?.id.toString() else null
            }
            AnswerType.WRITE -> {
                if (TextUtils.isEmpty(binding.answerWriteView.edittext.text.toString())) {
                    null
                } else {
                    binding.answerWriteView.edittext.text.toString()
                }
            }
            AnswerType.MULTIPLE_CHOICE -> binding.answerChoiceView.getSelectedAnswer()?.let {
                if (it.size > 0) it.map { choice -> choice.id }
                    .joinToString(separator = ",") else null
            }
            else -> null
        }
    }

    /**
     * Any response other than 200, including null, is treated as unliked. With a count of 10, a
     * 200 response shows 11 as liked, and anything else shows 9 as not liked.
     */
    private fun submitQuestion(questionId: Int) {
        val disposable = pundaRepository.likeQuestion(questionId)
            .subscribe({
                if (it != null && it == 200) ++likeCount else --likeCount
                updateLikeState(it != null && it == 200)
            }, {
                Timber.e(it)
                showToast(this, R.string.error_retry)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Shows the liked state and the local like count.
     */
    private fun updateLikeState(isSelected: Boolean) {
        binding.ivLike.isSelected = isSelected
        binding.tvLikeCount.isSelected = isSelected
        binding.tvLikeCount.text = "$likeCount"
    }

    /**
     * Builds the SolveManager with the loaded statuses, the shared callback and the drawer and
     * progress views. When startMode is 6, solve mode 1 is set on the new manager here.
     */
    private fun initSolveViews(questionList: List<PundaQuestionStatus>) {
        solveManager =
            SolveManager(questionList, solveManagerCallback, binding.solveDrawer, binding.progressIndicator)
        if (startMode == 6) solveManager?.setSolveMode(1)

        // Keyboard NEXT or DONE goes through the solve button's click handler, so the same
        // one-second guard and empty-answer checks apply.
        binding.answerWriteView.edittext.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                    binding.btnSolve.performClick()
                    true
                }
                else -> false
            }
        }
        binding.answerWriteView.callback = (object : AnswerWriteSolveView.Callback {
            override fun onKeyboardOpenedChanged(show: Boolean) {}
            // Before the manager exists, readiness changes are ignored.
            override fun onAnswerReadyChanged(ready: Boolean) {
                if (solveManager == null) return
                binding.btnSolve.isSelected = ready
            }
        })

        binding.answerChoiceView.callback = (object :
            AnswerChoiceSolveView.SelectionListener {
            // On the last question the button keeps the state set in updateQuestionView; on
            // earlier questions it follows the selection and closes the drawer.
            override fun onSelectionChanged(ready: Boolean) {
                if (solveManager == null) return
                if (!solveManager!!.isLastQuestion(order)) {
                    binding.btnSolve.isSelected = ready
                    with(binding) {
                        if (drawerLayout.isDrawerOpen(solveDrawer)) drawerLayout.closeDrawer(solveDrawer)
                    }
                }
            }
        })

        // Clicks within one second of the last handled click are ignored
        var onUserInteractionPast = 0L
        binding.btnSolve.setOnClickListener {
            val now = System.currentTimeMillis()
            // The timestamp is updated only when a click gets past this check. After a click
            // handled at 1000 ms, a click at 1800 is ignored and one at 2100 is handled.
            if (now - onUserInteractionPast < 1000L) {
                return@setOnClickListener
            }

            if (solveManager != null) {
                val isLast = requireNotNull(solveManager).isLastQuestion(order)
                // On the last question the answer is submitted whether or not it is ready, marked
                // as not submitted by the user, and the manager is then asked to complete.
                if (isLast) {
                    submitAnswer(
                        difficultySelection = null,
                        submittedByUser = false
                    )
                    solveManager?.complete()
                } else {
                    // An unready answer on an earlier question is not submitted; the user sees a
                    // toast for its answer type instead.
                    if (binding.btnSolve.isSelected) {
                        submitAnswer()
                    } else {
                        when (currentQuestion?.getAnswerType()) {
                            AnswerType.CHOICE -> {
                                showToast(
                                    this,
                                    R.string.punda_question_solve_answer_choice_empty
                                )
                            }
                            AnswerType.WRITE -> {
                                if (!binding.btnSolve.isSelected) {
                                    showToast(
                                        this,
                                        R.string.punda_question_solve_answer_write_empty
                                    )
                                }
                            }
                            AnswerType.MULTIPLE_CHOICE -> {
                                showToast(
                                    this,
                                    R.string.punda_question_solve_answer_choice_empty
                                )
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            onUserInteractionPast = now
        }
        binding.btnDrawer.setOnClickListener {
            with(binding) {
                drawerLayout.openDrawer(solveDrawer, true)
            }
        }
        binding.solveDrawer.butonText = getString(R.string.btn_submit)
        binding.solveDrawer.callback = (object :
            SolveQuestionDrawerLayout.OnDrawerActionListener {
            // Choosing another question in the drawer first submits the current answer, with the
            // chosen index passed as difficultySelection.
            override fun onQuestionSelected(mixQuestionIndex: Int, status: PundaQuestionStatus) {
                submitAnswer(difficultySelection = mixQuestionIndex)
            }

            // Confirming in the drawer follows the same path as pressing solve on the last
            // question.
            override fun onConfirm() {
                submitAnswer(difficultySelection = null, submittedByUser = false)
                solveManager?.complete()
            }

        })
        // The timer pauses while the drawer is open and resumes when it closes, so time spent in
        // the drawer is not counted.
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                stopTimer()
                binding.answerWriteView.hideKeyboard()
            }

            override fun onDrawerClosed(drawerView: View) {
                startTimer()
            }

            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

        })
    }

    /**
     * The menu icon gets its listener only after this fetch succeeds; on failure it has none.
     */
    private fun loadTrack(trackId: Int) {
        val disposable = pundaRepository.fetchTrack(trackId)
            .subscribe({
                binding.solveDrawer.title = it.title
                setupHelpButton("트랙 모드")
            }, {
                Timber.e(it)
                showToast(this, R.string.error_retry)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Flags are checked in order: cached, then skipped, then a non-empty id list, then the
     * default. Each branch sets startMode and trackLog and picks the matching fetch. An empty
     * result shows an error and builds no solve views.
     */
    private fun handleStartMode() {
        val isSkipped = intent.getBooleanExtra(PARAM_SOLVE_SKIPPED, false)
        val isCached = intent.getBooleanExtra(PARAM_SOLVE_CACHED_QUESTION, false)
        // The id list travels as a Serializable extra, so it is cast back without a type check.
        @Suppress("UNCHECKED_CAST")
        val partialQuestionList =
            intent.getSerializableExtra(PARAM_SOLVE_QUESTION_ID_LIST) as ArrayList<Int>?
        val singleOrPundaQuestionStatusList = when {
            isCached -> {
                startMode = 4
                trackLog = TrackLog.TRACK_CONTINUE
                pundaRepository.fetchTrackQuestions(trackId)
            }
            isSkipped -> {
                startMode = 3
                trackLog = TrackLog.TRACK_SKIP
                pundaRepository.fetchSolvedTrackQuestions(trackId)
            }
            partialQuestionList.isNullOrEmpty().not() -> {
                startMode = 6
                trackLog = TrackLog.TRACK_PART
                solveManager?.setSolveMode(1)
                // The branch condition has already ruled out a null or empty list, so the !!
                // cannot throw.
                pundaRepository.fetchFilteredTrackQuestions(trackId, partialQuestionList!!)
            }
            else -> {
                startMode = 1
                trackLog = TrackLog.TRACK_START
                pundaRepository.fetchFilteredTrackQuestions(trackId)
            }
        }

        val disposable = singleOrPundaQuestionStatusList
            .subscribe({ questionList ->
                if (questionList.isNotEmpty()) {
                    initSolveViews(questionList)
                } else {
                    showToast(this, R.string.error_retry)
                }
            }, { error ->
                Timber.e(error)
                showToast(this, R.string.error_retry)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Saves the displayed question as recent on the io scheduler. Errors are only logged, and the
     * call is not tied to compositeDisposable.
     */
    private fun saveCurrentQuestion() {
        currentQuestion?.let {
            Completable.fromCallable {
                saveQuestion(it)
            }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { error -> Timber.e(error) })
        }
    }

    private fun saveQuestion(question: PundaQuestion) {
        pundaRepository.saveRecentQuestion(question)
    }

    /**
     * The given text becomes the menu dialog's title.
     */
    private fun setupHelpButton(type: String) {
        binding.toolbarIcons.iconFirst.setOnClickListener {
            // The action sheet exists nowhere: its like and submit actions as a list dialog (no report here).
            val actions = listOf(R.string.punda_question_like, R.string.btn_submit)
            // Maps the tapped row back through the actions list: submit calls finishTrackSolve,
            // and the other row toggles the like on the current question.
            AlertDialog.Builder(this)
                .setTitle(type)
                .setItems(actions.map { getString(it) }.toTypedArray()) { _, which ->
                    if (actions[which] == R.string.btn_submit) finishTrackSolve()
                    else currentQuestion?.let { submitQuestion(it.id) }
                }
                .show()
        }
    }

    /**
     * Intent keys shared by the factories below and read in onCreate and handleStartMode.
     */
    companion object {
        private const val PARAM_TRACK_ID = "track_id"
        private const val PARAM_SOLVE_QUESTION_ID_LIST = "solveQuestionIdList"
        private const val PARAM_SOLVE_CACHED_QUESTION = "solveCachedQuestion"
        private const val PARAM_SOLVE_SKIPPED = "solveSkipped"

        /**
         * A null or empty list starts the default mode, and a non-empty list starts the partial
         * mode over those question ids.
         */
        fun createIntent(
            context: Context,
            trackId: Int,
            partialQuestionList: ArrayList<Int>? = null
        ): Intent {
            val intent = Intent(context, PundaTrackSolveActivity::class.java).apply {
                putExtra(PARAM_TRACK_ID, trackId)
                partialQuestionList?.let {
                    putExtra(PARAM_SOLVE_QUESTION_ID_LIST, it)
                }
            }
            return intent
        }

        /**
         * Sets the cached flag, which handleStartMode checks before every other flag.
         */
        fun createCachedIntent(context: Context, trackId: Int): Intent {
            val intent = Intent(context, PundaTrackSolveActivity::class.java).apply {
                putExtra(PARAM_TRACK_ID, trackId)
                putExtra(PARAM_SOLVE_CACHED_QUESTION, true)
            }
            return intent
        }

        /**
         * Sets the skipped flag. After a successful submission the screen then closes itself once
         * the animations end.
         */
        fun createSkippedIntent(context: Context, trackId: Int): Intent {
            val intent = Intent(context, PundaTrackSolveActivity::class.java).apply {
                putExtra(PARAM_TRACK_ID, trackId)
                putExtra(PARAM_SOLVE_SKIPPED, true)
            }
            return intent
        }
    }
}
