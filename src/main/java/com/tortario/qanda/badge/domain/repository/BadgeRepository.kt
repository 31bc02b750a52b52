/*
 * Declares badge data access: paged badge sections, a detail stream per badge id, and a suspending
 * fetch of a newly gained badge.
 */
package com.tortario.qanda.badge.domain.repository

import androidx.paging.PagingData
import com.tortario.qanda.badge.domain.entity.remote.BadgeSection
import com.tortario.qanda.badge.domain.entity.remote.DetailBadge
import kotlinx.coroutines.flow.Flow

interface BadgeRepository {

    fun getBadges(): Flow<PagingData<BadgeSection>>

    fun getDetailBadge(badgeId: Int): Flow<DetailBadge>

    suspend fun getNewGainBadge(): DetailBadge
}
