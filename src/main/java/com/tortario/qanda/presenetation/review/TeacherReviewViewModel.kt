/*
 * Exposes a teacher's reviewed questions as paged LiveData. Each call builds a Pager that loads
 * ten items per page from a ReviewedQuestionPagingSource for the given teacher id, and caches the
 * result in viewModelScope so new observers reuse pages already loaded.
 */
package com.tortario.qanda.presenetation.review

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import com.tortario.qanda.data.account.network.TeacherRestApi
import com.tortario.qanda.data.pagingsource.ReviewedQuestionPagingSource
import review.ReviewedQuestion

class TeacherReviewViewModel(
    private val teacherRestApi: TeacherRestApi
) : ViewModel() {

    /**
     * Every call makes a new Pager and cache, so two calls never share loaded pages.
     */
    fun loadTeacherReviews(teacherId: Int): LiveData<PagingData<ReviewedQuestion>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
            ),
            pagingSourceFactory = { ReviewedQuestionPagingSource(teacherRestApi, teacherId) }
        )
            .liveData
            .cachedIn(viewModelScope)
    }
}
