/*
 * Converts an answer-sheet DTO into the domain AnswerSheets model, building one record per DTO
 * answer. Most fields are copied directly. The grading result and answer type strings are parsed
 * into enums, with an unspecified value used when parsing fails. Images and metadata go through
 * their own mappers.
 */
package com.tortario.qanda.data.schoolexam.mapper

import com.tortario.qanda.data.schoolexam.model.AnswerSheetDto
import com.tortario.qanda.data.schoolexam.model.MetadataDto
import com.tortario.qanda.domain.schoolexam.model.AnswerSheets
import com.tortario.qanda.domain.schoolexam.model.AnswerType
import com.tortario.qanda.domain.schoolexam.model.GradingResult
import com.tortario.qanda.domain.schoolexam.model.Metadata
import logging.Logger

internal fun AnswerSheetDto.toAnswerSheets(): AnswerSheets =
    AnswerSheets(
        name = name,
        answers = answers.map { dto ->
            AnswerSheets.AnswerSheetRecordResponse(
                problem = dto.problem,
                duration = dto.duration,
                order = dto.order,
                inputAnswers = dto.inputAnswers,
                correctAnswers = dto.correctAnswers,
                gradingResult = try {
                    // valueOf matches the exact constant name, so a name that isn't a constant
                    // makes it throw, and the catch turns that into UNSPECIFIED without logging.
                    GradingResult.valueOf(dto.gradingResult)
                } catch (e: Exception) {
                    GradingResult.UNSPECIFIED
                },
                answerType = try {
                    AnswerType.valueOf(dto.answerType)
                } catch (e: Exception) {
                    // Unlike the grading result, a failed answer type parse is logged at debug
                    // level before falling back.
                    Logger.debug(e)
                    AnswerType.ANSWER_TYPE_UNSPECIFIED
                },
                answerImage = dto.answerImage?.toImage(),
                solutionImage = dto.solutionImage?.toImage(),
                metadata = dto.metadata.toMetadata()
            )
        }
    )

/**
 * A null userUnknown from the DTO becomes false.
 */
internal fun MetadataDto.toMetadata(): Metadata = Metadata(
    userUnknown = userUnknown ?: false
)
