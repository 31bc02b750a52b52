package com.tortario.qanda.mainV2.mainFeed.punda.track.solution.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import camera.CameraContract
import chat.ChatRequest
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
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import contract.ChatRequestContract
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityTrackSolutionBinding
import dialog.ReportDialog
import image.ImageUtils
import imageload.ImageLoadRepository
import imageview.loadImage
import javax.inject.Inject
import pundaentity.Explanation
import pundaentity.SolutionHistory
import pundaview.ExplanationAdapter
import pundaview.PundaMoreBottomSheet
import pundaview.SolutionQuestionAdapter
import relatedquestion.RelatedQuestionAdapter
import solution.TrackSolutionManager
import timber.log.Timber
import timeformat.formatSolveTime
import toast.showToastShort

/**
 * Screen for reviewing an exam-mode track one question at a time. The shown question comes from
 * the TrackSolutionManager built in loadQuizQuestions, and every per-question action reads the
 * questionId field set in bindSolutionHistory.
 */
@AndroidEntryPoint(BaseActivity::class)
class PundaExamTrackSolutionActivity : Hilt_PundaExamTrackSolutionActivity() {

    @Inject
    lateinit var pundaRepository: PundaRepository

    @Inject
    lateinit var imageLoadRepository: ImageLoadRepository

    private lateinit var binding: ActivityTrackSolutionBinding

    private lateinit var explanationAdapter: ExplanationAdapter

    private lateinit var relatedQuestionAdapter: RelatedQuestionAdapter

    private lateinit var relatedTrackAdapter: TrackListAdapter

    /**
     * Assigned only after the solution histories load successfully. Reading it before then, for
     * example from the drawer callback, throws UninitializedPropertyAccessException.
     */
    lateinit var solutionManager: TrackSolutionManager

    /**
     * The preview shows the local image right away, before the upload finishes. The questionId
     * used for the upload is read when the upload succeeds, so it is the question bound at that
     * moment, not necessarily the one shown when the camera opened.
     */
    private val cameraLauncher = registerForActivityResult(CameraContract()) {
        if (it?.isSuccess == true) {
            val uri = it.uri
            // Stored even when the uri is null, before the null check returns.
            imageUri = uri
            if (uri == null) return@registerForActivityResult

            binding.ivMySolution.visibility = View.VISIBLE
            binding.layoutEmptyMySolution.visibility = View.GONE
            binding.ivMySolution.setImageURI(uri)

            uploadImage(uri) { key ->
                requestSolutionUpload(questionId, key)
            }
        }
    }

    private val chatLauncher = registerForActivityResult(ChatRequestContract()) {
        if (it == null) return@registerForActivityResult

        startActivity(ChatActivity.newIntent(this, it))
    }

    /**
     * Holds 0 until the first history is bound. Likes, reports and uploads sent before then use 0.
     */
    private var questionId: Int = 0

    private var trackId: Int = -1

    private var likeCount = 0

