/*
 * Carries the data for one explanation video: request, question and hash ids, question image and
 * video URLs, duration, creator and page data, paywall timing, and an optional sneak-peek block
 * and teacher profile.
 */
package com.tortario.domain.common.model.webview

import com.tortario.domain.videoExplanation.model.VideoExplanationTeacherProfile

import java.io.Serializable

import mq.c_2

/**
 * paywallExposure is the only var, so it can change after construction. Several c_2 strings differ
 * from their property names, such as creatorProfile for teacherProfile.
 */
data class WebViewExplanationVideo(
    @c_2("ocrSearchRequestId")
    val ocrSearchRequestId: String = "",
    @c_2("qbaseQuestionId")
    val qBaseQuestionId: Long = 0,
    @c_2("newbaseHashId")
    val newBaseHashId: String = "",
    @c_2("questionImageURL")
    val questionImageURL: String = "",
    @c_2("videoURL")
    val videoUrl: String = "",
    @c_2("duration")
    val duration: Long = 0,
    @c_2("creatorId")
    val creatorId: String = "",
    @c_2("videoId")
    val videoId: Long = 0,
    @c_2("pageNum")
    val pageNum: Long = 0,
    @c_2("paywallExposureTime")
    val paywallExposureTime: Long = 20,
    @c_2("paywallExposure")
    var paywallExposure: Boolean = false,
    @c_2("sneakPeek")
    val sneakPeek: WebViewExplanationVideoSneakPeek? = null,
    @c_2("solutionType")
    val solutionType: String = "",
    @c_2("creatorProfile")
    val teacherProfile: VideoExplanationTeacherProfile? = null
) : Serializable {
    companion object {
        /**
         * Sets only the video URL, image URL and profile. Every other field keeps its default, so
         * the ids are 0 or empty and paywallExposureTime is 20.
         */
        fun create(url: String, imageUrl: String, profile: VideoExplanationTeacherProfile?) =
            WebViewExplanationVideo(
                questionImageURL = imageUrl,
                videoUrl = url,
                teacherProfile = profile
            )
    }
}
