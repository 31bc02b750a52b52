/*
 * Shows one track: it reads the track id from the launching intent, fetches the track from the
 * repository and binds a two-tab pager, the title, the image, the author and the like and report
 * counters. A second query reads the solved or solve-status state, and that state decides which of
 * the start, solve, reset, retry and review buttons appear and which solve screen each one opens.
 * Every solve screen is started with one request code, and a RESULT_OK result reloads the track,
 * opening the report tab when the result says it was submitted. All Rx subscriptions go into one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.app.TaskStackBuilder
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.entity.TrackType
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.databinding.ActivityPundaTrackBinding
import com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.PundaExamTrackSolveActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.PundaTrackSolveActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import util.showToast

/**
 * Request code shared by every solve screen started here; onActivityResult reloads only when it
 * sees this code.
 */
private const val REQUEST_SOLVE = 1000

@DeepLink
@AndroidEntryPoint(BaseActivity::class)
class ViewTrackActivity : Hilt_ViewTrackActivity() {

    companion object {
        /**
         * The id is stored as an Int extra, which onCreate reads with getIntExtra when the
         * deep-link flag is absent.
         */
        fun createIntent(context: Context, trackId: Int): Intent {
            return Intent(context, ViewTrackActivity::class.java).apply {
                putExtra("track_id", trackId)
            }
        }
    }

