/*
 * Shows a list of today's learning sections: a timer entry, an optional quiz-status entry, then
 * the track sections that contain tracks. onViewCreated builds the adapter and wires its click
 * callbacks to activity launches. onResume calls loadData, which chains repository calls (section
 * name, quiz status, track list) and appends to one shared list that loadTrackList finally submits
 * to the adapter. The loading flag keeps onResume from starting a second chain while one is still
 * running, and onDestroyView clears the adapter and the subscriptions.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.main.ui

import android.os.Bundle
import android.view.View

import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaMainTodayViewType
import com.tortario.punda.quiz.QuizScoringActivity
import com.tortario.punda.quiz.QuizStayActivity
import com.tortario.punda.view.today.TodayListAdapter
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragPundaMainTodayBinding
import com.tortario.qanda.mainV2.mainFeed.punda.list.ui.PundaTrackListOfTodayActivity
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import com.tortario.qanda.mainV2.mainFeed.punda.ui.PundaMainFragment
import com.tortario.qanda.profile.ui.ProfileGradeSettingActivity

import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.isAutoTimeEnabled
import com.tortario.qanda.domain.account.model.GradeFrom
import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

import util.showToast

import com.tortario.punda.entity.QuizInfo
import com.tortario.punda.entity.TodaySection
import com.tortario.punda.entity.TodaySectionItem

@AndroidEntryPoint(BaseFragment::class)
class PundaMainTodayFragment : Hilt_PundaMainTodayFragment<FragPundaMainTodayBinding>(FragPundaMainTodayBinding::inflate) {

    @Inject lateinit var pundaRepository: PundaRepository
    @Inject lateinit var firebaseTracker: FirebaseTracker

    /**
     * Null until initUI runs with a non-null context and again after onDestroyView; onResume loads
     * data only while this is set.
     */
    private var adapter: TodayListAdapter? = null

    /**
     * Set when loadData starts and cleared only when loadTrackList finishes, either way, or in
     * onDestroyView.
     */
    private var loading = false

    /**
     * Holds every repository subscription so that onDestroyView can stop pending callbacks once
     * the view is gone.
     */
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        // With no context, no adapter is made, so the RecyclerView gets a null adapter and
        // onResume never loads data.
        context?.let { context ->
            adapter = TodayListAdapter(
                localStore = localStore,
                tracker = firebaseTracker
            ).apply {
                // This does nothing when the parent fragment is not a PundaMainFragment.
                nextTab = { (parentFragment as? PundaMainFragment)?.refreshParentFeed() }
                trackClicked = { trackId ->
                    context.startActivity(ViewTrackActivity.createIntent(context, trackId))
                }

                trackSectionMoreClicked = { trackConceptList ->
                    context.startActivity(
                        PundaTrackListOfTodayActivity.createIntent(
                            context,
                            trackConceptList.trackConcept.id,
                            trackConceptList.name
                        )
                    )
                }

                // Start-learning button
                startSolveQuestion = {
                    if (activity != null) {
                        firebaseTracker.logEvent("p_learning_click")
                        openQuestionSolve()
                    }
                }

                // This, the quiz-start callback and the quiz-scoring callback share one guard:
                // when isAutoTimeEnabled() returns true they show the toast and return without
                // starting an activity.
                startGradeNewPage = gradeNewPage@{ gradeId ->
                    val currentContext = this@PundaMainTodayFragment.context
                    if (currentContext != null && currentContext.isAutoTimeEnabled()) {
                        showToast(
                            "날짜 및 시간 설정이 수동으로 되어 있어 퀴즈퀴즈가 동작하지 않습니다."
                        )
                        return@gradeNewPage
                    }
                    startActivity(
                        ProfileGradeSettingActivity.createIntent(
                            requireActivity(),
                            null,
                            gradeId ?: 0,
                            GradeFrom.OTHERS
                        )
                    )
                }
                startQuizStartPage = quizStartPage@{
                    val currentContext = this@PundaMainTodayFragment.context
                    if (currentContext != null && currentContext.isAutoTimeEnabled()) {
                        showToast(
                            "날짜 및 시간 설정이 수동으로 되어 있어 퀴즈퀴즈가 동작하지 않습니다."
                        )
                        return@quizStartPage
                    }
                    startActivity(
                        QuizStayActivity.createIntent(
                            requireActivity()
                        )
                    )
                }
                startQuizSocringPage = quizScoringPage@{
                    val currentContext = this@PundaMainTodayFragment.context
                    if (currentContext != null && currentContext.isAutoTimeEnabled()) {
                        showToast(
                            "날짜 및 시간 설정이 수동으로 되어 있어 퀴즈퀴즈가 동작하지 않습니다."
                        )
                        return@quizScoringPage
                    }
                    startActivity(
                        QuizScoringActivity.createIntent(
                            requireActivity()
                        )
                    )
                }
            }
        }
        // This runs even when the context block was skipped, and then assigns a null adapter.
        binding.recyclerView.apply {
            adapter = this@PundaMainTodayFragment.adapter
            // Nested scrolling is disabled, so the list does not scroll on its own inside a
            // scrolling parent.
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Builds the items in order (timer, then quiz status if it arrives, then track sections) in
     * one local list, which loadTrackList completes and submits. If an earlier step fails, that
     * item is skipped and the chain still reaches loadTrackList.
     */
    private fun loadData() {
        val data = mutableListOf<TodaySectionItem>()
        loading = true

        // The section name is fetched only while localStore.isLoaded is false. After the first
        // success it is cached in localStore and reused on later resumes.
        when (localStore.isLoaded) {
            false -> pundaRepository.fetchTodayNextSectionName().subscribe(
                {
                    // Stops the chain if the fragment is detached. In that case, loading stays
                    // true until onDestroyView resets it.
                    if (activity == null) return@subscribe
                    localStore.isLoaded = true
                    localStore.sectionName = it
                    // "중단원" is the fallback label when no section name is stored.
                    data.add(createTimerItem(localStore.sectionName ?: "중단원"))
                    pundaRepository.fetchCurrentQuizStatus().subscribe(
                        { quizStatus ->
                            if (activity == null) return@subscribe
                            data.add(createQuizItem(quizStatus))
                            loadTrackList(data)
                        },
                        {
                            // A failed quiz-status fetch drops the quiz item but still loads the
                            // tracks.
                            loadTrackList(data)
                        }
                    ).let { disposables.add(it) }
                },
                {
                    // If the name fetch fails, isLoaded stays false, so the next load tries the
                    // name again and uses whatever name was stored before.
                    data.add(createTimerItem(localStore.sectionName ?: "중단원"))
                    loadTrackList(data)
                }
            ).let { disposables.add(it) }
            true -> {
                data.add(createTimerItem(localStore.sectionName ?: "중단원"))
                pundaRepository.fetchCurrentQuizStatus().subscribe(
                    { quizStatus ->
                        if (activity == null) return@subscribe
                        data.add(createQuizItem(quizStatus))
                        loadTrackList(data)
                    },
                    {
                        if (activity == null) return@subscribe
                        loadTrackList(data)
                    }
                ).let { disposables.add(it) }
            }
        }
    }

    private fun createQuizItem(quizStatus: QuizInfo): TodaySectionItem =
        TodaySectionItem(
            type = PundaMainTodayViewType.QUIZ,
            categoryFilterId = null,
            timerText = null,
            trackSection = null,
            quizInfo = quizStatus
        )

    private fun createTimerItem(text: String): TodaySectionItem =
        TodaySectionItem(
            type = PundaMainTodayViewType.TIMER,
            categoryFilterId = null,
            timerText = text
        )

    /**
     * Adds the track sections to the end of list and submits the whole list. For example, sections
     * with 2, 0 and 5 tracks become two items: the first is HORIZONTAL_TRACKS and the second is
     * VERTICAL_TRACKS.
     */
    private fun loadTrackList(
        list: MutableList<TodaySectionItem>
    ) {
        pundaRepository.fetchTodayTrackList()
            .flatMap { tracks -> Observable.fromIterable(tracks) }
            .filter { trackSection -> trackSection.hasTracks() }
            .toList()
            .subscribe(
                { trackSectionList ->
                    val data = trackSectionList.mapIndexed { index, trackSection ->
                        TodaySectionItem(
                            type = if (index == 0) PundaMainTodayViewType.HORIZONTAL_TRACKS else PundaMainTodayViewType.VERTICAL_TRACKS,
                            trackSection = trackSection
                        )
                    }
                    // The sections are appended after the timer and quiz items that loadData
                    // already placed in the list.
                    list.addAll(data)
                    // When the view has been destroyed, adapter is null and the result is dropped.
                    adapter?.submitList(list)
                    loading = false
                },
                {
                    // On failure, nothing is submitted, so the list keeps its previous contents,
                    // and loading is cleared so the next onResume can retry.
                    Timber.e(it)
                    loading = false
                    showToast(R.string.error_retry)
                }
            ).let { disposables.add(it) }
    }

    /**
     * A section counts as shown only when its trackConcept has at least one track.
     */
    private fun TodaySection.hasTracks() = this.trackConcept.tracks.isNotEmpty()

    private fun openQuestionSolve() {
        val intent = PundaQuestionSolveActivity.newIntent(
            requireActivity(),
            solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT
        )
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        // clear() keeps the CompositeDisposable usable, so the subscriptions made after the view
        // is re-created can still be added.
        disposables.clear()
        // Resets the flag so that a load cut off by clear() does not block the next onResume.
        loading = false
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one after onViewCreated, unless a load is
        // already running.
        if (adapter != null && !loading) loadData()
    }

}
