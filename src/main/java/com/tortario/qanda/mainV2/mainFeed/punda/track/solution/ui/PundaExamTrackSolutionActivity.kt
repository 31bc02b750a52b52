/*
 * Shows the recorded solutions for one track's questions, one question at a time. The track id
 * from the intent drives two loads: the track title for the drawer, and the solve histories that
 * build the solution manager. The manager reports each chosen history back through its listener to
 * bindSolutionHistory, which fills the question views and starts the per-question loads. Those
 * loads live in questionDisposable, which is cleared at every bind, while like, report, upload and
 * track loads live in compositeDisposable for the activity's whole life. The camera flow previews
 * a picture, uploads it for a key, then posts that key as the user's solution.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solution.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import chatcontract.ChatRequestContract
import chatmodel.ChatQuestionRequest
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.QuestionExplanation as Explanation
import com.tortario.punda.entity.QuestionSolveHistory as SolutionHistory
import com.tortario.punda.view.PundaQuestionView
import com.tortario.punda.view.today.SolveTimeFormatter
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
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
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import relatedquestion.RelatedQuestionAdapter
import solution.ExplanationAdapter
import solution.SolutionManager as TrackSolutionManager
import solution.SolutionQuestionAdapter
import timber.log.Timber
import util.showToast

/**
 * Hilt fills the two injected repositories during super.onCreate, so they are ready before any
 * load below runs.
 */
@AndroidEntryPoint(BaseActivity::class)
class PundaExamTrackSolutionActivity : Hilt_PundaExamTrackSolutionActivity() {

    @Inject
    lateinit var pundaRepository: PundaRepository

    @Inject
    lateinit var imageLoadRepository: ImageUploadRepository

    private lateinit var binding: ActivityTrackSolutionBinding

    private lateinit var explanationAdapter: ExplanationAdapter

    private lateinit var relatedQuestionAdapter: RelatedQuestionAdapter

    private lateinit var relatedTrackAdapter: TrackListAdapter

    /**
     * Assigned only after the solve histories load with a body; the drawer callback and every bind
     * go through it, so nothing can be selected before then.
     */
    lateinit var solutionManager: TrackSolutionManager

    /**
     * The preview shows the local image right away, before the upload finishes. The questionId
     * used for the upload is read when the camera result arrives, so it is the question shown
     * when the upload started.
     */
    private val cameraLauncher = registerForActivityResult(CameraContract()) {
        if (it != null) {
            // A cropped picture takes precedence over the original shot; with neither, nothing is
            // previewed or uploaded.
            val uri = it.cropResult?.croppedUri ?: it.takeResult?.originUri
            imageUri = uri
            if (uri == null) return@registerForActivityResult

            binding.ivMySolution.visibility = View.VISIBLE
            binding.emptySolution.visibility = View.GONE
            binding.ivMySolution.setImageURI(uri)

            val uploadQuestionId = questionId
            uploadImage(uri) { key ->
                requestSolutionUpload(uploadQuestionId, key)
            }
        }
    }

    /**
     * A null result means no chat request came back, so nothing opens; otherwise the returned
     * request opens a new chat screen.
     */
    private val chatLauncher = registerForActivityResult(ChatRequestContract()) {
        if (it == null) return@registerForActivityResult

        startActivity(ChatActivity.newIntent(this, it))
    }

    /**
     * Holds 0 until the first history is bound. The more menu does nothing before then.
     */
    private var questionId: Int = 0

    /**
     * The value -1 is the sentinel for a missing extra, matching the default read in onCreate.
     */
    private var trackId: Int = -1

    /**
     * A local copy of the shown like count, seeded at each bind and stepped by toggleLike, so the
     * count changes without refetching the question.
     */
    private var likeCount = 0

    private var imageUri: Uri? = null
    /**
     * Activity-wide work: the track, the histories, likes, reports and solution posts.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Work for the question currently shown; cleared at each bind so replies for an earlier
     * question cannot overwrite the new one.
     */
    private val questionDisposable = CompositeDisposable()

