/*
 * Sends a group invite request and turns its outcome into a popup state on the search popup event
 * stream.
 */
package com.tortario.qanda.mainV2.ui

import com.tortario.domain.entity.popup.PopupState

internal suspend fun MainActivityViewModel.requestTimerGroupInvitation(groupId: Int) {
    // Any throwable from the use case becomes an Error state instead of propagating, and success
    // always emits Unit.
    runCatching { requestUserGroupInviteUseCase.suspendExecute(groupId) }.fold(
        onSuccess = { searchPopupEvents.emit(PopupState.Success(Unit)) },
        onFailure = { searchPopupEvents.emit(PopupState.Error(it)) }
    )
}
