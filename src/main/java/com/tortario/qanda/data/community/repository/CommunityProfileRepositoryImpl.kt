package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.model.toCommunityProfile
import com.tortario.qanda.data.community.source.remote.CommunityProfileApi
import com.tortario.qanda.domain.community.model.CommunityProfile
import com.tortario.qanda.domain.community.repository.CommunityProfileRepository
import retrofit2.await

class CommunityProfileRepositoryImpl(
    private val api: CommunityProfileApi
) : CommunityProfileRepository {
    /**
     * await throws HttpException on a non-2xx response, so callers get an exception rather than an
     * empty profile.
     */
    override suspend fun getProfile(profileId: String): CommunityProfile =
        api.getProfile(profileId).await().toCommunityProfile()
}
