/*
 * Shows a list built by flattening the chapter → section → genre tree passed in the fragment
 * arguments under "extra.data", and keeps the selected genre ids in
 * localStore.trackMakingGenreList. Checking one genre updates that stored list directly. Checking
 * a whole section first collects its genre ids into checkedList, then merges them into the stored
 * list or removes them from it, refreshes the matching rows and clears checkedList. The adapter is
 * lazy and builds its items from trackMakingChapterList, so that list must be assigned before the
 * adapter is first used.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.make

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.fragment.BaseBindingFragment
import com.tortario.baseapp.view.ItemSpacingDecoration
import com.tortario.punda.model.TrackItem
import com.tortario.punda.ui.adapter.TrackAdapter
import com.tortario.qanda.databinding.FragRecylerviewBinding
import com.tortario.punda.entity.LearningCourseChapter
import io.reactivex.Observable
import timber.log.Timber

class TrackMakingFragment : BaseBindingFragment<FragRecylerviewBinding>(
    FragRecylerviewBinding::inflate) {

    /**
     * Assigned in onViewCreated from the arguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trackMakingChapterList: List<LearningCourseChapter>
    var trackItems: MutableList<TrackItem> = mutableListOf()
    val checkedList = mutableListOf<Int>()

    // Item types: 1 = chapter, 2 = section, 3 = genre
    val learningRangeSettingListAdapter by lazy {
        // Flattens depth-first in the order chapter, its sections, each section's genres: a
        // chapter A with section S holding genres g1 and g2 yields A, S, g1, g2. Every item starts
        // unchecked, and only genres carry a grade.
        trackMakingChapterList.forEach { chapter ->
            trackItems.add(TrackItem(chapter.id, chapter.name, false, chapter.order, 1))
            chapter.sections.forEach { section ->
                trackItems.add(TrackItem(section.id, section.name, false, section.order, 2))
                section.genres.forEach { genre ->
                    trackItems.add(TrackItem(genre.id, genre.name, false, genre.order, 3, genre.userGenreGrade?.grade))
                }
            }
        }
        TrackAdapter(context, trackItems)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            trackMakingChapterList = get("extra.data") as List<LearningCourseChapter>
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@TrackMakingFragment.context)
            addItemDecoration(ItemSpacingDecoration(context))
        }
        learningRangeSettingListAdapter.apply {
            // fromIterable without a scheduler emits synchronously, so intArr and checkedList are
            // fully filled before the code after subscribe runs.
            onCheckAllClick = { chapterId, sectionId, isChecked ->
                val intArr = ArrayList(localStore.trackMakingGenreList)
                Timber.e("chapterId: $chapterId")
                Timber.e("sectionId: $sectionId")
                // Collects the genre ids of the section into checkedList
                Observable.fromIterable(trackMakingChapterList)
                    .filter { it.id == chapterId }
                    .flatMap { Observable.fromIterable(it.sections) }
                    .filter { it.id == sectionId }
                    .flatMap { Observable.fromIterable(it.genres) }
                    .filter { genre -> !checkedList.contains(genre.id) }
                    .flatMap { genre ->
                        checkedList.add(genre.id)
                        // The id is recorded before it is emitted, so the filter above lets a
                        // genre id that appears twice in the section through only once.
                        Observable.just(genre.id)
                    }
                    .subscribe({ genreId ->
                        if (isChecked && !intArr.contains(genreId)) {
                            // Only ids not already stored are appended, so the merged list gets no
                            // duplicates.
                            intArr.add(genreId)
                        }
                    },{
                        it.printStackTrace()
                    })
                    .let { disposables.add(it) }
                Timber.e("checkedList: $checkedList")
                if (isChecked) {
                    Timber.e("checked list: $intArr")
                    // Only the checked branch writes intArr back; in the unchecked branch intArr
                    // is never used.
                    localStore.trackMakingGenreList = intArr
                } else {
                    Timber.e("intArr: $checkedList")
                    val list = localStore.trackMakingGenreList
                    Timber.e("list: $list")
                    // Walks the stored list with an explicit iterator so entries can be removed
                    // during the walk without a ConcurrentModificationException. Every stored id
                    // that belongs to this section is dropped.
                    val savedIdIterator = list.iterator()
                    while (savedIdIterator.hasNext()) {
                        val savedId = savedIdIterator.next()
                        Timber.e("remove id: $savedId")
                        if (checkedList.contains(savedId)) {
                            savedIdIterator.remove()
                        }
                    }
                    Timber.e("after removed List: $list")
                    // Writes an empty list under "track_making" before the filtered list is
                    // assigned.
                    localStore.putIntList("track_making", ArrayList())
                    localStore.trackMakingGenreList = list
                }
                Timber.e("localStore.trackMakingGenreList: ${localStore.trackMakingGenreList}")
                items.forEachIndexed { index, trackItem ->
                    if (checkedList.contains(trackItem.id)) {
                        trackItem.isChecked = isChecked
                        notifyItemChanged(index)
                    }
                }
                checkedList.clear()
            }
            // Single-genre toggle: copies the stored list, adds the id if it is missing or removes
            // it, then writes the copy back.
            onCheckClick = { isChecked, id ->
                val intArr = ArrayList(localStore.trackMakingGenreList)
                if (isChecked) {
                    if (!intArr.contains(id)) intArr.add(id)
                } else {
                    intArr.remove(id)
                }
                localStore.trackMakingGenreList = intArr
                Timber.e("localStore.trackMakingGenreList: $intArr : $id")
                Timber.e("localStore.trackMakingGenreList: ${localStore.trackMakingGenreList}")
            }
        }
        binding.recyclerView.apply {
            // Attached after both callbacks are set, so the first click already reaches them.
            adapter = learningRangeSettingListAdapter
        }
    }
}
