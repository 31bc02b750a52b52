/*
 * Adapts TeacherRestApi to the TeacherRepository contract. Recently active teachers come back as a
 * paged Flow. The other four methods each wrap one API call and fix its threading, so callers need
 * not choose schedulers. The class holds no state beyond the API it is given.
 */
package com.tortario.qanda.data.account

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.core.domain.account.QuestionQueueSetting
import app.core.domain.account.TeacherInfo2
import app.core.domain.account.TeacherRepository
import app.core.domain.model.question.ReviewedQuestion
import com.tortario.domain.accounts.TeacherInfo
import com.tortario.domain.accounts.TeacherStatistics
import com.tortario.qanda.data.account.network.TeacherRestApi
import com.tortario.qanda.data.pagingsource.LastActiveTeacherPagingSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.q
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow

class TeacherRepositoryImpl(
    private val teacherRestApi: TeacherRestApi,
) : TeacherRepository {

    override fun retrieveLastActiveTeacher(teacherId: String): Flow<PagingData<TeacherInfo>> {
        // Paging calls this factory once per generation, so each refresh or invalidation gets a
        // fresh paging source, since an invalidated source cannot be reused.
        return Pager(PagingConfig(pageSize = 10)) {
            LastActiveTeacherPagingSource(teacherRestApi, teacherId)
        }.flow
    }

    override fun getTeacher(teacherId: Int?): q<TeacherInfo2> {
        // subscribeOn puts the request on Schedulers.io(), and observeOn delivers results on the
        // Android main thread, so subscribers may update views directly.
        return teacherRestApi.getTeacher(teacherId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getTeacherQuestionQueueSetting(teacherId: Int): q<QuestionQueueSetting> {
        return teacherRestApi.getTeacherQuestionQueueSetting(teacherId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getTeacherReviewedQuestion(teacherId: Int): q<List<ReviewedQuestion>> {
        // Keeps at most the first two reviewed questions in the order received: five become the
        // first two, one stays one, and empty stays empty.
        return teacherRestApi.getTeacherReviewedQuestion(teacherId)
            .map { it.take(2) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getTeacherStatistics(teacherId: Int?): q<TeacherStatistics> {
        return teacherRestApi.getTeacherStatistics(teacherId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
