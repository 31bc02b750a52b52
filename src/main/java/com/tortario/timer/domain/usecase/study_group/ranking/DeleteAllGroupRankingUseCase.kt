package com.tortario.timer.domain.usecase.study_group.ranking

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

/**
 * Takes no input; its one step is repository.deleteUserGroup, and any failure reaches the caller.
 */
class DeleteAllGroupRankingUseCase @Inject constructor(private val repository: StudyGroupRepository) : CoroutinesUseCase<Unit, Unit> {
    suspend fun suspendExecute() {
        repository.deleteUserGroup()
    }
}
