/*
 * Shows the outcome of one solved question, looked up by a solve-history id passed in the
 * launching intent. onCreate reads the extras, builds the three lists and the next button, then
 * fetches the history; bindSolveHistory binds the question and fans out to separate requests for
 * explanations, related tracks, related questions, average solve time and the user's own solution
 * image. Taking a photo runs a two-step upload: the image goes up through a coroutine to get a
 * key, then that key is posted as the user's solution. Rx subscriptions share compositeDisposable
 * and, with the next-question timer, are released in onDestroy.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.question.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import chatcontract.ChatRequestContract
import chatmodel.ChatQuestionRequest
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.MySolution
import com.tortario.punda.entity.PundaQuestionAverageSolveTime
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.entity.QuestionExplanation
import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.punda.view.PundaQuestionView
import com.tortario.punda.view.today.SolveTimeFormatter
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.chat.model.CompletedChatViewingType
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.chat.ui.CompletedChatActivity
import com.tortario.qanda.databinding.PundaQuestionSolutionBinding
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.qna.model.QuestionRequestType
import com.tortario.qanda.mainV2.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import logging.Logger
import relatedquestion.RelatedQuestionAdapter
import retrofit2.adapter.rxjava3.Result
import solution.ExplanationAdapter
import solution.ProgressAnimation
import util.showToast

/**
 * Displays a solve history and its related content; the history id from the intent is required,
 * and every later request keys off the question id found in that history.
 */
