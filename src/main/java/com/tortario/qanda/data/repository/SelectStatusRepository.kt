/*
 * Tracks liked and rejected teachers: the lists stream User items, the setters emit a
 * SelectTeacher, and one call cancels either state for a teacher.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.user.SelectTeacher
import com.tortario.domain.entity.user.User

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface SelectStatusRepository {
    /**
     * Like Status
     */
    fun getLikeTeacherList(): Observable<User>

    fun setLikeTeacher(teacherId: Int): Single<SelectTeacher>

    fun getRejectTeacherList(): Observable<User>

    fun setRejectTeacher(teacherId: Int): Single<SelectTeacher>

    /**
     * One call clears both the like and the reject state, completing with no value.
     */
    fun cancelLikeOrRejectTeacher(teacherId: Int): Completable
}
