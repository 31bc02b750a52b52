/*
 * Builds key/value pairs for the camera search mode, e.g. "AI_SEARCH" becomes "ai_search", and
 * remaining quota.
 */
package com.tortario.qanda.domain.camera.model

internal fun SearchCameraMenu.toModeString(): String =
    menuName.lowercase()

internal fun SearchCameraMenu.toModePair(): Pair<String, String> =
    "mode" to toModeString()

/**
 * Setting hide to true makes the value null whatever the receiver holds.
 */
internal fun Int?.toQuotaLeftPair(
    hide: Boolean,
): Pair<String, Int?> = "session_quota_left" to this.takeIf { !hide }
