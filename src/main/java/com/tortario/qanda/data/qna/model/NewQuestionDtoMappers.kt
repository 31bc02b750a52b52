package com.tortario.qanda.data.qna.model

import com.tortario.qanda.domain.qna.model.NewQuestion
import com.tortario.qanda.domain.qna.model.QuestionOptionPreset

/**
 * The question handed to the chat screen as a parcel, read back into the domain form. An option
 * preset ordinal out of range reads as NONE.
 */
fun NewQuestionDto.toEntity(): NewQuestion = NewQuestion(
    imageUri = imageUri,
    imageKey = imageKey,
    optionImageUris = optionImageUris,
    optionText = optionText,
    optionPreset = QuestionOptionPreset.values().getOrElse(optionPresetOrdinal) { QuestionOptionPreset.NONE },
    curriculumId = curriculumId,
    curriculumName = curriculumName,
    gradeCategory = gradeCategory,
    basicCoin = basicCoin,
    addCoin = addCoin,
    totalCoin = totalCoin,
    targetTeacherId = targetTeacherId,
    targetTeacherProfileUri = targetTeacherProfileUri,
    targetTeacherRank = targetTeacherRank,
    targetTeacherName = targetTeacherName,
    hasFreeQuestion = hasFreeQuestion,
    replyToken = replyToken,
    ocrSearchRequestId = ocrSearchRequestId,
    questionMatchingMode = questionMatchingMode,
    externalImage = externalImage?.let { NewQuestion.ExternalImage(it.sourceId, it.sourceType, it.uri, it.scheme) },
    chargeType = chargeType,
    requestType = requestType,
)
