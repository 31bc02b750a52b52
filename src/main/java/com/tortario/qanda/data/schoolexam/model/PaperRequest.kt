package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaperRequest(
    @SerialName("problemImageKeys")
    val problemImageKeys: List<String>,
    @SerialName("answerImageKeys")
    val answerImageKeys: List<String>,
    @SerialName("paperRecruitment")
    val paperRecruitment: PaperRecruitmentRequest,
    @SerialName("paperRecruitmentGroup")
    val paperRecruitmentGroup: PaperRecruitmentGroupRequest
) {
    @Serializable
    data class PaperRecruitmentRequest(
        @SerialName("name")
        val name: String
    )

    @Serializable
    data class PaperRecruitmentGroupRequest(
        @SerialName("name")
        val name: String
    )
}
