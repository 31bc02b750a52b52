package com.tortario.timer.domain.usecase.study_group.ranking

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class RequestTickStudyRankingsUseCase @Inject constructor(private val repository: StudyGroupRepository) : CoroutinesUseCase<List<StudyGroupRankingEntity>, Unit> {
    /**
     * The list goes to the repository as given; an empty list or duplicate entries are not
     * filtered here.
     */
    override suspend fun suspendExecute(context: List<StudyGroupRankingEntity>) {
        repository.updateRanking(list = context)
    }
}
