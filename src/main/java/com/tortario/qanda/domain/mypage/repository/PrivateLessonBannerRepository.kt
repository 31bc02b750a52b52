package com.tortario.qanda.domain.mypage.repository

interface PrivateLessonBannerRepository {
    /**
     * Typed as Any, so callers must cast the banner themselves.
     */
    fun fetchPrivateLessonBanner(): Any
}
