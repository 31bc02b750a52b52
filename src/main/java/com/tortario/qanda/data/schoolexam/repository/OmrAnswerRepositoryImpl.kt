/*
 * Maps between domain OmrAnswer values and database entities, sending every query to the DAOs of
 * OmrAnswerDatabase. Reads copy entity fields into OmrAnswer, and writes copy them back with the
 * marked state reset to NONE. Counts come straight from DAO queries, except the graded count,
 * which is derived from two of them.
 */
package com.tortario.qanda.data.schoolexam.repository

import com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity
import com.tortario.qanda.data.schoolexam.source.local.OmrAnswerDatabase
import com.tortario.qanda.domain.schoolexam.model.OmrAnswer
import com.tortario.qanda.domain.schoolexam.repository.OmrAnswerRepository

class OmrAnswerRepositoryImpl(private val omrAnswerDatabase: OmrAnswerDatabase) : OmrAnswerRepository {
    override suspend fun getAnswerDraft(trackId: String): List<OmrAnswer> =
        omrAnswerDatabase.omrAnswerDao().getAnswers(trackId).map {
            OmrAnswer(
                trackId = it.trackId,
                problemNumber = it.problemNumber,
                name = it.name,
                type = it.type,
                objectiveAnswer = it.objectiveAnswer,
                userUnknown = it.userUnknown,
                viewTime = it.viewTime
            )
        }

    /**
     * Returns the DAO's submitted count; countMarked runs the same query, so both give the same
     * number.
     */
    override suspend fun countAnswers(trackId: String): Int {
        return omrAnswerDatabase.omrAnswerDao().getSubmittedCount(trackId)
    }

    /**
     * Only reads: it returns the answer image key that the upload-info DAO holds for this problem
     * number and exam id, or null when the DAO returns null.
     */
    override suspend fun saveAnswer(schoolExamProblemNumber: Int, schoolExamId: String): String? {
        return omrAnswerDatabase.answerDrawingUploadInfoDao().getAnswerImageKey(schoolExamProblemNumber, schoolExamId)
    }

    /**
     * Answer version minus unsubmitted count, e.g. version 10 with 3 unsubmitted gives 7 graded.
     */
    override suspend fun countGraded(trackId: String): Int =
        omrAnswerDatabase.omrAnswerDao().getAnswerVersion(trackId) - omrAnswerDatabase.omrAnswerDao()
            .getUnsubmittedCount(trackId)

    override suspend fun countMarked(trackId: String): Int =
        omrAnswerDatabase.omrAnswerDao().getSubmittedCount(trackId)

    /**
     * Every saved answer starts with marked NONE, whatever was stored before, and the mapped list
     * is copied into an ArrayList before the DAO insert.
     */
    override suspend fun saveOmrAnswers(list: List<OmrAnswer>) {
        omrAnswerDatabase.omrAnswerDao().insertAnswers(list.map {
            OmrAnswerDbEntity(
                trackId = it.trackId,
                problemNumber = it.problemNumber,
                name = it.name,
                type = it.type,
                objectiveAnswer = it.objectiveAnswer,
                userUnknown = it.userUnknown,
                viewTime = it.viewTime,
                marked = OmrAnswerDbEntity.MarkedState.NONE
            )
        }.let { ArrayList(it) })
    }
}
