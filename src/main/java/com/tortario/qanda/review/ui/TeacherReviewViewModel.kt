/*
 * Supplies the review screen with two streams for one teacher id: a single combined fetch of the
 * teacher, its question-queue setting and its statistics from the repository, and a paged list of
 * reviewed questions loaded through ReviewedQuestionPagingSource ten at a time.
 */
package com.tortario.qanda.review.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import com.tortario.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.teacher.source.remote.ReviewedQuestionPagingSource
import com.tortario.qanda.data.teacher.source.remote.TeacherRestApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.n_2
import io.reactivex.rxjava3.schedulers.a_2
import javax.inject.Inject
import question.ShortQuestion
import repository.TeacherRepository
import teacher.Teacher
import teacher.TeacherQuestionQueueSetting

class TeacherReviewViewModel @Inject constructor(
    private val teacherRestApi: TeacherRestApi,
    private val teacherRepository: TeacherRepository
) : BaseViewModelV2() {

    /**
     * The three repository calls use the id widened to Long, and the combiner packs their results
     * into a Triple in that order; results are observed on the Android main thread, so subscribers
     * can touch views.
     */
    fun fetchTeacherBundle(teacherId: Int): n_2<Triple<Teacher, TeacherQuestionQueueSetting, TeacherStatistics>> {
        return n_2.Y(
            teacherRepository.getTeacher(teacherId.toLong()).v(),
            teacherRepository.getTeacherQuestionQueueSetting(teacherId.toLong()).v(),
            teacherRepository.getTeacherStatistics(teacherId.toLong()).v(),
            { teacher, setting, statistics -> Triple(teacher, setting, statistics) }
        ).R(a_2.b()).I(AndroidSchedulers.mainThread())
    }

    /**
     * Every call builds a separate Pager whose factory makes a fresh paging source on each
     * invalidation; cachedIn keeps loaded pages shared for as long as viewModelScope lives.
     */
    fun loadTeacherReviews(teacherId: Int): LiveData<PagingData<ShortQuestion>> {
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { ReviewedQuestionPagingSource(teacherRestApi, teacherId) }
        ).liveData.cachedIn(viewModelScope)
    }
}
