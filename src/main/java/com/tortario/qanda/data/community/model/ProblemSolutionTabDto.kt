package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("PROBLEM_SOLUTION")
data class ProblemSolutionTabDto(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String,
    @SerialName("tab_type")
    val tabType: String,
    @SerialName("topics")
    val topics: List<TopicSubjectDto>,
    @SerialName("subjects")
    val subjects: List<TopicSubjectDto>
) : CommunityTabDto() {
    override val tabCode: Int
        get() = id
    override val tabName: String
        get() = name
}
