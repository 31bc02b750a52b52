/*
 * Exposes the repository's paged badge sections for the badge screen to collect.
 */
package com.tortario.qanda.badge.presentation

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.qanda.badge.domain.repository.BadgeRepository
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch

@HiltViewModel
class BadgeViewModel @Inject constructor(
    val badgeRepository: BadgeRepository
) : BaseViewModelV2() {
    val remoteBadgeInfo =
        badgeRepository.getBadges()
            .catch {
                // A failing flow yields empty paging data instead of propagating the error.
                // cachedIn keeps loaded pages in viewModelScope, so later collectors reuse them.
                emit(PagingData.empty())
            }
            .cachedIn(viewModelScope)
}
