package com.tortario.qanda.mainV2.mainFeed.punda.track.solution.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnNextLayout
import androidx.core.view.postDelayed
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import bitmap.getBitmapFromUri
import cameracontract.CameraContract
import cameraresult.CameraResult
import chatcontract.ChatRequestContract
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.view.PundaQuestionView
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.CameraInitData
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.chat.model.CompletedChatViewingType
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.chat.ui.CompletedChatActivity
import com.tortario.qanda.domain.imageload.model.ImageKeySource
import com.tortario.qanda.domain.qna.model.QuestionRequestType
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.PundaTrackSolveActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityTrackSolutionBinding
import imageload.ImageLoadRepository
import imageview.loadImage
import java.net.HttpURLConnection
import javax.inject.Inject
import model.MySolution
import model.QuestionExplanation
import model.QuestionSolveHistory
import pundaview.ActionBottomSheet
import pundaview.ExplanationAdapter
import pundaview.SolutionQuestionAdapter
import relatedquestion.RelatedQuestionAdapter
import report.ReportDialog
import request.ChatRequest
import solution.SolutionManager
import solvetime.formatSolveTime
import toast.showToast

@AndroidEntryPoint(BaseActivity::class)
class PundaTrackSolutionActivity : Hilt_PundaTrackSolutionActivity() {

