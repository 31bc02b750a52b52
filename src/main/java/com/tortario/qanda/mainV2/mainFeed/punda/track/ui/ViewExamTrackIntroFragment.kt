/*
 * Shows the introduction of an exam track. Summary figures, description and tags come from the
 * PundaTrack in the arguments, while the composition and grade cuts are fetched from the host
 * activity's repository. onViewCreated takes the repository and builds both adapters before
 * binding the track, and bindTrack then starts the two fetches. Their subscriptions are held in
 * one CompositeDisposable that is cleared when the view is destroyed. A composition failure is
 * logged and shown as a retry toast, but a grade cut failure is only logged.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.modules.format.DateFormatter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.view.QuestionTagAdapter
import com.tortario.punda.view.today.SolveTimeFormatter
import com.tortario.punda.view.track.GradeCutAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.databinding.FragTrackIntroExamBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import util.showToast

class ViewExamTrackIntroFragment :
    BaseFragment<FragTrackIntroExamBinding>(FragTrackIntroExamBinding::inflate) {

    /**
     * Must be assigned before bindTrack runs, since loadRelatedData reads it: the track screen's repository, taken in
     * onViewCreated (nothing set it).
     */
    lateinit var pundaRepository: PundaRepository
    /**
     * This is cleared, not disposed, in onDestroyView, so subscriptions end with the view they
     * write into and the container can still take new ones if the view is created again.
     */
    private val disposables = CompositeDisposable()
    lateinit var questionTagAdapter: QuestionTagAdapter
    lateinit var gradeCutAdapter: GradeCutAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pundaRepository = (requireActivity() as ViewTrackActivity).pundaRepository
        // This must run before bindTrack, because bindTrack submits tags to questionTagAdapter and
        // the grade cut fetch submits to gradeCutAdapter. Reading either lateinit field first
        // would throw.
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

        gradeCutAdapter = GradeCutAdapter()
        binding.gradeCutRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = gradeCutAdapter
        }
    }

    fun loadRelatedData(track: PundaTrack) {
        loadQuestions(track.trackId)
        loadGradeCuts(track.trackId)
    }

    /**
     * Success replaces the grade cut list. A failure is only logged, so the list stays as it was
     * and the user is not told.
     */
    fun loadGradeCuts(trackId: Int) {
        disposables.add(
            pundaRepository.fetchExamTrackGradeGut(trackId)
                .subscribe(
                    { gradeCutAdapter.submitList(it) },
                    ::logError
                )
        )
    }

    private fun logError(it: Throwable) {
        Logger.d(it)
    }

    /**
     * Despite its name, this fetches the exam track's composition data and passes it to the
     * composition view. A failure logs the error and shows the retry toast.
     */
    fun loadQuestions(trackId: Int) {
        disposables.add(
            pundaRepository.fetchPundaExamTrackCompositionData(trackId)
                .subscribe(
                    { binding.compositionView.setCompositionData(it) },
                    ::onCompositionError
                )
        )
    }

    private fun onCompositionError(it: Throwable) {
        Logger.d(it)
        showToast(R.string.error_retry)
    }

    fun bindTrack(track: PundaTrack?) {
        // This returns without binding when the fragment is detached or the track is null, so no
        // fetch starts either.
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

        // Each call adds two new subscriptions, and earlier ones are not cancelled until the view
        // is destroyed.
        loadRelatedData(track)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(track: PundaTrack): ViewExamTrackIntroFragment {
            return ViewExamTrackIntroFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("track", track)
                }
            }
        }
    }
}
