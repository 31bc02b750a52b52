package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("MY_GROUP")
data class MyGroupTabDto(
    @SerialName("id")
    val id: Int,
    val name: String,
    @SerialName("tab_type")
    val tabType: String,
    val topics: List<TopicSubjectDto>,
    val subjects: List<TopicSubjectDto>,
) : CommunityTabDto() {
    override val tabCode: Int
        get() = id
    override val tabName: String
        get() = name

}
