/*
 * Passes paged badge sections and single-badge detail lookups from the repository to the screen.
 */
package com.tortario.badge.presentation

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.badge.domain.entity.remote.DetailBadge
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import entity.BadgeSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import repository.BadgeRepository

class BadgeViewModel(
    private val badgeRepository: BadgeRepository,
) : BaseViewModelV2() {

    /**
     * A load error becomes an empty page rather than ending collection, and cachedIn shares one
     * result in the view model scope so later collectors do not reload.
     */
    val remoteBadgeInfo: Flow<PagingData<BadgeSection>> =
        badgeRepository.getPagingBadges(1)
            .catch { emit(PagingData.empty()) }
            .cachedIn(viewModelScope)

    fun getBadgeDetail(badgeId: Int): Flow<DetailBadge> = badgeRepository.getBadgeDetail(badgeId)
}
