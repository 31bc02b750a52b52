/*
 * Holds the state of a topic-and-category picker. It loads topics with their subjects, and the
 * category list, from the repository on the IO dispatcher, and posts LoadState changes and errors
 * as it goes. The selected topic decides which subjects are listed. The selected topic, the
 * selected category and the filter flag together decide whether a search is allowed.
 */
package com.tortario.community.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.tortario.community.model.CategoryItem
import com.tortario.community.model.TopicSubject
import com.tortario.community.widget.CategoryChipView
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launch
import entity.LoadState
import kotlinx.coroutines.Dispatchers
import repository.SubjectTopicRepository

class CategoryViewModel(
    private val subjectTopicRepo: SubjectTopicRepository
) : BaseViewModelV2() {

    private val topicSubjects = MutableLiveData<List<TopicSubject>>()
    private val categoryItems = MutableLiveData<List<CategoryItem>>()

    /**
     * Both loaders share this value, so a call to either one moves it through Loading to Success
     * or Error. It uses postValue because the loaders run off the main thread.
     */
    private val status = MutableLiveData<LoadState>()

    val selectedTopic = MutableLiveData<CategoryChipView.Item?>()
    val selectedCategory = MutableLiveData<CategoryChipView.Item?>()
    val isFiltered = MutableLiveData<Boolean>()

    /**
     * It recomputes on a change to any of its three sources, so observers always see the current
     * result of isSelectionValid.
     */
    val canSearch = MediatorLiveData<Boolean>().apply {
        addSource(selectedTopic) {
            value = isSelectionValid()
        }
        addSource(selectedCategory) {
            value = isSelectionValid()
        }
        addSource(isFiltered) {
            value = isSelectionValid()
        }
    }

    // Subjects of the topic whose id matches the selected chip
    val subjectList = Transformations.switchMap(selectedTopic) { item ->
        liveData<List<TopicSubject>> {
            // A null chip, a topic list that isn't loaded yet, or no matching id all give an empty
            // list. The topic list is read only when the selection changes.
            val subjects = item?.run {
                topicSubjects.value?.filter { it.id == id }?.map {
                    it.subjects
                }?.firstOrNull()
            }
            emit(subjects ?: listOf())
        }
    }

    // A topic is always required; a category only when filtering is on
    fun isSelectionValid(): Boolean =
        selectedTopic.value != null && (isFiltered.value == true && selectedCategory.value != null || isFiltered.value == false)

    fun getCategoryItems(): LiveData<List<CategoryItem>> {
        return categoryItems
    }

    fun loadCategory() {
        // Any exception from the repository is caught here and posted both to status and to
        // errors.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                status.postValue(LoadState.Loading)

                // Categories are only requested while none are loaded yet
                if (categoryItems.value?.isEmpty() != false) {
                    categoryItems.postValue(subjectTopicRepo.getCategory())
                }

                status.postValue(LoadState.Success())
            } catch (e: Exception) {
                status.postValue(LoadState.Error(e))
                error.postValue(e)
            }
        }
    }

    private val error = MutableLiveData<Throwable>()
    /**
     * Exposes error to observers as read-only LiveData.
     */
    val errors = error as LiveData<Throwable>

    fun getStatus(): LiveData<LoadState> {
        return status
    }

    fun loadTopicList() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                status.postValue(LoadState.Loading)

                // Only the response's data is kept, and it replaces topicSubjects on every call,
                // whereas categories are fetched only while none are loaded.
                topicSubjects.postValue(subjectTopicRepo.getTopicList().data)

                status.postValue(LoadState.Success())
            } catch (e: Exception) {
                status.postValue(LoadState.Error(e))
                error.postValue(e)
            }
        }
    }

    fun getTopicSubjects(): LiveData<List<TopicSubject>> {
        return topicSubjects
    }
}
