/*
 * Shows the solution screen for one track. onCreate reads the track id, optional first order and
 * scroll flag from the intent, wires three lists, then requests the track and its questions from
 * PundaRepository; each result goes to a separate handler object built with this activity.
 * currentQuestionId is shared state: loadSolutions, UploadKeyHandler and ReportReasonHandler read
 * it when they run, so it must be set before they are used. Every subscription is added to the
 * base class's disposables.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.solution

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.shared.base.util.ActivityUtils
import app.shared.punda.ui.ExplanationAdapter
import app.shared.punda.ui.question.RelatedQuestionAdapter
import app.shared.qanda.data.image.ImageLoadRepository
import app.shared.qanda.databinding.ActivityTrackSolutionBinding
import app.shared.qanda.presentation.camera.CameraResultContract
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.AskQuestionResultHandler
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.CameraResultHandler
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.ExplanationClickHandler
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.ImageCallback
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.LoadFirstOrderError
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.LoadFirstOrderSuccess
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.LoadSolutionsError
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.LoadSolutionsSuccess
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.LoadTrackError
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.LoadTrackSuccess
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.RelatedQuestionClickHandler
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.ReportError
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.ReportSuccess
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.UploadKeyError
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.UploadKeySuccess
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.solution.ViewClickListener
import app.shared.qanda.presentation.question.ask.AskQuestionResultContract
import app.shared.qanda.tracking.analytics.event.AnalyticsTracker
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.camera.CameraInitData
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.R
import com.tortario.qanda.data.model.AskQuestionInfoV2
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import javax.inject.Inject

class PundaTrackSolutionActivity : BaseActivityV3() {

    lateinit var binding: ActivityTrackSolutionBinding

    /**
     * -1 is the "no track" value: onCreate reads it as the default when EXTRA_TRACK_ID is absent
     * and checks for it.
     */
    var trackId = -1
    var questionId = 0
    /**
     * Comes from EXTRA_SCROLL_USER_SOLUTION. createIntent always writes this extra, and it
     * defaults to false.
     */
    var scrollToUserSolution = false
    var mySolutionImageUri: Uri? = null

    /**
     * Starts at 0. loadSolutions, UploadKeyHandler and ReportReasonHandler read it when they run,
     * so whatever it holds at that moment is the question they act on.
     */
    var currentQuestionId = 0

    @Inject
    lateinit var pundaRepository: PundaRepository

    @Inject
    lateinit var userPreferences: ImageLoadRepository

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Both launchers register in property initializers, which run while the activity is being
     * constructed. AndroidX requires result registration before the activity reaches STARTED. Each
     * result handler receives this activity.
     */
    val cameraLauncher: ActivityResultLauncher<CameraInitData> =
        registerForActivityResult(CameraResultContract(), CameraResultHandler(this))
    val askQuestionLauncher: ActivityResultLauncher<AskQuestionInfoV2> =
        registerForActivityResult(AskQuestionResultContract(), AskQuestionResultHandler(this))

    lateinit var relatedTrackAdapter: TrackListAdapter
    lateinit var relatedQuestionAdapter: RelatedQuestionAdapter
    lateinit var explanationAdapter: ExplanationAdapter

    /**
     * This reads binding, so it only works once binding is assigned. onCreate calls it last inside
     * binding.run.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbarIcons.ivMore.setImageResource(R.drawable.system_more)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit and everything below reads it, so this assignment has to come first.
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_track_solution)
        // For example, createIntent(ctx, 7) puts 7 here. An intent without the extra gives -1,
        // which triggers the toast-and-finish branch.
        trackId = intent.getIntExtra(EXTRA_TRACK_ID, -1)
        scrollToUserSolution = intent.getBooleanExtra(EXTRA_SCROLL_USER_SOLUTION, false)
        if (trackId == -1) {
            ActivityUtils.showToast(this, R.string.error_retry)
            finish()
        }

        // Inside run, a bare this is the binding. ViewClickListener therefore receives the
        // binding, while the other handlers use this@PundaTrackSolutionActivity.
        binding.run {
            btnToggle.setOnClickListener(ViewClickListener(this))
            ivSolutionImage.setCallback(ImageCallback(this@PundaTrackSolutionActivity))
            // The adapter is given its own RecyclerView as a header target. A click passes the
            // clicked value to ViewTrackActivity.createIntent.
            relatedTrackAdapter = TrackListAdapter(this@PundaTrackSolutionActivity).apply {
                setHeader(recvRelatedTrack)
                setOnTrackClick {
                    startActivity(ViewTrackActivity.createIntent(this@PundaTrackSolutionActivity, it))
                }
            }
            // A horizontal list. Nested scrolling is switched off, so this list does not take part
            // in nested scrolling with its parent.
            recvRelatedTrack.apply {
                layoutManager = LinearLayoutManager(this@PundaTrackSolutionActivity)
                    .apply { orientation = LinearLayoutManager.HORIZONTAL }
                adapter = relatedTrackAdapter
                isNestedScrollingEnabled = false
            }
            // The second constructor argument is passed as null. Clicks go to
            // RelatedQuestionClickHandler, which holds this activity.
            relatedQuestionAdapter = RelatedQuestionAdapter(this@PundaTrackSolutionActivity,
                null,
                RelatedQuestionClickHandler(this@PundaTrackSolutionActivity)
            )
            recvRelatedQuestion.apply {
                layoutManager = LinearLayoutManager(this@PundaTrackSolutionActivity)
                adapter = relatedQuestionAdapter
                isNestedScrollingEnabled = false
            }
            explanationAdapter = ExplanationAdapter(this@PundaTrackSolutionActivity,
                null,
                ExplanationClickHandler(this@PundaTrackSolutionActivity)
            )
            recvExplanation.apply {
                layoutManager = LinearLayoutManager(this@PundaTrackSolutionActivity)
                    .apply { orientation = LinearLayoutManager.HORIZONTAL }
                adapter = explanationAdapter
                isNestedScrollingEnabled = false
            }

            setupToolbar(toolbarIcons.root)
        }

        // Two independent requests. Their success handlers can run in either order.
        pundaRepository.getTrack(trackId)
            .subscribe(LoadTrackSuccess(this), LoadTrackError(this))
            .let { disposables.add(it) }

        // createIntent skips this extra when firstOrder is null, so the value becomes -1. For
        // example, createIntent(ctx, 7, 3) gives 3 here, and createIntent(ctx, 7) gives -1.
        val firstOrder = intent.getIntExtra(EXTRA_FIRST_ORDER, -1)
        pundaRepository.getTrackQuestions(trackId)
            .subscribe(LoadFirstOrderSuccess(this, firstOrder), LoadFirstOrderError(this))
            .let { disposables.add(it) }

        // meRepository comes from BaseActivityV3 and is refreshed on every onCreate.
        meRepository.refresh()
    }

    /**
     * Requests solutions for currentQuestionId as it is at call time. If it has not been set yet,
     * this asks for question 0.
     */
    fun loadSolutions() {
        pundaRepository.getSolutions(currentQuestionId)
            .subscribe(LoadSolutionsSuccess(this), LoadSolutionsError(this))
            .let { disposables.add(it) }
    }

    companion object {

        private const val EXTRA_TRACK_ID = "track_id"
        private const val EXTRA_FIRST_ORDER = "first_order"
        private const val EXTRA_SCROLL_USER_SOLUTION = "scroll_user_solution"

        /**
         * Builds the intent this activity reads in onCreate. firstOrder is written only when
         * non-null, and scrollToUserSolution is always written.
         */
        fun createIntent(
            context: Context,
            trackId: Int,
            firstOrder: Int? = null,
            scrollToUserSolution: Boolean = false
        ) =
            Intent(context, PundaTrackSolutionActivity::class.java).apply {
                putExtra(EXTRA_TRACK_ID, trackId)
                firstOrder?.let { putExtra(EXTRA_FIRST_ORDER, it) }
                putExtra(EXTRA_SCROLL_USER_SOLUTION, scrollToUserSolution)
            }
    }

    /**
     * A function object taking a key string. It posts that key against currentQuestionId as read
     * when invoked, not when constructed.
     */
    class UploadKeyHandler(
        private val activity: PundaTrackSolutionActivity
    ) : (String) -> Unit {

        override fun invoke(key: String) {
            activity.pundaRepository.uploadSolutionImageKey(activity.currentQuestionId, key)
                .subscribe(UploadKeySuccess(activity), UploadKeyError(activity))
                .let { activity.disposables.add(it) }
        }
    }

    /**
     * Reports currentQuestionId with the given reason. ReportSuccess and ReportError are passed as
     * objects rather than constructed, so they receive no reference to this activity.
     */
    class ReportReasonHandler(
        private val activity: PundaTrackSolutionActivity
    ) : (String) -> Unit {

        override fun invoke(reason: String) {
            activity.pundaRepository
                .reportQuestion(activity.currentQuestionId, reason)
                .subscribe(ReportSuccess, ReportError)
                .let { activity.disposables.add(it) }
        }
    }
}
