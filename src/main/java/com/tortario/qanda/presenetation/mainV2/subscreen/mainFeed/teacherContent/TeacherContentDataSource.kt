/*
 * Supplies pages of TeacherContentItem from TeacherRepository.getTeacherContents for a fixed mode
 * and type, with a NetworkStatus holder in liveData. loadInitial first gives NetworkStatus.LOADING
 * to liveData and then picks a path by locale. e fetches the page for params.key. Result and error
 * objects receive this, and the success objects also get the callback.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.teacherContent

import android.annotation.SuppressLint
import androidx.paging.PageKeyedDataSource
import com.tortario.baseapp.baseV3.NetworkStatus
import com.tortario.domain.repository.TeacherRepository
import io.reactivex.internal.operators.flowable.n
import io.reactivex.q
import j1.u.x

/**
 * locale is matched only against the exact string vi_VN, so any other spelling takes the
 * contents-only path.
 */
class TeacherContentDataSource(private val teacherRepository: TeacherRepository, private val type: String?, private val mode: String, private val locale: String) : PageKeyedDataSource<Int, TeacherContentItem>() {
    val liveData by lazy { x<NetworkStatus>() }
    @SuppressLint("CheckResult")
    override fun e(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, TeacherContentItem>) {
        teacherRepository.getTeacherContents(mode, type, params.key).a(TeacherContentPageMapper(this)).subscribe(TeacherContentPageSuccess(this, callback), TeacherContentPageError(this))
    }

    @SuppressLint("CheckResult")
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, TeacherContentItem>) {
        liveData.j(NetworkStatus.LOADING)
        // The Vietnamese locale loads the teacher banner together with the first page
        if (locale == "vi_VN") {
            // The banner and the first page, requested with a null key, are passed to q.p with
            // TeacherContentZipCombiner, so one success object and one error object handle both.
            val getBanner = teacherRepository.getTeacherBanner().i(TeacherBannerMapper.INSTANCE)
            val getContents = n(teacherRepository.getTeacherContents(mode, type, null), null)
            q.p(getBanner, getContents, TeacherContentZipCombiner.INSTANCE)
                .subscribe(TeacherContentWithBannerSuccess(this, callback), TeacherContentWithBannerError(this))
        } else {
            n(teacherRepository.getTeacherContents(mode, type, null), null)
                .subscribe(TeacherContentLoader(this, callback), TeacherContentErrorHandler(this))
        }
    }

    @SuppressLint("CheckResult")
    override fun f(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, TeacherContentItem>) = Unit
}
