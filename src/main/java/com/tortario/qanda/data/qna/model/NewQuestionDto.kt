/*
 * Gathers what is needed to create a question (the question image and option images, curriculum,
 * coin amounts, a target teacher, matching mode, request type and an optional external image) into
 * one Parcelable value, so it can be put into an Android Bundle or Intent. The nested
 * ExternalImageDto is also Parcelable.
 */
package com.tortario.qanda.data.qna.model

import android.os.Parcelable
import com.tortario.qanda.domain.chat.model.QuestionMatchingMode
import com.tortario.qanda.domain.qna.model.QuestionRequestType
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewQuestionDto(
    val imageUri: String,
    val imageKey: String,
    val optionImageUris: List<String>,
    val optionText: String,
    val optionPresetOrdinal: Int,
    val curriculumId: String,
    val curriculumName: String,
    val gradeCategory: Int,
    val basicCoin: Int,
    val addCoin: Int,
    val totalCoin: Int,
    val targetTeacherId: Long,
    val targetTeacherProfileUri: String,
    val targetTeacherRank: String,
    val targetTeacherName: String,
    val hasFreeQuestion: Boolean,
    val replyToken: String,
    val ocrSearchRequestId: String,
    val questionMatchingMode: QuestionMatchingMode,
    val requestType: QuestionRequestType,
    val externalImage: ExternalImageDto?,
    val chargeType: String
) : Parcelable {
    /**
     * Nullable in NewQuestionDto, so a question may carry no external image.
     */
    @Parcelize
    data class ExternalImageDto(
        val sourceId: String,
        val sourceType: String,
        val uri: String,
        val scheme: String
    ) : Parcelable
}
