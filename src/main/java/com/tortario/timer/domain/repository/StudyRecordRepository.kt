/*
 * Declares a fetch of one user's study record for a date string; the result is nullable.
 */
package com.tortario.timer.domain.repository

import com.tortario.timer.domain.entity.study_record.StudyRecordEntity

interface StudyRecordRepository {
    suspend fun getStudyRecord(userId: String, date: String): StudyRecordEntity?
}
