/*
 * Pairs an invite's nullable user name with its group id.
 */
package com.tortario.timer.domain.usecase.timer

data class TimerGroupInviteOutput(
    val name: String?,
    val groupId: Int
)
