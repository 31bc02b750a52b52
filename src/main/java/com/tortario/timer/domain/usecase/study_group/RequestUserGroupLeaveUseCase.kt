/*
 * Use case that forwards an Int to StudyGroupRepository.leaveUserGroup and returns Unit.
 */
package com.tortario.timer.domain.usecase.study_group

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class RequestUserGroupLeaveUseCase @Inject constructor(
    private val studyGroupRepository: StudyGroupRepository
) : CoroutinesUseCase<Int, Unit> {
    /**
     * The Int here is a group id, whereas the invite use case takes a user id.
     */
    override suspend fun suspendExecute(groupId: Int) =
        studyGroupRepository.leaveUserGroup(groupId)
}
