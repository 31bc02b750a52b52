/*
 * Runs the timed screen where a user solves the questions of one track, identified by the
 * "track_id" intent extra. onCreate picks one of four ways to load the question list from its
 * intent extras, and TrackSolveManager then drives the flow through solveManagerCallback, which
 * shows questions, saves statuses, asks about unsolved questions and submits the result. A
 * java.util.Timer adds one to solveElapsedTicks on each run while a question is shown; that
 * counter is shared with the main thread and changed under a lock on the activity. A successful
 * submit plays the report animation, then the genre animation when genres are returned, before the
 * activity result is set.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.solve

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.databinding.ToolbarBinding
import com.tortario.baseapp.dialog.HistoryChoiceDialog
import com.tortario.baseapp.util.ActivityUtils
import com.tortario.baseapp.view.choice.DialogOption
import com.tortario.baseapp.view.popup.CheckBoxLayout
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.QuestionGenre
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.punda.entity.TrackQuestion
import com.tortario.punda.entity.TrackQuestionSolveStatus
import com.tortario.punda.entity.TrackSolveResult
import com.tortario.punda.entity.TrackSolveSubmitResponse
import com.tortario.punda.view.AnswerChoiceSolveView
import com.tortario.punda.view.AnswerWriteSolveView
import com.tortario.punda.view.PundaQuestionView
import com.tortario.punda.view.genre.QuestionGenreUpdateView
import com.tortario.punda.view.track.SolveQuestionDrawerLayout
import com.tortario.punda.view.track.TrackSolveResultView
import com.tortario.qanda.R
import com.tortario.qanda.data.punda.local.TrackQuestionSolveStatusEntity
import com.tortario.qanda.databinding.ActivityTrackSolveBinding
import com.tortario.qanda.domain.recommend.usecase.GetRecommendContentUseCase
import com.tortario.qanda.punda.solve.manager.TrackSolveManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import timber.log.Timber

class PundaTrackSolveActivity : BaseActivityV3() {
    /**
     * Inflated without a parent and built by hand: each required child is looked up by ID, and the
     * first one missing throws a NullPointerException naming its resource.
     * LazyThreadSafetyMode.NONE does no locking, so the first access, setContentView in onCreate,
     * must happen on a single thread.
     */
    val binding: ActivityTrackSolveBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_track_solve, null, false)

        // Reports the first required view that the layout does not contain
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val answerChoice = view.findViewById<AnswerChoiceSolveView>(R.id.answer_choice)
            ?: throw missingView(R.id.answer_choice)
        val answerWrite = view.findViewById<AnswerWriteSolveView>(R.id.answer_write)
            ?: throw missingView(R.id.answer_write)
        val btnLike = view.findViewById<LinearLayout>(R.id.btn_like)
            ?: throw missingView(R.id.btn_like)
        val btnPeople = view.findViewById<LinearLayout>(R.id.btn_people)
            ?: throw missingView(R.id.btn_people)
        val btnSolve = view.findViewById<TextView>(R.id.btn_solve)
            ?: throw missingView(R.id.btn_solve)
        val container = view.findViewById<RelativeLayout>(R.id.container)
            ?: throw missingView(R.id.container)
        val containerBottom = view.findViewById<RelativeLayout>(R.id.container_bottom)
            ?: throw missingView(R.id.container_bottom)
        val drawerlayout = view.findViewById<SolveQuestionDrawerLayout>(R.id.drawerlayout)
            ?: throw missingView(R.id.drawerlayout)
        val genreUpdateView = view.findViewById<QuestionGenreUpdateView>(R.id.genre_update_view)
            ?: throw missingView(R.id.genre_update_view)
        val ivLike = view.findViewById<ImageView>(R.id.iv_like)
            ?: throw missingView(R.id.iv_like)
        val ivNavigation = view.findViewById<ImageView>(R.id.iv_navigation)
            ?: throw missingView(R.id.iv_navigation)
        val ivPeople = view.findViewById<ImageView>(R.id.iv_people)
            ?: throw missingView(R.id.iv_people)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
            ?: throw missingView(R.id.progressBar)
        val questionView = view.findViewById<PundaQuestionView>(R.id.questionView)
            ?: throw missingView(R.id.questionView)
        // The layout root must be a DrawerLayout or this cast throws ClassCastException; the same
        // object is passed twice to the binding, as its root and as rootLayout.
        val rootLayout = view as DrawerLayout
        val solveResultView = view.findViewById<TrackSolveResultView>(R.id.solve_result_view)
            ?: throw missingView(R.id.solve_result_view)
        val toolbarIconsView = view.findViewById<View>(R.id.toolbarIcons)
            ?: throw missingView(R.id.toolbarIcons)
        // Wraps the included toolbar; its root goes to setupToolbar, and its iconFirst is one of
        // the views that hideViews and resetViews switch.
        val toolbarIcons = ToolbarBinding.bind(toolbarIconsView)
        val tvLike = view.findViewById<TextView>(R.id.tv_like)
            ?: throw missingView(R.id.tv_like)
        val tvPeople = view.findViewById<TextView>(R.id.tv_people)
            ?: throw missingView(R.id.tv_people)
        // Arguments are positional, so this order must match the binding constructor's parameter
        // order exactly.
        ActivityTrackSolveBinding(
            rootLayout, answerChoice, answerWrite, btnLike,
            btnPeople, btnSolve, container, containerBottom,
            drawerlayout, genreUpdateView, ivLike, ivNavigation, ivPeople,
            progressBar, questionView, rootLayout, solveResultView, toolbarIcons, tvLike,
            tvPeople
        )
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    @Inject
    lateinit var getRecommendContentUseCase: GetRecommendContentUseCase

    /**
     * -1 means no track was given; onCreate finishes at once in that case.
     */
    var trackId = -1
    /**
     * Non-null only while a question is being timed; onResume treats null as the sign that the
     * screen was paused.
     */
    var timer: Timer? = null
    /**
     * Order of the question now shown; set by showQuestion and passed to saveAnswer and
     * submitAnswer.
     */
    var order = 0
    @Volatile
    var solveElapsedTicks: Long = 0
    /**
     * Set after a successful submit or an invalid track ID; once true, back press no longer asks
     * about finishing and onDestroy saves nothing.
     */
    var isFinished = false
    /**
     * Records which loading path onCreate took; its name is sent as solve_type, or the text "null"
     * when it is unset.
     */
    var trackLog: TRACK_LOG? = null

    /**
     * Puts the more icon on the first toolbar icon and sets the fixed screen title.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<ImageView>(R.id.icon_first).setImageResource(R.drawable.system_more)
        toolbar.title = "트랙 풀기"
    }

    /**
     * The manager reports back through these methods; each one either updates the screen or writes
     * through the repository.
     */
    val solveManagerCallback: TrackSolveManager.Callback = object : TrackSolveManager.Callback {
        override fun onSaveStatuses(statusList: List<TrackQuestionSolveStatus>) {
            // Each status becomes one entity keyed by this trackId, the question ID and its order,
            // carrying elapsed ticks, skip flag and answer.
            val entityList = statusList.map {
                TrackQuestionSolveStatusEntity(
                    trackId,
                    it.trackQuestion.question.id, it.trackQuestion.order, it.elapsed, it.skip, it.answer
                )
            }
            // Runs the DAO replace on the io scheduler so the write stays off the main thread.
            Completable.fromCallable {
                pundaRepository.trackQuestionSolveStatusDao.replaceTrackQuestionSolveStatuses(entityList)
            }.subscribeOn(Schedulers.io()).subscribe()
        }

        override fun onNextQuestion(isRequest: Boolean, order: Int, status: TrackQuestionSolveStatus) {
            // Zeroed before the next question shows, so its time starts from 0; the lock matters
            // because the Timer thread may be incrementing at the same moment.
            synchronized(this@PundaTrackSolveActivity) { solveElapsedTicks = 0 }
            showQuestion(isRequest, order, status)
        }

        override fun onUnsolvedQuestions(count: Int) {
            val skipAllText = getString(R.string.punda_unsolved_question_alert_dialog_skip_all)
            val wrongAllText = getString(R.string.punda_unsolved_question_alert_dialog_wrong_all)
            // Option 0 calls finishUnsolvedQuestions(false) and option 1 calls it with true; any
            // other ID only dismisses the dialog. The count of unsolved questions fills the
            // subtitle format.
            val choices = listOf(
                DialogOption(0, skipAllText),
                DialogOption(1, wrongAllText)
            )
            val historyChoiceDialog = HistoryChoiceDialog(this@PundaTrackSolveActivity, choices)
            historyChoiceDialog.setTitle(getString(R.string.punda_unsolved_question_alert_dialog_title))
            historyChoiceDialog.setSubTitle(getString(R.string.punda_unsolved_question_alert_dialog_subtitle_format, count))
            historyChoiceDialog.callback = object : CheckBoxLayout.CheckBoxCallback {
                override fun onChecked(type: Int?) {
                    if (type == 0) {
                        solveManager?.finishUnsolvedQuestions(false)
                    } else if (type == 1) {
                        solveManager?.finishUnsolvedQuestions(true)
                    }
                    historyChoiceDialog.dismiss()
                }

                // Always false, so no option starts out selected.
                override fun isChecked(i: Int?): Boolean {
                    return false
                }

                override fun onUnchecked(i: Int?) {}
                // Selecting the tapped layout is what leads on to onChecked with that option's ID.
                override fun onClick(checkBoxLayout: CheckBoxLayout?) {
                    checkBoxLayout?.select()
                }
            }
            historyChoiceDialog.setNegativeButton(getString(R.string.btn_close))
            historyChoiceDialog.show()
        }

        // Unlike onNextQuestion, this keeps solveElapsedTicks, so a restored question goes on
        // counting from its current value.
        override fun onRestoreQuestion(isRequest: Boolean, order: Int, status: TrackQuestionSolveStatus) {
            showQuestion(isRequest, order, status)
        }

        // Shows a loading dialog and submits the built result; the disposable goes into
        // disposables, and isRequest is carried to the success handler, where it decides whether
        // to finish.
        override fun complete(result: TrackSolveResult, isRequest: Boolean) {
            showLoadingDialogWithMessage("풀이를 제출하고 있어요!")
            Timber.d("진입")
            pundaRepository.submitSolveResult(trackId, result)
                .subscribe(SubmitSuccess(this@PundaTrackSolveActivity, result, isRequest), SubmitError(this@PundaTrackSolveActivity))
                .also { disposables.add(it) }
        }
    }

    /**
     * The success path runs three steps in a chain: the report animation, then
     * ShowReportViewAction to hide the report and re-enable the views, then SolveCompleteAction.
     * isFinished is set first so that leaving during the animation saves nothing.
     */
    private class SubmitSuccess(
        private val mActivity: PundaTrackSolveActivity,
        private val mResult: TrackSolveResult,
        private val mIsRequest: Boolean
    ) : Consumer<TrackSolveSubmitResponse> {
        override fun accept(response: TrackSolveSubmitResponse) {
            mActivity.dismissLoadingDialog()
            mActivity.isFinished = true
            mActivity.showReportView(
                mResult,
                ShowReportViewAction(mActivity, SolveCompleteAction(mActivity, response, mIsRequest))
            )
        }
    }

    /**
     * Shows the report overlay and disables the interactive views while it plays; the view calls
     * onFinished when its animation ends.
     */
    private fun showReportView(result: TrackSolveResult, onFinished: () -> Unit) {
        binding.solveResultView.visibility = View.VISIBLE
        hideViews()
        binding.solveResultView.setResult(result)
        binding.solveResultView.setOnAnimationFinished(onFinished)
    }

    /**
     * Runs when the report animation ends; it hides the report and restores the views before
     * running the next step.
     */
    private class ShowReportViewAction(
        private val mActivity: PundaTrackSolveActivity,
        private val action: () -> Unit
    ) : () -> Unit {
        override fun invoke() {
            mActivity.binding.solveResultView.visibility = View.GONE
            mActivity.resetViews()
            action()
        }
    }

    /**
     * Reads the answer from the visible input. CHOICE gives a value only when exactly one choice
     * is selected: [3] gives "3", while two selections give null. WRITE gives the text unless it
     * is empty. MULTI_CHOICE joins the selected values with commas, so 1 and 4 give "1,4". A
     * missing question or any other type gives null.
     */
    val answer: String?
        get() = when (currentQuestion?.answerType) {
            AnswerType.CHOICE -> {
                if (multiChoiceSolveView.selectedAnswer?.size == 1) {
                    multiChoiceSolveView.selectedAnswer?.firstOrNull()?.value.toString()
                } else null
            }
            AnswerType.WRITE -> if (!TextUtils.isEmpty(writeSolveView.edittext.text.toString())) {
                writeSolveView.edittext.text.toString()
            } else null
            AnswerType.MULTI_CHOICE -> if ((multiChoiceSolveView.selectedAnswer?.size ?: 0) > 0) {
                multiChoiceSolveView.selectedAnswer!!.map { it.value }.joinToString(",")
            } else null
            else -> null
        }

    /**
     * Both views are read from binding on each access, and both stay in the layout; only their
     * visibility changes between question types.
     */
    private val writeSolveView get() = binding.answerWrite
    private val multiChoiceSolveView get() = binding.answerChoice

    /**
     * Only logs and dismisses the loading dialog; isFinished stays false, so back press still asks
     * about finishing and onDestroy still saves progress.
     */
    private class SubmitError(private val mActivity: PundaTrackSolveActivity) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(throwable)
            mActivity.dismissLoadingDialog()
        }
    }

    /**
     * The shown question; it picks the branch in answer and in showQuestion.
     */
    var currentQuestion: PundaQuestion? = null
    /**
     * Holds the shown question's like count, or 0 when there is no question.
     */
    var currentQuestionNumber = 0
    var solveManager: TrackSolveManager? = null

    /**
     * Fetches a single track question; QuestionLoadSuccess and QuestionLoadError handle the
     * outcome, and the disposable is tracked with the others.
     */
    fun loadQuestion(questionId: Int) {
        pundaRepository.getTrackQuestion(questionId)
            .subscribe(QuestionLoadSuccess(this), QuestionLoadError(this))
            .also { disposables.add(it) }
    }

    /**
     * onCreate starts the timer and onPause clears it, so this dialog appears only when resuming
     * after a pause. Any dialog still held is dismissed first, so only one is on screen; the new
     * one is kept in dialog for the next time.
     */
    override fun onResume() {
        super.onResume()
        if (timer == null) {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }

            val continueText = "문제를 이어서 풀게요"
            val newText = "초기화 후 새로 풀게요"
            val listOf = listOf(
                DialogOption(0, continueText),
                DialogOption(1, newText)
            )
            val choiceDialog = HistoryChoiceDialog(this, listOf)
            choiceDialog.setTitle(getString(R.string.punda_track_continue_solve_alert_title))
            choiceDialog.setSubTitle("전에 풀던 문제를 이어서 풀까요?\n아니면 완전히 새로 시작하시겠어요?")
            choiceDialog.callback = ContinueSolveDialogCallback(this, choiceDialog)
            choiceDialog.setNegativeButton("닫기", ContinueSolveDialogCloseListener(this, choiceDialog))
            dialog = choiceDialog
            choiceDialog.show()
        }
    }

    /**
     * Enables the same six views that hideViews disables; the two lists must stay the same for an
     * overlay to leave everything usable.
     */
    private fun resetViews() {
        ActivityUtils.enableViews(
            binding.btnLike,
            binding.btnPeople,
            binding.toolbarIcons.iconFirst,
            binding.drawerlayout,
            binding.btnSolve,
            binding.answerChoice
        )
    }

    /**
     * Called when the report or genre overlay appears, so taps cannot reach the question while it
     * animates.
     */
    fun hideViews() {
        ActivityUtils.disableViews(
            binding.btnLike,
            binding.btnPeople,
            binding.toolbarIcons.iconFirst,
            binding.drawerlayout,
            binding.btnSolve,
            binding.answerChoice
        )
    }

    /**
     * Priority order: close an open drawer first, then offer finish or save while solving is
     * unfinished, then clear the write input when its focus flag is set, and only then fall back
     * to the default back handling.
     */
    override fun onBackPressed() {
        if (binding.rootLayout.isDrawerOpen(binding.drawerlayout)) {
            binding.rootLayout.closeDrawer(binding.drawerlayout, true)
        } else if (solveManager != null && !isFinished) {
            val finalText = getString(R.string.punda_track_solve_finish_alert_dialog_finish)
            val finalSave = getString(R.string.punda_track_solve_finish_alert_dialog_save_finish)
            val listOf = listOf(
                DialogOption(0, finalText),
                DialogOption(1, finalSave)
            )
            val choiceDialog = HistoryChoiceDialog(this, listOf)
            choiceDialog.setTitle(getString(R.string.punda_track_solve_finish_alert_dialog_title))
            choiceDialog.callback = FinishSolveDialogCallback(this, choiceDialog)
            choiceDialog.setNegativeButton(getString(R.string.btn_close), FinishSolveDialogCloseListener(this, choiceDialog))
            choiceDialog.show()
        } else if (binding.answerWrite.checkFocusChange) {
            binding.answerWrite.clear()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * When unfinished, stores the shown answer and its elapsed ticks. The solve record is sent
     * only when the built result has more than one solve: with 2 solves it is sent, with 1 it is
     * not. On success SaveProgressSuccess calls finish.
     */
    override fun onDestroy() {
        if (!isFinished) {
            solveManager?.saveAnswer(order, answer, elapsedTime = solveElapsedTicks)
            setResult(RESULT_OK)
            if ((solveManager?.buildResult(false)?.solves?.size ?: 0) > 1) {
                pundaRepository.saveSolveRecord(mapOf<String, Any?>(
                        "track" to trackId,
                        "solve_count" to (solveManager?.solveCount ?: 0),
                        "solve_type" to (trackLog?.name ?: "null")
                    )).subscribe(SaveProgressSuccess(this),
                        SaveProgressError)
            }
        }
        super.onDestroy()
    }

    /**
     * trackId must be checked before any timer, dialog or load starts, so an invalid launch leaves
     * at once.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        // Keeps the screen on for the whole time this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        trackId = intent.getIntExtra("track_id", -1)
        // Marking the activity finished here makes onDestroy skip saving, since there is no track
        // to save to.
        if (trackId == -1) {
            ActivityUtils.showToast(this, R.string.error_retry)
            isFinished = true
            finish()
            return
        }
        setResult(RESULT_OK)
        setupToolbar(binding.toolbarIcons.root)
        // Timing starts before any question has loaded; showQuestion does not restart the timer
        // while it is running.
        startElapsedTimer()
        // Loaded separately from the question list below; TrackLoadSuccess and TrackLoadError
        // handle it.
        pundaRepository.getStartTrackQuestion(trackId)
            .subscribe(
                TrackLoadSuccess(this),
                TrackLoadError(this)
            ).also { disposables.add(it) }

        val skipRequest =
            intent.getBooleanExtra("solveSkipped", false)
        val hasCachedQuestions =
            intent.getBooleanExtra("solveCachedQuestion", false)
        val questionIdList: ArrayList<Int>? =
            intent
                .getSerializableExtra("solveQuestionIdList") as ArrayList<Int>?
        (when {
            hasCachedQuestions -> {
                trackLog = TRACK_LOG.TRACK_CONTINUE
                pundaRepository.getTrackQuestionIdLIst(trackId)
            }
            // Unwraps each response that has a body, keeps only histories whose result is PASS,
            // and turns each into a status with 0 elapsed, no skip and no answer. All of them are
            // collected into one list.
            skipRequest -> {
                trackLog = TRACK_LOG.TRACK_SKIP
                // Questions that were passed in earlier solves of this track
                pundaRepository.pundaTrackAPI.getTrackQuestionSolveHistories(trackId)
                    .filter { result -> result.response()?.body() != null }
                    .map { result -> result.response()!!.body()!! }
                    .switchMap { list -> Observable.fromIterable(list) }
                    .filter { history ->
                        history.getQuestionSolveResult() == QuestionSolveResult.PASS
                    }.map { history -> TrackQuestion(question = history.question, order = history.order) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { trackQuestion ->
                        TrackQuestionSolveStatus(
                            trackQuestion = trackQuestion,
                            elapsed = 0, skip = false,
                            answer = null
                        )
                    }.toList()
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            }
            // Mode 1 is set only if solveManager already exists at this point; the call does
            // nothing when it is null.
            questionIdList != null && !questionIdList.isEmpty() -> {
                trackLog = TRACK_LOG.TRACK_PART
                solveManager?.mode = 1
                pundaRepository.getTrackQuestionList(trackId, questionIdList)
            }
            else -> {
                trackLog = TRACK_LOG.TRACK_START
                pundaRepository.getTrackQuestionList(trackId, null)
            }
        }).subscribe(
            TrackStartSuccess(this),
            TrackStartError(this)
        ).also { disposables.add(it) }

        // Holds a loading dialog while the recommend content use case runs; success and failure
        // both dismiss it.
        showLoadingDialog()
        execute(getRecommendContentUseCase.invoke(), {
            dismissLoadingDialog()
        }, {
            dismissLoadingDialog()
        })
    }

    /**
     * Finishes the activity once the solve record has been saved.
     */
    private class SaveProgressSuccess(private val mActivity: PundaTrackSolveActivity) :
        Consumer<Any> {
        override fun accept(result: Any) {
            mActivity.finish()
        }
    }

    /**
     * Stops the timer so time spent away is not counted, and leaves timer null so onResume offers
     * the continue dialog.
     */
    override fun onPause() {
        super.onPause()
        stopElapsedTimer()
    }

    /**
     * Closes the drawer, then submits the shown answer with its ticks; af_tag and clear are passed
     * through to the manager unchanged. Afterwards the timer stops and the ticks go back to 0, so
     * the next question is timed from scratch.
     */
    fun saveProgress(af_tag: Int? = null, clear: Boolean = true) {
        if (binding.rootLayout.isDrawerOpen(binding.drawerlayout)) {
            binding.rootLayout.closeDrawer(binding.drawerlayout, true)
        }
        solveManager?.submitAnswer(order, answer, elapsedTime = solveElapsedTicks, tag = af_tag, clear = clear)
        stopElapsedTimer()
        synchronized(this) { solveElapsedTicks = 0 }
    }

    /**
     * order is stored before anything else, since answer saving later uses it to identify this
     * question.
     */
    private fun showQuestion(isRequest: Boolean, order: Int, status: TrackQuestionSolveStatus) {
        this.order = order
        startElapsedTimer()
        currentQuestion = status.trackQuestion.question
        binding.questionView.setOrder(order)
        binding.questionView.setQuestion(currentQuestion)
        // CHOICE allows at most one selection, while MULTI_CHOICE allows as many as there are
        // choices, so with 4 choices up to 4 can be picked. Both choice types clear and hide the
        // write view.
        when (currentQuestion?.answerType) {
            AnswerType.CHOICE -> {
                multiChoiceSolveView.setMaxAnswerCount(1)
                multiChoiceSolveView.setQuestionChoices(currentQuestion!!.choices)
                multiChoiceSolveView.setSelectedAnswer(status.answer)
                multiChoiceSolveView.visibility = View.VISIBLE
                writeSolveView.clear()
                writeSolveView.visibility = View.GONE
                // In track mode the button is selected only when an answer is already chosen; in
                // request mode it uses the other label and is always selected.
                if (!isRequest) {
                    binding.btnSolve.text = getString(R.string.punda_request_track_question_solve)
                    binding.btnSolve.isSelected = multiChoiceSolveView.hasSelectedAnswer()
                } else {
                    binding.btnSolve.text = getString(R.string.punda_request_question_solve)
                    binding.btnSolve.isSelected = true
                }
            }
            AnswerType.MULTI_CHOICE -> {
                multiChoiceSolveView.setQuestionChoices(currentQuestion!!.choices)
                multiChoiceSolveView.setMaxAnswerCount(currentQuestion!!.choices.size)
                multiChoiceSolveView.setSelectedAnswer(status.answer)
                multiChoiceSolveView.visibility = View.VISIBLE
                writeSolveView.clear()
                writeSolveView.visibility = View.GONE
                if (!isRequest) {
                    binding.btnSolve.text = getString(R.string.punda_request_track_question_solve)
                    binding.btnSolve.isSelected = multiChoiceSolveView.hasSelectedAnswer()
                } else {
                    binding.btnSolve.text = getString(R.string.punda_request_question_solve)
                    binding.btnSolve.isSelected = true
                }
            }
            // The saved answer fills the text box and counts as ready only when non-empty. The
            // keyboard action is NEXT in track mode and DONE in request mode.
            AnswerType.WRITE -> {
                writeSolveView.visibility = View.VISIBLE
                writeSolveView.edittext.setText(status.answer)
                writeSolveView.setAnswerReady(status.answer != null && status.answer!!.length > 0)
                multiChoiceSolveView.visibility = View.GONE
                if (!isRequest) {
                    binding.btnSolve.text = getString(R.string.punda_request_track_question_solve)
                    binding.btnSolve.isSelected = writeSolveView.answerReady
                    writeSolveView.setKeyboardIMEOptions(EditorInfo.IME_ACTION_NEXT)
                } else {
                    writeSolveView.setKeyboardIMEOptions(EditorInfo.IME_ACTION_DONE)
                    binding.btnSolve.text = getString(R.string.punda_request_question_solve)
                    binding.btnSolve.isSelected = true
                }
            }
            else -> {
            }
        }
        // A likeState of 1 marks both the like icon and its count as selected.
        binding.ivLike.isSelected = currentQuestion?.likeState == 1
        binding.tvLike.isSelected = currentQuestion?.likeState == 1
        currentQuestionNumber = currentQuestion?.likeCount ?: 0
        binding.tvLike.setText((currentQuestion?.likeCount).toString())
        binding.tvPeople.setText((currentQuestion?.peopleCount).toString())
        // The bottom container gets a fresh click handler for every question that is shown.
        binding.containerBottom.setOnClickListener(SolveButtonClick(this))
        if (binding.rootLayout.isDrawerOpen(binding.drawerlayout)) {
            binding.rootLayout.closeDrawer(binding.drawerlayout, true)
        }
    }

    /**
     * Does nothing while a timer exists, so repeated calls never stack tasks. The task starts at
     * once and repeats every millisecond on the Timer's own background thread, which is why it
     * increments under the lock.
     */
    fun startElapsedTimer() {
        if (timer == null) {
            timer = Timer()
            // Counts elapsed milliseconds while the question is shown
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    synchronized(this@PundaTrackSolveActivity) { solveElapsedTicks += 1 }
                }
            }, 0, 1)
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so it is dropped here and
     * startElapsedTimer creates a new one.
     */
    fun stopElapsedTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Sets RESULT_OK with is_submitted true, and finishes only when the flag passed in (the
     * isRequest value from complete) is true. When the response lists genres, the genre animation
     * runs before that step.
     */
    private class SolveCompleteAction(
        private val mActivity: PundaTrackSolveActivity,
        private val result: TrackSolveSubmitResponse,
        private val mShouldFinishWhenComplete: Boolean
    ) : () -> Unit {
        override fun invoke() {
            val genres = result.genres
            val action = {
                mActivity.setResult(Activity.RESULT_OK, Intent().putExtra("is_submitted", true))
                if (mShouldFinishWhenComplete) {
                    mActivity.finish()
                }
            }
            if (genres != null && !genres.isEmpty()) {
                PundaGenreSelectAction(
                    mActivity,
                    genres,
                    action
                ).invoke()
            } else {
                action()
            }
        }
    }

    /**
     * Shows the genre update overlay with interaction disabled; when its animation ends, it hides
     * the overlay, restores the views and runs the final step.
     */
    private class PundaGenreSelectAction(
        private val mActivity: PundaTrackSolveActivity,
        private val genres: List<QuestionGenre>,
        private val action: () -> Unit
    ) : () -> Unit {
        override fun invoke() {
            mActivity.binding.genreUpdateView.setVisibility(View.VISIBLE)
            mActivity.hideViews()
            mActivity.binding.genreUpdateView.setGenres(genres)
            mActivity.binding.genreUpdateView.setOnAnimationFinished(animationFinished)
        }

        /**
         * Built when the object is constructed, so it already exists before invoke hands it to the
         * view.
         */
        private val animationFinished: () -> Unit = {
            mActivity.binding.genreUpdateView.setVisibility(View.GONE)
            mActivity.resetViews()
            action()
        }
    }

    companion object

}
