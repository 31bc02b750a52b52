package com.tortario.qanda.domain.teacher.repository

import androidx.paging.PagingData
import com.tortario.domain.teacher.model.TeacherInfo
import com.tortario.qanda.domain.teacher.model.Teacher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow

/**
 * The teachers a student likes or rejects (written from its implementation, SelectStatusRepositoryImpl, and its
 * caller LikeTeacherViewModel).
 */
interface SelectStatusRepository {
    fun retrieveLikeTeacher(query: String): Flow<PagingData<TeacherInfo>>
    fun likeTeacher(teacherId: Int): Completable
    fun rejectTeacher(teacherId: Int): Completable
    fun cancelLikeOrRejectTeacher(teacherId: Int): Completable

    /** The liked teachers, one at a time. */
    fun getLikeTeacherList(): Observable<Teacher>
}
