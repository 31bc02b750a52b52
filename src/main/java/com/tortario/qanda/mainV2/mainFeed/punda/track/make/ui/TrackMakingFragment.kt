/*
 * Lists one course's chapters, their sections and each section's genres as a single flat checkable
 * list. It mirrors the user's checks into localStore's track-making genre list, which the
 * activity's add-genre button reads. The chapter list arrives in the arguments bundle built by
 * newInstance and is read in onViewCreated; only after that does initUI touch the lazily built
 * adapter. Checking a section adds or removes all of its genres at once, while checking a genre
 * adds or removes just that id.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.make.ui

import adapter.LearningRangeSettingListAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.LearningCourseChapter
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.databinding.FragRecylerviewBinding
import javax.inject.Inject
import com.tortario.punda.entity.CourseListItem
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class TrackMakingFragment : Hilt_TrackMakingFragment<FragRecylerviewBinding>(FragRecylerviewBinding::inflate) {

    @Inject
    lateinit var pundaRepository: PundaRepository

    private lateinit var trackMakingChapterList: List<LearningCourseChapter>
    private val adapterItems = mutableListOf<CourseListItem>()
    /**
     * This is a scratch buffer for one section-check event. It is filled by the Rx chain and
     * cleared at the end of the listener.
     */
    private val checkedGenreIds = mutableListOf<Int>()
    private val compositeDisposable = CompositeDisposable()

    fun initUI() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@TrackMakingFragment.context)
            addItemDecoration(DividerItemDecoration(context))
            val adapter = learningRangeSettingListAdapter

            adapter.setOnSectionCheckedListener { chapterId, sectionId, isSelected ->
                val result = mutableListOf<Int>().apply {
                    addAll(localStore.trackMakingGenreList)
                }

                Timber.d("chapterId: $chapterId")
                Timber.d("sectionId: $sectionId")

                // The chain has no schedulers, so it runs to completion synchronously.
                // checkedGenreIds and result are therefore final by the time the code below reads
                // them.
                Observable.fromIterable(trackMakingChapterList).filter {
                    it.id == chapterId
                }.flatMap {
                    Observable.fromIterable(it.sections)
                }.filter {
                    it.id == sectionId
                }.flatMap {
                    Observable.fromIterable(it.genres)
                }.filter {
                    checkedGenreIds.indexOf(it.id) < 0
                }.flatMap {
                    // After each new genre, the whole buffer is emitted again, so earlier ids
                    // arrive more than once. The indexOf guard in the subscriber drops these
                    // repeats. For example, with a saved list [5] and section genres [5, 8]
                    // selected, the buffer ends as [5, 8] and result ends as [5, 8].
                    checkedGenreIds.add(it.id)
                    Observable.fromIterable(checkedGenreIds)
                }.subscribe({
                    if ((isSelected && result.indexOf(it) < 0)) {
                        result.add(it)
                    }
                }, {
                    it.printStackTrace()
                }).let { compositeDisposable.add(it) }

                Timber.d("checkedList: $checkedGenreIds")
                if (isSelected) {
                    Timber.d("checked list: $result")
                    localStore.saveTrackMakingGenreList(result)
                } else {
                    // Unchecking removes only this section's genre ids. Genres saved from other
                    // sections stay in the list.
                    localStore.removeTrackMakingGenres(checkedGenreIds as ArrayList<Int>)
                }

                Timber.d("localStore.trackMakingGenreList: ${localStore.trackMakingGenreList}")
                // This syncs the genre rows' check state with the section before the buffer is
                // cleared for the next event.
                adapter.setGenresChecked(checkedGenreIds, isSelected)
                checkedGenreIds.clear()
            }

            adapter.setOnGenreCheckedListener { isChecked, genreId ->
                val result = mutableListOf<Int>()
                result.addAll(localStore.trackMakingGenreList)
                if (isChecked) {
                    // A repeated check does not add a duplicate. Unchecking removes the first
                    // matching id, if it is present.
                    if (result.indexOf(genreId) < 0) result.add(genreId)
                } else {
                    result.remove(genreId)
                }
                localStore.saveTrackMakingGenreList(result)

                Timber.d("localStore.trackMakingGenreList: $result : $genreId")
                Timber.d("localStore.trackMakingGenreList: ${localStore.trackMakingGenreList}")
            }

            this.adapter = adapter
        }
    }

    // Item types: 1 = chapter, 2 = section, 3 = genre
    private val learningRangeSettingListAdapter: LearningRangeSettingListAdapter by lazy {
        // Rows are added depth-first (each chapter, then its sections, then each section's
        // genres), so the flat order matches the tree. Every row starts unchecked. The lazy block
        // runs once, so adapterItems is filled only once.
        for (chapter in trackMakingChapterList) {
            adapterItems.add(CourseListItem(chapter.id, chapter.name, false, chapter.order, 1))
            for (section in chapter.sections) {
                adapterItems.add(
                    CourseListItem(
                        section.id,
                        section.name,
                        false,
                        section.order,
                        2
                    )
                )
                for (genre in section.genres) {
                    adapterItems.add(
                        CourseListItem(
                            genre.id,
                            genre.name,
                            false,
                            genre.order,
                            3,
                            genre.userGenreGrade?.getGrade()
                        )
                    )
                }
            }
        }
        LearningRangeSettingListAdapter(adapterItems)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.run {
            // The key must match the one used in newInstance.
            trackMakingChapterList = this.get("extra.data") as List<LearningCourseChapter>
        }
        initUI()
    }

    companion object {
        fun newInstance(chapterList: List<LearningCourseChapter>): TrackMakingFragment {
            return TrackMakingFragment().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList because putParcelableArrayList requires
                    // that type. The same list is then read back under "extra.data".
                    putParcelableArrayList("extra.data", ArrayList(chapterList))
                }
            }
        }
    }
}
