/*
 * Holds the mutable state of a new question: image, extra options, curriculum, coin amounts,
 * target teacher and request settings. Every field is var, so callers can start from the
 * no-argument constructor and fill fields in place.
 */
package com.tortario.qanda.domain.qna.model

import com.tortario.qanda.domain.chat.model.QuestionMatchingMode

data class NewQuestion(
    var imageUri: String,
    var imageKey: String,
    var optionImageUris: List<String>,
    var optionText: String,
    var optionPreset: QuestionOptionPreset,
    var curriculumId: String,
    var curriculumName: String,
    var gradeCategory: Int,
    var basicCoin: Int,
    var addCoin: Int,
    var totalCoin: Int,
    var targetTeacherId: Long,
    var targetTeacherProfileUri: String,
    var targetTeacherRank: String,
    var targetTeacherName: String,
    var hasFreeQuestion: Boolean,
    var replyToken: String,
    var ocrSearchRequestId: String,
    var questionMatchingMode: QuestionMatchingMode,
    var externalImage: ExternalImage?,
    var chargeType: String,
    var requestType: QuestionRequestType
) {
    /**
     * Describes an image from an outside source by id, type, URI and scheme. The externalImage
     * field is nullable and starts as null.
     */
    data class ExternalImage(
        val sourceId: String,
        val sourceType: String,
        val uri: String,
        val scheme: String,
    )

    /**
     * Builds a blank question. Strings are empty, ids and grade are 0, and the three coin fields
     * are -1, which is distinct from a zero amount. There is no external image, and the enums
     * default to NONE, NORMAL_MATCHING_MODE and UNDEFINED.
     */
    constructor() : this(
        imageUri = "",
        imageKey = "",
        optionImageUris = emptyList(),
        optionText = "",
        optionPreset = QuestionOptionPreset.NONE,
        curriculumId = "",
        curriculumName = "",
        gradeCategory = 0,
        basicCoin = -1,
        addCoin = -1,
        totalCoin = -1,
        targetTeacherId = 0L,
        targetTeacherProfileUri = "",
        targetTeacherRank = "",
        targetTeacherName = "",
        hasFreeQuestion = false,
        replyToken = "",
        ocrSearchRequestId = "",
        questionMatchingMode = QuestionMatchingMode.NORMAL_MATCHING_MODE,
        externalImage = null,
        chargeType = "",
        requestType = QuestionRequestType.UNDEFINED,
    )
}
