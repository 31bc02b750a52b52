/*
 * Shows the report for one finished track: statistics, wrongly answered questions, per-question
 * solve history and weakest genres, each filled by its own repository request started from
 * onViewCreated. Every subscription goes into one CompositeDisposable that is cleared in
 * onDestroyView, so later results stop reaching the binding. Genres depend on statistics: when
 * statistics fail, the track's own genres are loaded instead; when they succeed, the user's rank
 * entry is fetched first, then statistics are bound and wrong genres loaded. Exam tracks differ
 * from others in statistics layout, source display and which solution activity opens.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.ui

import android.os.Bundle
import android.view.View
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaRankUser
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.punda.entity.TrackReportStatistics
import com.tortario.punda.entity.TrackType
import com.tortario.punda.entity.TrackWrongQuestion
import com.tortario.punda.view.track.QuestionResultsAdapter
import com.tortario.punda.view.track.TrackReportWrongQuestionsView
import com.tortario.punda.view.track.WrongGenresAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.databinding.FragTrackReportBinding
import com.tortario.qanda.mainV2.mainFeed.punda.track.solution.ui.PundaExamTrackSolutionActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.solution.ui.PundaTrackSolutionActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.adapter.rxjava3.Result
import timber.log.Timber

class ViewTrackReportFragment : BaseFragment<FragTrackReportBinding>(FragTrackReportBinding::inflate) {
    companion object {
        /**
         * The track travels as a Serializable argument under the key "track" and is read back with
         * the same key in onViewCreated, so it survives fragment recreation.
         */
        fun newInstance(track: PundaTrack): ViewTrackReportFragment {
            val frag = ViewTrackReportFragment()
            val args = Bundle()
            args.putSerializable("track", track)
            frag.arguments = args
            return frag
        }
    }

    /** The track screen's repository, taken in onViewCreated (nothing set it). */
    lateinit var pundaRepository: PundaRepository
    /**
     * Uses clear() rather than dispose() in onDestroyView, so the container stays usable if the
     * view is created again while the fragment instance lives on.
     */
    private val compositeDisposable = CompositeDisposable()

    lateinit var track: PundaTrack

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a ViewTrackActivity or this cast throws. Both the repository and the
        // track must be set before loadAll, because every load reads them.
        pundaRepository = (requireActivity() as ViewTrackActivity).pundaRepository
        track = requireArguments().getSerializable("track") as PundaTrack

        loadAll()
    }

    override fun onDestroyView() {
        // Cancels pending requests before the view goes away, so no subscriber touches a binding
        // that no longer exists.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /** The user (withUser was defined nowhere): the name of the user's own punda rank entry, or null when it fails. */
    private fun withUser(block: (PundaRankUser?) -> Unit) {
        // An error becomes a null user, so the caller still renders its content.
        compositeDisposable.add(pundaRepository.fetchPundaRankMe().subscribe({ block(it.user) }, { block(null) }))
    }

    private fun loadAll() {
        // The three loads run independently; genres are not started here but from the statistics
        // result.
        loadStatistics()
        bindWrongQuestions()
        bindHistories()
    }

    private fun loadStatistics() {
        val disposable = pundaRepository
                .fetchTrackReportStatistics(track.trackId)
                .subscribe({ onStatisticsLoaded(it) }, {
                    Timber.d(it)
                })
        compositeDisposable.add(disposable)
    }

    private fun onStatisticsLoaded(wrapper: Result<TrackReportStatistics>) {
        // The Retrofit Result has no response after a network failure and no body after a non-2xx
        // reply, so both cases reach the null branch.
        val stats = wrapper.response()?.body()
        if (stats == null) {
            if (track.trackType == TrackType.EXAM) {
                // Called with true and no data when statistics could not be read.
                binding.statisticsView.showExamStatistics(true)
            } else {
                binding.statisticsView.showTrackStatistics(true)
            }
            loadGenres(errorOnly = true)
        } else {
            withUser {
                // The rank request finishes asynchronously; without this check getString and the
                // binding could be used after the fragment is detached.
                if (isAdded.not()) return@withUser
                // A missing user or a null name falls back to the generic unnamed label.
                val name = it?.name ?: getString(R.string.unnamed_user)

                if (track.trackType == TrackType.EXAM) {
                    binding.statisticsView.showExamStatistics(false, stats, name)
                } else {
                    binding.statisticsView.showTrackStatistics(false, stats, name)
                }

                loadGenres(errorOnly = false)
            }
        }
    }

    private fun bindHistories() {
        binding.questionResultsView.callback = object : QuestionResultsAdapter.QuestionResultsCallback {
            override fun onHistoryClick(position: Int, history: QuestionSolveHistory) {
                if (track.trackType == TrackType.EXAM) {
                    // activity!! throws if the fragment is detached. The history's order tells the
                    // solution screen which question to open.
                    startActivity(PundaExamTrackSolutionActivity.newIntent(activity!!, track.trackId, history.order))
                } else {
                    startActivity(PundaTrackSolutionActivity.newIntent(activity!!, track.trackId, history.order))
                }
            }
        }

        val d = pundaRepository.fetchTrackQuestionSolveHistories(track.trackId)
                .subscribe({
                    val list = it.response()?.body()
                    // A null body (failed request) and an empty list both hide the section.
                    if (list.isNullOrEmpty()) {
                        binding.questionResultsView.visibility = View.GONE
                    } else {
                        binding.questionResultsView.visibility = View.VISIBLE
                        binding.questionResultsView.histories = list
                        // Question sources are shown for every track type except exams.
                        binding.questionResultsView.showSource = track.trackType != TrackType.EXAM
                    }
                }, {
                    Timber.d(it)
                })
        compositeDisposable.add(d)
    }

    private fun bindWrongQuestions() {
        binding.wrongQuestionsView.callback = object : TrackReportWrongQuestionsView.WrongQuestionClickListener {
            override fun onWrongQuestionClick(position: Int, question: TrackWrongQuestion) {
                if (track.trackType == TrackType.EXAM) {
                    startActivity(PundaExamTrackSolutionActivity.newIntent(activity!!, track.trackId, question.order))
                } else {
                    startActivity(PundaTrackSolutionActivity.newIntent(activity!!, track.trackId, question.order))
                }
            }
        }

        val disposable = pundaRepository
                .fetchTrackReportWrongQuestions(track.trackId)
                .subscribe({
                    val list = it.response()?.body()
                    if (list.isNullOrEmpty()) {
                        binding.wrongQuestionsView.visibility = View.GONE
                    } else {
                        binding.wrongQuestionsView.visibility = View.VISIBLE
                        binding.wrongQuestionsView.wrongQuestions = list
                    }
                }, {
                    Timber.d(it)
                })
        compositeDisposable.add(disposable)
    }

    private fun loadGenres(errorOnly: Boolean) {
        if (errorOnly) {
            // Without report statistics, the track's genres are shown (marked as solved) instead of the worst ones
            binding.wrongGenresView.callback = object : WrongGenresAdapter.WrongGenresCallback {}

            val disposable = pundaRepository
                    .fetchTrackGenres(track.trackId)
                    .subscribe({
                        binding.wrongGenresView.visibility = View.VISIBLE
                        // Each genre is marked solved in place, then only the first three are
                        // kept; for five genres, the first three are shown.
                        binding.wrongGenresView.worstGenres = it.map { genre ->
                            genre.solved = true
                            genre
                        }.take(3)
                    }, {
                        // A failed genre request hides the section instead of leaving stale
                        // content.
                        binding.wrongGenresView.visibility = View.GONE
                        Timber.d(it)
                    })

            compositeDisposable.add(disposable)
        } else {
            val disposable = pundaRepository
                    .fetchTrackReportWrongGenres(track.trackId)
                    .subscribe({
                        // Requires exactly HTTP 200, so another 2xx reply or an empty list hides
                        // the section. The checks here make the non-null assertions below hold.
                        if (it.response()?.code() == 200 && it.response()?.body()?.isNotEmpty() == true) {
                            binding.wrongGenresView.visibility = View.VISIBLE
                            binding.wrongGenresView.worstGenres = it.response()!!.body()!!
                        } else {
                            binding.wrongGenresView.visibility = View.GONE
                        }
                    }, {
                        // Network errors hide the section as well, matching the non-200 case.
                        binding.wrongGenresView.visibility = View.GONE
                        Timber.d(it)
                    })
            compositeDisposable.add(disposable)
        }
    }
}
