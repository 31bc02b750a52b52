/*
 * An empty interface that declares no members.
 */
package com.tortario.qanda.domain.mypage.model

public interface PrivateLessonBannerAnalytics {
}
