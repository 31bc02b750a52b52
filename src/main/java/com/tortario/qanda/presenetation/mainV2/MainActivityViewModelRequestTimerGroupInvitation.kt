/*
 * Sends a group invitation request for groupId on the IO dispatcher and reports the outcome
 * through coinMissionPopupFlow.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.domain.entity.popup.PopupState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivityViewModel.requestTimerGroupInvitation(groupId: Int) {
    // Any thrown error becomes PopupState.Error instead of propagating.
    runCatching {
        withContext(Dispatchers.IO) { requestUserGroupInviteUseCase.execute(groupId) }
    }.fold(
        onSuccess = {
            coinMissionPopupFlow.value = PopupState.Success(Unit)
        },
        onFailure = {
            coinMissionPopupFlow.value = PopupState.Error(it)
        }
    )
}
