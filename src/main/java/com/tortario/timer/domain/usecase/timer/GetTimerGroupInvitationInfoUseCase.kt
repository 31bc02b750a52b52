package com.tortario.timer.domain.usecase.timer

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.common.usecase.UseCase

class GetTimerGroupInvitationInfoUseCase(
    private val localStore: LocalStore
) : UseCase<Unit, TimerGroupInviteOutput> {
    /**
     * Both values come from local storage; if either read throws, the result fails instead of
     * holding partial data.
     */
    override suspend fun invoke(input: Unit): Result<TimerGroupInviteOutput> =
        runCatching {
            TimerGroupInviteOutput(
                groupId = localStore.getTimerInvitedGroupId(),
                name = localStore.getTimerInvitedGroupName()
            )
        }
}