@AndroidEntryPoint(BaseActivity::class)
class PundaQuestionSolutionActivity : Hilt_PundaQuestionSolutionActivity() {
    companion object {
        /**
         * Builds the launch intent; the extra keys written here must match those read in onCreate,
         * and the two flags bring an existing instance to the top instead of stacking another.
         */
        fun createIntent(
            context: Context,
            solveHistoryId: Int,
            canSolveNext: Boolean = true,
            isDeepLinkEntered: Boolean = false,
            showGetAllPointLottie: Boolean = false,
        ): Intent {
            return Intent(context, PundaQuestionSolutionActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("history_id", solveHistoryId)
                putExtra("canSolveNext", canSolveNext)
                putExtra("isDeepLinkEntered", isDeepLinkEntered)
                putExtra("showGetAllPointLottie", showGetAllPointLottie)
            }
        }
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    @Inject
    lateinit var imageLoadRepository: ImageUploadRepository

    /**
     * Inflated once on first use from the main thread, so no synchronisation is needed;
     * setContentView in onCreate is the first access.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        PundaQuestionSolutionBinding.inflate(layoutInflater)
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which the result API requires.
     */
    private val cameraLauncher = registerForActivityResult(CameraContract()) {
        onCameraResult(it)
    }

    /**
     * The chat contract's result is handed to openChat, which only opens a chat when a request
     * comes back.
     */
    private val chatLauncher = registerForActivityResult(ChatRequestContract()) {
        openChat(it)
    }

    private lateinit var relatedTrackAdapter: TrackListAdapter
    private lateinit var relatedQuestionAdapter: RelatedQuestionAdapter
    private lateinit var explanationAdapter: ExplanationAdapter

    /**
     * -1 marks a missing extra; onCreate finishes the screen when it sees it.
     */
    private var historyId = -1
    private var canSolveNext = true
    private var deepLinkEntered = false
    private var showGetAllPointLottie = false
    /**
     * Local like counter, kept at zero or above by setLikeCount and moved up or down after each
     * like response.
     */
    private var likeCount: Int = 0
    /**
     * Set from the history and used by the like and report requests.
     */
    private var questionId: Int = 0
    /**
     * Also set from the history, but read only when posting an uploaded solution image.
     */
    private var solutionQuestionId: Int = 0

    private var nextQuestionTimer: CountDownTimer? = null

    private var selectedImageUri: Uri? = null
    /**
     * Holds every Rx request made here so all can be dropped together when the screen is
     * destroyed.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Cancelling the timer first stops onFinish from touching views of a destroyed screen;
     * clearing the disposables drops pending responses.
     */
    override fun onDestroy() {
        nextQuestionTimer?.cancel()
        nextQuestionTimer = null
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Missing extras fall back to these defaults; for the deep-link flag the fallback is true,
        // so only intents that set it to false get the next-question button.
        historyId = intent.getIntExtra("history_id", -1)
        canSolveNext = intent.getBooleanExtra("canSolveNext", true)
        deepLinkEntered = intent.getBooleanExtra("isDeepLinkEntered", true)
        showGetAllPointLottie =
            intent.getBooleanExtra("showGetAllPointLottie", false)
        // Without a history id nothing can be loaded, so the screen shows a retry toast and closes
        // before any view setup.
        if (historyId == -1) {
            showToast(this, R.string.error_retry)
            finish()
            return
        }

        // The toolbar must be set up before initUI, and loadData must follow initUI because
        // responses fill adapters created there.
        setupToolbar(findViewById<Toolbar>(R.id.toolbar)!!)
        initUI()
        loadData()
        trackScreenView()
    }

    private fun loadData() {
        loadSolveHistory()
    }

    // The screen's view is logged by BaseActivity (its screen name).
    private fun trackScreenView() {
    }

    private fun onCameraResult(result: CameraResult?) {
        if (result != null) {
            // A cropped image takes priority over the original capture; if neither is present
            // nothing changes.
            val uri = result.cropResult?.croppedUri ?: result.takeResult?.originUri
            selectedImageUri = uri
            if (uri != null) {
                binding.ivMySolution.visibility = View.VISIBLE
                binding.ivMySolution.setImageURI(uri)
                // The preview replaces the attempt prompt at once, before the upload finishes.
                binding.layoutAttemptSolve.visibility = View.GONE
                // The solution is posted only after the image upload returns a key.
                uploadImage(uri) { key ->
                    uploadSolution(solutionQuestionId, key)
                }
            }
        }
    }

    private fun initUI() {
        // Horizontal list of related tracks; tapping one opens that track by its id.
        relatedTrackAdapter = TrackListAdapter().apply {
            applyDecoration(binding.recvRelatedTrack)
            onClick = { id ->
                startActivity(ViewTrackActivity.createIntent(this@PundaQuestionSolutionActivity, id))
            }
        }
        binding.recvRelatedTrack.apply {
            layoutManager = LinearLayoutManager(this@PundaQuestionSolutionActivity, RecyclerView.HORIZONTAL, false)
            adapter = relatedTrackAdapter
            isNestedScrollingEnabled = false
        }

        // Tapping a related question opens it for solving and closes this screen so it does not
        // stay underneath.
        relatedQuestionAdapter = RelatedQuestionAdapter(null, object : RelatedQuestionAdapter.RelatedQuestionListener {
            override fun onQuestionClick(id: Int, question: PundaQuestion) {
                startActivity(
                    PundaQuestionSolveActivity.newIntent(
                        this@PundaQuestionSolutionActivity,
                        question.id,
                        solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.QUESTION_SOLUTION,
                    )
                )
                finish()
            }
        })
        binding.rvRelatedQuestions.apply {
            layoutManager = LinearLayoutManager(this@PundaQuestionSolutionActivity)
            adapter = relatedQuestionAdapter
            isNestedScrollingEnabled = false
        }

        explanationAdapter = ExplanationAdapter(null, object : ExplanationAdapter.ExplanationListener {
            override fun onExplanationClick(id: Int, explanation: QuestionExplanation) {
                // Explanations without a chat id do nothing on tap; with one, the id is widened to
                // Long for the completed-chat screen.
                if (explanation.chatId != null) {
                    startActivity(
                        CompletedChatActivity.createIntent(
                            this@PundaQuestionSolutionActivity,
                            explanation.chatId?.toLong() ?: 0L,
                            CompletedChatViewingType.WORKBOOK,
                        )
                    )
                }
            }
        })
        // Nested scrolling is turned off on each list so they scroll with the outer page rather
        // than on their own.
        binding.rvExplanations.apply {
            layoutManager = LinearLayoutManager(this@PundaQuestionSolutionActivity, RecyclerView.HORIZONTAL, false)
            adapter = explanationAdapter
            isNestedScrollingEnabled = false
        }

        // Deep-link entry always shows the button and sends it to the main screen; otherwise it
        // goes to the next question and is hidden when canSolveNext is false.
        if (deepLinkEntered) {
            binding.btnNext.text = "문제집 가기"
            binding.btnNext.setOnClickListener {
                openMainActivity(it)
            }
        } else {
            binding.btnNext.text = "다음문제"
            if (canSolveNext) {
                binding.btnNext.visibility = View.VISIBLE
                binding.btnNext.setOnClickListener {
                    openNextQuestion(it)
                }
            } else {
                binding.btnNext.visibility = View.GONE
            }
        }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        // The toolbar's first icon becomes the more button; the title is set on the toolbar inside
        // the same block.
        toolbar.findViewById<ImageView>(R.id.icon_first)!!.apply {
            setImageResource(R.drawable.system_more)
            toolbar.title = getString(R.string.punda_question_solution_activity)
            setOnClickListener { showSolutionMenu(this) }
        }
    }

    private fun loadSolveHistory() {
        // A failed history load leaves the screen empty apart from a retry toast; no retry is
        // scheduled.
        compositeDisposable.add(
            pundaRepository.fetchQuestionSolveHistory(historyId)
                .subscribe({
                    bindSolveHistory(it)
                }, {
                    Logger.d(it)
                    showToast(this, R.string.error_retry)
                })
        )
    }

    /**
     * bindQuestionSolution runs first so questionId is set before any like or report can be sent;
     * each following load is independent and may finish in any order.
     */
    private fun bindSolveHistory(history: QuestionSolveHistory) {
        bindQuestionSolution(history)
        solutionQuestionId = history.question.id
        loadExplanations(history.question.id)
        loadRelatedTracks(history.question.id)
        loadRelatedQuestions(history.question.id)
        loadAverageSolveTime(history.question.id)
        bindSolveStatus(history.question.id)
    }

    private fun loadExplanations(id: Int) {
        compositeDisposable.add(
            pundaRepository.fetchQuestionExplanations(id)
                .subscribe({
                    showExplanations(it)
                }, {
                    Logger.d(it)
                })
        )
    }

    private fun showExplanations(explanations: List<QuestionExplanation>) {
        explanationAdapter.updateItems(explanations)
    }

    private fun loadRelatedTracks(id: Int) {
        compositeDisposable.add(
            pundaRepository.fetchQuestionRelatedTracks(id)
                .subscribe({
                    showRelatedTracks(it)
                }, {
                    showRelatedTracksError(it)
                })
        )
    }

    private fun showRelatedTracksError(throwable: Throwable) {
        // Related tracks are hidden on failure and shown again only when a later load succeeds.
        binding.relatedTracksLayout.visibility = View.GONE
        Logger.d(throwable)
    }

    private fun showRelatedTracks(tracks: List<PundaTrack>) {
        binding.relatedTracksLayout.visibility = View.VISIBLE
        relatedTrackAdapter.updateItems(tracks)
    }

    private fun loadRelatedQuestions(id: Int) {
        compositeDisposable.add(
            pundaRepository.fetchQuestionRelatedQuestion(id)
                .subscribe({
                    showRelatedQuestions(it)
                }, {
                    Logger.d(it)
                })
        )
    }

    private fun showRelatedQuestions(questions: List<PundaQuestion>) {
        relatedQuestionAdapter.updateItems(questions)
    }

    private fun loadAverageSolveTime(questionId: Int) {
        compositeDisposable.add(
            pundaRepository.fetchQuestionAverageSolveTime(questionId)
                .subscribe({
                    bindAverageSolveTime(it)
                }, {
                    logAverageSolveTimeError(it)
                })
        )
    }

    private fun logAverageSolveTimeError(throwable: Throwable) {
        Logger.d(throwable)
    }

    private fun bindAverageSolveTime(time: PundaQuestionAverageSolveTime) {
        // The two false flags are passed as-is to SolveTimeFormatter for both the user's time and
        // the grade average.
        binding.tvSolveTime.text = SolveTimeFormatter.format(this, time.myAverage, false, false)
        // A missing grade is substituted by an empty string in the formatted label.
        binding.tvMyGradeQuestionSolveTime.text = getString(R.string.punda_question_my_grade_average_solve_time, time.grade ?: "")
        binding.tvMyGradeAverageSolveTime.text = SolveTimeFormatter.format(this, time.gradeAverage, false, false)
    }

    /**
     * Besides fetching the saved solution, this wires both the attempt button and the solution
     * image to open the camera, so either can replace the photo.
     */
    private fun bindSolveStatus(questionId: Int) {
        compositeDisposable.add(
            pundaRepository.fetchQuestionUserSolution(questionId)
                .subscribe({
                    bindMySolution(it)
                }, {
                    showMySolutionError(it)
                })
        )

        binding.btnAttemptSolve.setOnClickListener {
            onAddSolutionClick(it)
        }
        binding.ivMySolution.setOnClickListener {
            onAddSolutionImageClick(it)
        }
    }

    private fun bindMySolution(solution: MySolution) {
        // A non-empty image URL shows the saved photo; a null or empty one shows the attempt
        // prompt instead.
        if (solution.imageUrl.isNullOrEmpty().not()) {
            binding.ivMySolution.visibility = View.VISIBLE
            binding.ivMySolution.loadImage(solution.imageUrl)
            binding.layoutAttemptSolve.visibility = View.GONE
        } else {
            binding.layoutAttemptSolve.visibility = View.VISIBLE
            binding.ivMySolution.visibility = View.GONE
        }
    }

    /**
     * On error the screen falls back to the attempt prompt, the same as having no saved solution.
     */
    private fun showMySolutionError(throwable: Throwable) {
        binding.layoutAttemptSolve.visibility = View.VISIBLE
        binding.ivMySolution.visibility = View.GONE

        Logger.d(throwable)
    }

    fun onAddSolutionClick(view: View) {
        openCamera()
    }

    fun onAddSolutionImageClick(view: View) {
        openCamera()
    }

    private fun bindQuestionSolution(history: QuestionSolveHistory) {
        binding.questionView.question = history.question
        binding.questionView.setCorrectRateBackgroundColor(PundaQuestionView.CorrectRateBackgroundColor.ORANGE)
        binding.tagLayout.tags = history.question.tags

        questionId = history.question.id

        // The no-answer layout shows for both a null and an empty answers list.
        binding.layoutNoAnswer.isVisible = history.answers.isNullOrEmpty()

        // The auto-advance timer runs only when another question may be solved and this attempt's
        // result is SOLVE.
        if (canSolveNext) {
            if (history.result == QuestionSolveResult.SOLVE) {
                startSolveTimer()
            }
        }

        // Choice and multiple-choice bind the same way; write answers show the written-solution
        // view, and any other type changes neither view.
        when (history.question.getAnswerType()) {
            AnswerType.CHOICE -> {
                binding.wbSolutionView.visibility = View.GONE
                binding.choiceSolutionView.visibility = View.VISIBLE
                binding.choiceSolutionView.questionChoices = history.question.choices
                // Every answer must carry a choice order; a null one throws here while binding.
                binding.choiceSolutionView.answerChoiceOrders = history.answers?.map { it.answer_choice_order!! }
            }
            AnswerType.MULTIPLE_CHOICE -> {
                binding.wbSolutionView.visibility = View.GONE
                binding.choiceSolutionView.visibility = View.VISIBLE
                binding.choiceSolutionView.questionChoices = history.question.choices
                binding.choiceSolutionView.answerChoiceOrders = history.answers?.map { it.answer_choice_order!! }
            }
            AnswerType.WRITE -> {
                binding.wbSolutionView.visibility = View.VISIBLE
                binding.wbSolutionView.setWriteSolution(history)
                binding.choiceSolutionView.visibility = View.GONE
            }
            else -> {}
        }

        // Both buttons share one selected state, where a liked value of 1 means liked and any
        // other value means not liked.
        binding.btnSave.isSelected = history.question.liked == 1
        binding.btnLike.isSelected = history.question.liked == 1
        // The counter is clamped, but the label below shows the raw server count, so a negative
        // count would show as-is until the next like response.
        setLikeCount(history.question.likeCount)
        binding.btnLike.text = "${history.question.likeCount}"
        binding.userCount.text = "${history.question.userCount}"

        binding.layoutLike.setOnClickListener {
            onLikeClick(it)
        }
        binding.shareToChat.setOnClickListener {
            onShareToChatClick(history, it)
        }
    }

    private fun setLikeCount(count: Int) {
        // For example, a count of -1 is stored as 0, while 3 stays 3.
        likeCount = if (count < 0) 0 else count
    }

    private fun updateLikeButton(like: Boolean, count: Int) {
        binding.btnSave.isSelected = like
        binding.btnLike.isSelected = like
        binding.btnLike.text = "$count"
    }

    // The more menu (its action sheet exists nowhere): like and report.
    private fun showSolutionMenu(view: View) {
        AlertDialog.Builder(this)
            .setTitle(R.string.punda_question_solution_activity)
            .setItems(arrayOf(getString(R.string.punda_question_like), getString(R.string.punda_report))) { _, which ->
                if (which == 0) toggleLike() else showReportDialog()
            }
            .show()
    }

    /**
     * The same request serves to like and unlike; onLikeResult reads the response code to tell
     * which happened.
     */
    private fun toggleLike() {
        compositeDisposable.add(
            pundaRepository.likeQuestion(questionId)
                .subscribe({ responseCode ->
                    onLikeResult(responseCode)
                }, {
                    showLikeError(it)
                })
        )
    }

    /**
     * No question id is passed, so the solve screen picks the next question itself; this screen
     * then closes.
     */
    private fun openNextQuestion(view: View) {
        startActivity(
            PundaQuestionSolveActivity.newIntent(
                this,
                solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.QUESTION_SOLUTION
            )
        )
        finish()
    }

    private fun openMainActivity(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    private fun startSolveTimer() {
        // Shows the next-question layout after 20 seconds
        nextQuestionTimer = object : CountDownTimer(20000L, 100L) {
            override fun onTick(millisUntilFinished: Long) { }
            override fun onFinish() {
                binding.layoutNextQuestion.root.visibility = View.VISIBLE
            }
        }.start()
        // Fills the next-question title with the first genre's name, or null when the question or
        // its genres are missing.
        fetchNextQuestion { question ->
            findViewById<TextView>(R.id.tv_next_question_title)!!.text =
                question?.genres?.firstOrNull()?.name
        }
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!

        progressBar.max = 100

        // Animates the bar from 0 to its max of 100.
        val progressAnimation = ProgressAnimation(progressBar, 0f, 100f)

        // 5000 ms, so the bar completes well before the 20 000 ms timer shows the layout.
        progressAnimation.duration = 5000
        progressAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // Moves on to the next question once the progress bar is full
            override fun onAnimationEnd(animation: Animation) {
                // performClick runs the listener set further down, which is in place long before
                // the 5000 ms animation can end, so the auto-advance is the same as tapping the
                // button.
                findViewById<RelativeLayout>(R.id.btn_next_question)!!.performClick()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        progressBar.startAnimation(progressAnimation)

        val btnNext = findViewById<RelativeLayout>(R.id.btn_next_question)!!
        // Tapping or auto-clicking the button opens the next question and closes this screen.
        btnNext.setOnClickListener {
            onNextQuestionClick(it)
        }
        val btnCancel = findViewById<TextView>(R.id.btn_cancel)!!
        btnCancel.setOnClickListener {
            onCancelNextClick(it)
        }
    }

    /**
     * Errors are only logged, so the callback is never run and the title keeps its layout text.
     */
    private fun fetchNextQuestion(doOnComplete: (question: PundaQuestion?) -> Unit) {
        compositeDisposable.add(
            pundaRepository.loadNextQuestion().subscribe({
                onQuestionLoaded(doOnComplete, it)
            }, {
                logNextQuestionError(it)
            })
        )
    }

    /**
     * The Retrofit Result wraps both HTTP and network outcomes; only its response body is handed
     * on.
     */
    private fun onQuestionLoaded(doOnComplete: (question: PundaQuestion?) -> Unit, it: Result<PundaQuestion>?) {
        // A null result or body passes null, so the next-question title is then cleared.
        doOnComplete(it?.response()?.body())
    }

    private fun logNextQuestionError(throwable: Throwable) {
        Logger.d(throwable)
    }

    private fun onNextQuestionClick(view: View) {
        startActivity(
            PundaQuestionSolveActivity.newIntent(
                this,
                solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.QUESTION_SOLUTION
            )
        )
        finish()
    }

    private fun onCancelNextClick(view: View) {
        // Hides only the next-question layout; the buttons inside it keep their listeners.
        binding.layoutNextQuestion.root.visibility = View.GONE
    }

    private fun showReportDialog() {
        // Guards against building a dialog while the screen is closing.
        if (isFinishing) return
        // The reasons in a plain dialog (its report dialog exists nowhere).
        val reasons = resources.getStringArray(R.array.punda_report)
        AlertDialog.Builder(this)
            .setTitle(R.string.punda_report)
            .setItems(reasons) { _, which -> submitReport(reasons[which]) }
            .show()
    }

    /**
     * The question id used is the one set when the history was bound.
     */
    private fun submitReport(description: String) {
        compositeDisposable.add(
            pundaRepository.reportQuestion(questionId, description)
                .subscribe({
                    onReportSubmitted()
                }, {
                    logReportError(it)
                })
        )
    }

    /**
     * A null result, such as a cancelled chat request, starts nothing.
     */
    private fun openChat(it: ChatQuestionRequest?) {
        it?.let {
            startActivity(ChatActivity.newIntent(this, it))
        }
    }

    private fun openCamera() {
        // Opens the camera in normal mode; its result comes back through cameraLauncher to
        // onCameraResult.
        cameraLauncher.launch(CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.Question, 0))
    }

    private fun onLikeClick(view: View) {
        toggleLike()
    }

    private fun showLikeError(throwable: Throwable) {
        Logger.d(throwable)
        showToast(this, R.string.error_retry)
    }

    // A 200 response means the question is now liked; anything else means it was unliked
    private fun onLikeResult(responseCode: Int?) {
        // For example, likeCount 4 with a 200 becomes 5 and selected; any other code makes it 3
        // and unselected, and 0 stays 0 due to the clamp.
        if (responseCode == 200) {
            setLikeCount(likeCount + 1)
        } else {
            setLikeCount(likeCount - 1)
        }
        updateLikeButton(responseCode == 200, likeCount)
    }

    private fun onShareToChatClick(history: QuestionSolveHistory, view: View) {
        // Shares the question's full image key as a chat request of the PUNDA type.
        chatLauncher.launch(ChatQuestionRequest().apply {
            imageKey = history.question.fullQuestionImageKey
            requestType = QuestionRequestType.PUNDA
        })
    }

    private fun onReportSubmitted() {}

    private fun logReportError(throwable: Throwable) {
        Logger.d(throwable)
    }

    /**
     * Posts the uploaded image key as the user's solution to the question bound from the history.
     */
    private fun uploadSolution(questionId: Int, imageKey: String) {
        compositeDisposable.add(
            pundaRepository.postPundaQuestionUserSolution(questionId, imageKey)
                .subscribe({
                    showUploadSuccess(it)
                }, {
                    showUploadError(it)
                })
        )
    }

    private fun showUploadError(throwable: Throwable) {
        Logger.d(throwable)
        // Closes any progress dialog left by BaseActivity before showing the retry toast.
        dismissProgressDialog()
        showToast(this, R.string.error_retry)
    }

    private fun showUploadSuccess(solution: MySolution) {
        showToast(this, R.string.punda_success_upload_question_solution)
    }

    private fun uploadImage(imageUri: Uri, onComplete: (key: String) -> Unit) {
        // Tied to the activity's lifecycle, so the upload coroutine is cancelled if the screen is
        // destroyed.
        lifecycleScope.launch {
            // Any exception from the upload, including a missing key, is routed to
            // showImageKeyError instead of crashing.
            runCatching { imageLoadRepository.uploadImageUri(imageUri.toString(), ImageKeySource.REVIEW_NOTE_SOLUTION).key }
                .onSuccess { onComplete(it) }
                .onFailure { showImageKeyError(it) }
        }
    }

    private fun showImageKeyError(throwable: Throwable) {
        Logger.d(throwable)
        dismissProgressDialog()
        showToast(this, R.string.error_retry)
    }
}
