/*
 * Hosts one track's detail screen: it reads a track id from the launching intent and loads the
 * track through PundaRepository, handing success and failure to consumers that receive this
 * activity. A track id of -1 marks an unusable id and ends the activity with a toast. Solving is
 * started for a result, and a successful return reloads the track with the submitted flag. Correct
 * and wrong counts are stored clamped at zero and shown by separate update calls. A nested pager
 * adapter picks the tab fragments, and a deep-link helper builds a back stack under the main
 * screen.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.createRootIntent
import com.tortario.baseapp.getMainHomeRenewal
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.common.navigation.appNavigator
import com.tortario.common.util.showToast
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.entity.TrackType
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActivityPundaTrackBinding
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.solve.PundaExamTrackSolveActivity
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.solve.PundaTrackSolveActivity
import com.platform.android.context.getLocalStore
import j1.r.b.e0
import javax.inject.Inject

@DeepLink("app://host.example/track/{track_id}")
class ViewTrackActivity : BaseActivityV3() {

    @Inject
    lateinit var pundaRepository: PundaRepository

    lateinit var binding: ActivityPundaTrackBinding
    /**
     * -1 means no valid id; both intent paths in onCreate fall back to it.
     */
    private var trackId = -1
    private var correctCount = 0
    private var wrongCount = 0

    var pagerAdapter: ViewTrackPagerAdapter? = null

    /**
     * Stops with a toast when no valid id was read; otherwise the load result goes to the
     * consumers with isSubmitted passed through.
     */
    fun loadTrack(isSubmitted: Boolean) {
        if (trackId == -1) {
            showToast(this@ViewTrackActivity, R.string.error_retry)
            finish()
            return
        }
        compositeDisposable.add(
            pundaRepository.getTrack(trackId)
                .subscribe(
                    TrackLoadConsumer(isSubmitted, this),
                    TrackErrorConsumer(this)
                )
        )
    }

    fun updateWrongCountView(isSubmitted: Boolean) {
        binding.wrongCountTextView.setText(wrongCount.toString())
        binding.wrongCountTextView.setSelected(isSubmitted)
        binding.wrongCountIcon.setSelected(isSubmitted)
    }

    /**
     * Negative counts become 0, so -3 stores 0; the view changes only when updateWrongCountView
     * runs.
     */
    fun setWrongCount(wrongCount: Int) {
        this.wrongCount = if (wrongCount < 0) 0 else wrongCount
    }

    fun updateCorrectCountView(isSubmitted: Boolean) {
        binding.correctCountTextView.setText(correctCount.toString())
        binding.correctCountTextView.setSelected(isSubmitted)
        binding.correctCountIcon.setSelected(isSubmitted)
    }

    /**
     * Clamped like setWrongCount; call updateCorrectCountView afterwards to show the value.
     */
    fun setCorrectCount(correctCount: Int) {
        this.correctCount = if (correctCount < 0) 0 else correctCount
    }

    fun startSolveActivity(track: PundaTrack) {
        val intent: Intent
        // Exam tracks open the exam solve screen and every other type opens the regular one, both
        // with the id under "track_id".
        if (track.type === TrackType.EXAM) {
            intent = Intent(this, PundaExamTrackSolveActivity::class.java)
            intent.putExtra("track_id", track.id)
        } else {
            intent = Intent(this, PundaTrackSolveActivity::class.java)
            intent.putExtra("track_id", track.id)
        }
        startActivityForResult(intent, REQUEST_SOLVE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the solve request reloads; a missing intent or extra
        // counts as not submitted.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SOLVE) {
            loadTrack(data != null && data.getBooleanExtra("is_submitted", false))
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_punda_track)
        // Deep links deliver the track id as a string extra
        trackId = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // A missing or non-numeric id falls back to -1.
            intent?.extras?.getString("track_id")?.toIntOrNull() ?: -1
        } else {
            intent.getIntExtra("track_id", -1)
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The first load always treats the track as not submitted.
        loadTrack(false)
    }

    /**
     * position matches the indexes that getFragmentType maps, and titleResId is the tab title read
     * by getPageTitle.
     */
    enum class ViewTrackFragmentType private constructor(val position: Int, @field:StringRes val titleResId: Int) {
        INTRO(0, R.string.view_track_tab_intro),
        REPORT(1, R.string.view_track_tab_report),
        SCORING_RESULTS(2, R.string.punda_track_question_correct_result)
    }

    class ViewTrackPagerAdapter(
        private val context: Context,
        fm: FragmentManager,
        var track: PundaTrack
    ) : e0(fm) {

        /**
         * Each call builds a new fragment from the current track. Intro fragments are chosen by
         * track type and get the whole track serialized under "track". The scoring results
         * fragment gets only the id as a Long, which it reads with getLong.
         */
        override fun getItem(position: Int): Fragment {
            return when (getFragmentType(position)) {
                ViewTrackFragmentType.INTRO -> when (track.type) {
                    TrackType.EXAM -> ViewExamTrackIntroFragment().apply {
                        arguments = Bundle().apply { putSerializable("track", track) }
                    }
                    TrackType.WRONG -> ViewWrongTrackIntroFragment().apply {
                        arguments = Bundle().apply { putSerializable("track", track) }
                    }
                    else -> ViewTrackIntroFragment().apply {
                        arguments = Bundle().apply { putSerializable("track", track) }
                    }
                }
                ViewTrackFragmentType.REPORT -> ViewTrackReportFragment().apply {
                    arguments = Bundle().apply { putSerializable("track", track) }
                }
                ViewTrackFragmentType.SCORING_RESULTS -> TrackScoringResultsFragment().apply {
                    arguments = bundleOf("track_id" to track.id.toLong())
                }
            }
        }

        /**
         * The pager reports two pages, intro and report.
         */
        override fun getCount() = 2

        override fun getPageTitle(position: Int): CharSequence? {
            return context.getString(getFragmentType(position).titleResId)
        }

        /**
         * Positions outside 0 to 2 throw IllegalStateException.
         */
        fun getFragmentType(position: Int): ViewTrackFragmentType {
            return when (position) {
                0 -> ViewTrackFragmentType.INTRO
                1 -> ViewTrackFragmentType.REPORT
                2 -> ViewTrackFragmentType.SCORING_RESULTS
                else -> throw IllegalStateException("Invalid position")
            }
        }
    }

    object ViewTrackDeepLinks {
        @DeepLink("app://host.example/track/{track_id}")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            // The main screen class is chosen by whether the stored home-renewal setting differs
            // from OLD.
            val localStore = getLocalStore(context)
            val intent = Intent(context, ViewTrackActivity::class.java)
            val mainActivityClass =
                appNavigator.getMainActivityClass(getMainHomeRenewal(localStore) != MainHomeRenewal.OLD)
            val intent2 = createRootIntent(Intent(context, mainActivityClass))

            // The main intent is added first as the root, so leaving the track screen returns to
            // the main screen.
            return TaskStackBuilder.create(context).apply {
                addNextIntent(intent2)
                addNextIntent(intent)
            }
        }
    }

    companion object {
        /**
         * Must match the request code checked in onActivityResult.
         */
        private const val REQUEST_SOLVE = 1000

        @JvmStatic
        fun createIntent(context: Context, trackId: Int): Intent {
            val intent = Intent(context, ViewTrackActivity::class.java)
            intent.putExtra("track_id", trackId)
            return intent
        }
    }
}
