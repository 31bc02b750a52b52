/*
 * Enumerates eight entry points to camera flows, from search and question through settings.
 */
package com.tortario.qanda.domain.camera.model

enum class CameraEntryPoint {
    SEARCH,
    QUESTION,
    TRANSLATION,
    QUESTION_CHAT,
    REVIEW_NOTE,
    COMMUNITY,
    PROFILE,
    SETTINGS,
}
