/*
 * Lists the camera modes and maps lowercase mode names to them.
 */
package com.tortario.qanda.domain.camera.model

enum class CameraMode {
    SEARCH, QUESTION, TRANSLATION, NORMAL, FACE, COMMUNITY, AI
}

/**
 * Matching is exact and case-sensitive, so "Search", "" or any unknown name falls back to NORMAL.
 */
fun String.toCameraMode() = when (this) {
    "question" -> CameraMode.QUESTION
    "translation" -> CameraMode.TRANSLATION
    "community" -> CameraMode.COMMUNITY
    "normal" -> CameraMode.NORMAL
    "search" -> CameraMode.SEARCH
    "ai" -> CameraMode.AI
    "face" -> CameraMode.FACE
    else -> CameraMode.NORMAL
}
