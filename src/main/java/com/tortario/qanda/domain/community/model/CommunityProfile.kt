/*
 * Bundles a user's profile image URL, nickname, message, verified flag and activity counts.
 */
package com.tortario.qanda.domain.community.model

data class CommunityProfile(
    val profileImageUrl: String,
    val nickname: String,
    val studyMessage: String,
    val verified: Boolean,
    val activity: CommunityUserAction
)
