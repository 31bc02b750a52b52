package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@JsonClassDiscriminator("tab_type")
@Serializable
data class UnknownCommunityTabDto(
    @SerialName("id") val id: Int,
    val name: String,
    @SerialName("tab_type") val tabType: String,
    val topics: List<TopicSubjectDto>,
    val subjects: List<TopicSubjectDto>,
) : CommunityTabDto() {
    override val tabCode: Int
        get() = id
    override val tabName: String
        get() = name
}
