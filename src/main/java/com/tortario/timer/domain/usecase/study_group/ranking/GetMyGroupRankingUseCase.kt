package com.tortario.timer.domain.usecase.study_group.ranking

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.entity.study_group.StudyGroupRequestEntity
import com.tortario.timer.domain.entity.study_group.ranking.MyRankingEntity
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class GetMyGroupRankingUseCase @Inject constructor(private val repository: StudyGroupRepository) :
    CoroutinesUseCase<StudyGroupRequestEntity, MyRankingEntity> {
    /**
     * Returns the repository result unchanged. Nothing is caught, so a repository failure
     * propagates to the caller.
     */
    override suspend fun suspendExecute(context: StudyGroupRequestEntity): MyRankingEntity =
        repository.getStudyGroupMyRanking(context)
}
