/*
 * Fetches a community profile by id from the remote API, waits for the call and maps the response
 * into the domain CommunityProfile.
 */
package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.model.toCommunityProfile
import com.tortario.qanda.data.community.source.remote.CommunityProfileApi
import com.tortario.qanda.domain.community.model.CommunityProfile
import com.tortario.qanda.domain.community.repository.CommunityProfileRepository
import javax.inject.Inject
import retrofit2.await

class CommunityProfileRepositoryImpl @Inject constructor(
    private val api: CommunityProfileApi
) : CommunityProfileRepository {
    suspend fun getProfile(profileId: String): CommunityProfile =
        api.getProfile(profileId).await().toCommunityProfile()

    /**
     * The userId is passed on unchanged as the profile id, so both methods hit the same endpoint.
     */
    override suspend fun getCommunityProfile(userId: String): CommunityProfile = getProfile(userId)
}
