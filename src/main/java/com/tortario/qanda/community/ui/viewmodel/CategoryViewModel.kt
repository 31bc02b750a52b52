/*
 * Loads subject and topic lists from the repository, builds a flat category list with section
 * headers, and tracks which subject and topic chips are selected. `getCategory` fills
 * `categoryItems` and `loadTopicList` fills `topicSubjects`, while both report progress through
 * `loadState` and `error`. `topicsForSubject` filters `topicSubjects` each time the selected
 * subject changes, so `loadTopicList` needs to have delivered first or it emits an empty list.
 * `_selectionValidity` turns the three selection fields into one flag.
 */
package com.tortario.qanda.community.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.community.model.CategoryItem
import com.tortario.qanda.community.ui.widget.CategoryChipView
import com.tortario.qanda.core.coroutines.awaitPair
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.community.model.TopicSubject
import com.tortario.qanda.domain.community.repository.CommunitySubjectTopicRepository
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

@HiltViewModel
class CategoryViewModel @Inject constructor(
    @ApplicationContext private val context: Context?,
    subjectTopicRepo: CommunitySubjectTopicRepository
) : BaseViewModelV2() {
    var repository = subjectTopicRepo

    /**
     * Holds the list filled by loadTopicList; topicsForSubject reads its current value rather than
     * observing it.
     */
    private val topicSubjects = SingleLiveEvent<List<TopicSubject>>()
    val categoryItems = MutableLiveData<List<CategoryItem>>()
    val loadState = MutableLiveData<LoadState<Unit>>()

    val selectedSubjectItem = MutableLiveData<CategoryChipView.Item>()
    val selectedTopicItem = MutableLiveData<CategoryChipView.Item>()

    /**
     * A null value here makes isSelectionValid return false until true or false is set.
     */
    val isTopicSelected = MutableLiveData<Boolean>()

    /**
     * Needs a subject, plus a topic only when topic mode is on; for example, a subject with
     * isTopicSelected false gives true, while a subject with isTopicSelected still null gives
     * false.
     */
    fun isSelectionValid(): Boolean {
        return selectedSubjectItem.value != null &&
            ((isTopicSelected.value == true && selectedTopicItem.value != null) ||
            isTopicSelected.value == false)
    }

    /**
     * Each of the three sources recomputes the whole flag, so changing any one field refreshes
     * validity without the others having to change.
     */
    private val _selectionValidity = MediatorLiveData<Boolean>().apply {
        addSource(selectedSubjectItem) { value = isSelectionValid() }
        addSource(selectedTopicItem) { value = isSelectionValid() }
        addSource(isTopicSelected) { value = isSelectionValid() }
    }

    fun getSelectionValidity(): LiveData<Boolean> {
        return _selectionValidity
    }

    // Topic values of the subject whose id matches the selected subject chip
    val topicsForSubject: LiveData<Event<List<TopicSubject>>> = selectedSubjectItem.switchMap { item ->
        liveData {
            // Only the first entry with a matching subjectId is used; the result is empty when no
            // subject is selected, topicSubjects has no value yet, or nothing matches.
            val topicNames: List<TopicSubject> =
                item?.let { selectedSubject ->
                    topicSubjects.value?.filter {
                        it.subjectId == selectedSubject.id
                    }
                        ?.map { it.values }
                        ?.firstOrNull().orEmpty()
                } ?: emptyList()
            emit(Event(topicNames))
        }
    }

    val error: MutableLiveData<Throwable> = MutableLiveData<Throwable>()

    fun getCategory() {
        viewModelScope.launchCoroutine {
            try {
                loadState.postValue(LoadState.Loading)
                // A failure of either request is logged here and rethrown, so loadState ends in
                // Error and error is posted.
                runCatching {
                    // Both requests start at once, so the wait is the slower of the two rather
                    // than their sum. coroutineScope makes a failed request throw here instead of
                    // failing the launched job.
                    coroutineScope {
                        val subjectRequest = async { repository.getSubjectList() }
                        val topicRequest = async { repository.getTopicList() }

                        awaitPair(subjectRequest, topicRequest)
                    }
                }.onSuccess { (subjectList, topicList) ->
                    val newList = buildCategoryItems(
                        this@CategoryViewModel,
                        subjectList,
                        topicList
                    )

                    // An empty result keeps the previous categoryItems in place, yet loadState
                    // still moves to Success below.
                    if (newList.isNotEmpty()) {
                        categoryItems.postValue(newList)
                    }
                }.onFailure { Timber.d(it); throw it }
                loadState.postValue(LoadState.Success(Unit))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                loadState.postValue(LoadState.Error(e))
                error.postValue(e)
            }
        }
    }

    /**
     * Fills topicSubjects from getSubjectList; selections made before this finishes produce an
     * empty topic list.
     */
    fun loadTopicList() {
        viewModelScope.launchCoroutine {
            try {
                loadState.postValue(LoadState.Loading)
                topicSubjects.postValue(repository.getSubjectList())
                loadState.postValue(LoadState.Success(Unit))
            } catch (e: Exception) {
                loadState.postValue(LoadState.Error(e))
                error.postValue(e)
            }
        }
    }

    companion object {
        /**
         * Each non-empty list gets its first element twice, first carrying the header text and
         * then as a plain item; subjects [A, B] and topics [T] give A(subject header), A, B,
         * T(topic header), T. An empty list adds no header, and a null context leaves the header
         * text null.
         */
        private fun buildCategoryItems(
            categoryViewModel: CategoryViewModel,
            subjectList: List<TopicSubject>,
            topicList: List<TopicSubject>
        ): List<CategoryItem> {
            // 교과
            val list = mutableListOf<CategoryItem>()

            subjectList.forEachIndexed { index, it ->
                if (index == 0) {
                    list.add(
                        CategoryItem(
                            it,
                            categoryViewModel.context?.getString(R.string.text_header_select_subject)
                        )
                    )
                }
                list.add(
                    CategoryItem(it, null)
                )
            }
            // 토픽
            topicList.forEachIndexed { index, it ->
                if (index == 0) {
                    list.add(
                        CategoryItem(
                            it,
                            categoryViewModel.context?.getString(R.string.text_header_topic)
                        )
                    )
                }
                list.add(CategoryItem(it, null))
            }

            return list
        }
    }

}
