/*
 * Use case that unpacks an (id, new name) pair into a rename call on StudyGroupRepository.
 */
package com.tortario.timer.domain.usecase.study_group

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class RequestUserGroupNameChangeUseCase @Inject constructor(
    private val studyGroupRepository: StudyGroupRepository
) : CoroutinesUseCase<Pair<Int, String>, Unit> {
    /**
     * The pair's order matters: (3, "Math") becomes updateUserGroupName(3, "Math").
     */
    override suspend fun suspendExecute(pair: Pair<Int, String>) =
        pair.let { (id, name) ->
            studyGroupRepository.updateUserGroupName(id, name)
        }
}