    private var imageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_track_solution)
        // -1 is the default when the extra is absent and is treated as missing. After finish(),
        // the rest of onCreate still runs.
        trackId = intent.getIntExtra(EXTRA_TRACK_ID, -1)
        if (trackId == -1) {
            showToastShort(R.string.error_retry)
            finish()
        }
        setupListeners()
        initToolbar(binding.toolbarIcons.toolbarIcons)
        loadTrack(trackId)

        loadQuizQuestions()

        fetchTutorial()
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        toolbar.findViewById<ImageView>(R.id.icon_first).let {
            it.setImageResource(R.drawable.system_more)
            toolbar.title = "험 해설"
            it.setOnClickListener {
                PundaMoreBottomSheet.newInstance(
                    object : PundaMoreBottomSheet.Listener {
                        override fun onLikeClick() {
                            toggleLike()
                        }

                        override fun onReportClick() {
                            showReportDialog()
                        }

                        override fun onShareClick() {}

                        override fun onBookmarkClick() {}
                    },
                    "시험모드 해설",
                    isShareVisible = false,
                    isBookmarkVisible = false,
                    isReportVisible = true
                ).t0(supportFragmentManager, "punda")
            }
        }
    }

    private fun setupListeners() {
        binding.btnQuestionList.setOnClickListener {
            binding.drawerLayout.M(binding.solutionDrawer, true)
        }

        binding.solutionDrawer.setCallback(object : SolutionQuestionAdapter.Callback() {
            override fun onQuestionSelected(position: Int, history: SolutionHistory) {
                solutionManager.moveTo(history.order)
            }
        })

        relatedTrackAdapter = TrackListAdapter(null)
        relatedTrackAdapter.attachToRecyclerView(binding.recvRelatedTrack)
        relatedTrackAdapter.setOnTrackClickListener {
            startActivity(ViewTrackActivity.newIntent(this, it))
        }
        binding.recvRelatedTrack.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recvRelatedTrack.adapter = relatedTrackAdapter
        binding.recvRelatedTrack.isNestedScrollingEnabled = false

        relatedQuestionAdapter = RelatedQuestionAdapter(null, object : RelatedQuestionAdapter.Listener {
            override fun onQuestionClick(position: Int, question: PundaQuestion) {
                startActivity(
                    PundaQuestionSolveActivity.newIntent(
                        this@PundaExamTrackSolutionActivity,
                        question.id,
                        category = PundaQuestionSolveActivity.QuestionSolveCategory.TRACK_SOLUTION
                    )
                )
            }
        })
        binding.recvRelatedQuestion.layoutManager = LinearLayoutManager(this)
        binding.recvRelatedQuestion.adapter = relatedQuestionAdapter
        binding.recvRelatedQuestion.isNestedScrollingEnabled = false

        explanationAdapter = ExplanationAdapter(null, object : ExplanationAdapter.Listener {
            override fun onExplanationClick(position: Int, explanation: Explanation) {
                // Explanations without a chatId ignore the click, so the 0L fallback below is
                // never reached.
                if (explanation.chatId != null) {
                    startActivity(
                        CompletedChatActivity.newIntent(
                            this@PundaExamTrackSolutionActivity,
                            explanation.chatId?.toLong() ?: 0L,
                            CompletedChatViewingType.WORKBOOK
                        )
                    )
                }
            }
        })
        binding.recvExplanation.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recvExplanation.adapter = explanationAdapter
        binding.recvExplanation.isNestedScrollingEnabled = false
    }

    private fun showReportDialog() {
        val dialog = ReportDialog(this, onConfirm = {
            sendReport(it)
        })
        dialog.setItems(
            getString(R.string.punda_report),
            resources.getStringArray(R.array.punda_report)
        )
        dialog.show()
    }

    private fun openCamera() {
        val data = CameraInitData()
        data.useAlbum = true
        data.needCropLottieGuide = false
        cameraLauncher.launch(data)
    }

    private fun uploadImage(imgUri: Uri, doOnSuccess: (String) -> Unit) {
        val disposable =
            imageLoadRepository.upload(ImageUtils.toFile(this, imgUri), ImageKeySource.TRACK_MY_SOLUTION)
                .subscribe({ key ->
                    doOnSuccess(key)
                }, {
                    Timber.d(it)
                    hideProgress()
                    showToastShort(R.string.error_retry)
                })

        compositeDisposable.b(disposable)
    }

    private fun loadTrack(trackId: Int) {
        val disposable = pundaRepository.getTrack(trackId).subscribe({
            binding.solutionDrawer.setTitle(it.title)
        }, {
            Timber.d(it)
            showToastShort(R.string.error_retry)
        })
        compositeDisposable.b(disposable)
    }

    private fun fetchTutorial() {
        tutorialHelper.load()
    }

    private fun loadQuizQuestions() {
        // -1 when the caller passed no firstOrder; newIntent only adds the extra for a non-null
        // value.
        val firstOrder = intent.getIntExtra(EXTRA_FIRST_ORDER, -1)
        val disposable = pundaRepository.getTrackSolutionHistories(trackId)
            .subscribe({ result ->
                if (result.response()?.body() != null) {
                    val histories = result.response()!!.body()!!
                    solutionManager = TrackSolutionManager(
                        histories,
                        object : TrackSolutionManager.Listener {
                            override fun onSolutionChanged(order: Int, history: SolutionHistory) {
                                bindSolutionHistory(order, history)
                            }
                        },
                        binding.solutionDrawer,
                        firstOrder
                    )
                } else {
                    showToastShort(R.string.error_retry)
                }
            }, {
                Timber.d(it)
                showToastShort(R.string.error_retry)
            })
        compositeDisposable.b(disposable)
    }

    /**
     * Runs on every question change. It rebinds the views and listeners, resets likeCount from the
     * question data, and starts the five per-question loads again.
     */
    private fun bindSolutionHistory(order: Int, history: SolutionHistory) {
        binding.questionView.setQuestion(history.question)
        binding.questionView.setCorrectRateBackgroundColor(PundaQuestionView.CorrectRateBackgroundColor.ORANGE)
        binding.questionView.setOrder(order)
        binding.tagView.setTags(history.question.tags)
        questionId = history.question.id
        when (history.question.answerType) {
            AnswerType.CHOICE, AnswerType.MULTIPLE_CHOICE -> {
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
            else -> {
            }
        }
        // A likeStatus of 1 means the current user has liked the question.
        binding.ivLike.isSelected = history.question.likeStatus == 1
        binding.tvLikeCount.isSelected = history.question.likeStatus == 1
        // This is the base for toggleLike's local increment or decrement, refreshed from the
        // server data on each bind.
        likeCount = history.question.likeCount
        binding.tvLikeCount.text = history.question.likeCount.toString()
        binding.tvSolveCount.text = history.question.solveCount.toString()
        binding.btnResolve.text = "다시 풀기"
        // Captures this history's question id. Rebinding replaces the listener.
        binding.btnResolve.setOnClickListener {
            startActivity(
                PundaQuestionSolveActivity.newIntent(
                    this,
                    history.question.id,
                    category = PundaQuestionSolveActivity.QuestionSolveCategory.TRACK_SOLUTION
                )
            )
        }
        binding.layoutLike.setOnClickListener {
            toggleLike()
        }
        binding.btnAskQuestion.setOnClickListener {
            val request = ChatRequest()
            request.imageUrl = history.question.imageUrl
            request.requestType = QuestionRequestType.PUNDA
            chatLauncher.launch(request)
        }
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
                Timber.d(it)
            })
        compositeDisposable.b(disposable)
    }

    private fun loadRelatedQuestions(questionId: Int) {
        val disposable = pundaRepository.getRelatedQuestions(questionId)
            .subscribe({
                relatedQuestionAdapter.setItems(it)
            }, {
                Timber.d(it)
            })
        compositeDisposable.b(disposable)
    }

    private fun loadRelatedTracks(questionId: Int) {
        val disposable = pundaRepository.getRelatedTracks(questionId)
            .subscribe({
                binding.layoutRelatedTrack.visibility = View.VISIBLE
                relatedTrackAdapter.setItems(it)
            }, {
                // The whole related-track section is hidden when loading fails, not just left
                // empty.
                binding.layoutRelatedTrack.visibility = View.GONE
                Timber.d(it)
            })
        compositeDisposable.b(disposable)
    }

    private fun loadAverageSolveTime(questionId: Int) {
        val disposable = pundaRepository.getAverageSolveTime(questionId)
            .subscribe(
                { time ->
                    binding.tvAverageSolveTime.text =
                        formatSolveTime(time.averageSolveTime, showSeconds = true)
                    binding.tvGradeAverageSolveTimeTitle.text = getString(
                        R.string.punda_question_my_grade_average_solve_time,
                        time.grade ?: ""
                    )
                    binding.tvGradeAverageSolveTime.text =
                        formatSolveTime(time.gradeAverageSolveTime, showSeconds = true)
                },
                {
                    Timber.d(it)
                })
        compositeDisposable.b(disposable)
    }

    private fun loadMySolution(questionId: Int) {
        val disposable = pundaRepository.getMySolution(questionId)
            .subscribe({
                // Both a null and an empty imageUrl count as no saved solution, and so does a load
                // error.
                if (!it.imageUrl.isNullOrEmpty()) {
                    binding.ivMySolution.visibility = View.VISIBLE
                    binding.ivMySolution.loadImage(it.imageUrl)
                    binding.layoutEmptyMySolution.visibility = View.GONE
                } else {
                    binding.layoutEmptyMySolution.visibility = View.VISIBLE
                    binding.ivMySolution.visibility = View.GONE
                }
            }, {
                binding.layoutEmptyMySolution.visibility = View.VISIBLE
                binding.ivMySolution.visibility = View.GONE
                Timber.d(it)
            })
        compositeDisposable.b(disposable)
        // Both the upload button and tapping the existing image open the camera, which also allows
        // picking from the album (useAlbum).
        binding.btnUploadMySolution.setOnClickListener {
            openCamera()
        }
        binding.ivMySolution.setOnClickListener {
            openCamera()
        }
    }

    /**
     * Acts on the question bound at the time of the click, through the questionId field.
     */
    private fun toggleLike() {
        val disposable = pundaRepository.likeQuestion(questionId)
            .subscribe({
                // A result of 200 is treated as "now liked"; any other value is treated as "now
                // unliked". For example, with likeCount 5, a 200 makes it 6 and shows the like as
                // selected; anything else makes it 4 and shows it unselected.
                when (it) {
                    200 -> likeCount++
                    else -> likeCount--
                }

                updateLikeState(it == 200, likeCount)
            }, {
                Timber.d(it)
                showToastShort(R.string.error_retry)
            })
        compositeDisposable.b(disposable)
    }

    private fun updateLikeState(isSelect: Boolean, count: Int) {
        binding.ivLike.isSelected = isSelect
        binding.tvLikeCount.isSelected = isSelect
        binding.tvLikeCount.text = count.toString()
    }

    /**
     * The success handler does nothing; errors are only logged, with no toast.
     */
    private fun sendReport(reason: String) {
        val disposable = pundaRepository.reportQuestion(questionId, reason)
            .subscribe(
                {
                },
                {
                    Timber.d(it)
                })
        compositeDisposable.b(disposable)
    }

    private fun requestSolutionUpload(questionId: Int, key: String) {
        val disposable = pundaRepository.uploadMySolution(questionId, key).subscribe({
            showToastShort(R.string.punda_success_upload_question_solution)
        }, {
            Timber.d(it)
            hideProgress()
            showToastShort(R.string.error_retry)
        })

        compositeDisposable.b(disposable)
    }

    companion object {
        const val EXTRA_TRACK_ID = "track_id"

        const val EXTRA_FIRST_ORDER = "first_order"
        fun newIntent(context: Context, trackId: Int, firstOrder: Int? = null) =
            Intent(context, PundaExamTrackSolutionActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance in the
                // task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(EXTRA_TRACK_ID, trackId)
                // When this extra is left out, loadQuizQuestions passes -1 to the manager as
                // firstOrder.
                firstOrder?.let { putExtra(EXTRA_FIRST_ORDER, it) }
            }
    }
}