    /**
     * Clearing both sets disposes every pending subscription, so no callback touches the binding
     * after the activity is destroyed.
     */
    override fun onDestroy() {
        compositeDisposable.clear()
        questionDisposable.clear()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrackSolutionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without EXTRA_TRACK_ID the default -1 applies, which is the case handled just below.
        trackId = intent.getIntExtra(EXTRA_TRACK_ID, -1)
        if (trackId == -1) {
            showToast(this, R.string.error_retry)
            finish()
        }
        setupListeners()
        setupToolbar(binding.toolbarIcons.root)
        loadTrack(trackId)

        // Reads the trackId field set above, so it must run after the extra is read.
        loadQuizQuestions()
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbarIcons.ivMore.let {
            it.setImageResource(R.drawable.system_more)
            toolbar.title = "험 해설"
            // The more menu (its bottom sheet exists nowhere): like and report.
            it.setOnClickListener {
                if (questionId == 0) return@setOnClickListener
                AlertDialog.Builder(this)
                    .setTitle("시험모드 해설")
                    .setItems(arrayOf(getString(R.string.punda_question_like), getString(R.string.punda_report))) { _, which ->
                        if (which == 0) toggleLike() else showReportDialog()
                    }
                    .show()
            }
        }
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener {
            // The back button opens the question drawer instead of leaving the screen.
            binding.drawerLayout.openDrawer(binding.solutionDrawer, true)
        }

        binding.solutionDrawer.callback = (object : SolutionQuestionAdapter.Callback {
            override fun onSolutionSelected(position: Int, history: SolutionHistory) {
                // The drawer hands back a history object; indexOf turns it into the manager's
                // position, and moveTo then drives the normal listener path to
                // bindSolutionHistory.
                solutionManager.moveTo(solutionManager.indexOf(history))
            }
        })

        // Built with null items; loadRelatedTracks supplies them through updateItems once a
        // question is bound.
        relatedTrackAdapter = TrackListAdapter(null)
        relatedTrackAdapter.applyDecoration(binding.recvRelatedTrack)
        relatedTrackAdapter.onClick = {
            startActivity(ViewTrackActivity.createIntent(this, it))
        }
        binding.recvRelatedTrack.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recvRelatedTrack.adapter = relatedTrackAdapter
        // With nested scrolling off, this list leaves scrolling to its parent; the two lists below
        // are set up the same way.
        binding.recvRelatedTrack.isNestedScrollingEnabled = false

        relatedQuestionAdapter = RelatedQuestionAdapter(null, object : RelatedQuestionAdapter.RelatedQuestionListener {
            override fun onQuestionClick(position: Int, question: PundaQuestion) {
                startActivity(
                    PundaQuestionSolveActivity.newIntent(
                        this@PundaExamTrackSolutionActivity,
                        question.id,
                        solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.TRACK_SOLUTION
                    )
                )
            }
        })
        binding.relatedQuestionList.layoutManager = LinearLayoutManager(this)
        binding.relatedQuestionList.adapter = relatedQuestionAdapter
        binding.relatedQuestionList.isNestedScrollingEnabled = false

        explanationAdapter = ExplanationAdapter(null, object : ExplanationAdapter.ExplanationListener {
            override fun onExplanationClick(position: Int, explanation: Explanation) {
                // Only explanations that carry a chat id open a chat; the id is widened to Long,
                // and 0 stands in if it reads null at that moment.
                if (explanation.chatId != null) {
                    startActivity(
                        CompletedChatActivity.createIntent(
                            this@PundaExamTrackSolutionActivity,
                            explanation.chatId?.toLong() ?: 0L,
                            CompletedChatViewingType.WORKBOOK
                        )
                    )
                }
            }
        })
        binding.explanationList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.explanationList.adapter = explanationAdapter
        binding.explanationList.isNestedScrollingEnabled = false
    }

    private fun showReportDialog() {
        // The reasons in a plain dialog (its report dialog exists nowhere).
        val reasons = resources.getStringArray(R.array.punda_report)
        AlertDialog.Builder(this)
            .setTitle(R.string.punda_report)
            .setItems(reasons) { _, which -> sendReport(reasons[which]) }
            .show()
    }

