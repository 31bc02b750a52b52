/*
 * Shows the solution screen for one solved question, identified by a history id passed in the
 * launch intent. onCreate reads the intent extras, sets up the toolbar, the three lists and the
 * bottom button, then fetches the solve history and hands the result to the success and error
 * handler classes, which receive this activity. Sibling handlers such as ReportReasonHandler and
 * SolutionKeyHandler read pundaRepository, questionId, currentQuestionId and compositeDisposable
 * from it, so these members are public. Every subscription made here and in those handlers goes
 * into the shared compositeDisposable.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.question

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import b.a.d.q.ActivityUtils
import b.a.x.i.ExplanationAdapter
import b.a.x.i.w.RelatedQuestionAdapter
import b.a.z.j.m.ImageLoadRepository
import b.a.z.k.ActivityQuestionSolutionBinding
import b.a.z.r.d0.k1.d.d.l.AskQuestionResultCallback
import b.a.z.r.d0.k1.d.d.l.CameraResultCallback
import b.a.z.r.d0.k1.d.d.l.ExplanationItemClickHandler
import b.a.z.r.d0.k1.d.d.l.LoadNextQuestionErrorHandler
import b.a.z.r.d0.k1.d.d.l.LoadNextQuestionSuccessHandler
import b.a.z.r.d0.k1.d.d.l.MoreMenuClickListener
import b.a.z.r.d0.k1.d.d.l.NextQuestionClickListener
import b.a.z.r.d0.k1.d.d.l.OpenProblemSetClickListener
import b.a.z.r.d0.k1.d.d.l.RelatedQuestionClickHandler
import b.a.z.r.d0.k1.d.d.l.SolutionHistoryErrorHandler
import b.a.z.r.d0.k1.d.d.l.SolutionHistorySuccessHandler
import b.a.z.r.m0.m0.AskQuestionResultContract
import b.a.z.r.t.CameraResultContract

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivityV3::class)
class PundaQuestionSolutionActivity : Hilt_PundaQuestionSolutionActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; NONE skips locking
     * because the binding is only touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityQuestionSolutionBinding.inflate(layoutInflater)
    }
    @Inject
    lateinit var pundaRepository: PundaRepository
    @Inject
    lateinit var pundaSolutionHelper: ImageLoadRepository

    /**
     * -1 means the extra was missing, and onCreate closes the screen in that case.
     */
    private var historyId = -1
    private var canSolveNext = true
    private var isDeepLinkEntered = false
    private var countDownTimer: CountDownTimer? = null

    /**
     * Question the screen acts on: loadNextQuestion and report requests use it.
     */
    var questionId: Int = 0
    lateinit var relatedTrackAdapter: TrackListAdapter
    lateinit var relatedQuestionAdapter: RelatedQuestionAdapter
    lateinit var explanationAdapter: ExplanationAdapter

    /**
     * Question that SolutionKeyHandler uploads a solution image key for; it is kept separate from
     * questionId.
     */
    var currentQuestionId: Int = 0
    private var currentIndex = 0
    /**
     * Both launchers are registered as field initializers so registration happens before the
     * activity starts, as the activity result API requires.
     */
    private val cameraLauncher = registerForActivityResult(CameraResultContract(), CameraResultCallback(this))
    private val askQuestionLauncher = registerForActivityResult(AskQuestionResultContract(), AskQuestionResultCallback(this))
    var mySolutionImageUri: Uri? = null

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        val moreButton = toolbar.findViewById<ImageView>(R.id.icon_first)
        moreButton.setImageResource(R.drawable.system_more)
        toolbar.title = getString(R.string.punda_question_solution_activity)
        // The more button's handler gets the activity so it can act on the current question state.
        moreButton.setOnClickListener(MoreMenuClickListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        historyId = intent.getIntExtra("history_id", -1)
        canSolveNext = intent.getBooleanExtra("canSolveNext", true)
        // When the extra is absent, the screen treats the entry as a deep link, even though
        // newIntent defaults the flag to false.
        isDeepLinkEntered = intent.getBooleanExtra("isDeepLinkEntered", true)
        val showGetAllPointLottie = intent.getBooleanExtra("showGetAllPointLottie", false)

        // Without a valid history there is nothing to load, so the screen shows a retry toast and
        // finishes; the return skips all view setup.
        if (historyId == -1) {
            ActivityUtils.showToast(this, R.string.error_retry)
            finish()
            return
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar)

        relatedTrackAdapter = TrackListAdapter(this).apply {
            attachRecyclerView(binding.recvRelatedTrack)
            // Tapping a related track opens that track's screen.
            setOnItemClickListener {
                startActivity(ViewTrackActivity.createIntent(this@PundaQuestionSolutionActivity, it))
            }
        }
        binding.recvRelatedTrack.apply {
            layoutManager = LinearLayoutManager(this@PundaQuestionSolutionActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = relatedTrackAdapter
            isNestedScrollingEnabled = false
        }

        relatedQuestionAdapter = RelatedQuestionAdapter(this, null, RelatedQuestionClickHandler(this))
        binding.recvRelatedQuestion.apply {
            layoutManager = LinearLayoutManager(this@PundaQuestionSolutionActivity)
            adapter = relatedQuestionAdapter
            isNestedScrollingEnabled = false
        }

        explanationAdapter = ExplanationAdapter(this, null, ExplanationItemClickHandler(this))
        binding.recvExplanation.apply {
            layoutManager = LinearLayoutManager(
                this@PundaQuestionSolutionActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = explanationAdapter
            isNestedScrollingEnabled = false
        }

        // The deep-link flag takes priority: the button always stays visible and opens the problem
        // set, and canSolveNext is ignored. Otherwise canSolveNext decides whether the button is
        // shown and loads the next question.
        if (isDeepLinkEntered) {
            binding.btnNextQuestion.text = "문제집 가기"
            binding.btnNextQuestion.setOnClickListener(OpenProblemSetClickListener(this))
        } else {
            binding.btnNextQuestion.text = "다음문제"
            if (canSolveNext) {
                binding.btnNextQuestion.visibility = View.VISIBLE
                binding.btnNextQuestion.setOnClickListener(NextQuestionClickListener(this))
            } else {
                binding.btnNextQuestion.visibility = View.GONE
            }
        }

        // The request runs on a new thread and its handlers run on the main thread because they
        // update views.
        val disposable = pundaRepository.pundaHistoryAPI.getQuestionSolveHistory(historyId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SolutionHistorySuccessHandler(this), SolutionHistoryErrorHandler(this))
        compositeDisposable.add(disposable)

        getMeRepository().refreshMe()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * Negative indices are clamped to 0, for example -3 becomes 0, while 2 stays 2; there is no
     * upper bound check here.
     */
    fun setCurrentIndex(index: Int) {
        currentIndex = when {
            index < 0 -> 0
            else -> index
        }
    }

    /**
     * Requests the question that follows questionId. The subscription has no scheduler switches
     * here, so the handlers run on whatever thread the repository stream emits on.
     */
    fun loadNextQuestion() {
        val disposable = pundaRepository.getNextQuestion(questionId)
            .subscribe(LoadNextQuestionSuccessHandler(this),
                LoadNextQuestionErrorHandler(this))
        compositeDisposable.add(disposable)
    }

    companion object {
        fun newIntent(context: Context, historyId: Int,
                      canSolveNext: Boolean = true,
                      isDeepLinkEntered: Boolean = false,
                      showGetAllPointLottie: Boolean = false): Intent {
            return Intent(context, PundaQuestionSolutionActivity::class.java).apply {
                // NEW_TASK lets callers start the screen from a non-activity context, and
                // CLEAR_TOP removes activities stacked above an existing instance.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("history_id", historyId)
                putExtra("canSolveNext", canSolveNext)
                putExtra("isDeepLinkEntered", isDeepLinkEntered)
                putExtra("showGetAllPointLottie", showGetAllPointLottie)
            }
        }
    }
}
