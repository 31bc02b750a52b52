/*
 * Holds a teacher's profile and video explanation data as nullable fields, each tagged with @c_2
 * and a snake_case key, and hasContent checks the five video-related fields together.
 */
package com.tortario.domain.videoExplanation.model

import java.io.Serializable
import mq.c_2

/**
 * Every field is nullable, so an instance can be built with any subset present; because the class
 * is Java Serializable, the tag and career models in its lists must also be serializable for the
 * whole object to serialize.
 */
data class VideoExplanationTeacherProfile(
    @c_2("id") val id: String?,
    @c_2("name") val name: String?,
    @c_2("organization") val organization: String?,
    @c_2("profile_image_url") val profileImageUrl: String?,
    @c_2("thumbnail_url") val videoThumbnailUrl: String?,
    @c_2("video_title") val videoTitle: String?,
    @c_2("single_quote_title") val singleQuoteTitle: String?,
    @c_2("single_quote_description") val singleQuoteDescription: String?,
    @c_2("video_url") val videoUrl: String?,
    @c_2("question_image_url") val questionImageUrl: String?,
    @c_2("video_tags") val videoTags: List<VideoExplanationTeacherProfileTagModel>?,
    @c_2("careers") val careers: List<VideoExplanationTeacherProfileCareerModel>?
) : Serializable {
    // True when any of the video fields is missing or blank.
    fun hasContent(): Boolean = videoUrl.isNullOrBlank()
        || videoTags.isNullOrEmpty()
        || questionImageUrl.isNullOrBlank()
        || videoTitle.isNullOrBlank()
        || videoThumbnailUrl.isNullOrBlank()
}
