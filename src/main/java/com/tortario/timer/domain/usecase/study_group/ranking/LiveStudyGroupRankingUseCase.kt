package com.tortario.timer.domain.usecase.study_group.ranking

import androidx.lifecycle.LiveData
import com.tortario.qanda.domain.common.usecase.UseCase
import com.tortario.timer.domain.entity.study_group.StudyGroupRequestEntity
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class LiveStudyGroupRankingUseCase @Inject constructor(private val repository: StudyGroupRepository) :
    UseCase<StudyGroupRequestEntity, LiveData<List<StudyGroupRankingEntity>>> {
    /**
     * Does not suspend: the LiveData is returned at once and delivers rankings to observers later.
     * A null context is forwarded as is, not rejected.
     */
    override fun execute(context: StudyGroupRequestEntity?): LiveData<List<StudyGroupRankingEntity>> =
        repository.getLiveStudyGroupRanking(context)
}