    object ViewTrackDeepLinks {
        @DeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val upIntent = Intent(context, ViewTrackActivity::class.java)
            val parentIntent = AppNavigatorProvider.appNavigator.createMainIntent(context)
            // Intents are stacked in the order they are added, so the parent intent must be added
            // first to end up beneath this activity.
            return TaskStackBuilder.create(context)
                .addNextIntent(parentIntent)
                .addNextIntent(upIntent)
        }
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Assigned in onCreate before any other method runs; every bind and click callback writes
     * through it.
     */
    private lateinit var binding: ActivityPundaTrackBinding
    /**
     * Holds every subscription made here; clearing it in onDestroy drops results that arrive after
     * the view is gone.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * -1 means no usable id; loadTrack shows an error and finishes when it sees this value.
     */
    private var trackId = -1
    /**
     * Local copies of the counters, kept at zero or above by setLikeCount and setReportCount and
     * shown by updateLikeUi and updateReportUi.
     */
    private var likeCount: Int = 0
    private var reportCount: Int = 0
    private var pagerAdapter: ViewTrackPagerAdapter? = null
    /**
     * Incremented on each adapter build, so item ids move by the page count: the first build uses
     * ids 0 and 1, the second uses 2 and 3.
     */
    private var pagerGeneration = 0
    /**
     * Kept so that a rebuilt pager can remove the previous listener first, leaving only one
     * attached.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPundaTrackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The flag decides whether track_id is read as a String extra or as an Int extra.
        val deepLink = intent.getBooleanExtra("is_deep_link_flag", false)
        if (deepLink) {
            // Deep links deliver track_id as a string extra, so it is parsed to Int here. A
            // missing or non-numeric value falls back to -1.
            trackId = intent?.extras?.getString("track_id")?.toIntOrNull() ?: -1
        } else {
            trackId = intent.getIntExtra("track_id", -1)
        }

        setupToolbar(binding.toolbar)
        // Runs on every onCreate, including when the activity is recreated.
        loadTrack()
    }

    /**
     * hasSubmitted only chooses the tab that opens: false selects INTRO (position 0) and true
     * selects REPORT (position 1). Called from onCreate and after a solve screen returns
     * RESULT_OK.
     */
    fun loadTrack(hasSubmitted: Boolean = false) {
        // Without an id nothing is fetched; the user sees a toast and the screen closes.
        if (trackId == -1) {
            showToast(this, R.string.error_retry)
            finish()
            return
        }

        // On success the whole screen is rebound from the fresh track. On failure only a toast is
        // shown, and whatever was bound before stays on screen.
        pundaRepository.fetchTrack(trackId)
            .subscribe(
                { track ->

                    val fragmentType = if (hasSubmitted) {
                        ViewTrackFragmentType.REPORT
                    } else {
                        ViewTrackFragmentType.INTRO
                    }
                    bindTrack(track, fragmentType)
                },
                { t ->
                    Timber.d(t)
                    showToast(this, R.string.error_retry)
                }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * Rebuilds the pager on each call, then binds the header and counters by track type, and
     * finally starts the query that sets the action buttons.
     */
    fun bindTrack(track: PundaTrack, fragmentType: ViewTrackFragmentType) {
        setupViewPager(track, fragmentType)

        binding.ivImage.loadImage(track.imageKey)

        // These two buttons are always hidden here; the visible actions are the btnStart,
        // btnSolve, btnReset, btnRetry and btnReview set handled in bindActionButtons.
        binding.btnTrackSolve.isVisible = false
        binding.btnTrackRetry.isVisible = false
        // Turns the literal two-character sequence backslash-n into a real line break, so
        // "Part\nOne" as stored text shows on two lines.
        binding.tvTitle.text = track.title.replace("\\n", "\n")


        // The listeners capture this track object, and each rebind replaces them with listeners
        // for the fresh one.
        binding.btnReportArea.setOnClickListener { onReportClick(this, track) }
        binding.btnLikeArea.setOnClickListener { onLikeClick(this, track) }


        // Exam tracks hide the author but keep the like and report controls. Wrong-answer tracks
        // hide all three. Other tracks show the author only when a user is present. INVISIBLE
        // keeps the author's space in the layout, while GONE removes it.
        if (track.trackType == TrackType.EXAM) {
            binding.layoutAuthor.visibility = View.INVISIBLE
            binding.btnReportArea.visibility = View.VISIBLE
            binding.btnLikeArea.visibility = View.VISIBLE
            // The counts must be set before the update calls, because those render the fields; the
            // liked and disliked flags count as set only when they equal 1.
            setReportCount(track.dislikeCount)
            setLikeCount(track.likeCount)
            updateReportUi(track.disliked == 1)
            updateLikeUi(track.liked == 1)
        } else if (track.trackType == TrackType.WRONG_ANSWER) {
            binding.layoutAuthor.visibility = View.INVISIBLE
            binding.btnReportArea.visibility = View.GONE
            binding.btnLikeArea.visibility = View.GONE
        } else {
            if (track.user != null) {
                binding.layoutAuthor.visibility = View.VISIBLE
                bindAuthor(track)
            } else {
                binding.layoutAuthor.visibility = View.INVISIBLE
            }
            binding.btnReportArea.visibility = View.VISIBLE
            binding.btnLikeArea.visibility = View.VISIBLE
            setReportCount(track.dislikeCount)
            setLikeCount(track.likeCount)
            updateReportUi(track.disliked == 1)
            updateLikeUi(track.liked == 1)
        }
        // The buttons depend on a separate asynchronous query, so they update after the pager and
        // the counters are already bound.
        checkCache(track)
    }


    @SuppressLint("CheckResult")
    private fun checkCache(track: PundaTrack) {
        // Emits whether a stored solve state exists for this track; that Boolean picks the button
        // set.
        pundaRepository.observeTrackSolved(track.trackId)
            // Exam tracks take their state from the solve status instead
            .flatMap {
                if (track.trackType == TrackType.EXAM) {
                    pundaRepository.observeSolveStatus(track.trackId)
                } else {
                    Single.just(it)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isCreated ->
                    bindActionButtons(track, isCreated)
                },
                {
                    // Errors are only logged, so the buttons keep whatever visibility they already
                    // had.
                    Timber.d(it)
                }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * Branches are checked in priority order: stored state, then skipped, then solved, then never
     * started. For example, a track with skipExist true and lastSolvedAt set but no stored state
     * shows reset and review, not retry.
     */
    private fun bindActionButtons(track: PundaTrack, createdCache: Boolean) {
        // skipExist is nullable, and null counts as not skipped.
        val isSkipped = track.skipExist == true
        val hasSolved = track.lastSolvedAt != null

        if (createdCache) {
            // The label is set only in this branch; the skipped branch also shows btnReset but
            // leaves its text as it was.
            binding.btnReset.text = "\ucd08\uae30\ud654 \ud6c4 \ud480\uae30"
            binding.btnReset.visibility = View.VISIBLE
            // In this branch Reset clears the stored solve status before opening a fresh solve; in
            // the skipped branch the same button only opens a fresh solve.
            binding.btnReset.setOnClickListener { onClearCacheClick(this, track) }
            binding.btnSolve.visibility = View.VISIBLE
            // Solve resumes from the stored state through the cached intents in openSolve.
            binding.btnSolve.setOnClickListener { onSolveButtonClick(this, track) }

            binding.btnRetry.visibility = View.GONE
            binding.btnStart.visibility = View.GONE
            binding.btnReview.visibility = View.GONE
        } else if (isSkipped) {
            binding.btnReset.visibility = View.VISIBLE
            binding.btnReset.setOnClickListener { onResetButtonClick(this, track) }
            binding.btnReview.visibility = View.VISIBLE
            // Review opens the skipped-question mode of the solve screen.
            binding.btnReview.setOnClickListener { onReviewButtonClick(this, track) }

            binding.btnRetry.visibility = View.GONE
            binding.btnStart.visibility = View.GONE
            binding.btnSolve.visibility = View.GONE
        } else if (hasSolved) {
            // Solved tracks with no stored state and no skip offer only a fresh retry.
            binding.btnRetry.visibility = View.VISIBLE
            binding.btnRetry.setOnClickListener { onRetryButtonClick(this, track) }

            binding.btnSolve.visibility = View.GONE
            binding.btnStart.visibility = View.GONE
            binding.btnReset.visibility = View.GONE
            binding.btnReview.visibility = View.GONE
        } else {

            // Never-started tracks offer only Start.
            binding.btnStart.visibility = View.VISIBLE
            binding.btnStart.setOnClickListener { onStartButtonClick(this, track) }

            binding.btnRetry.visibility = View.GONE
            binding.btnSolve.visibility = View.GONE
            binding.btnReset.visibility = View.GONE
            binding.btnReview.visibility = View.GONE
        }
    }


    /**
     * The click helpers receive the activity as a parameter, and every caller passes this.
     */
    private fun onReportClick(context: ViewTrackActivity, track: PundaTrack) {
        context.toggleReport(track.trackId)
    }

    private fun onLikeClick(context: ViewTrackActivity, track: PundaTrack) {
        context.toggleLike(track.trackId)
    }


    /**
     * A result of 200 counts as liked, and any other result counts as the like being removed. Like
     * and report exclude each other: with 4 likes and 2 reports, report selected, a 200 result
     * gives 5 likes and 1 report with report deselected.
     */
    fun toggleLike(trackId: Int) {
        pundaRepository.likeTrack(trackId)
            .subscribe(
                { result ->
                    if (result == 200) {
                        setLikeCount(likeCount + 1)
                        // The selected state of the count view decides whether a report is
                        // currently active.
                        if (binding.tvReportCount.isSelected) {
                            setReportCount(reportCount - 1)
                            updateReportUi(false)
                        }
                    } else {
                        // setLikeCount clamps this at zero, so a decrement from 0 stays 0.
                        setLikeCount(likeCount - 1)
                    }

                    updateLikeUi(result == 200)
                },
                { onLikeError(it) }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * Mirrors toggleLike with the roles swapped: a 200 result marks the report and clears an
     * active like.
     */
    fun toggleReport(trackId: Int) {
        pundaRepository.dislikeTrack(trackId)
            .subscribe(
                { result ->
                    if (result == 200) {
                        setReportCount(reportCount + 1)
                        if (binding.tvLikeCount.isSelected) {
                            setLikeCount(likeCount - 1)
                            updateLikeUi(false)
                        }
                    } else {
                        setReportCount(reportCount - 1)
                    }
                    updateReportUi(result == 200)

                },
                { onReportError(it) }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * On error the counts and their views stay as they were; only a log line and a toast are
     * produced.
     */
    private fun onLikeError(t: Throwable) {
        Timber.d(t)
        showToast(this, R.string.error_retry)
    }

    private fun onReportError(t: Throwable) {
        Timber.d(t)
        showToast(this, R.string.error_retry)
    }

    /**
     * Start, reset and retry all go through openSolveAgain; only solve and review use other
     * intents.
     */
    private fun onStartButtonClick(context: ViewTrackActivity, track: PundaTrack) {
        context.openSolveAgain(track)
    }

    private fun onReviewButtonClick(context: ViewTrackActivity, track: PundaTrack) {
        context.openRetry(track)
    }


    private fun onResetButtonClick(context: ViewTrackActivity, track: PundaTrack) {
        context.openSolveAgain(track)
    }

    private fun onClearCacheClick(context: ViewTrackActivity, track: PundaTrack) {
        // Clears the stored solve status for the track before a fresh solve is opened.
        pundaRepository.clearTrackSolveStatus(track.trackId)
        context.openSolveAgain(track)
    }


    private fun onSolveButtonClick(context: ViewTrackActivity, track: PundaTrack) {
        context.openSolve(track)
    }

    private fun onRetryButtonClick(context: ViewTrackActivity, track: PundaTrack) {
        context.openSolveAgain(track)
    }

    /**
     * Renders the current reportCount, so callers set the count before calling this.
     */
    private fun updateReportUi(disliked: Boolean) {
        binding.tvReportCount.text = reportCount.toString()
        binding.tvReportCount.isSelected = disliked
        binding.btnReport.isSelected = disliked
    }

    private fun updateLikeUi(liked: Boolean) {
        binding.tvLikeCount.text = likeCount.toString()
        binding.tvLikeCount.isSelected = liked
        binding.btnLike.isSelected = liked
    }

    private fun setLikeCount(value: Int) {
        // Clamps negatives to zero; for example, -1 becomes 0.
        likeCount = if (value < 0) 0 else value
    }

    private fun setReportCount(value: Int) {
        reportCount = if (value < 0) 0 else value
    }


    private fun bindAuthor(track: PundaTrack) {
        // Both fields go through the nullable user, so a missing user leaves the nickname text
        // null.
        binding.ivAuthor.loadImage(track.user?.getProfileImageKey())
        binding.tvAuthor.text = track.user?.getNickname()

    }

    /**
     * Cached intents resume stored progress; exam tracks use the exam solve screen and all other
     * types use the regular one.
     */
    private fun openSolve(track: PundaTrack) {
        val intent = when (track.trackType) {
            TrackType.EXAM -> {
                PundaExamTrackSolveActivity.createCachedIntent(
                    this,
                    track.trackId
                )
            }
            else -> {
                PundaTrackSolveActivity.createCachedIntent(this, track.trackId)
            }
        }
        startActivityForResult(intent, REQUEST_SOLVE)
    }

    private fun openRetry(track: PundaTrack) {
        // The skipped mode always uses the regular solve screen, whatever the track type.
        val intent = PundaTrackSolveActivity.createSkippedIntent(this, track.trackId)
        startActivityForResult(intent, REQUEST_SOLVE)
    }

    /**
     * Opens a fresh solve without cached progress, choosing the screen by track type as openSolve
     * does.
     */
    private fun openSolveAgain(track: PundaTrack) {
        val intent = when (track.trackType) {
            TrackType.EXAM -> {
                PundaExamTrackSolveActivity.createIntent(this, track.trackId)
            }
            else -> {
                PundaTrackSolveActivity.createIntent(this, track.trackId)
            }
        }
        startActivityForResult(intent, REQUEST_SOLVE)
    }

    override fun onDestroy() {
        // Subscriptions are cleared before super so that no callback binds views during teardown.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only RESULT_OK from a solve screen triggers a reload; any other code or result goes
            // to super. Missing data reads as false, so the intro tab opens.
            requestCode == REQUEST_SOLVE && resultCode == Activity.RESULT_OK -> {
                loadTrack(data?.getBooleanExtra("is_submitted", false) ?: false)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun setupViewPager(track: PundaTrack, fragmentType: ViewTrackFragmentType) {
        // Post-increment: the first build gets offset 0 * 2 = 0, the second 1 * 2 = 2, so each new
        // adapter's fragments get new tags.
        pagerAdapter = ViewTrackPagerAdapter(this, supportFragmentManager, track).apply {
            itemIdOffset = (pagerGeneration++ * count).toLong()
        }

        // Removing the old listener first stops listeners piling up across reloads.
        pageChangeListener?.let { binding.pager.removeOnPageChangeListener(it) }
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            override fun onPageScrollStateChanged(i: Int) {}

            // The share hint is shown only while the intro tab is selected.
            override fun onPageSelected(i: Int) {
                if (i == ViewTrackFragmentType.INTRO.position) {
                    binding.btnShareHint.visibility = View.VISIBLE
                } else {
                    binding.btnShareHint.visibility = View.GONE
                }
            }
        }.also { pageChangeListener = it })
        binding.pager.adapter = pagerAdapter
        // Tab titles come from the adapter's getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.pager)
        // Jumps without animation to the tab chosen by loadTrack.
        binding.pager.setCurrentItem(fragmentType.position, false)
    }

    /**
     * position is the pager index. getItem and getPageTitle can map SCORING_RESULTS, but with a
     * count of 2 the pager only asks for positions 0 and 1.
     */
    enum class ViewTrackFragmentType(val position: Int, @StringRes val titleResId: Int) {
        INTRO(0, R.string.view_track_tab_intro),
        REPORT(1, R.string.view_track_tab_report),
        SCORING_RESULTS(2, R.string.punda_track_question_correct_result);
    }

    /**
     * The track is fixed when the adapter is built; every fragment is created from it.
     */
    class ViewTrackPagerAdapter(
        val context: Context,
        fm: FragmentManager,
        private var track: PundaTrack
    ) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

        // Only the intro and report tabs are shown
        private val pageCount = 2
        override fun getCount(): Int {
            return pageCount
        }

        // Shifted for each rebuilt adapter, so its fragments get new tags instead of reused ones.
        var itemIdOffset = 0L

        override fun getItemId(position: Int): Long {
            return itemIdOffset + position
        }

        override fun getPageTitle(position: Int): CharSequence {
            val fragmentType = getFragmentType(position)
            return context.getString(fragmentType.titleResId)
        }

        /**
         * Creates the fragment for a page from its type, passing the track (or its id) that the
         * adapter was built with.
         */
        override fun getItem(position: Int): Fragment {
            val fragmentType = getFragmentType(position)
            return when (fragmentType) {
                ViewTrackFragmentType.INTRO -> createTrackIntroFragment()
                ViewTrackFragmentType.REPORT -> ViewTrackReportFragment.newInstance(track)
                ViewTrackFragmentType.SCORING_RESULTS -> TrackScoringResultsFragment.newInstance(track.trackId.toLong())
            }
        }

        /**
         * The intro fragment depends on the track type, with the same exam, wrong-answer and
         * default split used for the header.
         */
        private fun createTrackIntroFragment(): BaseFragment<*> {
            return when (track.trackType) {
                TrackType.EXAM -> {
                    ViewExamTrackIntroFragment.newInstance(track)
                }
                TrackType.WRONG_ANSWER -> {
                    ViewWrongTrackIntroFragment.newInstance(track)
                }
                else -> {
                    ViewTrackIntroFragment.newInstance(track)
                }
            }
        }

        /**
         * Any position outside 0 to 2 throws IllegalStateException through error().
         */
        private fun getFragmentType(position: Int): ViewTrackFragmentType {
            val result = when (position) {
                ViewTrackFragmentType.INTRO.position -> ViewTrackFragmentType.INTRO
                ViewTrackFragmentType.REPORT.position -> ViewTrackFragmentType.REPORT
                ViewTrackFragmentType.SCORING_RESULTS.position -> ViewTrackFragmentType.SCORING_RESULTS
                else -> error("Invalid position")
            }
            return result
        }
    }
}
