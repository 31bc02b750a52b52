/*
 * Wraps a single CommunityProfile so it can be used as a Content item.
 */
package com.tortario.qanda.domain.community.model

data class LevelProgress(
    val communityProfile: CommunityProfile
) : Content
