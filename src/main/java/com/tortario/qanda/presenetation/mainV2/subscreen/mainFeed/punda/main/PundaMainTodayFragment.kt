/*
 * Builds the "today" feed in a RecyclerView by assembling a timer item, an optional quiz item and
 * track lists, then handing them to TodayListAdapter. onViewCreated creates the adapter and wires
 * its click callbacks to activity launches, most of them guarded by a manual date-time check and
 * some also by a login check. onResume chains the requests in a fixed order: the next-section name
 * (only until a cache flag is set), then today's quiz, then loadTrackList, which appends the
 * tracks and calls setItems. The isLoading flag blocks a second chain while one is running and is
 * cleared only in loadTrackList's callbacks.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import b.a.d.f.BaseBindingFragment
import b.a.d.q.ActivityUtils
import b.a.l.f.ShopRepository
import b.a.x.f.TodayListItem
import b.a.x.i.x.TodayListAdapter
import b.a.z.k.FragPundaMainTodayBinding
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaMainTodayViewType
import com.tortario.punda.quiz.QuizScoringActivity
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list.PundaTrackListOfTodayActivity
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import com.tortario.qanda.presenetation.profile.ProfileGradeSettingActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class PundaMainTodayFragment :
    BaseBindingFragment<FragPundaMainTodayBinding>(FragPundaMainTodayBinding::inflate) {

    @Inject
    lateinit var pundaRepository: PundaRepository

    @Inject
    lateinit var localStore: ShopRepository

    /**
     * Stays null if there was no context in onViewCreated; onResume then skips loading entirely.
     */
    private var adapter: TodayListAdapter? = null

    /**
     * Set when a load chain starts and reset only after the track request finishes or fails, so
     * repeated resumes do not start overlapping chains.
     */
    private var isLoading = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter, and with it all click handling, exists only when the fragment has a context
        // at view creation.
        context?.let { context ->
            adapter = TodayListAdapter(context, subjects = null, prefs).apply {
                subjects = viewModel.subjects
                onTimerClick = ::onClickTimerItem
                onTrackClick = { trackId ->
                    context.startActivity(ViewTrackActivity.createIntent(context, trackId))
                }
                // Opens the full track list for one concept, passing its id and the concept title
                // as extras.
                onTrackListClick = { trackConceptList ->
                    val intent = Intent(context, PundaTrackListOfTodayActivity::class.java)
                    intent.putExtra("extra.data", trackConceptList.id)
                    intent.putExtra("extra.data.title", trackConceptList.trackConcept.title)
                    context.startActivity(intent)
                }
                onQuizClick = ::onClickQuizItem
                // If the fragment context is null the date-time check is skipped and the
                // grade-setting screen opens anyway.
                onQuizResultClick = { quizHistoryId ->
                    val fragmentContext = this@PundaMainTodayFragment.context
                    if (fragmentContext != null && ActivityUtils.isDateTimeManual(fragmentContext)) {
                        ActivityUtils.showMessage(this@PundaMainTodayFragment, "날짜 및 시간 설정이 수동으로 되어 있어 퀴즈퀴즈가 동작하지 않습니다.")
                    } else {
                        // Opens the grade-setting screen with the quiz history id and the
                        // isQuizQuiz flag set to true.
                        val intent = Intent(requireActivity(), ProfileGradeSettingActivity::class.java)
                        intent.putExtra("quizHistoryId", quizHistoryId)
                        intent.putExtra("isQuizQuiz", true)
                        startActivity(intent)
                    }
                }
                onMoreClick = ::onClickMoreItem
                onQuizScoringClick = {
                    val fragmentContext = this@PundaMainTodayFragment.context
                    if (fragmentContext != null && ActivityUtils.isDateTimeManual(fragmentContext)) {
                        ActivityUtils.showMessage(this@PundaMainTodayFragment, "날짜 및 시간 설정이 수동으로 되어 있어 퀴즈퀴즈가 동작하지 않습니다.")
                    } else {
                        startActivity(QuizScoringActivity.createIntent(requireActivity()))
                    }
                }
            }
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@PundaMainTodayFragment.context)
            // Qualified with the fragment because inside run the bare name would refer to the
            // RecyclerView's own adapter property.
            adapter = this@PundaMainTodayFragment.adapter
            isNestedScrollingEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Items are added in a fixed order: the timer first, then the quiz if it loaded, then the
        // tracks from loadTrackList.
        if (adapter != null && !isLoading) {
            isLoading = true

            val items = mutableListOf<TodayListItem>()

            // The next section name is fetched only until it has been cached once
            if (!prefs.sharedPreferences.getBoolean("cache_next_genre_api", false)) {
                val nextSectionName = if (pundaRepository.localStore.learningRangeSubjectList.isNotEmpty()) {
                    var ids: String? = pundaRepository.localStore.learningRangeSubjectList.joinToString(separator = ",")
                    // A joined string that is still empty is sent as null, the same as the
                    // empty-list branch.
                    if (ids == "") ids = null
                    pundaRepository.pundaTodayAPI.getTodayNextSectionName(ids)
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                } else {
                    pundaRepository.pundaTodayAPI.getTodayNextSectionName(null).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                }

                // On success the flag and genre are stored before the timer item is built. If the
                // quiz request then fails, the list is still loaded without a quiz item.
                subscribeObservable(nextSectionName, { nextGenre ->
                    if (activity != null) {
                        prefs.putBoolean("cache_next_genre_api", true)
                        prefs.putString("cache_today_genre", nextGenre)
                        items += createTimerItem(prefs.cachedGenre ?: "중단원")

                        subscribeSingle(
                            pundaRepository.getTodayQuiz(), { quiz ->
                                if (activity != null) {
                                    items += TodayListItem(
                                        viewType = PundaMainTodayViewType.QUIZ,
                                        quiz = quiz
                                    )
                                    loadTrackList(items)
                                }
                            }, {
                                loadTrackList(items)
                            }
                        )
                    }
                }, {
                    // If the section-name request fails, the timer item falls back to the cached
                    // genre or a fixed label, and the quiz step is skipped.
                    items += createTimerItem(prefs.cachedGenre ?: "중단원")
                    loadTrackList(items)
                })
            } else {
                items += createTimerItem(prefs.cachedGenre ?: "중단원")

                // This path runs after the section name has been cached and makes no section-name
                // request.
                subscribeSingle(
                    pundaRepository.getTodayQuiz(), { quiz ->
                        if (activity != null) {
                            items += TodayListItem(
                                viewType = PundaMainTodayViewType.QUIZ,
                                quiz = quiz
                            )
                            loadTrackList(items)
                        }
                    }, {
                        if (activity != null) {
                            loadTrackList(items)
                        }
                    }
                )
            }
        }
    }

    /**
     * Appends the track items to whatever the caller has already collected and then replaces the
     * adapter's content with the whole list.
     */
    private fun loadTrackList(items: MutableList<TodayListItem>) {
        // Unlike onResume, an empty subject list is sent here as an empty string rather than null.
        val sectionIds = pundaRepository.localStore.learningRangeSubjectList.joinToString(separator = ",")
        pundaRepository.pundaTodayAPI.getTrackListOfToday(sectionIds)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap { list -> Observable.fromIterable(list) }
            .filter { it.trackConcept.tracks.isNotEmpty() }
            .toList()
            .run {
                subscribeSingle(
                    this,
                    { trackList ->
                        items += trackList.mapIndexed { index, trackListItem ->
                            TodayListItem(
                                viewType = if (index == INITIAL_INDEX) PundaMainTodayViewType.HORIZONTAL_TRACKS else PundaMainTodayViewType.VERTICAL_TRACKS,
                                trackConcept = trackListItem
                            )
                        }
                        adapter?.setItems(items)
                        isLoading = false
                    },
                    {
                        Timber.e(it)
                        isLoading = false
                        showToast(R.string.error_retry)
                    }
                )
            }
    }

    /**
     * Checks run in order: no context does nothing, manual date-time shows a message, and a
     * missing login shows an error. Only then does the intro open with the given time.
     */
    private fun onClickTimerItem(time: String) {
        val context = context ?: return

        if (ActivityUtils.isDateTimeManual(context)) {
            ActivityUtils.showMessage(
                this,
                "날짜 및 시간 설정이 수동으로 되어 있어 퀴즈퀴즈가 동작하지 않습니다."
            )
        } else {
            if (viewModel.isLogin()) {
                ActivityUtils.launchPundaIntroActivity(requireActivity(), time)
            } else {
                ActivityUtils.showMessage(this, getString(R.string.error_login_required_error))
            }
        }
    }

    /**
     * Uses the same order of checks as onClickTimerItem but needs the activity itself, because the
     * quiz launch takes it.
     */
    private fun onClickQuizItem(quizId: Int) {
        val activity = activity ?: return

        if (ActivityUtils.isDateTimeManual(activity)) {
            ActivityUtils.showMessage(
                this,
                "날짜 및 시간 설정이 수동으로 되어 있어 퀴즈퀴즈가 동작하지 않습니다."
            )
        } else {
            if (viewModel.isLogin()) {
                ActivityUtils.launchQuizQuiz(activity, quizId, null)
            } else {
                ActivityUtils.showMessage(this, getString(R.string.error_login_required_error))
            }
        }
    }

    /**
     * The index argument is ignored; the parent is moved to pager page 1 only when it is a
     * PundaMainFragment.
     */
    private fun onClickMoreItem(index: Int) {
        (parentFragment as? PundaMainFragment)?.moveToViewPagerIndex(1)
    }

    /**
     * The user info may be null when viewModel has no user, and the item is still created.
     */
    fun createTimerItem(time: String) = TodayListItem(
        viewType = PundaMainTodayViewType.TIMER,
        userInfo = viewModel.user?.userInfo,
        timeSchedule = time
    )

    companion object {
        // Position in the track list that gets the horizontal layout.
        const val INITIAL_INDEX = 0
    }
}
