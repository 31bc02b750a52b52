/*
 * Copies the current login status into the community preference store when community state is
 * fetched.
 */
package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.qanda.domain.community.repository.CommunityLocalStoreRepository

class CommunityLocalStoreRepositoryImpl(
    private val authRepository: AuthRepository,
    private val communityPreference: CommunityPreference
) : CommunityLocalStoreRepository {
    override suspend fun fetchCommunityState() {
        // Asks the auth repository for the login flag, then saves it; nothing is returned.
        communityPreference.save(authRepository.isLoggedIn())
    }
}
