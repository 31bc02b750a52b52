/*
 * Suspending contract that fetches one user's CommunityProfile by user id.
 */
package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.CommunityProfile

interface CommunityProfileRepository {
    suspend fun getCommunityProfile(userId: String): CommunityProfile
}
