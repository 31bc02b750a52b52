package com.tortario.search.domain.usecase

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.data.community.source.local.CommunityPreference

/**
 * Declares no methods; callers reach its three stores directly through the public properties.
 */
class GetSearchFeaturesUseCase(
    val localStore: LocalStore,
    val permanentLocalStore: PermanentLocalStore,
    val communityPreference: CommunityPreference
)
