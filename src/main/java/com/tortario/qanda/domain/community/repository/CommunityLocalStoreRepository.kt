/*
 * Declares a single suspending call that loads the community local store.
 */
package com.tortario.qanda.domain.community.repository

interface CommunityLocalStoreRepository {
    suspend fun loadStore()
}
