/*
 * Builds a timer-group invite from two LocalStore keys, a group id and a user name, and returns it
 * as a Result.
 */
package com.tortario.timer.domain.usecase.timer

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.common.usecase.UseCase
import javax.inject.Inject

class GetTimerGroupInvitationInfoUseCase @Inject constructor(
    val localStore: LocalStore
) : UseCase<Unit, TimerGroupInviteOutput> {
    suspend operator fun invoke(input: Unit = Unit): Result<TimerGroupInviteOutput> =
        runCatching {
            // Any exception from either read becomes a failed Result; the name read passes null as
            // its default.
            TimerGroupInviteOutput(
                groupId = localStore.getInt("timer_invite_group_id"),
                name = localStore.getString("timer_invite_user_name", null)
            )
        }
}
