/*
 * Pairs a group request with an optional page number for GetNextPageStudyGroupRankingUseCase.
 */
package com.tortario.timer.domain.usecase.study_group.ranking

import com.tortario.timer.domain.entity.study_group.StudyGroupRequestEntity

data class NextPageRequest(
    val studyGroupRequestEntity: StudyGroupRequestEntity,
    val nextPage: Int?
)
