/*
 * Shows one question, takes the user's answer, submits it and then moves on to
 * PundaQuestionSolutionActivity. onCreate reads either the deep-link string extras or the typed
 * extras written by createIntent, picks the solve category, and loads a question by id or the
 * latest one. The handler objects receive the results, and bindQuestion is the only code shown
 * that sets question. solveQuestion sets answerSubmitted before posting, and onDestroy uses that
 * flag. A Timer exists only between onResume and onPause, and each subscription made here goes
 * into compositeDisposable.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.question

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.airbnb.deeplinkdispatch.DeepLink
import com.app.base.dialog.HistoryChoiceDialog
import com.app.base.util.ActivityUtils
import com.app.base.view.option.DialogOption
import com.app.main.databinding.ActivityQuestionSolveBinding
import com.app.main.domain.usecase.recommend.GetRecommendContentUseCase
import com.app.main.presentation.home.screen.feed.solve.question.BackClickListener
import com.app.main.presentation.home.screen.feed.solve.question.ChoiceViewCallback
import com.app.main.presentation.home.screen.feed.solve.question.DebouncedClickListener
import com.app.main.presentation.home.screen.feed.solve.question.FinishAlertCallback
import com.app.main.presentation.home.screen.feed.solve.question.ForceSolveAction
import com.app.main.presentation.home.screen.feed.solve.question.LatestQuestionErrorHandler
import com.app.main.presentation.home.screen.feed.solve.question.LatestQuestionSuccessHandler
import com.app.main.presentation.home.screen.feed.solve.question.MoreMenuClickListener
import com.app.main.presentation.home.screen.feed.solve.question.MultipleChoiceCallback
import com.app.main.presentation.home.screen.feed.solve.question.QuestionByIdErrorHandler
import com.app.main.presentation.home.screen.feed.solve.question.QuestionByIdSuccessHandler
import com.app.main.presentation.home.screen.feed.solve.question.ReloadErrorHandler
import com.app.main.presentation.home.screen.feed.solve.question.ReloadSuccessHandler
import com.app.main.presentation.home.screen.feed.solve.question.SubmitAnswerErrorHandler
import com.app.main.presentation.home.screen.feed.solve.question.SubmitAnswerSuccessHandler
import com.app.main.presentation.home.screen.feed.solve.question.UpdateTimerTask
import com.app.problem.entity.SolveQuestionResult
import com.tortario.baseapp.R.style
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.util.Timer

/**
 * DeepLinkDispatch passes question_id and solve_category as string extras and sets
 * is_deep_link_flag, which is why onCreate parses them as strings in its deep-link branch.
 */
@DeepLink("exampleapp://solve/{question_id}?canSolveNext={can_solve_next}&solveCategory={solve_category}")
class PundaQuestionSolveActivity : BaseActivityV3() {

    /**
     * Only code is kept as a property; it is the value sent to the server in solveQuestion and
     * matched against the deep-link solve_category in onCreate, so codes must stay unique.
     */
    enum class QuestionSolveCategory(val code: Int, description: String) {
        DEFAULT(1, "\uae30\ubcf8 \ud55c\ubb38\uc81c\ud480\uae30"),
        FAILED_QUESTION(7, "\uc624\ub2f5 \ubb38\uc81c \ub9ac\uc2a4\ud2b8"),
        SOLVED_QUESTION(8, "\ub0b4\uac00 \ud47c \ubb38\uc81c\ub4e4"),
        LIKED_QUESTION(9, "\uc88b\uc544\uc694\ud55c \ubb38\uc81c\ub4e4"),
        STORE_QUESTION(10, "\ubb38\uc81c \ubcf4\uad00\ud568"),
        TUTORIAL_QUESTION(11, "\ud29c\ud1a0\ub9ac\uc5bc"),
        QUESTION_SOLUTION(12, "\ud55c\ubb38\uc81c\ud480\uae30\ud574\uc124"),
        TRACK_SOLUTION(13, "\ud2b8\ub799\ud574\uc124"),
        SEARCH_TO_PUNDA_QUESTION(14, "\uac80\ud22c\ucee8\uc720\uc785\ubb38"),
        STEPPER_TO_PUNDA_QUESTION(20, "stepper"),
        STEPPER_RELATED_TO_PUNDA_QUESTION(21, "stepper \uad00\ub828 \uc720\uc785"),
        HOMETAB_TO_PUNDA_QUESTION(22, "\ud648\ud0ed \uc720\uc785")
    }

