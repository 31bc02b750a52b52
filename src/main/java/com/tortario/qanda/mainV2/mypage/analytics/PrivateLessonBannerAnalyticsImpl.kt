/*
 * Implements PrivateLessonBannerAnalytics with an empty body of its own.
 */
package com.tortario.qanda.mainV2.mypage.analytics

import com.tortario.qanda.domain.mypage.model.PrivateLessonBannerAnalytics

class PrivateLessonBannerAnalyticsImpl : PrivateLessonBannerAnalytics {
}
