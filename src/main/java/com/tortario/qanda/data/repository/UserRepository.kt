/*
 * Looks up a teacher User as an Observable and a user's statistics by id as a Single.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.user.User
import com.tortario.domain.entity.user.UserStatistics

import io.reactivex.Observable
import io.reactivex.Single

interface UserRepository {
    fun getTeacherUser(teacherId: Int): Observable<User>
    fun getUserStatistics(id: Int): Single<UserStatistics>
}
