/*
 * Gathers the profile, coin balance, badges and history counts. The tutor link, banner and
 * histories may be null.
 */
package com.tortario.qanda.domain.mypage.model

public data class MyPageEntity(
    val name: String,
    val profileImageUri: String,
    val coin: Long,
    val myScoreEnabled: Boolean,
    val tutorLinkUri: String?,
    val bannerImageUri: String?,
    val badges: BadgesEntity,
    val histories: List<HistoryEntity>?
)
