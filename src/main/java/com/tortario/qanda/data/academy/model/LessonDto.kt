/*
 * Kotlin serialization models for a lesson payload: a lesson carries its schedule, lifecycle
 * state, attachments and content strings, and each attachment may describe a streaming link, a
 * stored asset, both or neither.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LessonDto(
    val name: String,
    val title: String,
    val index: Int,
    val schedule: ScheduleDto,
    val curriculumObjective: String,
    val state: StateDto,
    val attachments: List<AttachmentDto>,
    val contents: List<String>
) {
    @Serializable
    enum class StateDto {
        /**
         * Incoming state names must match these constants exactly, or decoding fails.
         */
        UNSPECIFIED, CREATED, STARTED, FINISHED
    }

    /**
     * The streaming property is read from and written to the JSON key "streamingPlatform".
     */
    @Serializable
    data class AttachmentDto(
        val name: String,
        val displayName: String,
        val description: String?,
        val groupKey: String?,
        val index: Int?,
        @SerialName("streamingPlatform")
        val streaming: StreamingDto?,
        val asset: AssetDto?
    ) {

        @Serializable
        data class StreamingDto(
            val platform: String,
            val link: String,
            val duration: String?
        )

        @Serializable
        data class AssetDto(
            val objectUri: String?,
            val uri: String,
            val mimeType: String
        )
    }
}