    companion object {
        fun newIntent(
            context: Context,
            trackId: Int,
            firstOrder: Int? = null,
            isScrollToUserSolution: Boolean = false
        ): Intent {
            return Intent(context, PundaTrackSolutionActivity::class.java).apply {
                // These keys must match the ones read in onCreate and loadSolutionHistory.
                putExtra("track_id", trackId)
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
    lateinit var imageLoadRepository: ImageLoadRepository

    private lateinit var binding: ActivityTrackSolutionBinding

    private lateinit var relatedTrackAdapter: TrackListAdapter
    private lateinit var relatedQuestionAdapter: RelatedQuestionAdapter
    private lateinit var explanationAdapter: ExplanationAdapter

    private var trackId = -1
    private var scrollToUserSolution = false
    lateinit var solutionManager: SolutionManager
    private var currentQuestionId = 0
    private var likeCount: Int = 0
    private var cameraImageUri: Uri? = null

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbarIcons.ivMore.setImageResource(R.drawable.system_more)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_track_solution)

        trackId = intent.getIntExtra("track_id", -1)
        scrollToUserSolution =
            intent.getBooleanExtra("scroll_user_solution", false)

        // A missing extra reads as -1 here, the same default used in newIntent's reader contract,
        // so -1 marks an absent track.
        if (trackId == -1) {
            showToast(R.string.error_retry)
            finish()
        }

        initViews()

        // setupToolbar reads binding, so it must run after setContentView.
        val toolbar = binding.toolbarIcons.root
        setupToolbar(toolbar)

        loadTrack(trackId)
        loadSolutionHistory()

        reloadContent()
    }

    private fun initViews() {
        with(binding) {
            backButton.setOnClickListener {
                drawerLayout.openDrawer(solutionDrawer, true)
            }

            solutionDrawer.setCallback(object : SolutionQuestionAdapter.Callback {
                override fun onSolutionSelected(order: Int, solution: QuestionSolveHistory) {
                    // The drawer moves by the history's index, not by the displayed order.
                    solutionManager.moveTo(solution.index)
                }
            })

            relatedTrackAdapter = TrackListAdapter()
            relatedTrackAdapter.applyDecoration(recvRelatedTrack)
            relatedTrackAdapter.setOnClick { id ->
                startActivity(ViewTrackActivity.newIntent(this@PundaTrackSolutionActivity, id))
            }
            val linearLayoutManager = LinearLayoutManager(this@PundaTrackSolutionActivity)
            // The related tracks scroll horizontally, while related questions use the default
            // vertical layout.
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recvRelatedTrack.layoutManager = linearLayoutManager
            recvRelatedTrack.adapter = relatedTrackAdapter
            // Lists sit inside the outer scroll view, so their own nested scrolling is turned off
            // to let the page scroll as one.
            recvRelatedTrack.isNestedScrollingEnabled = false

            relatedQuestionAdapter = RelatedQuestionAdapter(
                null,
                object : RelatedQuestionAdapter.Listener {
                    override fun onItemClick(position: Int, question: PundaQuestion) {
                        startActivity(
                            PundaQuestionSolveActivity.newIntent(
                                this@PundaTrackSolutionActivity,
                                question.id,
                                category = PundaQuestionSolveActivity.QuestionSolveCategory.TRACK_SOLUTION
                            )
                        )
                    }
                }
            )
            relatedQuestionList.layoutManager = LinearLayoutManager(this@PundaTrackSolutionActivity)
            relatedQuestionList.adapter = relatedQuestionAdapter
            relatedQuestionList.isNestedScrollingEnabled = false

            explanationAdapter = ExplanationAdapter(
                null,
                object : ExplanationAdapter.Listener {
                    override fun onItemClick(position: Int, item: QuestionExplanation) {
                        // Only explanations with a questionId open a completed chat, and the rest
                        // ignore taps.
                        if (item.questionId != null) {
                            startActivity(
                                CompletedChatActivity.newIntent(
                                    this@PundaTrackSolutionActivity,
                                    item.questionId?.toLong() ?: 0L,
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

    private fun loadSolutionHistory() {
        // -1 when the caller passed no firstOrder, because newIntent puts that extra only when it
        // is non-null.
        val firstOrder = intent.getIntExtra("first_order", -1)
        val disposable = pundaRepository.fetchTrackQuestionSolveHistories(trackId)
            .subscribe({
                if (it.response()?.body() != null) {
                    // solutionManager is assigned only here, once a non-null history body arrives.
                    // The drawer callback and question display both depend on it.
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
                    showToast(R.string.error_retry)
                }
            }, {
                timber.log.Timber.e(it)
                showToast(R.string.error_retry)
            })
        disposables.add(disposable)
    }

    private fun loadTrack(trackId: Int) {
        val disposable = pundaRepository.fetchTrack(trackId)
            .subscribe({
                binding.solutionDrawer.setTitle(it.title)
                // The more button gets its click listener only after the track loads, so it does
                // nothing before then.
                setupMoreButton("트랙모드 해설")
                binding.toolbarIcons.tvTitle.text = "트랙 해설"
            }, {
                timber.log.Timber.e(it)
                showToast(R.string.error_retry)
            })
        disposables.add(disposable)
    }

    private fun setQuestionUI(order: Int, history: QuestionSolveHistory) {
        if (scrollToUserSolution) {
            // Once the question has loaded, scroll down to the user's own solution
            binding.questionView.setLoadListener {
                // The container's top is only valid after layout. The 500 ms delay lets the
                // content settle, and the scroll itself lasts 1000 ms.
                binding.userSolutionContainer.doOnNextLayout {
                    binding.scrollView.postDelayed(500L) {
                        binding.scrollView.smoothScrollTo(0, binding.userSolutionContainer.top, 1000)
                    }
                }
            }
            // The scroll runs only for the first question shown. Removing the extra from the
            // intent keeps a recreated activity, which re-reads it in onCreate, from scrolling
            // again.
            scrollToUserSolution = false
            intent.removeExtra("scroll_user_solution")
        }
        binding.questionView.setQuestion(history.question)
        binding.questionView.setCorrectRateBackgroundColor(PundaQuestionView.CorrectRateBackgroundColor.ORANGE)
        binding.questionView.setOrder(order)
        binding.tagView.setTags(history.question.tags)
        currentQuestionId = history.question.id
        when (history.question.answerType) {
            AnswerType.CHOICE -> {
                binding.writeSolutionView.visibility = View.GONE
                binding.answerChoiceSolutionView.visibility = View.VISIBLE
                binding.answerChoiceSolutionView.setQuestionChoices(history.question.choices)
                binding.answerChoiceSolutionView.setAnswerChoiceOrders(
                    history.answerHistories?.map { it.choiceOrder!! }
                )
            }
            AnswerType.MULTIPLE_CHOICE -> {
                binding.writeSolutionView.visibility = View.GONE
                binding.answerChoiceSolutionView.visibility = View.VISIBLE
                binding.answerChoiceSolutionView.setQuestionChoices(history.question.choices)
                binding.answerChoiceSolutionView.setAnswerChoiceOrders(
                    history.answerHistories?.map { it.choiceOrder!! }
                )
            }
            AnswerType.WRITE -> {
                binding.writeSolutionView.visibility = View.VISIBLE
                binding.writeSolutionView.setWriteSolution(history)
                binding.answerChoiceSolutionView.visibility = View.GONE
            }
            else -> Unit
        }
        // likeStatus 1 is the only value shown as liked. The count starts from the server value
        // and is then adjusted locally by loadLikeCount.
        binding.likeButton.isSelected = history.question.likeStatus == 1
        binding.likeCountView.isSelected = history.question.likeStatus == 1
        likeCount = history.question.likeCount
        binding.likeCountView.text = history.question.likeCount.toString()
        binding.solveCountView.text = history.question.solveCount.toString()
        binding.retryButton.text = "다시 풀기"
        binding.retryButton.setOnClickListener {
            startActivity(
                PundaTrackSolveActivity.newIntent(
                    this,
                    trackId,
                    ArrayList<Int>().apply { add(history.question.id) }
                )
            )
        }
        binding.likeContainer.setOnClickListener {
            loadLikeCount()
        }
        binding.askQuestionButton.setOnClickListener {
            val chatRequest = ChatRequest()
            // The chat request reuses the question's image key with the PUNDA request type.
            chatRequest.imageKey = history.question.imageKey
            chatRequest.requestType = QuestionRequestType.PUNDA
            chatLauncher.launch(chatRequest)
        }
        // All five per-question loads run again each time a question is selected.
        loadExplanations(history.question.id)
        loadRelatedTracks(history.question.id)
        loadRelatedQuestions(history.question.id)
        loadAverageSolveTime(history.question.id)
        loadMySolution(history.question.id)
    }

    private fun loadExplanations(questionId: Int) {
        val disposable = pundaRepository.getQuestionExplanations(questionId)
            .subscribe({
                explanationAdapter.setItems(it)
            }, {
                timber.log.Timber.e(it)
            })
        disposables.add(disposable)
    }

    private fun loadRelatedQuestions(questionId: Int) {
        val disposable = pundaRepository.getRelatedQuestions(questionId)
            .subscribe({
                relatedQuestionAdapter.setItems(it)
            }, {
                timber.log.Timber.e(it)
            })
        disposables.add(disposable)
    }

    private fun loadRelatedTracks(questionId: Int) {
        val disposable = pundaRepository.getRelatedTracks(questionId)
            .subscribe({
                // Shown on any success, including an empty list. It is hidden only when the
                // request fails.
                binding.relatedTrackContainer.visibility = View.VISIBLE
                relatedTrackAdapter.setItems(it)
            }, {
                timber.log.Timber.e(it)
                binding.relatedTrackContainer.visibility = View.GONE
            })
        disposables.add(disposable)
    }

    private fun loadAverageSolveTime(questionId: Int) {
        val disposable = pundaRepository.getQuestionAverageSolveTime(questionId)
            .subscribe({ time ->
                binding.mySolveTimeView.text = formatSolveTime(time.mySolveTime)
                binding.gradeAverageTitleView.text = getString(
                    R.string.punda_question_my_grade_average_solve_time,
                    time.grade ?: ""
                )
                binding.gradeAverageSolveTimeView.text = formatSolveTime(time.gradeAverageSolveTime)
            }, {
                timber.log.Timber.e(it)
            })
        disposables.add(disposable)
    }

    private fun loadMySolution(questionId: Int) {
        val disposable = pundaRepository.getMyQuestionSolution(questionId)
            .subscribe({
                showMySolutionImage(it)
            }, {
                // Any failure shows the empty placeholder, the same as having no image.
                binding.emptySolution.visibility = View.VISIBLE
                binding.ivMySolution.visibility = View.GONE
                timber.log.Timber.e(it)
            })
        disposables.add(disposable)
        // Listeners are replaced on every question change, and both the upload button and the
        // existing image open the camera.
        binding.uploadSolutionButton.setOnClickListener {
            launchCamera()
        }
        binding.ivMySolution.setOnClickListener {
            launchCamera()
        }
    }

    private fun setupMoreButton(
        actionSheetTitle: String
    ) {
        binding.toolbarIcons.ivMore.setOnClickListener {
            val actionSheet = ActionBottomSheet.newInstance(
                object : ActionBottomSheet.Listener {
                    override fun onLike() {
                        loadLikeCount()
                    }

                    // Similar problems and track completion have no action on this screen.
                    override fun onRequestSimilarProblems() = Unit

                    override fun onReport() {
                        showReportDialog()
                    }

                    override fun onTrackDone() = Unit
                },
                actionSheetTitle,
                hasExplanation = false,
                isCompletedSolution = false,
                isSelected = true
            )
            actionSheet.show(supportFragmentManager, "punda")
        }
    }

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
                        // The liked state is derived from the same 200 check, so button selection
                        // and count move together.
                        updateLikeState(isLiked == HttpURLConnection.HTTP_OK, likeCount)
                    },
                    {
                        timber.log.Timber.e(it)
                        showToast(R.string.error_retry)
                    }
                )
        )
    }

    private fun updateLikeState(isLiked: Boolean, likeCount: Int) {
        with(binding) {
            likeButton.isSelected = isLiked
            likeCountView.isSelected = isLiked
            likeCountView.text = likeCount.toString()
        }
    }

    private fun showReportDialog() {
        val dialog =
            ReportDialog(this, onReportSelected = { reason ->
                sendReport(reason)
            })

        dialog.setItems(
            getString(R.string.punda_report),
            resources.getStringArray(R.array.punda_report)
        )
        dialog.show()
    }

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
        // Only records a screen view. The content is loaded separately in onCreate.
        tracker.trackScreenView()
    }

    private fun showMySolutionImage(question: MySolution) {
        // A null or empty imageUrl shows the placeholder instead of an image.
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
        val cameraInitData = CameraInitData()
        cameraInitData.useAlbum = true
        cameraInitData.needCropLottieGuide = false
        cameraLauncher.launch(cameraInitData)
    }

    private fun onChatResult(output: ChatRequest?) {
        // A null output means the chat request was not completed, so nothing opens.
        output?.let {
            startActivity(ChatActivity.newIntent(this@PundaTrackSolutionActivity, it))
        }
    }

    /**
     * Launchers are registered as property initializers because the Activity Result API requires
     * registration before the activity is started.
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
        // A null result or a failed capture leaves the current solution view unchanged.
        if (result != null && result.isSuccess) {
            // The local image is shown right away, before the upload finishes.
            cameraImageUri = result.uri
            cameraImageUri?.let { imageUri ->
                binding.ivMySolution.visibility = View.VISIBLE
                binding.ivMySolution.setImageURI(imageUri)
                binding.emptySolution.visibility = View.GONE
                // A photo is uploaded first to obtain an image key, and only that key is then
                // posted as the user's solution.
                uploadImage(imageUri) { key ->
                    uploadSolutionImage(currentQuestionId, key)
                }
            }
        }
    }

    private fun uploadImage(uri: Uri, doOnSuccess: (String) -> Unit) {
        disposables.add(
            imageLoadRepository.uploadImage(
                getBitmapFromUri(uri),
                ImageKeySource.TRACK_MY_SOLUTION
            )
                .subscribe(
                    { key ->
                        doOnSuccess(key)
                    },
                    {
                        timber.log.Timber.e(it)
                        hideProgress()
                        showToast(R.string.error_retry)
                    }
                )
        )
    }

    private fun uploadSolutionImage(currentQuestionId: Int, imgUri: String) {
        disposables.add(
            pundaRepository.postQuestionUserSolution(currentQuestionId, imgUri)
                .subscribe(
                    {
                        showToast(R.string.punda_success_upload_question_solution)
                        // Signals the caller that a solution was uploaded.
                        setResult(RESULT_OK)
                    },
                    {
                        timber.log.Timber.e(it)
                        hideProgress()
                        showToast(R.string.error_retry)
                    }
                )
        )
    }
}
