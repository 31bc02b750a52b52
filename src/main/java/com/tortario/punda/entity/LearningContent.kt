package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A learning content a Q-learning recommendation offers: by type ("video", "concept_book", "external_video",
 * "external_concept_book") the video, the concept book or the outside page it opens.
 */
data class LearningContent(
    @SerializedName("type") val type: String,
    @SerializedName("video") val video: Video,
    @SerializedName("concept_book") val conceptBook: ConceptBook,
    @SerializedName("external_video") val externalVideo: ExternalContent,
    @SerializedName("external_concept_book") val externalConceptBook: ExternalContent,
) : Serializable {
    data class Video(
        @SerializedName("video_id") val videoId: Long,
        @SerializedName("title") val title: String?,
    ) : Serializable

    data class ConceptBook(@SerializedName("id") val id: Long) : Serializable

    data class ExternalContent(
        @SerializedName("url") val url: String?,
        @SerializedName("title") val title: String?,
    ) : Serializable
}
