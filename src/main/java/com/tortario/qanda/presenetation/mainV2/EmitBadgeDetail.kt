/*
 * Fetches one badge's detail by id and wraps it as a success or error popup state for the new
 * badge channel.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.badge.domain.entity.remote.DetailBadge
import com.tortario.domain.entity.popup.PopupState
import kotlinx.coroutines.flow.first

suspend fun emitBadgeDetail(viewModel: MainActivityViewModel, id: Int) {
    kotlin.runCatching {
        // An empty flow, a failed cast or a null value all end in the failure branch.
        viewModel.badgeRepository.getDetailBadge(id).first() as DetailBadge? ?: throw (Error())
    }.onSuccess {
        viewModel.newBadgeChannel.a(PopupState.Success(it))
    }.onFailure {
        viewModel.newBadgeChannel.a(PopupState.Error(it))
    }
}
