/*
 * Destinations the home screen can open: an assignment identified by name and content type, or a
 * video by URL.
 */
package com.tortario.qanda.study.academy.home.model

sealed class LandingPoint {
    data class Assignment(
        val studentAssignmentName: String,
        val contentType: ContentType
    ) : LandingPoint() {
        enum class ContentType {
            TEST, CLINIC, CIRCUIT_TRAINING, HOMEWORK
        }
    }

    data class Video(
        val url: String
    ) : LandingPoint()
}
