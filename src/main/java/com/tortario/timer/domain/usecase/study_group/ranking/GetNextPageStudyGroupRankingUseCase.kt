package com.tortario.timer.domain.usecase.study_group.ranking

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.entity.wrapper.StudyGroupRankingInfoWrapper
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class GetNextPageStudyGroupRankingUseCase @Inject constructor(private val repository: StudyGroupRepository) :
    CoroutinesUseCase<NextPageRequest, StudyGroupRankingInfoWrapper> {
    /**
     * The whole request, group and page, goes to the repository unchanged. A null nextPage is
     * neither checked nor replaced here.
     */
    override suspend fun suspendExecute(context: NextPageRequest): StudyGroupRankingInfoWrapper =
        repository.getNextPageStudyGroupRanking(nextPageRequest = context)
}
