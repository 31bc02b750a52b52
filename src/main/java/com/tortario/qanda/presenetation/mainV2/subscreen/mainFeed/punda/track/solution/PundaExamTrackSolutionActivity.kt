/*
 * Shows a track's solution screen: it loads the track and its related exam tracks, and
 * loadSolution fetches the solution for currentQuestionId. The user can photograph and upload
 * their own solution or ask a question. Most callbacks are separate handler classes that take this
 * activity and read its public fields. So currentQuestionId, the repository and disposables are
 * shared state, read at the moment each handler runs.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.solution

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.util.ActivityUtils
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.ExplanationAdapter
import com.tortario.punda.view.question.RelatedQuestionAdapter
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.R
import com.tortario.qanda.common.analytics.tracker.AnalyticsTracker
import com.tortario.qanda.data.repository.ImageLoadRepository
import com.tortario.qanda.databinding.ActivityTrackSolutionBinding
import com.tortario.qanda.presenetation.camera.CameraActivityResult
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import com.tortario.qanda.presenetation.question.ask.AskQuestionActivityResult
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class PundaExamTrackSolutionActivity : BaseActivityV3() {

    companion object {
        const val defaultIndex = 0
        /**
         * Builds the launch intent; first_order is only added when firstOrder is non-null, and
         * onCreate then reads its absence as -1.
         */
        fun createIntent(
            context: Context,
            trackId: Int,
            firstOrder: Int?
        ): Intent {
            return Intent(context, PundaExamTrackSolutionActivity::class.java)
                .apply {
                    // NEW_TASK lets a non-activity context start it; CLEAR_TOP brings an existing
                    // instance in the task to the top, closing activities above it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("track_id", trackId)
                    firstOrder?.let { putExtra("first_order", it) }
                }
        }
    }

    lateinit var binding: ActivityTrackSolutionBinding

    @Inject
    lateinit var pundaRepository: PundaRepository

    @Inject
    lateinit var imageLoadRepository: ImageLoadRepository

    @Inject
    lateinit var analytics: AnalyticsTracker

    lateinit var relatedTrackAdapter: TrackListAdapter
    lateinit var relatedQuestionAdapter: RelatedQuestionAdapter
    lateinit var explanationAdapter: ExplanationAdapter

    /**
     * Stays -1 when the intent has no track_id, which onCreate treats as an error.
     */
    var trackId = -1
    /**
     * Read at call time by loadSolution, ReportReasonHandler and UploadedKeyHandler, so each
     * request uses whichever question is current then.
     */
    var currentQuestionId = 0

    /**
     * Registered as a property initializer because AndroidX requires registerForActivityResult
     * before the activity is started.
     */
    val cameraLauncher =
        registerForActivityResult(CameraActivityResult()) { result ->
            if (result?.hasPicture() == true) {
                mySolutionImageUri = result.pictureUri
                mySolutionImageUri?.let {
                    binding.ivMySolution.visibility = View.VISIBLE
                    binding.layoutMySolutionEmpty.visibility = View.GONE
                    binding.ivMySolution.setImageURI(it)
                    // The photo is shown locally first; the key returned by the upload goes to
                    // UploadedKeyHandler, which saves it for currentQuestionId.
                    uploadImageUriAndGetKey(it, UploadedKeyHandler(this))
                }
            }
        }
    val askQuestionLauncher =
        registerForActivityResult(AskQuestionActivityResult()) { result ->
            if (result != null) {
                moveToChatActivity(this, result)
            }
        }
    var pendingOrder = 0
    var mySolutionImageUri: Uri? = null

    /**
     * Fetches the solution for currentQuestionId; results go to SolutionLoadSuccessHandler or
     * SolutionLoadFailHandler.
     */
    fun loadSolution() {
        pundaRepository
            .getTrackSolution(currentQuestionId)
            .subscribe(SolutionLoadSuccessHandler(this), SolutionLoadFailHandler(this))
            .addTo(disposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_track_solution)
        trackId = intent.getIntExtra("track_id", -1)
        // Without a track id the screen shows a retry toast and requests finish.
        if (trackId == -1) {
            ActivityUtils.showToast(this, R.string.error_retry)
            finish()
        }

        binding.btnWriteSolution.setOnClickListener(WriteSolutionClickHandler(this))

        binding.trackImageView.callback = ZoomableImageViewCallback(this)

        // Adapters start with null data.
        relatedTrackAdapter = TrackListAdapter(this, null)
        relatedTrackAdapter.setRecyclerView(binding.recvRelatedTrack)
        relatedTrackAdapter.setOnTrackClickListener { trackId ->
            startActivity(ViewTrackActivity.createIntent(this, trackId))
        }
        binding.recvRelatedTrack.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recvRelatedTrack.adapter = relatedTrackAdapter
        // Scroll gestures in these lists are not passed on as nested scrolling to a parent.
        binding.recvRelatedTrack.isNestedScrollingEnabled = false

        relatedQuestionAdapter = RelatedQuestionAdapter(this, null, RelatedQuestionClickHandler(this))
        binding.relatedQuestionList.layoutManager = LinearLayoutManager(this)
        binding.relatedQuestionList.adapter = relatedQuestionAdapter
        binding.relatedQuestionList.isNestedScrollingEnabled = false

        explanationAdapter = ExplanationAdapter(this, null, ExplanationSolutionCallback(this))

        binding.myExplanationList.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.myExplanationList.adapter = explanationAdapter
        binding.myExplanationList.isNestedScrollingEnabled = false

        setupToolbar(binding.toolbarIcons.toolbarIcons)

        pundaRepository.getTrackInfo(trackId)
            .subscribe(TrackLoadSuccessHandler(this), TrackLoadFailHandler(this))
            .addTo(disposables)

        // -1 stands for no first_order extra and is passed as is to
        // RelatedTrackLoadSuccessHandler.
        val firstOrder = intent.getIntExtra("first_order", -1)
        pundaRepository.getExamTrackList(trackId)
            .subscribe(RelatedTrackLoadSuccessHandler(this, firstOrder), GlobalErrorHandler(this))
            .addTo(disposables)

        userSession.getMeInfo()
    }

    /**
     * Calls the base setup, then turns icon_first into the more button, sets the title and routes
     * clicks to MoreButtonClickHandler.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<ImageView>(R.id.icon_first).apply {
            setImageResource(R.drawable.system_more)
            toolbar.title = "험 해설"
            setOnClickListener(MoreButtonClickHandler(this@PundaExamTrackSolutionActivity))
        }
    }
}
