/*
 * Supplies pages of FavoriteTeacher items from TeacherRepository.getFavoriteTeacher to the paging
 * library. Observers read its liveData and status holders, and the loaders and handlers built here
 * reach them through this. loadInitial requests with a null key, e uses the key in its params, and
 * f starts no request.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.teacherContent

import android.annotation.SuppressLint
import androidx.paging.PageKeyedDataSource
import com.tortario.baseapp.baseV3.NetworkStatus
import com.tortario.domain.entity.teacher.FavoriteTeacher
import com.tortario.domain.repository.TeacherRepository
import j1.u.x

class OwnFavoriteTeacherDataSource(private val teacherRepository: TeacherRepository) : PageKeyedDataSource<Int, FavoriteTeacher>() {
    /**
     * Both are lazy, so the first reader creates the instance that every later reader and the
     * loaders share.
     */
    val liveData by lazy { x<Any>() }
    val status by lazy { x<NetworkStatus>() }

    companion object{
        const val DEFAULT_VALUE = 0
    }
    @SuppressLint("CheckResult")
    override fun e(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, FavoriteTeacher>) {
        teacherRepository.getFavoriteTeacher(
            params.key
        )
            .a(FavoriteTeacherPageMapper(this))
            .subscribe(
                FavoriteTeacherPageLoader(
                    this,
                    callback
                ),
                FavoriteTeacherPageErrorHandler(this)
            )
    }

    @SuppressLint("CheckResult")
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, FavoriteTeacher>) {
        // Unlike in e, the mapper and error handler here are shared instances that get no
        // reference to this data source.
        teacherRepository.getFavoriteTeacher(
            null
        )
            .a(FavoriteTeacherMapper.INSTANCE)
            .subscribe(
                FavoriteTeacherInitialLoader(
                    this,
                    callback
                ),
                FavoriteTeacherInitialErrorHandler.INSTANCE
            )
    }

    @SuppressLint("CheckResult")
    override fun f(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, FavoriteTeacher>) = Unit
}
