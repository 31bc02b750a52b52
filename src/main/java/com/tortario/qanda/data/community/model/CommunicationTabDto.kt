/*
 * Decodes a communication tab with its topics, reporting id and name as the CommunityTabDto tab
 * code and name.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("COMMUNICATION")
data class CommunicationTabDto(
    val id: Int,
    val name: String,
    @SerialName("tab_type")
    val tabType: String,
    val topics: List<TopicSubjectDto>,
) : CommunityTabDto() {
    override val tabCode: Int
        get() = id
    override val tabName: String
        get() = name
}
