package com.tortario.qanda.domain.membership.model

/**
 * Video details with an optional sneak-peek URL and settings, not marked Serializable.
 */
data class MembershipVideo(
    val duration: Float?,
    val videoUrl: String,
    val sneakPeekVideoUrl: String?,
    val orientation: String,
    val sneakPeek: MembershipSneakPeek?
) {
}
