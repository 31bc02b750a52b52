/*
 * Use case that passes a user id to inviteUserToGroup; unlike the leave and rename use cases, it
 * sends no group id.
 */
package com.tortario.timer.domain.usecase.study_group

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class RequestUserGroupInviteUseCase @Inject constructor(
    private val studyGroupRepository: StudyGroupRepository
) : CoroutinesUseCase<Int, Unit> {
    override suspend fun suspendExecute(userId: Int) =
        studyGroupRepository.inviteUserToGroup(userId)
}
