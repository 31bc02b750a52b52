/*
 * Use case that asks the repository to create a user group and returns the resulting
 * StudyGroupEntity unchanged.
 */
package com.tortario.timer.domain.usecase.study_group

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class RequestUserGroupCreateUseCase @Inject constructor(
    private val studyGroupRepository: StudyGroupRepository
) : CoroutinesUseCase<Unit, StudyGroupEntity> {
    /**
     * The Unit argument is unused; creation takes no name or other input.
     */
    override suspend fun suspendExecute(Nothing: Unit): StudyGroupEntity =
        studyGroupRepository.createUserGroup()
}
