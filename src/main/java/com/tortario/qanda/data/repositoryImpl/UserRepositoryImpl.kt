/*
 * Forwards requests for a user, that user's statistics and the teacher portal to the injected REST
 * API. Each result gets the same threading: the request is subscribed on a new thread and results
 * are observed on the Android main thread. Nothing runs until a caller subscribes.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.domain.entity.user.TeacherPortal
import com.tortario.domain.entity.user.User
import com.tortario.domain.entity.user.UserStatistics
import com.tortario.qanda.data.network.UserRestApi
import com.tortario.qanda.data.repository.UserRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class UserRepositoryImpl @Inject constructor(
        val userRestApi: UserRestApi
) : UserRepository {

    override fun getTeacherUser(teacherId: Int): Observable<User> {
        return userRestApi.getUser(teacherId)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }

    // 유저 통계 데이터 가져오기
    override fun getUserStatistics(id: Int): Single<UserStatistics> {
        return userRestApi.getUserStatistics(id).subscribeOn(Schedulers.newThread()).observeOn(
                AndroidSchedulers.mainThread()
        )
    }

    /**
     * Declared without override, so callers can reach it only through this concrete class, not
     * through UserRepository.
     */
    fun getTeacherPortal(): Observable<TeacherPortal> {

        return userRestApi.getTeacherPortalEntity().subscribeOn(Schedulers.newThread()).observeOn(
                AndroidSchedulers.mainThread()
        )
    }
}
