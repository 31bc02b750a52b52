/*
 * Serializable profile payload. The JSON field nickname is read into name, and only tutorLinkUri,
 * bannerImageUri and histories may be null.
 */
package com.tortario.qanda.data.mypage.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyPageDto(
    @SerialName("nickname")
    val name: String,
    val profileImageUri: String,
    val coin: Long,
    val myScoreEnabled: Boolean,
    val tutorLinkUri: String?,
    val bannerImageUri: String?,
    val badges: BadgesDto,
    val histories: List<HistoryDto>?
)
