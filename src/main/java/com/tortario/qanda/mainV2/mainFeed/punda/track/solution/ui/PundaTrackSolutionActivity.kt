/*
 * Shows a track's solutions one question at a time. The activity reads the track id, an optional
 * first order and a scroll flag from its intent, then fetches the track title and the track's
 * solve histories, and hands the histories to a SolutionManager. The manager's listener calls
 * setQuestionUI for each selected question. setQuestionUI fills the question, answer and like
 * views and then starts separate requests for explanations, related tracks, related questions,
 * average solve times and the user's own solution image. currentQuestionId, set there, is the
 * state that the like, report and camera-upload actions read later. Rx subscriptions go into one
 * CompositeDisposable cleared in onDestroy, while the image upload runs in the lifecycle coroutine
 * scope.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solution.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnNextLayout
import androidx.core.view.postDelayed
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import chatcontract.ChatRequestContract
import chatmodel.ChatQuestionRequest
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.MySolution
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.QuestionExplanation
import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.punda.view.PundaQuestionView
import com.tortario.punda.view.today.SolveTimeFormatter
import com.tortario.punda.view.today.TrackListAdapter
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
import com.tortario.qanda.databinding.ActivityTrackSolutionBinding
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.qna.model.QuestionRequestType
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.PundaTrackSolveActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.launch
import relatedquestion.RelatedQuestionAdapter
import solution.ExplanationAdapter
import solution.SolutionManager
import solution.SolutionQuestionAdapter
import util.showToast

@AndroidEntryPoint(BaseActivity::class)
class PundaTrackSolutionActivity : Hilt_PundaTrackSolutionActivity() {

    companion object {
        /**
         * The extra keys written here must match the ones read in onCreate and
         * loadSolutionHistory.
         */
        fun newIntent(
            context: Context,
            trackId: Int,
            firstOrder: Int? = null,
            isScrollToUserSolution: Boolean = false
        ): Intent {
            return Intent(context, PundaTrackSolutionActivity::class.java).apply {
                putExtra("track_id", trackId)
                // The extra is left out rather than written as null, so the reader's
                // getIntExtra("first_order", -1) returns -1 when no order was given.
                firstOrder?.let {
                    putExtra("first_order", it)
                }
                putExtra("scroll_user_solution", isScrollToUserSolution)
            }
        }
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    @Inject
    lateinit var imageLoadRepository: ImageUploadRepository

    private lateinit var binding: ActivityTrackSolutionBinding

    private lateinit var relatedTrackAdapter: TrackListAdapter
    private lateinit var relatedQuestionAdapter: RelatedQuestionAdapter
    private lateinit var explanationAdapter: ExplanationAdapter

    /**
     * -1 means no track id arrived in the intent; onCreate checks for it.
     */
    private var trackId = -1
    /**
     * One-shot flag: the first setQuestionUI call uses it and then resets it to false.
     */
    private var scrollToUserSolution = false
    /**
     * Assigned only in the success callback of loadSolutionHistory, so it must not be read before
     * the histories have arrived.
     */
    lateinit var solutionManager: SolutionManager
    /**
     * The id of the question currently on screen. It stays 0 until the first setQuestionUI call,
     * and the like, report and camera flows read it.
     */
    private var currentQuestionId = 0
    /**
     * Seeded from the server count for each question and then moved by one on every like response.
     */
    private var likeCount: Int = 0
    private var cameraImageUri: Uri? = null
    /**
     * clear() in onDestroy disposes every request added below, so no callback writes into views
     * after the activity is destroyed.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Reads binding, so it can only run after onCreate has inflated the layout.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbarIcons.ivMore.setImageResource(R.drawable.system_more)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated first because initViews, setupToolbar and every loader callback go through
        // binding.
        binding = ActivityTrackSolutionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        trackId = intent.getIntExtra("track_id", -1)
        scrollToUserSolution =
            intent.getBooleanExtra("scroll_user_solution", false)

        if (trackId == -1) {
            showToast(this, R.string.error_retry)
            finish()
        }

        // The adapters are created here, before any request starts, because the load callbacks
        // write into these lateinit adapters.
        initViews()

        val toolbar = binding.toolbarIcons.root
        setupToolbar(toolbar)

        // The two requests run independently: one sets the titles and the more button, the other
        // builds the SolutionManager. Either may finish first.
        loadTrack(trackId)
        loadSolutionHistory()

        reloadContent()
    }

    private fun initViews() {
        with(binding) {
            // The back button opens the question drawer instead of leaving the screen.
            backButton.setOnClickListener {
                drawerLayout.openDrawer(solutionDrawer, true)
            }

            // A tapped history is turned into its index in the manager. The manager's Listener
            // from loadSolutionHistory is the only path in this class to setQuestionUI.
            solutionDrawer.callback = (object : SolutionQuestionAdapter.Callback {
                override fun onSolutionSelected(order: Int, solution: QuestionSolveHistory) {
                    solutionManager.moveTo(solutionManager.indexOf(solution))
                }
            })

            relatedTrackAdapter = TrackListAdapter()
            relatedTrackAdapter.applyDecoration(recvRelatedTrack)
            // A tap passes the related track's id on to ViewTrackActivity.
            relatedTrackAdapter.onClick = { id ->
                startActivity(ViewTrackActivity.createIntent(this@PundaTrackSolutionActivity, id))
            }
            val linearLayoutManager = LinearLayoutManager(this@PundaTrackSolutionActivity)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recvRelatedTrack.layoutManager = linearLayoutManager
            recvRelatedTrack.adapter = relatedTrackAdapter
            // Keeps the horizontal list from taking part in nested scrolling with its parents.
            recvRelatedTrack.isNestedScrollingEnabled = false

            // Created with null items; loadRelatedQuestions fills it for each question.
            relatedQuestionAdapter = RelatedQuestionAdapter(
                null,
                object : RelatedQuestionAdapter.RelatedQuestionListener {
                    override fun onQuestionClick(position: Int, question: PundaQuestion) {
                        // The tapped question opens in the single-question solver, tagged with the
                        // TRACK_SOLUTION category.
                        startActivity(
                            PundaQuestionSolveActivity.newIntent(
                                this@PundaTrackSolutionActivity,
                                question.id,
                                solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.TRACK_SOLUTION
                            )
                        )
                    }
                }
            )
            relatedQuestionList.layoutManager = LinearLayoutManager(this@PundaTrackSolutionActivity)
            relatedQuestionList.adapter = relatedQuestionAdapter
            relatedQuestionList.isNestedScrollingEnabled = false

            // Starts with null items and shows explanations in a horizontal row; loadExplanations
            // fills it.
            explanationAdapter = ExplanationAdapter(
                null,
                object : ExplanationAdapter.ExplanationListener {
                    override fun onExplanationClick(position: Int, item: QuestionExplanation) {
                        // Only explanations with a chatId open a completed chat, and the rest
                        // ignore taps.
                        if (item.chatId != null) {
                            startActivity(
                                CompletedChatActivity.createIntent(
                                    this@PundaTrackSolutionActivity,
                                    item.chatId?.toLong() ?: 0L,
                                    CompletedChatViewingType.WORKBOOK
                                )
                            )
                        }
                    }
                }
            )
            val explanationLayoutManager = LinearLayoutManager(this@PundaTrackSolutionActivity)
            explanationLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            explanationList.layoutManager = explanationLayoutManager
            explanationList.adapter = explanationAdapter
            explanationList.isNestedScrollingEnabled = false
        }
    }

    /**
     * The first order from the intent is -1 when newIntent got none, and it is passed unchanged to
     * the SolutionManager.
     */
    private fun loadSolutionHistory() {
        val firstOrder = intent.getIntExtra("first_order", -1)
        val disposable = pundaRepository.fetchTrackQuestionSolveHistories(trackId)
            .subscribe({
                // A wrapper with no response or a null body only shows a toast, and
                // solutionManager then stays unassigned.
                if (it.response()?.body() != null) {
                    // The manager gets the histories, the listener that redraws the screen, the
                    // drawer view and the first order.
                    solutionManager = SolutionManager(
                        it.response()!!.body()!!,
                        object : SolutionManager.Listener {
                            override fun onSolutionSelected(
                                order: Int,
                                solution: QuestionSolveHistory
                            ) {
                                setQuestionUI(order, solution)
                            }
                        },
                        binding.solutionDrawer,
                        firstOrder
                    )
                } else {
                    showToast(this, R.string.error_retry)
                }
            }, {
                timber.log.Timber.e(it)
                showToast(this, R.string.error_retry)
            })
        disposables.add(disposable)
    }

    /**
     * The toolbar title and the more button's handler are set only on success. Until then, tapping
     * ivMore does nothing.
     */
    private fun loadTrack(trackId: Int) {
        val disposable = pundaRepository.fetchTrack(trackId)
            .subscribe({
                binding.solutionDrawer.title = it.title
                setupMoreButton("트랙모드 해설")
                binding.toolbarIcons.tvTitle.text = "트랙 해설"
            }, {
                timber.log.Timber.e(it)
                showToast(this, R.string.error_retry)
            })
        disposables.add(disposable)
    }

    private fun setQuestionUI(order: Int, history: QuestionSolveHistory) {
        // Runs once per activity: the flag is reset and the extra removed, so questions chosen
        // later from the drawer do not trigger the scroll.
        if (scrollToUserSolution) {
            // Once the question has loaded, scroll down to the user's own solution
            binding.questionView.loadListener = {
                binding.questionView.loadListener = {}
                binding.userSolutionContainer.doOnNextLayout {
                    // doOnNextLayout waits until the container has been laid out, so its top is
                    // final. The scroll then starts 500 ms later and lasts 1000 ms.
                    binding.scrollView.postDelayed(500L) {
                        binding.scrollView.smoothScrollTo(0, binding.userSolutionContainer.top, 1000)
                    }
                }
            }
            scrollToUserSolution = false
            intent.removeExtra("scroll_user_solution")
        }
        binding.questionView.question = history.question
        binding.questionView.setCorrectRateBackgroundColor(PundaQuestionView.CorrectRateBackgroundColor.ORANGE)
        binding.questionView.order = order
        binding.tagView.tags = history.question.tags
        currentQuestionId = history.question.id
        // Both choice types show the choice view with the user's chosen orders, and WRITE shows
        // the written solution. Any other type leaves both views as the previous question left
        // them.
        when (history.question.getAnswerType()) {
            AnswerType.CHOICE -> {
                binding.writeSolutionView.visibility = View.GONE
                binding.answerChoiceSolutionView.visibility = View.VISIBLE
                binding.answerChoiceSolutionView.questionChoices = history.question.choices
                // When the history has no answers, answerChoiceOrders becomes null instead of an
                // empty list.
                binding.answerChoiceSolutionView.answerChoiceOrders = history.answers?.map { it.answer_choice_order!! }
            }
            AnswerType.MULTIPLE_CHOICE -> {
                binding.writeSolutionView.visibility = View.GONE
                binding.answerChoiceSolutionView.visibility = View.VISIBLE
                binding.answerChoiceSolutionView.questionChoices = history.question.choices
                binding.answerChoiceSolutionView.answerChoiceOrders = history.answers?.map { it.answer_choice_order!! }
            }
            AnswerType.WRITE -> {
                binding.writeSolutionView.visibility = View.VISIBLE
                binding.writeSolutionView.setWriteSolution(history)
                binding.answerChoiceSolutionView.visibility = View.GONE
            }
            else -> Unit
        }
        // liked 1 is the only value shown as liked. The count starts from the server value
        // and is then adjusted locally by loadLikeCount.
        binding.likeButton.isSelected = history.question.liked == 1
        binding.likeCountView.isSelected = history.question.liked == 1
        // Reseeded for each question, so like taps on an earlier question do not change this
        // question's count.
        likeCount = history.question.likeCount
        binding.likeCountView.text = history.question.likeCount.toString()
        binding.solveCountView.text = history.question.userCount.toString()
        binding.retryButton.text = "다시 풀기"
        // Listeners are replaced on each question, so they capture the current history. Retry
        // opens the track solver for this track with a one-element list holding only this
        // question's id.
        binding.retryButton.setOnClickListener {
            startActivity(
                PundaTrackSolveActivity.createIntent(
                    this,
                    trackId,
                    ArrayList<Int>().apply { add(history.question.id) }
                )
            )
        }
        binding.likeContainer.setOnClickListener {
            loadLikeCount()
        }
        // The chat request carries the full question image and the PUNDA type. onChatResult
        // handles what the chat contract returns.
        binding.askQuestionButton.setOnClickListener {
            val chatRequest = ChatQuestionRequest()
            chatRequest.imageKey = history.question.fullQuestionImageKey
            chatRequest.requestType = QuestionRequestType.PUNDA
            chatLauncher.launch(chatRequest)
        }
        // Five requests keyed by the question id, each updating only its own section when it
        // completes.
        loadExplanations(history.question.id)
        loadRelatedTracks(history.question.id)
        loadRelatedQuestions(history.question.id)
        loadAverageSolveTime(history.question.id)
        loadMySolution(history.question.id)
    }

    /**
     * A failure is only logged and the adapter is not touched.
     */
    private fun loadExplanations(questionId: Int) {
        val disposable = pundaRepository.fetchQuestionExplanations(questionId)
            .subscribe({
                explanationAdapter.updateItems(it)
            }, {
                timber.log.Timber.e(it)
            })
        disposables.add(disposable)
    }

    private fun loadRelatedQuestions(questionId: Int) {
        val disposable = pundaRepository.fetchQuestionRelatedQuestion(questionId)
            .subscribe({
                relatedQuestionAdapter.updateItems(it)
            }, {
                timber.log.Timber.e(it)
            })
        disposables.add(disposable)
    }

    /**
     * The related-track section is shown on success and hidden on failure.
     */
    private fun loadRelatedTracks(questionId: Int) {
        val disposable = pundaRepository.fetchQuestionRelatedTracks(questionId)
            .subscribe({
                binding.relatedTrackContainer.visibility = View.VISIBLE
                relatedTrackAdapter.updateItems(it)
            }, {
                timber.log.Timber.e(it)
                binding.relatedTrackContainer.visibility = View.GONE
            })
        disposables.add(disposable)
    }

    /**
     * Both averages are formatted by SolveTimeFormatter with the same two false flags. A null
     * grade becomes an empty string in the title.
     */
    private fun loadAverageSolveTime(questionId: Int) {
        val disposable = pundaRepository.fetchQuestionAverageSolveTime(questionId)
            .subscribe({ time ->
                binding.mySolveTimeView.text = SolveTimeFormatter.format(this, time.myAverage, false, false)
                binding.gradeAverageTitleView.text = getString(
                    R.string.punda_question_my_grade_average_solve_time,
                    time.grade ?: ""
                )
                binding.gradeAverageSolveTimeView.text = SolveTimeFormatter.format(this, time.gradeAverage, false, false)
            }, {
                timber.log.Timber.e(it)
            })
        disposables.add(disposable)
    }

    /**
     * A failed fetch shows the empty placeholder and hides the image. Both the upload button and
     * the image itself open the camera.
     */
    private fun loadMySolution(questionId: Int) {
        val disposable = pundaRepository.fetchQuestionUserSolution(questionId)
            .subscribe({
                showMySolutionImage(it)
            }, {
                binding.emptySolution.visibility = View.VISIBLE
                binding.ivMySolution.visibility = View.GONE
                timber.log.Timber.e(it)
            })
        disposables.add(disposable)
        binding.uploadSolutionButton.setOnClickListener {
            launchCamera()
        }
        binding.ivMySolution.setOnClickListener {
            launchCamera()
        }
    }

    /**
     * In the sheet, index 0 is like and any other index opens the report list.
     */
    private fun setupMoreButton(
        actionSheetTitle: String
    ) {
        // The more menu (its action sheet exists nowhere): like and report.
        binding.toolbarIcons.ivMore.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(actionSheetTitle)
                .setItems(arrayOf(getString(R.string.punda_question_like), getString(R.string.punda_report))) { _, which ->
                    if (which == 0) loadLikeCount() else showReportDialog()
                }
                .show()
        }
    }

    /**
     * likeQuestion emits a status code. HTTP_OK counts as liked, giving +1 and a selected state,
     * and anything else, null included, gives -1 and unselected. For example, a count of 12 with a
     * 200 shows 13 selected, and a non-200 shows 11 unselected. An error only shows a toast and
     * keeps the count.
     */
    private fun loadLikeCount() {
        disposables.add(
            pundaRepository.likeQuestion(currentQuestionId)
                .subscribe(
                    { isLiked ->
                        if (isLiked == null || isLiked != HttpURLConnection.HTTP_OK) {
                            likeCount = likeCount.minus(1)
                        } else {
                            likeCount = likeCount.plus(1)
                        }
                        updateLikeState(isLiked == HttpURLConnection.HTTP_OK, likeCount)
                    },
                    {
                        timber.log.Timber.e(it)
                        showToast(this, R.string.error_retry)
                    }
                )
        )
    }

    /**
     * The button and the count view share one selected state.
     */
    private fun updateLikeState(isLiked: Boolean, likeCount: Int) {
        with(binding) {
            likeButton.isSelected = isLiked
            likeCountView.isSelected = isLiked
            likeCountView.text = likeCount.toString()
        }
    }

    /**
     * The chosen entry from the punda_report string array is sent as the report reason text.
     */
    private fun showReportDialog() {
        // The reasons in a plain dialog (its report dialog exists nowhere).
        val reasons = resources.getStringArray(R.array.punda_report)
        AlertDialog.Builder(this)
            .setTitle(R.string.punda_report)
            .setItems(reasons) { _, which -> sendReport(reasons[which]) }
            .show()
    }

    /**
     * Success shows nothing, and a failure is only logged.
     */
    private fun sendReport(reason: String) {
        disposables.add(
            pundaRepository.reportQuestion(currentQuestionId, reason)
                .subscribe(
                    {
                    },
                    {
                        timber.log.Timber.e(it)
                    }
                )
        )
    }

    private fun reloadContent() {
        // The screen's view is logged by BaseActivity (its screen name). The content is loaded separately in onCreate.
    }

    /**
     * The image is shown only for a non-null, non-empty URL. Otherwise the empty placeholder
     * replaces it.
     */
    private fun showMySolutionImage(question: MySolution) {
        if (question.imageUrl?.isNotEmpty() == true) {
            with(binding) {
                ivMySolution.visibility = View.VISIBLE
                ivMySolution.loadImage(question.imageUrl)
                emptySolution.visibility = View.GONE
            }
        } else {
            with(binding) {
                emptySolution.visibility = View.VISIBLE
                ivMySolution.visibility = View.GONE
            }
        }
    }

    private fun launchCamera() {
        // The camera opens in NORMAL mode with the Question entry point, and the result arrives in
        // onCameraResult.
        cameraLauncher.launch(CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.Question, 0))
    }

    /**
     * A null output ends the flow. A returned request opens ChatActivity with it.
     */
    private fun onChatResult(output: ChatQuestionRequest?) {
        output?.let {
            startActivity(ChatActivity.newIntent(this@PundaTrackSolutionActivity, it))
        }
    }

    /**
     * Both launchers are registered in property initializers, which run when the activity is
     * constructed, before it is started, as registerForActivityResult requires.
     */
    private val cameraLauncher =
        registerForActivityResult(CameraContract()) { result ->
            onCameraResult(result)
        }

    private val chatLauncher =
        registerForActivityResult(ChatRequestContract()) { output ->
            onChatResult(output)
        }

    private fun onCameraResult(result: CameraResult?) {
        if (result != null) {
            // The cropped image is preferred over the original shot. If both are missing, nothing
            // is shown or uploaded.
            cameraImageUri = result.cropResult?.croppedUri ?: result.takeResult?.originUri
            cameraImageUri?.let { imageUri ->
                binding.ivMySolution.visibility = View.VISIBLE
                // The local picture is shown at once, before the upload finishes.
                binding.ivMySolution.setImageURI(imageUri)
                binding.emptySolution.visibility = View.GONE
                // The id is captured now, so the key is posted for the question that was on screen
                // when the picture came back, even if the user switches questions during the
                // upload.
                val questionId = currentQuestionId
                uploadImage(imageUri) { key ->
                    uploadSolutionImage(questionId, key)
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the upload is cancelled with the activity. runCatching turns any
     * exception into the failure branch, and only a successful key reaches doOnSuccess.
     */
    private fun uploadImage(uri: Uri, doOnSuccess: (String) -> Unit) {
        // The upload's sources have no track solution's: the solve pictures' source, as the question solution screen.
        lifecycleScope.launch {
            // The upload returns a server key, not a URI, and that key is what uploadSolutionImage
            // posts.
            runCatching { imageLoadRepository.uploadImageUri(uri.toString(), ImageKeySource.REVIEW_NOTE_SOLUTION).key }
                .onSuccess { key -> doOnSuccess(key) }
                .onFailure {
                    timber.log.Timber.e(it)
                    dismissProgressDialog()
                    showToast(this@PundaTrackSolutionActivity, R.string.error_retry)
                }
        }
    }

    /**
     * The imgUri argument holds the key from uploadImage. It is posted together with the question
     * id.
     */
    private fun uploadSolutionImage(currentQuestionId: Int, imgUri: String) {
        disposables.add(
            pundaRepository.postPundaQuestionUserSolution(currentQuestionId, imgUri)
                .subscribe(
                    {
                        showToast(this, R.string.punda_success_upload_question_solution)
                        // RESULT_OK lets the activity that started this screen see that a solution
                        // image was posted once this screen finishes.
                        setResult(RESULT_OK)
                    },
                    {
                        timber.log.Timber.e(it)
                        dismissProgressDialog()
                        showToast(this, R.string.error_retry)
                    }
                )
        )
    }
}
