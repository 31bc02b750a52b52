/*
 * Declares the suspending remote operations for a track: reading its entity, problems, answer
 * sheets and attachments, submitting grading results or answer sheets, and sending error reports
 * and drawings.
 */
package com.tortario.qanda.domain.schoolexam.repository

import com.tortario.qanda.domain.schoolexam.model.AnswerDrawing
import com.tortario.qanda.domain.schoolexam.model.AnswerErrors
import com.tortario.qanda.domain.schoolexam.model.AnswerSheet
import com.tortario.qanda.domain.schoolexam.model.AnswerSheetResponse
import com.tortario.qanda.domain.schoolexam.model.AnswerSheets
import com.tortario.qanda.domain.schoolexam.model.GradingAnswers
import com.tortario.qanda.domain.schoolexam.model.Problem
import com.tortario.qanda.domain.schoolexam.model.TrackAttachment
import com.tortario.qanda.domain.schoolexam.model.TrackEntity
import okhttp3.ResponseBody

interface SchoolExamRepository {
    suspend fun getTrackEntity(trackId: String): TrackEntity
    /**
     * Callers in this package pass the track's problem count as page and null for problemSetRange.
     */
    suspend fun getTrackProblems(
        page: Int,
        trackId: String,
        problemSetRange: String?,
    ): List<Problem>
    /**
     * Returns the raw OkHttp body rather than a parsed model, so the caller must read and close
     * it.
     */
    suspend fun getGradingResult(trackId: String): ResponseBody
    suspend fun submitGrading(
        trackId: String,
        trackType: String,
        answers: GradingAnswers,
    ): AnswerSheets

    suspend fun submitAnswerSheet(
        trackId: String,
        answerSheet: AnswerSheet,
    ): AnswerSheets

    /**
     * The use cases here read only the first entry of the returned answerSheets list.
     */
    suspend fun getAnswerSheet(
        page: Int,
        trackId: String,
    ): AnswerSheetResponse
    suspend fun getAnswerAttachment(
        trackId: String,
        type: String,
    ): TrackAttachment

    suspend fun reportAnswerErrors(errors: AnswerErrors)
    suspend fun saveAnswerDrawing(drawing: AnswerDrawing)
}
