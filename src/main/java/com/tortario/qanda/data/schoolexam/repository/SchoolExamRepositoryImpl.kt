/*
 * Implements the exam repository by sending each call to one of two REST APIs. On the way out it
 * turns domain models into request DTOs, and on the way back it maps responses to domain types.
 * Each method suspends on a Retrofit call through await, so a failed or non-2xx response reaches
 * the caller as an exception and is not caught here. The only local recovery is the enum parsing
 * in getTrackEntity. The class holds no state besides the two injected APIs, so its methods do not
 * depend on call order.
 */
package com.tortario.qanda.data.schoolexam.repository

import com.tortario.qanda.data.schoolexam.mapper.toAnswerSheets
import com.tortario.qanda.data.schoolexam.mapper.toDto
import com.tortario.qanda.data.schoolexam.mapper.toProblems
import com.tortario.qanda.data.schoolexam.model.AnswerDrawingDto
import com.tortario.qanda.data.schoolexam.model.AnswerErrorsDto
import com.tortario.qanda.data.schoolexam.model.GradingAnswersRequest
import com.tortario.qanda.data.schoolexam.model.GradingRequest
import com.tortario.qanda.data.schoolexam.model.MetadataDto
import com.tortario.qanda.data.schoolexam.source.remote.PdfDownloadRestApi
import com.tortario.qanda.data.schoolexam.source.remote.SchoolExamRestApi
import com.tortario.qanda.domain.schoolexam.model.AnswerDrawing
import com.tortario.qanda.domain.schoolexam.model.AnswerErrors
import com.tortario.qanda.domain.schoolexam.model.AnswerSheet
import com.tortario.qanda.domain.schoolexam.model.AnswerSheetResponse
import com.tortario.qanda.domain.schoolexam.model.AttachmentPackageType
import com.tortario.qanda.domain.schoolexam.model.GradingAnswers
import com.tortario.qanda.domain.schoolexam.model.SubjectCode
import com.tortario.qanda.domain.schoolexam.model.TrackAttachment
import com.tortario.qanda.domain.schoolexam.model.TrackEntity
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository
import kotlinx.coroutines.withContext
import logging.Logger
import kotlinx.coroutines.Dispatchers
import retrofit2.await

class SchoolExamRepositoryImpl(
    private val schoolExamRestApi: SchoolExamRestApi,
    private val pdfDownloadRestApi: PdfDownloadRestApi
) : SchoolExamRepository {
    /**
     * Each grading result is sent as its enum constant name, and the patched sheet the server
     * returns is mapped back to the domain answer-sheet type.
     */
    override suspend fun submitGrading(
        trackId: String,
        answerSheetId: String,
        answers: GradingAnswers
    ) = schoolExamRestApi.patchAnswerSheet(
        trackId,
        answerSheetId,
        GradingAnswersRequest(
            answers.answers.map { GradingAnswersRequest.Grading(it.problem, it.gradingResult.name) }
        )
    ).await().toAnswerSheets()

    /**
     * The token is passed before the limit, and the two remaining query arguments are always null;
     * each sheet in the response is mapped on its own.
     */
    override suspend fun getAnswerSheet(
        limit: Int,
        token: String
    ): AnswerSheetResponse = schoolExamRestApi.getAnswerSheets(token, limit, null, null).await()
        .let { response ->
            AnswerSheetResponse(response.answerSheets.map { it.toAnswerSheets() })
        }

    override suspend fun getAnswerAttachment(
        trackId: String,
        type: String
    ) = schoolExamRestApi.getTrackAttachments(trackId, type)
        .await()
        .let {
            // Only the name and the two PDF URIs are kept from the attachment response.
            TrackAttachment(it.name, it.problemsOnlyPdfUri, it.answersOnlyPdfUri)
        }


    /**
     * From each answer's metadata only the userUnknown flag reaches the request; the rest of the
     * domain metadata is not sent.
     */
    override suspend fun submitAnswerSheet(
        token: String,
        answerSheet: AnswerSheet,
    ) = schoolExamRestApi.postAnswerSheets(
        token,
        GradingRequest(
            GradingRequest.AnswerSheet(
                startTime = answerSheet.startTime,
                answers = answerSheet.answers.map {
                    GradingRequest.AnswerSheet.AnswerSheetRecord(
                        problem = it.problem,
                        duration = it.duration,
                        inputAnswers = it.inputAnswers,
                        metadata = MetadataDto(it.metadata.userUnknown)
                    )
                }
            )
        )
    ).await().toAnswerSheets()

    override suspend fun getTrackEntity(trackId: String) =
        schoolExamRestApi.getTrack(trackId).await()
            .let {
                // valueOf throws for any string that is not an exact constant name, such as a
                // subject code the app does not define yet, so that case falls back to the
                // unspecified constant instead of failing the whole track load.
                val subjectCode = try {
                    SubjectCode.valueOf(it.course.subjectCode)
                } catch (e: Exception) {
                    Logger.d(e)
                    SubjectCode.SUBJECT_CODE_UNSPECIFIED
                }

                // An unknown package type gets the same treatment and falls back to the
                // unspecified constant.
                val packageType = try {
                    AttachmentPackageType.valueOf(it.attachmentPackageType)
                } catch (e: Exception) {
                    Logger.d(e)
                    AttachmentPackageType.ATTACHMENT_PACKAGE_TYPE_UNSPECIFIED
                }

                TrackEntity(
                    it.name,
                    it.type,
                    it.title,
                    it.navigationTitle,
                    it.contentSubTitle,
                    it.problemCount,
                    it.hasSolution,
                    subjectCode,
                    packageType
                )
            }


    /**
     * Problems are always requested with the fixed "IMAGE" argument, and only the problems list of
     * the mapped page is returned to the caller.
     */
    override suspend fun getTrackProblems(
        limit: Int,
        trackId: String,
        pageToken: String?
    ) = schoolExamRestApi.getProblems(trackId, limit, pageToken, "IMAGE").await().toProblems().problems

    override suspend fun reportAnswerErrors(errors: AnswerErrors) {
        // The response body is dropped after await, so returning normally only means the request
        // did not fail.
        schoolExamRestApi.postReportAnswerErrors(AnswerErrorsDto(errors.name)).await()
    }

    override suspend fun saveAnswerDrawing(answerDrawing: AnswerDrawing) {
        // The upload is awaited inside the IO dispatcher; this is the only method that switches
        // context explicitly.
        withContext(Dispatchers.IO) {
            schoolExamRestApi.postWriteAnswerDrawing(
                AnswerDrawingDto(
                    answerDrawing.hashId,
                    answerDrawing.correctByUser,
                    answerDrawing.imageKey,
                    answerDrawing.drawing.toDto()
                )
            ).await()
        }
    }

    /**
     * The downloaded body is returned as awaited, with no mapping.
     */
    override suspend fun getGradingResult(url: String) = pdfDownloadRestApi.downloadPdf(url).await()
}
