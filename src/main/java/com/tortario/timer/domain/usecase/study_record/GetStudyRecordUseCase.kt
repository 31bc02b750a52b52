package com.tortario.timer.domain.usecase.study_record

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.entity.study_record.StudyRecordEntity
import com.tortario.timer.domain.repository.StudyRecordRepository
import javax.inject.Inject

class GetStudyRecordUseCase @Inject constructor(
    private val studyRecordRepository: StudyRecordRepository
) : CoroutinesUseCase<Pair<String, String>, StudyRecordEntity> {
    /**
     * The pair is read as (fromDate, toDate) in that order; swapping the elements reverses the
     * requested range.
     */
    override suspend fun suspendExecute(input: Pair<String, String>): StudyRecordEntity =
        studyRecordRepository.getStudyRecord(fromDate = input.first, toDate = input.second)
}
