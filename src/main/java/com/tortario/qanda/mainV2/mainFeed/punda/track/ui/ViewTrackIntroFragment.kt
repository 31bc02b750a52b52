/*
 * Shows the introduction of a regular track. Summary figures, description and tags come from the
 * PundaTrack in the arguments, while genres and the question list are fetched from the host
 * ViewTrackActivity's repository. onViewCreated takes the repository and sets up the tag adapter
 * before bindTrack, which also wires the genre and question callbacks and starts both fetches.
 * Their subscriptions share one CompositeDisposable that is cleared in onDestroyView. If either
 * fetch fails, the error is logged and a retry toast is shown, and that view's previous content
 * stays in place.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.ui

import android.os.Bundle
import android.view.View
import app.modules.format.DateFormatter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.PundaQuestionGenre
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.view.QuestionTagAdapter
import com.tortario.punda.view.today.SolveTimeFormatter
import com.tortario.punda.view.track.QuestionListView
import com.tortario.punda.view.track.TrackIntroGenreListView
import com.tortario.qanda.R
import com.tortario.qanda.mainV2.mainFeed.punda.today.ui.GenreDetailActivity
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.databinding.FragTrackIntroBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber
import util.showToast

class ViewTrackIntroFragment :
    BaseFragment<FragTrackIntroBinding>(FragTrackIntroBinding::inflate) {

    /**
     * The track screen's repository, taken in onViewCreated before bindTrack runs, since loadRelatedData reads it.
     */
    lateinit var pundaRepository: PundaRepository
    /**
     * This is cleared, not disposed, when the view is destroyed, so it can still take new
     * subscriptions if the view is recreated.
     */
    private val disposables = CompositeDisposable()
    lateinit var questionTagAdapter: QuestionTagAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pundaRepository = (requireActivity() as ViewTrackActivity).pundaRepository
        // This must run before bindTrack, which submits tags to questionTagAdapter. The lateinit
        // field would throw if it were read first.
        setupAdapters()

        @Suppress("DEPRECATION")
        val track = arguments?.getSerializable("track") as PundaTrack?
        if (track != null) {
            bindTrack(track)
        }
    }

    fun setupAdapters() {
        questionTagAdapter = QuestionTagAdapter(QuestionTagAdapter.TagType.TrackDetail)
        binding.tagRecyclerView.apply {
            // Tags are laid out in a flex row instead of a fixed vertical list.
            layoutManager = FlexboxLayoutManager(requireContext()).also { it.flexDirection = FlexDirection.ROW }
            adapter = questionTagAdapter
        }
    }

    fun loadRelatedData(track: PundaTrack) {
        loadGenres(track.trackId)
        loadQuestions(track.trackId)
    }

    /**
     * On success the genre list is handed to genreListView. On failure the error is logged and the
     * retry toast is shown.
     */
    fun loadGenres(trackId: Int) {
        disposables.add(
            pundaRepository.fetchTrackGenres(trackId)
                .subscribe(
                    ::showGenres,
                    ::showGenresError
                )
        )
    }

    private fun showGenres(it: List<PundaQuestionGenre>) {
        binding.genreListView.genres = it
    }

    private fun showGenresError(it: Throwable) {
        Timber.d(it)
        showToast(R.string.error_retry)
    }


    fun loadQuestions(trackId: Int) {
        disposables.add(
            pundaRepository.fetchTrackQuestionList(trackId)
                .map { list -> list.map { it.question } }
                .subscribe(
                    ::showQuestions,
                    ::showQuestionsError
                )
        )
    }

    private fun showQuestions(it: List<PundaQuestion>) {
        binding.questionListView.setQuestions(it)
    }

    private fun showQuestionsError(it: Throwable) {
        Timber.d(it)
        showToast(R.string.error_retry)
    }

    fun bindTrack(track: PundaTrack?) {
        // This returns without binding when the fragment is detached or the track is null, so no
        // callbacks are set and no fetch starts.
        if (activity == null) return
        if (track == null) return

        binding.problemCountText.text =
            getString(R.string.punda_track_problem_count_format, track.problemCount)
        binding.solveTimeText.text =
            SolveTimeFormatter.format(requireActivity(), track.solveTime, false, track.solveTime >= 3600)
        binding.correctRateText.text =
            getString(R.string.punda_simple_correct_rate_format, track.correctRate)
        binding.userCountText.text =
            getString(R.string.punda_track_user_count_format, track.userCount)
        binding.lastSolvedAtText.text = track.lastSolvedAt
            ?.let { DateFormatter.formatDate(requireActivity(), it) } ?: getString(R.string.punda_track_solve_time_empty)
        binding.descriptionText.text = track.description
        questionTagAdapter.submitList(track.tags)
        // Selecting a genre opens its detail screen by genre id. This listener is replaced on
        // every bind.
        binding.genreListView.callback = object : TrackIntroGenreListView.OnGenreSelectedListener {
            override fun onGenreSelected(pos: Int, genre: PundaQuestionGenre) {
                // The listener can fire after the fragment is detached or while the activity is
                // finishing. In those cases it returns, so requireActivity does not throw and no
                // screen is started over a closing one.
                if (activity == null || activity?.isFinishing == true) return
                startActivity(GenreDetailActivity.createIntent(requireActivity(), genre.id))
            }
        }
        binding.questionListView.setCallback(QuestionClickListener())

        // Both fetches start only after the callbacks are set. Each bind adds two more
        // subscriptions, which last until the view is destroyed.
        loadRelatedData(track)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(track: PundaTrack): ViewTrackIntroFragment {
            return ViewTrackIntroFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("track", track)
                }
            }
        }
    }

    /**
     * bindTrack gives a new instance of this to questionListView each time it binds.
     */
    class QuestionClickListener : QuestionListView.OnQuestionClickListener {
        override fun onQuestionClick(position: Int, question: PundaQuestion) {
            // Question clicks are ignored on this screen.
        }
    }
}
