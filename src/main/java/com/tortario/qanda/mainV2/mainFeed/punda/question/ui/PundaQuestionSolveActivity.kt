/*
 * Shows one question, takes the learner's answer and reports it through PundaRepository. Intent
 * extras (or deep-link string extras) pick a question id and a solve category, and the loader
 * fetches that question or the next one. A timer counts elapsed time while the screen is resumed,
 * and every report sends that count. Submitting an answer plays a result animation and then opens
 * the solution screen. Skipping reports a solve without an answer and restarts this screen for the
 * next question. Leaving a shown question unanswered reports it on destroy.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.question.ui

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.QuestionSolveResponse
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.punda.view.AnswerChoiceSolveView
import com.tortario.punda.view.AnswerWriteSolveView
import com.tortario.qanda.R
import com.tortario.qanda.mainV2.mainFeed.punda.today.ui.LearningRangeSettingActivity
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.databinding.ActivityPundaQuestionSolveBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import retrofit2.Response
import retrofit2.adapter.rxjava3.Result

@AndroidEntryPoint(BaseActivity::class)
@DeepLink("app://host.example/punda/solve/question/v2")
class PundaQuestionSolveActivity : Hilt_PundaQuestionSolveActivity() {

    /**
     * The binding is only touched from the main thread, so the lazy needs no locking;
     * setContentView in onCreate reads it first.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaQuestionSolveBinding.inflate(layoutInflater)
    }
    private var timer: Timer? = null
    private var fromDeepLink = false
    /**
     * Defaults to true; it decides whether the skip menu item appears and is passed on to the
     * solution screen.
     */
    private var canSolveNext = true
    private var solveCategory = QuestionSolveCategory.DEFAULT
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the exit dialog while it is open so back can dismiss it instead of opening another.
     */
    private var currentDialog: Dialog? = null

    /**
     * The value is what categoryOf matches deep-link numbers against and what solveQuestion and
     * requestSolve send to the repository.
     */
    enum class QuestionSolveCategory(val value: Int, val helpText: String) {
        DEFAULT(1, "기본 한문제풀기"),
        FAILED_QUESTION(7, "오답 문제 리스트"),
        SOLVED_QUESTION(8, "내가 푼 문제들"),
        LIKED_QUESTION(9, "좋아요한 문제들"),
        STORE_QUESTION(10, "문제 보관함"),
        TUTORIAL_QUESTION(11, "튜토리얼"),
        QUESTION_SOLUTION(12, "한문제풀기해설"),
        TRACK_SOLUTION(13, "트랙해설"),
        SEARCH_TO_PUNDA_QUESTION(14, "검투컨유입문"),
        STEPPER_TO_PUNDA_QUESTION(20, "stepper"),
        STEPPER_RELATED_TO_PUNDA_QUESTION(21, "stepper 관련 유입"),
        HOMETAB_TO_PUNDA_QUESTION(22, "홈탭 유입")
    }

    /**
     * Maps a numeric category back to its constant, with any unknown number falling back to
     * DEFAULT; for example 21 gives STEPPER_RELATED_TO_PUNDA_QUESTION and 3 gives DEFAULT.
     */
    private fun categoryOf(value: Int) = when (value) {
        QuestionSolveCategory.DEFAULT.value -> QuestionSolveCategory.DEFAULT
        QuestionSolveCategory.FAILED_QUESTION.value -> QuestionSolveCategory.FAILED_QUESTION
        QuestionSolveCategory.SOLVED_QUESTION.value -> QuestionSolveCategory.SOLVED_QUESTION
        QuestionSolveCategory.LIKED_QUESTION.value -> QuestionSolveCategory.LIKED_QUESTION
        QuestionSolveCategory.STORE_QUESTION.value -> QuestionSolveCategory.STORE_QUESTION
        QuestionSolveCategory.TUTORIAL_QUESTION.value -> QuestionSolveCategory.TUTORIAL_QUESTION
        QuestionSolveCategory.QUESTION_SOLUTION.value -> QuestionSolveCategory.QUESTION_SOLUTION
        QuestionSolveCategory.TRACK_SOLUTION.value -> QuestionSolveCategory.TRACK_SOLUTION
        QuestionSolveCategory.SEARCH_TO_PUNDA_QUESTION.value -> QuestionSolveCategory.SEARCH_TO_PUNDA_QUESTION
        QuestionSolveCategory.STEPPER_TO_PUNDA_QUESTION.value -> QuestionSolveCategory.STEPPER_TO_PUNDA_QUESTION
        QuestionSolveCategory.STEPPER_RELATED_TO_PUNDA_QUESTION.value -> QuestionSolveCategory.STEPPER_RELATED_TO_PUNDA_QUESTION
        QuestionSolveCategory.HOMETAB_TO_PUNDA_QUESTION.value -> QuestionSolveCategory.HOMETAB_TO_PUNDA_QUESTION
        else -> QuestionSolveCategory.DEFAULT
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    private var answerSubmitted = false
    private lateinit var question: PundaQuestion

    companion object {
        /**
         * Builds the intent used by callers and by the skip flow, which passes no question id so
         * the new screen loads the next question.
         */
        fun newIntent(
            context: Context,
            questionId: Int? = null,
            canSolveNext: Boolean? = null,
            solveCategory: QuestionSolveCategory
        ): Intent = Intent(context, PundaQuestionSolveActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            if (questionId != null) {
                putExtra("question_id", questionId)
                // A fixed question turns next-solving off by default, but an explicit canSolveNext
                // argument is written after this and wins; for example questionId 5 with
                // canSolveNext true leaves the extra true.
                putExtra("canSolveNext", false)
            }
            canSolveNext?.let { putExtra("canSolveNext", it) }
            putExtra("solveCategory", solveCategory)
        }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)

        // The first toolbar icon becomes the more menu; the !! throws if the layout lacks this
        // view.
        toolbar.findViewById<ImageView>(R.id.icon_first)!!.apply {
            setImageResource(R.drawable.system_more)
            setOnClickListener(::onMenuClicked)
        }

        toolbar.findViewById<TextView>(R.id.tvEventSolveCount)!!.apply {
            visibility = View.GONE
        }
    }

    @Volatile
    private var elapsedTime = 0L

    /**
     * Local like count, seeded from the question and moved by one per like response.
     */
    private var likeCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar)!!)
        setupListeners()
        // This shows the loading indicator. It is dismissed only by the question response and
        // error handlers.
        showProgressDialog(true)

        // Read before either branch, so a deep link without this extra can still skip.
        canSolveNext = intent.getBooleanExtra("canSolveNext", true)
        // Non-deep-link launches carry typed extras from newIntent; deep links carry only strings,
        // so those are parsed here.
        val questionId: Int = if (intent.getBooleanExtra("is_deep_link_flag", false).not()) {
            solveCategory = intent.getSerializableExtra("solveCategory") as QuestionSolveCategory
            intent.getIntExtra("question_id", -1)
        } else {
            // A missing or non-numeric category string falls back to DEFAULT; for example "abc"
            // fails parseInt and yields DEFAULT.
            solveCategory = intent.getStringExtra("solve_category")?.let { categoryValue ->
                kotlin.runCatching {
                    Integer.parseInt(categoryValue).let { categoryOf(it) }
                }.getOrElse { QuestionSolveCategory.DEFAULT }
            }?: QuestionSolveCategory.DEFAULT
            fromDeepLink = true
            // A missing or non-numeric id becomes -1, which the check below turns into loading the
            // next question.
            intent.getStringExtra("question_id")?.toLongOrNull()?.toInt() ?: -1
        }

        if (questionId != -1) {
            loadQuestion(questionId)
        } else loadQuestion()
    }

    override fun onDestroy() {
        // question is lateinit and set only in showQuestion, so the guard avoids an uninitialized
        // access when loading failed. A question that was shown but never answered is reported
        // once, as a solve without an answer.
        if (answerSubmitted.not() && ::question.isInitialized) {
            // Category 0 is sent here, unlike requestSolve. This subscription is not added to
            // compositeDisposable, so the clear below does not dispose it.
            pundaRepository.solveQuestionWithoutAnswer(question.id, elapsedTime, 0).subscribe(
                {}, { timber.log.Timber.e(it) }
            )
        }
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts counting, and onPause stops it, so elapsedTime grows only while the
        // screen is in front.
        startTimer()
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    private fun setupListeners() {

        // Captured by the click lambda, so it persists across clicks for the life of the listener.
        var mLastClickTime = 0L

        binding.btnSolve.setOnClickListener {

            // 이중 터치 방지
            val currentTimeMillis = System.currentTimeMillis()
            // Taps less than 2000 ms apart are dropped; taps at 0 and 1500 ms submit once, a tap
            // at 2100 ms submits again. The time is recorded even when submitAnswer shows a toast
            // instead of sending.
            if (currentTimeMillis - mLastClickTime < 2000) {
                return@setOnClickListener
            }

            submitAnswer()
            mLastClickTime = currentTimeMillis
        }
        binding.btnLike.setOnClickListener(::onLikeClicked)

        binding.answerWriteView.callback = object : AnswerWriteSolveView.Callback {
            override fun onAnswerReadyChanged(isValid: Boolean) {
                // btnSolve's selected state doubles as the "answer ready" flag that submitAnswer
                // checks.
                binding.btnSolve.isSelected = isValid
            }

            override fun onKeyboardOpenedChanged(isOpened: Boolean) {

            }
        }

        binding.answerChoiceView.callback = object : AnswerChoiceSolveView.SelectionListener {
            override fun onSelectionChanged(isValid: Boolean) {
                binding.btnSolve.isSelected = isValid
            }
        }
    }

    private fun onLikeClicked(v: View) {
        loadLikeCount()
    }

    // The more menu (its bottom sheet exists nowhere): like, and skipping the question when the next one may be solved.
    private fun onMenuClicked(v: View) {
        // Item order here is the index order the click handler reads, so items[which] gives the
        // chosen string id; without canSolveNext the list holds only the like item.
        val items = listOfNotNull(R.string.punda_question_like, R.string.punda_question_skip.takeIf { canSolveNext })
        AlertDialog.Builder(this)
            .setItems(items.map { getString(it) }.toTypedArray()) { _, which ->
                if (items[which] == R.string.punda_question_skip) requestSolve() else loadLikeCount()
            }
            .show()
    }

    /**
     * Sends the like request for the shown question and does nothing before one is loaded.
     */
    private fun loadLikeCount() {
        if (!::question.isInitialized) return
        pundaRepository.likeQuestion(question.id).subscribe(
            ::onLikeResponse, ::onLikeError
        ).also {
            compositeDisposable.add(it)
        }
    }

    private fun onLikeResponse(code: Int) {
        // Only a 200 counts as liked; for example a count of 5 becomes 6 and selected on 200, or 4
        // and unselected on any other code.
        if (code == 200) ++likeCount else --likeCount
        updateLikeState(code == 200, likeCount)
    }

    private fun onLikeError(e: Throwable) {
        timber.log.Timber.e(e)
        showToast(R.string.error_retry)
    }

    /**
     * A null id means no specific question was requested, so the next question is loaded instead.
     */
    private fun loadQuestion(id: Int? = null) {
        if (id == null) loadNextQuestion()
        else loadQuestionById(id)
    }

    private fun loadQuestionById(id: Int) {
        pundaRepository.fetchQuestion(id).subscribe(
            ::onQuestionResponse, ::onQuestionError
        ).also {
            compositeDisposable.add(it)
        }
    }

    private fun onQuestionResponse(it: Result<PundaQuestion>) {
        // Success assumes a non-null body. Codes 402 and 403 get no toast, and the progress dialog
        // is dismissed in every branch.
        if (it.response()?.isSuccessful == true) {
            showQuestion(it.response()!!.body()!!)
        } else if (it.response()?.code() != 402 && it.response()?.code() != 403) {
            showToast(R.string.error_retry)
        }
        dismissProgressDialog()
    }

    private fun onQuestionError(e: Throwable) {
        timber.log.Timber.e(e)
        showToast(R.string.error_retry)
        dismissProgressDialog()
    }

    private fun loadNextQuestion() {
        pundaRepository.loadNextQuestion().subscribe(
            ::onNextQuestionResponse, ::onNextQuestionError
        ).also {
            compositeDisposable.add(it)
        }
    }

    private fun onNextQuestionResponse(it: Result<PundaQuestion>) {
        // A 204 means there is no next question: the empty-state container appears and its button
        // opens the learning range settings.
        if (it.response()?.code() == 200) {
            showQuestion(it.response()!!.body()!!)
        } else if (it.response()?.code() == 204) {
            binding.containerNoContent.visibility = View.VISIBLE
            binding.btnLearningCourse.setOnClickListener(::onLearningCourseClicked)
        } else if (it.response()?.code() != 402 && it.response()?.code() != 403) {
            showToast(R.string.error_retry)
        }
        dismissProgressDialog()
    }

    private fun onLearningCourseClicked(v: View) {
        val intent = LearningRangeSettingActivity.createIntent(this)
        startActivity(intent)
    }

    private fun onNextQuestionError(e: Throwable) {
        timber.log.Timber.e(e)
        showToast(R.string.error_retry)
        dismissProgressDialog()
    }

    private fun showQuestion(question: PundaQuestion) {
        // This assignment is what makes ::question.isInitialized true for submit, like, skip and
        // onDestroy.
        this.question = question
        binding.questionView.question = question

        when (question.getAnswerType()) {
            AnswerType.CHOICE -> {
                binding.answerChoiceView.questionChoices = question.choices
                binding.answerWriteView.visibility = View.GONE
                binding.answerChoiceView.visibility = View.VISIBLE
            }
            AnswerType.MULTIPLE_CHOICE -> {
                binding.answerChoiceView.questionChoices = question.choices
                // Multiple choice allows as many selections as there are choices.
                binding.answerChoiceView.maxAnswerCount = question.choices.size
                binding.answerWriteView.visibility = View.GONE
                binding.answerChoiceView.visibility = View.VISIBLE
            }
            AnswerType.WRITE -> {
                binding.answerWriteView.visibility = View.VISIBLE
                binding.answerChoiceView.visibility = View.GONE
            }
            else -> {}
        }

        // A liked value of 1 counts as liked; any other value shows the unliked state.
        binding.ivLike.isSelected = question.liked == 1
        binding.tvLikeCount.isSelected = question.liked == 1
        likeCount = question.likeCount
        binding.tvLikeCount.text = likeCount.toString()
        binding.tvSolveCount.text = question.userCount.toString()
    }

    private fun updateLikeState(isLike: Boolean, likeCount: Int) {
        binding.ivLike.isSelected = isLike
        binding.tvLikeCount.isSelected = isLike
        binding.tvLikeCount.text = likeCount.toString()
    }

    private fun submitAnswer() {
        binding.run {
            // Before a question is loaded, submitting does nothing.
            when (::question.isInitialized) {
                true -> {
                    when (question.getAnswerType()) {
                        AnswerType.CHOICE -> {
                            timber.log.Timber.d("choice_type")
                            if (btnSolve.isSelected.not()) showToast(R.string.punda_question_solve_answer_choice_empty)
                            else {
                                // Single choice sends only when exactly one choice is selected;
                                // any other count is logged and nothing is sent.
                                if (answerChoiceView.getSelectedAnswer()?.size == 1) {
                                    val choice = answerChoiceView.getSelectedAnswer()?.get(0)!!
                                    requestAnswerCheck(choice.id.toString(), elapsedTime)
                                } else {
                                    timber.log.Timber.tag("choice").wtf("choice_type_not")
                                }
                            }
                        }
                        AnswerType.MULTIPLE_CHOICE -> {
                            if (btnSolve.isSelected.not()) showToast(R.string.punda_question_solve_answer_choice_empty)
                            else {
                                if ((answerChoiceView.getSelectedAnswer()?.size ?: 0) > 0) {
                                    // Selected ids are joined with commas and the leading comma is
                                    // dropped; ids 3 and 7 fold to ",3,7" and become "3,7".
                                    val contents = answerChoiceView.getSelectedAnswer()!!.fold("") { acc, choice ->
                                        acc + "," + choice.id
                                    }.substring(1)
                                    requestAnswerCheck(contents, elapsedTime)
                                } else {
                                    showToast(R.string.punda_question_solve_answer_choice_empty)
                                }
                            }
                        }
                        AnswerType.WRITE -> {
                            if (btnSolve.isSelected.not()) showToast(R.string.punda_question_solve_answer_write_empty)
                            else {
                                // The keyboard is hidden before the typed text is read and sent.
                                answerWriteView.hideKeyboard()
                                requestAnswerCheck(answerWriteView.edittext.text.toString(), elapsedTime)
                            }
                        }
                        else -> {}
                    }
                }
                false -> {}
            }
        }
    }

    private fun requestAnswerCheck(answer: String, elapsedTime: Long) {
        // Set before the request, so onDestroy will not report an unanswered solve even if this
        // request fails.
        answerSubmitted = true
        pundaRepository.solveQuestion(
            question.id,
            answer,
            elapsedTime,
            0,
            solveCategory.value
        ).subscribe(
            { onAnswerResponse(it) },
            ::onAnswerError
        ).also {
            compositeDisposable.add(it)
        }
    }

    private fun requestSolve() {
        if (!::question.isInitialized) return
        // Skipping reports the question with the current elapsed time and the screen's category.
        pundaRepository.solveQuestionWithoutAnswer(question.id, elapsedTime, solveCategory.value).subscribe(
            ::onSolveResponse, ::onSolveError
        ).also {
            compositeDisposable.add(it)
        }
    }

    private fun onSolveResponse(it: Response<*>) {
        // On success the flag stops onDestroy from sending a second report. This screen is
        // relaunched without a question id, so the new instance loads the next question.
        if (it.isSuccessful) {
            answerSubmitted = true
            startActivity(newIntent(this, solveCategory = solveCategory))
            finish()
        } else if (it.code() != 402 && it.code() != 403) {
            showToast(R.string.error_retry)
        }
    }

    private fun onSolveError(e: Throwable) {
        timber.log.Timber.e(e)
        showToast(R.string.error_retry)
    }

    private fun onAnswerResponse(response: Response<QuestionSolveResponse>) {
        if (response.isSuccessful) {
            // The animation picks correct only when the result is QuestionSolveResult.SOLVE; any
            // other or missing result plays the wrong animation.
            val isAnswerTrue =
                response.body()?.detail?.result == QuestionSolveResult.SOLVE
            // Navigation waits for the result animation to end (the genre animation of a correct
            // answer is a view that exists nowhere).
            playResultAnimation(isAnswerTrue) {
                navigateToSolution(response.body()!!)
            }
        } else if (response.code() != 402 && response.code() != 403) {
            showToast(R.string.error_retry)
        }
    }

    private fun onAnswerError(e: Throwable) {
        timber.log.Timber.e(e)
        showToast(R.string.error_retry)
    }

    private fun playResultAnimation(isResultTrue: Boolean, callback: () -> Unit) {
        // The overlay root shows for the whole animation and is hidden again in onAnimationEnd.
        binding.containerLottieCorrect.root.visibility = View.VISIBLE
        binding.containerLottieCorrect.lottieCorrect.apply {
            showAnswerViews()

            // A new listener is added on each call; onAnimationEnd hides the overlay and answer
            // views and then runs the callback, which opens the solution screen.
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    binding.containerLottieCorrect.root.visibility = View.GONE
                    hideAnswerViews()
                    callback()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}

            })

            if (isResultTrue) setAnimation(R.raw.correct)
            else setAnimation(R.raw.wrong)

            playAnimation()
        }
    }

    private fun navigateToSolution(response: QuestionSolveResponse) {
        // Recoverable means remaining plus extra counts, with null extra taken as 0, is above zero
        // and not yet recovered; remainCount 0 with null extra gives false, remainCount 1 with
        // isRecovered false gives true. The value is only logged.
        val isRecoverable =
            ((response.remainCount + (response.extraCount
                ?: 0)) > 0 && !response.isRecovered)
        // The built solution screen shows the solve's history (the response's solution); it has no recovery offer.
        timber.log.Timber.d("solution of ${question.id}, recoverable $isRecoverable")
        val nextIntent = PundaQuestionSolutionActivity.createIntent(
            this,
            canSolveNext = canSolveNext,
            solveHistoryId = response.detail.solution,
        )
        startActivity(nextIntent)
        // Finishing removes this screen so back from the solution does not return to an answered
        // question.
        finish()
    }

    private fun startTimer() {
        // Cancelling first keeps a repeat resume from leaving two tasks that both increment
        // elapsedTime.
        timer?.cancel()
        timer = Timer()
        // Zero delay and a 1 ms period make elapsedTime count roughly milliseconds while the timer
        // runs.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                elapsedTime++
            }
        }, 0, 1)
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    private fun showAnswerViews() {
        listOf(
            binding.questionScrollView,
            binding.answerContainer,
            binding.toolbar.iconFirst,
            binding.btnSolve,
            binding.answerChoiceView
        ).forEach { it.visibility = View.VISIBLE }
    }

    private fun hideAnswerViews() {
        listOf(
            binding.questionScrollView,
            binding.answerContainer,
            binding.toolbar.iconFirst,
            binding.btnSolve,
            binding.answerChoiceView
        ).forEach { it.visibility = View.GONE }
    }

    override fun onBackPressed() {
        // With the exit dialog open, back only closes it; otherwise back asks before leaving
        // rather than finishing.
        if (currentDialog != null) {
            currentDialog?.dismiss()
            currentDialog = null
        } else {
            showExitDialog()
        }
    }

    private fun showExitDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.punda_question_solve_finish_alert_title)
            // "Yes" finishes the screen; every button dismisses the dialog.
            .setPositiveButton(R.string.btn_yes) { _, _ -> finish() }
            .setNegativeButton(R.string.btn_no, null)
            .create()
        // The identity check clears currentDialog only if it still points at this dialog, so a
        // later dialog stays tracked.
        dialog.setOnDismissListener { if (currentDialog === dialog) currentDialog = null }
        currentDialog = dialog
        dialog.show()
    }
}
