package com.tortario.qanda.domain.mypage.repository

import com.tortario.qanda.domain.mypage.model.PrivateLessonBanner

interface PrivateLessonBannerRepository {
    /**
     * A hidden banner (bannerVisible false) when none is configured.
     */
    fun fetchPrivateLessonBanner(): PrivateLessonBanner
}
