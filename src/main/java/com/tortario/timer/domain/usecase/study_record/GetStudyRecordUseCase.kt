/*
 * Looks up one study record by user id and date through StudyRecordRepository and hands the
 * repository's nullable result straight back, with no mapping or checks of its own.
 */
package com.tortario.timer.domain.usecase.study_record

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.entity.study_record.StudyRecordEntity
import com.tortario.timer.domain.repository.StudyRecordRepository
import javax.inject.Inject

class GetStudyRecordUseCase @Inject constructor(
    private val studyRecordRepository: StudyRecordRepository
) : CoroutinesUseCase<Pair<String, String>, StudyRecordEntity?> {
    /**
     * The pair is read as (userId, date) in that order.
     */
    override suspend fun suspendExecute(input: Pair<String, String>): StudyRecordEntity? =
        studyRecordRepository.getStudyRecord(userId = input.first, date = input.second)
}
