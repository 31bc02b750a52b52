/*
 * Shows the intro screen of a wrong-answer track from the PundaTrack passed in its arguments:
 * onViewCreated takes the repository from the host activity, sets up the tag list, then binds the
 * track. Binding fills the problem count, the last-solved date and the tags, wires genre taps to
 * the genre detail screen, and starts two independent fetches for genres and questions. Both
 * subscriptions share one CompositeDisposable that is cleared when the view is destroyed, and
 * either fetch that fails only logs and shows a retry toast.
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
import com.tortario.punda.view.track.TrackIntroGenreListView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.databinding.FragTrackIntroWrongBinding
import com.tortario.qanda.mainV2.mainFeed.punda.today.ui.GenreDetailActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber
import util.showToast

class ViewWrongTrackIntroFragment :
    BaseFragment<FragTrackIntroWrongBinding>(FragTrackIntroWrongBinding::inflate) {

    /**
     * The track screen's repository, taken in onViewCreated (nothing set it), since binding a track immediately
     * fetches genres and questions through it.
     */
    lateinit var pundaRepository: PundaRepository
    /**
     * Created in setupTagList, which must run before bindTrack submits tags to it.
     */
    lateinit var questionTagAdapter: QuestionTagAdapter
    /**
     * Cleared, not disposed, in onDestroyView, so it can still accept new subscriptions if the
     * view is recreated.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a ViewTrackActivity, or this cast throws.
        pundaRepository = (requireActivity() as ViewTrackActivity).pundaRepository
        setupTagList()
        // With no track argument, nothing is bound or loaded.
        arguments?.getSerializable(TRACK_KEY)?.let {
            bindTrack(it as PundaTrack)
        }
    }

    fun setupTagList() {
        questionTagAdapter = QuestionTagAdapter(QuestionTagAdapter.TagType.TrackDetail)
        binding.tagList.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
        }
        binding.tagList.adapter = questionTagAdapter
    }

    /**
     * The two requests run independently, so one can fail while the other still fills its view.
     */
    fun loadTrackData(track: PundaTrack) {
        loadGenres(track.trackId)
        loadQuestions(track.trackId)
    }

    fun loadGenres(trackId: Int) {
        compositeDisposable.add(
            pundaRepository.fetchTrackGenres(trackId)
                .subscribe(::onGenresLoaded, ::onGenresError)
        )
    }

    fun loadQuestions(trackId: Int) {
        compositeDisposable.add(
            pundaRepository.fetchTrackQuestionList(trackId)
                .map { list -> list.map { it.question } }
                .subscribe(::onQuestionsLoaded, ::onQuestionsError)
        )
    }

    private fun onGenresLoaded(questionList: List<PundaQuestionGenre>) {
        binding.genreListView.genres = questionList
    }

    private fun onGenresError(throwable: Throwable) {
        Timber.d(throwable)
        showToast(R.string.error_retry)
    }

    private fun onQuestionsLoaded(questionList: List<PundaQuestion>) {
        binding.questionListView.setQuestions(questionList)
    }

    private fun onQuestionsError(throwable: Throwable) {
        Timber.d(throwable)
        showToast(R.string.error_retry)
    }


    fun bindTrack(track: PundaTrack?) {
        // Skips binding when the fragment is detached, because getString and requireActivity need
        // a context.
        if(activity == null) return
        val it = track ?: return

        binding.problemCountText.text = getString(R.string.punda_track_problem_count_format,
            it.problemCount)
        // A null lastSolvedAt shows the empty-time text instead of a date.
        binding.solveTimeText.text = it.lastSolvedAt?.run { DateFormatter.formatDate(requireActivity(), this) } ?: getString(
            R.string.punda_track_solve_time_empty)
        questionTagAdapter.submitList(it.tags)
        binding.genreListView.callback = object: TrackIntroGenreListView.OnGenreSelectedListener {
            override fun onGenreSelected(position: Int, genre: PundaQuestionGenre) {
                // Ignores genre taps while the activity is finishing.
                activity?.takeIf { !it.isFinishing }?.let {
                    startActivity(GenreDetailActivity.createIntent(activity!!, genre.id))
                }
            }
        }
        loadTrackData(it)
    }

    override fun onDestroyView() {
        // Drops pending results so callbacks never write into a destroyed binding.
        compositeDisposable.clear()
        super.onDestroyView()
    }


    companion object {
        /**
         * Stores the track under TRACK_KEY, which onViewCreated reads back.
         */
        fun newInstance(track: PundaTrack): ViewWrongTrackIntroFragment {
            val args = Bundle().apply {
                putSerializable(TRACK_KEY, track)
            }
            return ViewWrongTrackIntroFragment().apply {
                arguments = args
            }
        }
        const val TRACK_KEY = "track"
    }
}
