/*
 * Fetches a user's study record for a given date by passing the call straight to the API, with no
 * status checks or caching at this layer.
 */
package com.tortario.timer.data.repository

import com.tortario.timer.data.api.StudyRecordApi
import com.tortario.timer.domain.entity.study_record.StudyRecordEntity
import com.tortario.timer.domain.entity.wrapper.StudyRecordRequestWrapper
import com.tortario.timer.domain.repository.StudyRecordRepository

class StudyRecordRepositoryImp(
    private val studyRecordApi: StudyRecordApi
) : StudyRecordRepository {
    /**
     * The date is wrapped in a StudyRecordRequestWrapper, while the id is passed separately as
     * userId.
     */
    override suspend fun getStudyRecord(id: String, requestedDate: String): StudyRecordEntity {
        return studyRecordApi.getRecord(
            userId = id,
            request = StudyRecordRequestWrapper(
                requestedDate = requestedDate
            )
        )
    }
}
