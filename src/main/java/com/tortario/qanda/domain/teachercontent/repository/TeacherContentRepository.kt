package com.tortario.qanda.domain.teachercontent.repository

import com.tortario.qanda.domain.teachercontent.model.TeacherContentPage
import com.tortario.qanda.domain.teachercontent.model.TeacherItem

interface TeacherContentRepository {

    /**
     * 배너 로드
     */
    suspend fun getBanner(): TeacherItem.Banner

    /**
     * 선생님 브라우징 콘텐츠 업데이트
     */
    suspend fun updateContent(page: Int, query: String): TeacherContentPage
}
