package com.tortario.domain.entity.videoExplanation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so a response that leaves out any key still deserializes. Callers must
 * null-check each field.
 */
data class VideoExplanationTeacherProfile(
    @SerializedName("id")
    var id: String?,

    @SerializedName("name")
    var name: String?,

    @SerializedName("organization")
    var organization: String?,

    @SerializedName("profile_image_url")
    var profileImageUrl: String?,

    @SerializedName("thumbnail_url")
    var videoThumbnailUrl: String?,

    @SerializedName("video_title")
    var videoTitle: String?,

    @SerializedName("single_quote_title")
    var singleQuoteTitle: String?,

    @SerializedName("single_quote_description")
    var singleQuoteDescription: String?,

    @SerializedName("video_url")
    var videoUrl: String?,

    @SerializedName("question_image_url")
    var questionImageUrl: String?,

    @SerializedName("video_tags")
    var videoTags: List<VideoExplanationTeacherProfileTagModel>?,

    @SerializedName("careers")
    var careers: List<VideoExplanationTeacherProfileCareerModel>?
) : Serializable {

    // True only when every video field is present and not blank.
    fun hasVideoContent(): Boolean {
        // This is false if any one of these is missing: videoUrl blank, videoTags empty,
        // questionImageUrl, videoTitle or thumbnail blank. An empty tag list counts as missing.
        return (!videoUrl.isNullOrBlank() && !videoTags.isNullOrEmpty() &&
                !questionImageUrl.isNullOrBlank() && !videoTitle.isNullOrBlank() &&
                !videoThumbnailUrl.isNullOrBlank())
    }
}