    private fun openCamera() {
        // Every launch uses the normal camera mode and the question entry point; the result lands
        // in cameraLauncher.
        cameraLauncher.launch(CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.Question, 0))
    }

    private fun uploadImage(imgUri: Uri, doOnSuccess: (String) -> Unit) {
        // The upload's sources have no track solution's: the solve pictures' source, as the question solution screen.
        lifecycleScope.launch {
            // runCatching turns any thrown upload error into the failure branch; on success only
            // the key of the upload result is passed on, to the caller's callback.
            runCatching { imageLoadRepository.uploadImageUri(imgUri.toString(), ImageKeySource.REVIEW_NOTE_SOLUTION).key }
                .onSuccess { key -> doOnSuccess(key) }
                .onFailure {
                    Timber.d(it)
                    dismissProgressDialog()
                    showToast(this@PundaExamTrackSolutionActivity, R.string.error_retry)
                }
        }
    }

    private fun loadTrack(trackId: Int) {
        // Only the title is used, for the drawer header; a failure leaves the title unset and
        // shows the retry toast.
        val disposable = pundaRepository.fetchTrack(trackId).subscribe({
            binding.solutionDrawer.title = it.title
        }, {
            Timber.d(it)
            showToast(this, R.string.error_retry)
        })
        compositeDisposable.add(disposable)
    }

    private fun loadQuizQuestions() {
        // Without EXTRA_FIRST_ORDER the manager receives -1.
        val firstOrder = intent.getIntExtra(EXTRA_FIRST_ORDER, -1)
        val disposable = pundaRepository.fetchTrackQuestionSolveHistories(trackId)
            .subscribe({ result ->
                if (result.response()?.body() != null) {
                    val histories = result.response()!!.body()!!
                    solutionManager = TrackSolutionManager(
                        histories,
                        object : TrackSolutionManager.Listener {
                            override fun onSolutionSelected(order: Int, history: SolutionHistory) {
                                bindSolutionHistory(order, history)
                            }
                        },
                        binding.solutionDrawer,
                        firstOrder
                    )
                } else {
                    showToast(this, R.string.error_retry)
                }
            }, {
                Timber.d(it)
                showToast(this, R.string.error_retry)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Called by the manager's listener for each selected history; it replaces every per-question
     * view and listener, then restarts all per-question loads for the new question id.
     */
    private fun bindSolutionHistory(order: Int, history: SolutionHistory) {
        binding.questionView.question = history.question
        binding.questionView.setCorrectRateBackgroundColor(PundaQuestionView.CorrectRateBackgroundColor.ORANGE)
        binding.questionView.order = order
        binding.tagView.tags = history.question.tags
        // Setting this enables the more menu and fixes the target of like, report and any later
        // camera upload.
        questionId = history.question.id
        // Choice types show the choice view with the user's chosen orders, write type shows the
        // written answer; any other type leaves both views as the previous question left them.
        when (history.question.getAnswerType()) {
            AnswerType.CHOICE, AnswerType.MULTIPLE_CHOICE -> {
                binding.writeSolutionView.visibility = View.GONE
                binding.answerChoiceSolutionView.visibility = View.VISIBLE
                binding.answerChoiceSolutionView.questionChoices = history.question.choices
                // Each recorded answer must carry a choice order, or the !! throws; a null answers
                // list passes null to the view.
                binding.answerChoiceSolutionView.answerChoiceOrders = history.answers?.map { it.answer_choice_order!! }
            }
            AnswerType.WRITE -> {
                binding.writeSolutionView.visibility = View.VISIBLE
                binding.writeSolutionView.setWriteSolution(history)
                binding.answerChoiceSolutionView.visibility = View.GONE
            }
            else -> {
            }
        }
        // A liked of 1 means the current user has liked the question.
        binding.likeButton.isSelected = history.question.liked == 1
        binding.likeCountView.isSelected = history.question.liked == 1
        likeCount = history.question.likeCount
        binding.likeCountView.text = history.question.likeCount.toString()
        binding.solveCountView.text = history.question.userCount.toString()
        binding.retryButton.text = "다시 풀기"
        // Listeners are replaced on every bind so they capture this history's question rather than
        // an earlier one.
        binding.retryButton.setOnClickListener {
            startActivity(
                PundaQuestionSolveActivity.newIntent(
                    this,
                    history.question.id,
                    solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.TRACK_SOLUTION
                )
            )
        }
        binding.likeContainer.setOnClickListener {
            toggleLike()
        }
        // The chat request carries the full question image and the question-bank request type;
        // chatLauncher opens the chat once a request comes back.
        binding.askQuestionButton.setOnClickListener {
            val request = ChatQuestionRequest()
            request.imageKey = history.question.fullQuestionImageKey
            request.requestType = QuestionRequestType.PUNDA
            chatLauncher.launch(request)
        }
        // Disposes the previous question's pending loads before the five new ones are added.
        questionDisposable.clear()
        loadExplanations(history.question.id)
        loadRelatedTracks(history.question.id)
        loadRelatedQuestions(history.question.id)
        loadAverageSolveTime(history.question.id)
        loadMySolution(history.question.id)
    }

    private fun loadExplanations(questionId: Int) {
        val disposable = pundaRepository.fetchQuestionExplanations(questionId)
            .subscribe({
                explanationAdapter.updateItems(it)
            }, {
                Timber.d(it)
            })
        questionDisposable.add(disposable)
    }

    private fun loadRelatedQuestions(questionId: Int) {
        val disposable = pundaRepository.fetchQuestionRelatedQuestion(questionId)
            .subscribe({
                relatedQuestionAdapter.updateItems(it)
            }, {
                Timber.d(it)
            })
        questionDisposable.add(disposable)
    }

    private fun loadRelatedTracks(questionId: Int) {
        val disposable = pundaRepository.fetchQuestionRelatedTracks(questionId)
            .subscribe({
                // A successful reply shows the related-track row, even when its list is empty; a
                // failure hides the row.
                binding.relatedTrackContainer.visibility = View.VISIBLE
                relatedTrackAdapter.updateItems(it)
            }, {
                binding.relatedTrackContainer.visibility = View.GONE
                Timber.d(it)
            })
        questionDisposable.add(disposable)
    }

    private fun loadAverageSolveTime(questionId: Int) {
        val disposable = pundaRepository.fetchQuestionAverageSolveTime(questionId)
            .subscribe(
                { time ->
                    binding.mySolveTimeView.text =
                        SolveTimeFormatter.format(this, time.myAverage, false, false)
                    // A null grade is replaced so the format string always receives its argument.
                    binding.gradeAverageTitleView.text = getString(
                        R.string.punda_question_my_grade_average_solve_time,
                        time.grade ?: ""
                    )
                    binding.gradeAverageSolveTimeView.text =
                        SolveTimeFormatter.format(this, time.gradeAverage, false, false)
                },
                {
                    Timber.d(it)
                })
        questionDisposable.add(disposable)
    }

    private fun loadMySolution(questionId: Int) {
        val disposable = pundaRepository.fetchQuestionUserSolution(questionId)
            .subscribe({
                // A null or empty image URL counts as no saved solution and shows the empty state.
                if (!it.imageUrl.isNullOrEmpty()) {
                    binding.ivMySolution.visibility = View.VISIBLE
                    binding.ivMySolution.loadImage(it.imageUrl)
                    binding.emptySolution.visibility = View.GONE
                } else {
                    binding.emptySolution.visibility = View.VISIBLE
                    binding.ivMySolution.visibility = View.GONE
                }
            }, {
                binding.emptySolution.visibility = View.VISIBLE
                binding.ivMySolution.visibility = View.GONE
                Timber.d(it)
            })
        questionDisposable.add(disposable)
        // Both the upload button and the existing picture open the camera, so tapping the picture
        // replaces the solution.
        binding.uploadSolutionButton.setOnClickListener {
            openCamera()
        }
        binding.ivMySolution.setOnClickListener {
            openCamera()
        }
    }

    private fun toggleLike() {
        val disposable = pundaRepository.likeQuestion(questionId)
            .subscribe({
                when (it) {
                    // A reply of 200 counts as liked and raises the count; any other code counts
                    // as unliked and lowers it. For a count of 5, a reply of 200 shows 6 as
                    // selected, and any other code shows 4 as unselected.
                    200 -> likeCount++
                    else -> likeCount--
                }

                updateLikeState(it == 200, likeCount)
            }, {
                Timber.d(it)
                showToast(this, R.string.error_retry)
            })
        // Kept in the activity-wide set, so switching questions does not cancel a like in flight.
        compositeDisposable.add(disposable)
    }

    /**
     * Sets the button and the count view to the same selected state so they always match.
     */
    private fun updateLikeState(isSelect: Boolean, count: Int) {
        binding.likeButton.isSelected = isSelect
        binding.likeCountView.isSelected = isSelect
        binding.likeCountView.text = count.toString()
    }

    private fun sendReport(reason: String) {
        // Sends the reason text chosen in the report dialog for the current questionId; success
        // shows nothing, and a failure is only logged.
        val disposable = pundaRepository.reportQuestion(questionId, reason)
            .subscribe(
                {
                },
                {
                    Timber.d(it)
                })
        compositeDisposable.add(disposable)
    }

    private fun requestSolutionUpload(questionId: Int, key: String) {
        // Uses the question id captured when the camera result arrived, not the current field, so
        // the solution is posted for the question that was shown when the upload began.
        val disposable = pundaRepository.postPundaQuestionUserSolution(questionId, key).subscribe({
            showToast(this, R.string.punda_success_upload_question_solution)
        }, {
            Timber.d(it)
            dismissProgressDialog()
            showToast(this, R.string.error_retry)
        })

        compositeDisposable.add(disposable)
    }

    companion object {
        const val EXTRA_TRACK_ID = "track_id"

        const val EXTRA_FIRST_ORDER = "first_order"
        /**
         * CLEAR_TOP closes the screens stacked above an existing instance of this activity, so
         * returning here does not pile up copies.
         */
        fun newIntent(context: Context, trackId: Int, firstOrder: Int? = null) =
            Intent(context, PundaExamTrackSolutionActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(EXTRA_TRACK_ID, trackId)
                // The order extra is written only when given, so a missing order reaches
                // loadQuizQuestions as -1.
                firstOrder?.let { putExtra(EXTRA_FIRST_ORDER, it) }
            }
    }
}
