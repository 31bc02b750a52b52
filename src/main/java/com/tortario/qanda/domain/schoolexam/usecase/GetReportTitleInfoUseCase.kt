package com.tortario.qanda.domain.schoolexam.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.academy.model.NextAssignmentState
import com.tortario.qanda.domain.schoolexam.model.ReportTitleInfo
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class GetReportTitleInfoUseCase @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository
) {
    suspend operator fun invoke(trackHashId: String): Result<ReportTitleInfo> =
        runCatching {
            val trackEntity = schoolExamRepository.getTrackEntity(trackHashId)
            // buttonState is always None here; only the title, subtitle and subject come
            // from the track entity, and lookup errors become a failed Result.
            ReportTitleInfo(
                header = trackEntity.navigationTitle,
                title = trackEntity.contentSubTitle,
                subjectCode = trackEntity.subjectCode,
                buttonState = NextAssignmentState.None
            )
        }
}
