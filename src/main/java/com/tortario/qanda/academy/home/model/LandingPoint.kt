package com.tortario.qanda.academy.home.model

import com.tortario.qanda.domain.academy.model.ContentType

sealed class LandingPoint {
    data class Video(val url: String) : LandingPoint()
    data class Assignment(
        val studentAssignmentName: String,
        val contentName: String,
        val contentType: ContentType
    ) : LandingPoint()
}