    /**
     * Inflated on first access without synchronization, which assumes main-thread use;
     * setContentView in onCreate is the first touch.
     */
    val binding: ActivityQuestionSolveBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityQuestionSolveBinding.inflate(layoutInflater)
    }
    @Inject
    lateinit var pundaRepository: PundaRepository
    @Inject
    lateinit var getRecommendContentUseCase: GetRecommendContentUseCase
    /**
     * Holds the Timer started in onResume; it is null while the activity is paused.
     */
    var timer: Timer? = null
    var canSolveNext: Boolean = true
    var solveCategory: QuestionSolveCategory = QuestionSolveCategory.DEFAULT
    var solveCount: Int = 0
    var startTime: Long = 0L
    /**
     * Assigned only in bindQuestion; onDestroy checks isInitialized because loading may never
     * finish before the activity is destroyed.
     */
    lateinit var question: PundaQuestion
    /**
     * Set as soon as an answer is sent, even if the request later fails, so onDestroy then skips
     * ForceSolveAction.
     */
    var answerSubmitted = false

    /**
     * Fetches the current question again by its id, so it requires question to be initialized
     * first.
     */
    fun reloadQuestion() {
        val disposable = pundaRepository.fetchQuestion(question.id)
                .subscribe(ReloadSuccessHandler(this), ReloadErrorHandler(this))
        compositeDisposable.add(disposable)
    }

    fun bindQuestion(newQuestion: PundaQuestion) {
        val binding = this.binding
        question = newQuestion

        // The question body is set before the answer controls so that every answer type shows the
        // question.
        binding.questionView.setQuestion(newQuestion)

        // branches follow the declaration order of the answer type
        when (newQuestion.answerType.ordinal) {
            0 -> {
                binding.choiceView.setQuestionChoices(newQuestion.choices)
                binding.answerInputView.visibility = View.GONE
                binding.choiceView.visibility = View.VISIBLE
            }
            // Ordinal 1 uses free text input and never calls setQuestionChoices.
            1 -> {
                binding.answerInputView.visibility = View.VISIBLE
                binding.choiceView.visibility = View.GONE
            }
            2 -> {
                binding.choiceView.setQuestionChoices(newQuestion.choices)
                // Unlike ordinal 0, the allowed selection count equals the number of choices; with
                // 4 choices, up to 4 may be picked.
                binding.choiceView.setMaxAnswerCount(newQuestion.choices.size)
                binding.answerInputView.visibility = View.GONE
                binding.choiceView.visibility = View.VISIBLE
            }
        }

        with(newQuestion) {
            // Only likeStatus 1 counts as liked; any other value shows the icon and count as
            // unselected.
            binding.ivLike.isSelected = likeStatus == 1
            binding.tvLikeCount.isSelected = likeStatus == 1
            solveCount = likeCount
            binding.tvLikeCount.text = likeCount.toString()
            binding.tvCommentCount.text = commentCount.toString()
        }
    }

    /**
     * Disables the like, comment, first toolbar icon, solve button and choice views;
     * refreshToolbarIcons re-enables exactly the same five.
     */
    fun updateToolbarIcons() {
        ActivityUtils.disableViews(
            binding.likeLayout,
            binding.commentLayout,
            binding.toolbar.iconFirst,
            binding.btnSolve,
            binding.choiceView
        )
    }

    /**
     * A null id selects the latest question instead of a specific one; onCreate passes null when
     * no id came in.
     */
    fun loadQuestionById(questionId: Int?) {
        if (questionId == null) {
            val disposable = pundaRepository.getLatestQuestion()
                .subscribe(LatestQuestionSuccessHandler(this), LatestQuestionErrorHandler(this))
            compositeDisposable.add(disposable)
        }
        else {
            val disposable = pundaRepository.getQuestion(questionId)
                .subscribe(QuestionByIdSuccessHandler(this), QuestionByIdErrorHandler(this))
            compositeDisposable.add(disposable)
        }
    }

    fun solveQuestion(answer: String, solveSec: Long) {
        answerSubmitted = true
        // The fourth argument is passed as the literal 0, and solveCategory.code reports which
        // category the question came from.
        val disposable = pundaRepository.pundaQuestionAPI.solveQuestion(
            question.id,
            answer,
            solveSec,
            0,
            solveCategory.code
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubmitAnswerSuccessHandler(this), SubmitAnswerErrorHandler(this))
        compositeDisposable.add(disposable)
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        val firstIcon = toolbar.findViewById<ImageView>(R.id.icon_first)
        firstIcon.setImageResource(R.drawable.system_more)
        // The first toolbar icon becomes the overflow menu, and the event solve counter is hidden
        // on this screen.
        firstIcon.setOnClickListener(MoreMenuClickListener(this))
        toolbar.findViewById<TextView>(R.id.tvEventSolveCount).setVisibility(View.GONE)
    }

    override fun onResume() {
        super.onResume()
        // A cancelled Timer cannot be rescheduled, so any old one is cancelled and replaced,
        // leaving exactly one running.
        timer?.cancel()
        val newTimer = Timer()
        timer = newTimer
        // UpdateTimerTask runs immediately and then every 1 ms until onPause cancels it.
        newTimer.schedule(UpdateTimerTask(this), 0L, 1L)
    }

    override fun onPause() {
        super.onPause()
        timer?.cancel()
        timer = null
    }

    override fun onBackPressed() {
        // A first back press only closes an open dialog; a later press asks for confirmation
        // instead of finishing at once.
        if (currentDialog != null) {
            currentDialog!!.dismiss()
            currentDialog = null
        }
        else {
            // Option ids 0 and 1 are what FinishAlertCallback receives for yes and no.
            val choices = listOf(
                DialogOption(0, getString(R.string.btn_yes)),
                DialogOption(1, getString(R.string.btn_no))
            )
            val dialog = HistoryChoiceDialog(this, choices).apply {
                setTitleText(getString(R.string.punda_question_solve_finish_alert_title))
                setCloseText(getString(R.string.btn_close))
                // The callback gets both the activity and the dialog, so it can dismiss the dialog
                // and act on the screen.
                onItemClickListener = FinishAlertCallback(this@PundaQuestionSolveActivity, this)
            }
            currentDialog = dialog
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Keeps the screen on while a question is being solved.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToolbar(toolbar)

        // The solve button's listener gets a fresh mutable long holder and 2000L, shared across
        // its clicks.
        val scaleChangeListener = DebouncedClickListener(Ref.LongRef(), 2000L, this)
        binding.btnSolve.setOnClickListener(scaleChangeListener)
        binding.btnBack.setOnClickListener(BackClickListener(this))
        binding.answerInputView.setCallback(ChoiceViewCallback(binding))
        binding.choiceView.setCallback(MultipleChoiceCallback(binding))

        // The loading dialog is shown before either load request starts.
        showLoadingDialog()
        // Recommended content is requested without waiting; failures are only logged.
        subscribeCompletable(getRecommendContentUseCase.execute(), {}, { Timber.d(it) })
        // Defaults to true when no extra is present.
        canSolveNext = intent.getBooleanExtra("canSolveNext", true)
        val questionId: Int
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // A missing solve_category becomes null and, like any unlisted code, maps to DEFAULT;
            // for example "9" gives LIKED_QUESTION.
            solveCategory = when (intent.getStringExtra("solve_category")?.toInt()) {
                1 -> QuestionSolveCategory.DEFAULT
                7 -> QuestionSolveCategory.FAILED_QUESTION
                11 -> QuestionSolveCategory.TUTORIAL_QUESTION
                10 -> QuestionSolveCategory.STORE_QUESTION
                9 -> QuestionSolveCategory.LIKED_QUESTION
                8 -> QuestionSolveCategory.SOLVED_QUESTION
                12 -> QuestionSolveCategory.QUESTION_SOLUTION
                13 -> QuestionSolveCategory.TRACK_SOLUTION
                14 -> QuestionSolveCategory.SEARCH_TO_PUNDA_QUESTION
                20 -> QuestionSolveCategory.STEPPER_TO_PUNDA_QUESTION
                21 -> QuestionSolveCategory.STEPPER_RELATED_TO_PUNDA_QUESTION
                22 -> QuestionSolveCategory.HOMETAB_TO_PUNDA_QUESTION
                else -> QuestionSolveCategory.DEFAULT
            }
            questionId = style.parseLongValue(intent.getStringExtra("question_id")).toInt()
        }
        else {
            solveCategory = intent.getSerializableExtra("solveCategory") as QuestionSolveCategory
            // createIntent omits question_id when no id is given, so -1 here means load the latest
            // question.
            questionId = intent.getIntExtra("question_id", -1)
        }
        if (questionId != -1) {
            loadQuestionById(questionId)
        }
        else {
            loadQuestionById(null)
        }
    }

    override fun onDestroy() {
        // Fires only when a question was bound but never submitted, for example when the user
        // leaves mid-solve.
        if (!answerSubmitted && this::question.isInitialized) {
            // Runs on the io scheduler and is not added to compositeDisposable.
            Completable.fromAction(ForceSolveAction(this))
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
        super.onDestroy()
    }

    companion object {

        fun startSolutionActivity(activity: PundaQuestionSolveActivity, result: SolveQuestionResult) {
            // A null bonusPoint counts as 0; point 10 with bonus 5 gives 15, while point 0 with no
            // bonus gives 0 and no lottie.
            val score = result.point + (result.bonusPoint ?: 0)
            val isCachedPoint = result.isCachedPoint
            val intent = Intent(activity, PundaQuestionSolutionActivity::class.java).apply {
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("history_id", result.history.id)
                putExtra("canSolveNext", activity.canSolveNext)
                putExtra("isDeepLinkEntered", false)
                putExtra(
                    "showGetAllPointLottie",
                    score > 0 && !isCachedPoint
                )
            }
            activity.startActivity(intent)
            activity.finish()
            activity.finish()
        }

        /**
         * Re-enables the five views disabled by updateToolbarIcons once the genre animation ends.
         */
        fun refreshToolbarIcons(activity: PundaQuestionSolveActivity) {
            ActivityUtils.enableViews(
                activity.binding.likeLayout,
                activity.binding.commentLayout,
                activity.binding.toolbar.iconFirst,
                activity.binding.btnSolve,
                activity.binding.choiceView
            )
        }

        fun createIntent(context: Context, questId: Int? = null, canSolveNext: Boolean? = null, solveCategory: QuestionSolveCategory): Intent {
            return Intent(context, PundaQuestionSolveActivity::class.java).apply {
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                questId?.let {
                    putExtra("question_id", it)
                    putExtra("canSolveNext", false)
                }
                canSolveNext?.let { putExtra("canSolveNext", it) }
                // Stored as a Serializable, which onCreate casts back in its non-deep-link branch.
                putExtra("solveCategory", solveCategory)
            }
        }
    }
}
