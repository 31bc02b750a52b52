/*
 * Use case that calls StudyGroupRepository.requestStudyGroupList and returns Unit, so it yields no
 * group data of its own.
 */
package com.tortario.timer.domain.usecase.study_group

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class RequestStudyGroupListUseCase @Inject constructor(
    private val studyGroupRepository: StudyGroupRepository
) : CoroutinesUseCase<Unit, Unit> {
    override suspend fun suspendExecute(Nothing: Unit) =
        studyGroupRepository.requestStudyGroupList()
}
