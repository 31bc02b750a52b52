package com.tortario.qanda.domain.teachercontent.repository

import com.tortario.qanda.domain.teachercontent.model.TeacherContentPage
import com.tortario.qanda.domain.teachercontent.model.TeacherItem
import io.reactivex.rxjava3.core.Single

interface TeacherContentRepository {

    /**
     * 배너 로드
     */
    suspend fun getBanner(): TeacherItem.Banner

    /**
     * 선생님 브라우징 콘텐츠 업데이트
     */
    suspend fun updateContent(page: Int, query: String): TeacherContentPage

    /**
     * A page of teachers in the given order, of the given universities (comma-separated; empty: all);
     * answered on the main thread.
     */
    fun searchTeachers(ordering: String, university: String, page: Int): Single<TeacherContentPage>
}
