package com.tortario.qanda.presenetation.mainV2

import base.app.data.state.Event2
import base.app.data.state.StatusResult
import com.tortario.baseapp.baseV3.NetworkStatus
import j1.u.u

// Emits LOADING, then SUCCESS or ERROR depending on the outcome of the group invitation request.
suspend fun u.emitGroupInvitation(model: MainActivityV2ViewModel, id: Int) {
    a(Event2(StatusResult(NetworkStatus.LOADING, null, null)))
    // Any Throwable from the use case, cancellation included, becomes an ERROR status instead of
    // propagating.
    runCatching {
        model.requestUserGroupInviteUseCase(id)
    }.onSuccess {
        // Unit only marks completion; SUCCESS carries no payload.
        a(Event2(StatusResult(NetworkStatus.SUCCESS, Unit, null)))
    }.onFailure {
        it.printStackTrace()
        a(Event2(StatusResult(NetworkStatus.ERROR, null, it)))
    }
}
