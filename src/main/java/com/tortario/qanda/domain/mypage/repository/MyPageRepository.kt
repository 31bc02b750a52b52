/*
 * Declares a suspending fetch of my-page data that may return null.
 */
package com.tortario.qanda.domain.mypage.repository

import com.tortario.qanda.domain.mypage.model.MyPageEntity

interface MyPageRepository {
    suspend fun fetchMyPage(): MyPageEntity?
}
